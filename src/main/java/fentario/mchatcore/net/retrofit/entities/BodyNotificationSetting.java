/*
 * The two values are fixed at construction and have no setters or getters, so they reach the
 * server only through Gson's field serialization.
 */
package fentario.mchatcore.net.retrofit.entities;

/**
 * Body of saving the push notification settings: whether the inbox channel of the type may notify the user.
 */
public class BodyNotificationSetting {
    private int type;
    private boolean enabled;

    public BodyNotificationSetting(int type, boolean enabled) {
        this.type = type;
        this.enabled = enabled;
    }
}
