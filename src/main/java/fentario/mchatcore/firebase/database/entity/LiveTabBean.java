/*
 * Describes one home-screen tab: a numeric type, a display mode, several position indices, a
 * weight, localized names and subtitles, two icons and a colour scheme. Most predicate methods
 * compare type against the TYPE_ constants, and the section flags are built from those predicates.
 * isDeepLinkTargetTab reads the zone config from FireBaseConfigs and isActivityBannerEnabled reads
 * HomeDataManager's cached child tab id, so these two results can change between calls while the
 * bean stays the same. Lombok supplies the no-argument constructor, getters, setters and toString,
 * while equals, hashCode and canEqual are written out and must be kept in step with the field
 * list.
 */
package fentario.mchatcore.firebase.database.entity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;
import fentario.mchatcore.firebase.database.FireBaseConfigs;
import fentario.mchatcore.logic.list.HomeDataManager;

@NoArgsConstructor
@Data
@ToString
public class LiveTabBean implements Serializable {

    /**
     * Tab type ids matched against the type field; the numbering has gaps, so ranges or ordinals
     * cannot replace the explicit comparisons.
     */
    public static final int TYPE_HOT = 1;
    public static final int TYPE_FOLLOWING = 2;
    public static final int TYPE_NEW_HOST = 4;
    public static final int TYPE_FUN = 6;
    public static final int TYPE_TRENDING = 7;
    public static final int TYPE_NEARBY = 8;
    public static final int TYPE_LIVE_WITH_FACE = 11;
    public static final int TYPE_FOR_YOU = 14;
    public static final int TYPE_LADIES =16;
    public static final int TYPE_POP = 17;
    public static final int TYPE_NEW_USER = 19;
    public static final int TYPE_FEATURED = 20;
    public static final int TYPE_POWER = 21;
    public static final int TYPE_LIVE = 22;
    public static final int TYPE_STAR = 23;
    public static final int TYPE_SHOPPING = 24;
    public static final int TYPE_BEAUTY = 25;
    public static final int TYPE_PERSONAL_CARE = 26;
    public static final int TYPE_HEALTH = 27;
    public static final int TYPE_HOME = 28;
    public static final int TYPE_ELECTRONICS = 29;
    public static final int TYPE_SPORTS_AND_OUTDOORS = 30;
    public static final int TYPE_FOR_HER = 31;
    public static final int TYPE_GAME_AND_TOY = 32;
    public static final int TYPE_HOME_APPLIANCES = 33;
    public static final int TYPE_FOR_HIM = 34;
    public static final int TYPE_HOME_TRENDING = 37;
    public static final int TYPE_NWE = 38;


    /**
     * Four of these seed the index fields below, so a bean built with the no-argument constructor
     * starts with them until a setter changes them.
     */
    public static final int DEFAULT_GAME_INDEX = -1;
    public static final int DEFAULT_BANNER_INDEX = -1;
    public static final int DEFAULT_RANK_BANNER_INDEX = 1;
    public static final int DEFAULT_SUGGEST_INDEX = -1;
    public static final int DEFAULT_GOTO_SUGGEST_INDEX = -1;

    //component display mode
    public static final int DISPLAY_MODE_LIST = 1;
    public static final int DISPLAY_MODE_GRID = 2;
    public static final int DISPLAY_MODE_GRID_MORE = 3;
    public static final int DISPLAY_MODE_PK_MORE = 4;


    private String name;
    private int type;
    private int display_mode;
    private int game_index = DEFAULT_GAME_INDEX;
    private int banner_index = DEFAULT_BANNER_INDEX;
    private int suggest_index = DEFAULT_SUGGEST_INDEX;
    private int goto_suggest_index = DEFAULT_GOTO_SUGGEST_INDEX;
    private int weight;
    /**
     * Only showOnMainTabV3 is read by isShowOnMainTab; because that method is written out, Lombok
     * generates no getter of that name for this field, only its setter.
     */
    private boolean showOnMainTab;
    private boolean showOnMainTabV3;
    private List<Integer> subTab;
    private HashMap<String, String> localizable_subtitle;
    private HashMap<String, String> localizable_name;
    private AbstractResource normalIcon;
    private AbstractResource selectedIcon;
    private Appearance color;

    /**
     * Delegates to isShoppingTab, so it is true only for type 24.
     */
    public boolean showShoppingCategoryAndHistory() {
        return isShoppingTab();
    }

