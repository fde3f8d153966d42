/*
 * Plain data holder for achievement badge settings: a string-keyed map of badge resources, a
 * badges link and a show flag, each with a getter and a setter.
 */
package fentario.mchatcore.net.retrofit.entities;

import java.util.Map;

public class AchievementBean {
    private Map<String, String> badgeResource;
    private String badgesLink;
    /**
     * This is a boxed Boolean, so it can be null, and callers that unbox it must check for null
     * first.
     */
    private Boolean showBadges;

    public String getBadgesLink() {
        return this.badgesLink;
    }

    public Boolean getShowBadges() {
        return this.showBadges;
    }

    public Map<String, String> getbadgeResource() {
        return this.badgeResource;
    }

    public void setBadgesLink(String badgesLink) {
        this.badgesLink = badgesLink;
    }

    public void setShowBadges(Boolean showBadges) {
        this.showBadges = showBadges;
    }

    public void setbadgeResource(Map<String, String> badgeResource) {
        this.badgeResource = badgeResource;
    }

}
