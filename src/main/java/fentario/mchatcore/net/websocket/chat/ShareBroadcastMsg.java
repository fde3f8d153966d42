/*
 * Room message exposing the user as a plain public field, without Lombok-generated methods.
 */
package fentario.mchatcore.net.websocket.chat;

import fentario.mchatcore.net.retrofit.entities.UserBean;

public class ShareBroadcastMsg extends RoomMsg {

    public UserBean user;

}