    /**
     * Returns false when there is no target zone config or no homepage tab block; otherwise it
     * compares type with the configured deep-link target, so a configured value of 14 makes only
     * the For You tab match.
     */
    public boolean isDeepLinkTargetTab(){
        ZoneConfigBean zoneConfigBean = FireBaseConfigs.getInstance().getTargetZoneConfigBean();
        if (zoneConfigBean != null) {
            HomePageTabsBean tabsBean = zoneConfigBean.getHomepage_tab();
            if (tabsBean != null && type == tabsBean.getDeep_link_target_tab()) {
                return true;
            }
        }
        return false;
    }

    public boolean isForYouTab(){
        return type == TYPE_FOR_YOU;
    }
    public boolean isFollowingTab(){
        return type == TYPE_FOLLOWING;
    }
    public boolean isTrendingTab(){
        return type == TYPE_TRENDING;
    }
    public boolean isNearbyTab(){
        return type == TYPE_NEARBY;
    }
    public boolean isLadiesTab(){
        return type == TYPE_LADIES;
    }
    public boolean isNewUserTab(){
        return type == TYPE_NEW_USER;
    }
    public boolean isFeatureTab(){
        return type == TYPE_FEATURED;
    }
    public boolean isPowerTab(){
        return type == TYPE_POWER;
    }
    public boolean isShoppingTab(){
        return type == TYPE_SHOPPING;
    }
    public boolean isGameTab(){
        return type == TYPE_FUN;
    }
    public boolean isStarTab(){
        return type == TYPE_STAR;
    }
    public boolean isLiveTab(){
        return type == TYPE_LIVE;
    }

    /**
     * True for exactly four types: 14, 7, 23 and 21.
     */
    public boolean isFingerTab(){
        return type == TYPE_FOR_YOU || type == TYPE_TRENDING || type == TYPE_STAR || type == TYPE_POWER;
    }

    /**
     * Matches types 37 and 38.
     */
    public boolean isPreviewLiveTab(){
        return type == TYPE_HOME_TRENDING || type == TYPE_NWE;
    }

    /**
     * Returns showOnMainTabV3, not the showOnMainTab field.
     */
    public boolean isShowOnMainTab() {
        return showOnMainTabV3;
    }

    /**
     * Negative test: every type other than 14 and 8 gets hot games, including types with no
     * constant.
     */
    public boolean isRecommendedHotGamesEnabled() {
        return !isForYouTab() && !isNearbyTab();
    }
    public boolean isRecommendedHostEnabled() {
        return isForYouTab();
    }
    public boolean isRecommendedLiveRoomGamesEnabled() {
        // True for types 14 and 19.
        return isForYouTab() || isNewUserTab();
    }
    /**
     * For shopping tabs the banner shows only while HomeDataManager's cached child tab id is 0, so
     * a shopping tab with child id 3 returns false, while type 14 returns true regardless of the
     * child id.
     */
    public boolean isActivityBannerEnabled() {
        return isForYouTab()
                || (isShoppingTab() && HomeDataManager.getIns().getCachedForChildSelectedTabId() == 0);
    }
    /**
     * Shopping and game tabs always enable the other section, so a shopping tab returns true even
     * when its activity banner is off.
     */
    public boolean isOtherSectionEnabled() {
        return isActivityBannerEnabled() || isRecommendedLiveRoomGamesEnabled() || isRecommendedHostEnabled()
                || isShoppingTab() || isGameTab();
    }
    /**
     * Every type except 6, 7, 21, 22 and 23 gets home categories, including types with no
     * constant.
     */
    public boolean isHomeCategoriesEnabled() {
        return !isGameTab()
                && !isTrendingTab()
                && !isPowerTab()
                && !isLiveTab()
                && !isStarTab();
    }
    public boolean isTopicEnabled() {
        return isLadiesTab();
    }

