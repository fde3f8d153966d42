/*
 * Room message giving the following user and a follower count, both as public fields.
 */
package fentario.mchatcore.net.websocket.chat;

import fentario.mchatcore.net.retrofit.entities.UserBean;

public class FollowHostMsg extends RoomMsg {
    public UserBean user;
    public int follower_count;

}
