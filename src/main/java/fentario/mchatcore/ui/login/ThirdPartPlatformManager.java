/*
 * Maps a login type to a new platform instance. Other login types yield null.
 */
package fentario.mchatcore.ui.login;

import fentario.mchatcore.model.LoginType;

public abstract class ThirdPartPlatformManager {

    public static Platform create(LoginType type) {
        Platform platform = null;
        // Switching on a null type throws NullPointerException before any case runs.
        switch (type) {
            case FACEBOOK:
                platform= new PlatformFacebook();
                break;
            case TWITTER:
                platform=new PlatformTwitter();
                break;
            case GOOGLE:
                platform= new PlatformGoogle();
                break;
            case INSTAGRAM:
                platform= new PlatformInstagram();
                break;
            default:break;
        }
        return platform;
    }

}
