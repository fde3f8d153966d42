/*
 * Room message with a user and a bubble id; user is a public field with no accessor, while
 * bubbleId goes through a getter and setter.
 */
package fentario.mchatcore.net.websocket.chat;

import fentario.mchatcore.net.retrofit.entities.UserBean;

public class EnterRoomMsg extends RoomMsg {

    /** BubbleId */
    private String bubbleId;

    public UserBean user;

    public String getBubbleId() {
        return bubbleId;
    }

    public void setBubbleId(String bubbleId) {
        this.bubbleId = bubbleId;
    }



}
