/*
 * Adds one field to RoomMsg: the expired guardian as a UserBean, parsed from the guardian_info
 * object and null when absent.
 */
package fentario.mchatcore.net.websocket.chat;

import com.google.gson.annotations.SerializedName;

import fentario.mchatcore.net.retrofit.entities.UserBean;

/**
 * Room message: the guardian of the room's host expired.
 */
public class GuardianExpireMsg extends RoomMsg {
    @SerializedName("guardian_info")
    private UserBean guardianInfo;

    public UserBean getGuardianInfo() {
        return guardianInfo;
    }
}
