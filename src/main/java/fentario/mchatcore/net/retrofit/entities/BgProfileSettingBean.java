/*
 * Carries one integer profile background setting with a plain getter and setter; an unset value
 * reads as 0.
 */
package fentario.mchatcore.net.retrofit.entities;

public class BgProfileSettingBean {

    private int profileBackground;

    public int getProfileBackground() {
        return profileBackground;
    }

    public void setProfileBackground(int profileBackground) {
        this.profileBackground = profileBackground;
    }
}
