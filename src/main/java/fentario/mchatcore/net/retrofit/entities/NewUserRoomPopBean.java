/*
 * Holds a popup's display flag, id, delay and display seconds, and nested banner settings.
 */
package fentario.mchatcore.net.retrofit.entities;

import lombok.Data;

@Data
public class NewUserRoomPopBean {
    private boolean display;
    private int popUpId;
    private int delaySecond;
    private int displaySecond;
    private NewPopupBannerSetting newUserBannerSettings;
}
