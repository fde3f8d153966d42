/*
 * Extends RoomMsg with the closed seat's guest id, read from the JSON key guest_id.
 */
package fentario.mchatcore.net.websocket.chat;

import com.google.gson.annotations.SerializedName;

/**
 * Room message (type 12): the host closed a guest's video seat.
 */
public class CloseGuestMsg extends RoomMsg {
    @SerializedName("guest_id")
    private int guestId;

    public int getGuestId() {
        return guestId;
    }
}
