/*
 * Room message announcing a user entering the room, with an optional bubble id.
 */
package fentario.mchatcore.net.websocket.chat;

import fentario.mchatcore.net.retrofit.entities.UserBean;

public class NewUserEnterRoomMsg extends RoomMsg {
    /**
     * Public and without accessors, unlike bubbleId, so callers read and write it directly.
     */
    public UserBean user;
    private String bubbleId;

    public String getBubbleId() {
        return bubbleId;
    }

    public void setBubbleId(String bubbleId) {
        this.bubbleId = bubbleId;
    }
}
