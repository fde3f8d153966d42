/*
 * enable parses as false when absent; Lombok generates the accessors.
 */
package fentario.mchatcore.net.retrofit.entities.privatemessage;

import lombok.Data;

/**
 * Whether the user gets notifications for another user's activity.
 */
@Data
public class UserNotificationBean {
    private boolean enable;
}
