/*
 * Carries one FollowHostMsg in the public field msg, which the constructor assigns.
 */
package fentario.mchatcore.net.websocket.event;

import fentario.mchatcore.net.websocket.chat.FollowHostMsg;

public class ReceiveFollowHostMsg {

    public FollowHostMsg msg;

    public ReceiveFollowHostMsg(FollowHostMsg msg) {
        this.msg = msg;
    }

}
