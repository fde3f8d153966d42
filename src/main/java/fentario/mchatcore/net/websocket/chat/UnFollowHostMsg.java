/*
 * Room message with the user concerned and a follower count.
 */
package fentario.mchatcore.net.websocket.chat;

import fentario.mchatcore.net.retrofit.entities.UserBean;

public class UnFollowHostMsg extends RoomMsg {
    public UserBean user;
    public int follower_count;


}
