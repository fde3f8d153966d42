/*
 * enabled parses as false when the answer omits it.
 */
package fentario.mchatcore.net.retrofit.entities;

import lombok.Data;

/**
 * Whether push notifications are on for the user.
 */
@Data
public class NotificationSettingBean {
    private boolean enabled;
}
