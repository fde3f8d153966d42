/*
 * Carries five independent boolean flags and a notification count, and showRedDot combines the
 * flags into one answer. Most accessors keep the underscore field names.
 */
package fentario.mchatcore.net.retrofit.entities.privatemessage;

public class HomePageRedDotBean {
    private boolean has_inbox, has_notification, has_message, has_official, has_personal;
    /**
     * This field is exposed as getNotificationCount and setNotificationCount, not under its
     * underscore field name.
     */
    private int notification_number;

    public int getNotificationCount() {
        return notification_number;
    }

    public boolean isHas_inbox() {
        return has_inbox;
    }

    public boolean isHas_message() {
        return has_message;
    }

    public boolean isHas_notification() {
        return has_notification;
    }

    public boolean isHas_official() {
        return has_official;
    }

    public boolean isHas_personal() {
        return has_personal;
    }

    public void setHas_inbox(boolean has_inbox) {
        this.has_inbox = has_inbox;
    }

    public void setHas_message(boolean has_message) {
        this.has_message = has_message;
    }

    public void setHas_notification(boolean has_notification) {
        this.has_notification = has_notification;
    }

    public void setHas_official(boolean has_official) {
        this.has_official = has_official;
    }

    public void setHas_personal(boolean has_personal) {
        this.has_personal = has_personal;
    }

    public void setNotificationCount(int notification_number) {
        this.notification_number = notification_number;
    }

    /**
     * The result is true when any of the five flags is set. The count is never consulted, so a
     * count of 5 with every flag false still returns false, while has_message alone returns true.
     */
    public boolean showRedDot() {
        return has_inbox || has_notification || has_message || has_official || has_personal;
    }
}
