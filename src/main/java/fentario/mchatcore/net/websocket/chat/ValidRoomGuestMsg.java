/*
 * Room message that wraps one ValidRoomGuestBean, with a plain getter and setter.
 */
package fentario.mchatcore.net.websocket.chat;

import com.google.gson.annotations.SerializedName;

import fentario.mchatcore.net.retrofit.entities.ValidRoomGuestBean;

public class ValidRoomGuestMsg extends RoomMsg {
    public ValidRoomGuestMsg() {
    }

    /**
     * Gson maps the JSON key "valid_room_guest_bean" to this field, whose name differs.
     */
    @SerializedName("valid_room_guest_bean")
    private ValidRoomGuestBean validRoomGuestBean;

    public ValidRoomGuestBean getValidRoomGuestBean() {
        return validRoomGuestBean;
    }

    public void setValidRoomGuestBean(ValidRoomGuestBean validRoomGuestBean) {
        this.validRoomGuestBean = validRoomGuestBean;
    }
}
