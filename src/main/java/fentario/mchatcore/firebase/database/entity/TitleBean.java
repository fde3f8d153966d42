/*
 * Holds one title's names, image strings and optional animation, and offers two URL helpers that
 * fall back to an empty string.
 */
package fentario.mchatcore.firebase.database.entity;

import fentario.mchatcore.CoreApp;

public class TitleBean extends AbstractResource {
    public String full_name;
    public String short_name;
    public String xxh_large_gray;
    public String xxh_large;
    public TitleAnimation animation;

    public String getAnimationUrl() {
        if (animation != null) {
            // Can still return null when animation exists but its webp is unset.
            return animation.webp;
        }
        return "";
    }

    public String getImageUrl() {
        ResourceUrlWraper urlWraper = ResourceUrlWraper.suitableResource(CoreApp.getInst().getResources(), this);
        if (urlWraper == null) {
            return "";
        }
        return urlWraper.url;
    }
}