    /**
     * Compares every field in the same order that hashCode mixes them, so two equal beans always
     * produce equal hash codes.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof LiveTabBean)) return false;
        LiveTabBean other = (LiveTabBean) o;
        // Asking the other object's canEqual keeps equality symmetric when a subclass overrides
        // canEqual to reject plain LiveTabBean instances.
        if (!other.canEqual((Object) this)) return false;
        if (this.getType() != other.getType()) return false;
        if (this.getDisplay_mode() != other.getDisplay_mode()) return false;
        if (this.getGame_index() != other.getGame_index()) return false;
        if (this.getBanner_index() != other.getBanner_index()) return false;
        if (this.getSuggest_index() != other.getSuggest_index()) return false;
        if (this.getGoto_suggest_index() != other.getGoto_suggest_index()) return false;
        if (this.getWeight() != other.getWeight()) return false;
        if (this.isShowOnMainTab() != other.isShowOnMainTab()) return false;
        if (this.isShowOnMainTabV3() != other.isShowOnMainTabV3()) return false;
        // Reference fields use a null-safe comparison: two nulls are equal, null and non-null are
        // not. color goes through Appearance's inherited equals, so two colour schemes match only
        // when they are the same object.
        Object this$name = this.getName();
        Object other$name = other.getName();
        if (this$name == null ? other$name != null : !this$name.equals(other$name)) return false;
        Object this$subTab = this.getSubTab();
        Object other$subTab = other.getSubTab();
        if (this$subTab == null ? other$subTab != null : !this$subTab.equals(other$subTab))
            return false;
        Object this$localizable_subtitle = this.getLocalizable_subtitle();
        Object other$localizable_subtitle = other.getLocalizable_subtitle();
        if (this$localizable_subtitle == null ? other$localizable_subtitle != null : !this$localizable_subtitle.equals(other$localizable_subtitle))
            return false;
        Object this$localizable_name = this.getLocalizable_name();
        Object other$localizable_name = other.getLocalizable_name();
        if (this$localizable_name == null ? other$localizable_name != null : !this$localizable_name.equals(other$localizable_name))
            return false;
        Object this$normalIcon = this.getNormalIcon();
        Object other$normalIcon = other.getNormalIcon();
        if (this$normalIcon == null ? other$normalIcon != null : !this$normalIcon.equals(other$normalIcon))
            return false;
        Object this$selectedIcon = this.getSelectedIcon();
        Object other$selectedIcon = other.getSelectedIcon();
        if (this$selectedIcon == null ? other$selectedIcon != null : !this$selectedIcon.equals(other$selectedIcon))
            return false;
        Object this$color = this.getColor();
        Object other$color = other.getColor();
        if (this$color == null ? other$color != null : !this$color.equals(other$color))
            return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof LiveTabBean;
    }

    @Override
    public int hashCode() {
        // Accumulates each field as result*59+value in int arithmetic, wrapping on overflow; for
        // example, type 14 then display_mode 2 give 1*59+14=73 and then 73*59+2=4309 before the
        // next field.
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + this.getType();
        result = result * PRIME + this.getDisplay_mode();
        result = result * PRIME + this.getGame_index();
        result = result * PRIME + this.getBanner_index();
        result = result * PRIME + this.getSuggest_index();
        result = result * PRIME + this.getGoto_suggest_index();
        result = result * PRIME + this.getWeight();
        // Booleans contribute 79 for true and 97 for false, and each null reference below
        // contributes 43.
        result = result * PRIME + (this.isShowOnMainTab() ? 79 : 97);
        result = result * PRIME + (this.isShowOnMainTabV3() ? 79 : 97);
        Object $name = this.getName();
        result = result * PRIME + ($name == null ? 43 : $name.hashCode());
        Object $subTab = this.getSubTab();
        result = result * PRIME + ($subTab == null ? 43 : $subTab.hashCode());
        Object $localizable_subtitle = this.getLocalizable_subtitle();
        result = result * PRIME + ($localizable_subtitle == null ? 43 : $localizable_subtitle.hashCode());
        Object $localizable_name = this.getLocalizable_name();
        result = result * PRIME + ($localizable_name == null ? 43 : $localizable_name.hashCode());
        Object $normalIcon = this.getNormalIcon();
        result = result * PRIME + ($normalIcon == null ? 43 : $normalIcon.hashCode());
        Object $selectedIcon = this.getSelectedIcon();
        result = result * PRIME + ($selectedIcon == null ? 43 : $selectedIcon.hashCode());
        Object $color = this.getColor();
        result = result * PRIME + ($color == null ? 43 : $color.hashCode());
        return result;
    }

    /**
     * Holds the unselected and selected states, each with border, fill and font strings; both
     * classes are Serializable so a bean carrying them can still be serialized.
     */
    public static class Appearance implements Serializable {
        public State unselected;
        public State selected;

        public static class State implements Serializable {
            public String border;
            public String fill;
            public String font;
        }
    }
}
