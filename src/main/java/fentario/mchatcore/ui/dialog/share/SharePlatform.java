/*
 * Share destinations, each paired with a short lowercase key returned by value(); COPYURL's key is
 * "cpurl", not its name.
 */
package fentario.mchatcore.ui.dialog.share;

public enum SharePlatform {
    FACEBOOK("facebook"),
    TWITTER("twitter"),
    WHATSAPP("whatsapp"),
    SNAPCHAT("snapchat"),
    FANS("fans"),
    FRIEND("friend"),
    INSTAGRAM("instagram"),
    COPYURL("cpurl");

    private final String value;

    SharePlatform(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
