/*
 * Carries one EnterRoomMsg in the public field msg, which the constructor sets.
 */
package fentario.mchatcore.net.websocket.event;

import fentario.mchatcore.net.websocket.chat.EnterRoomMsg;

public class ReceiveEnterRoomMsg {

    public ReceiveEnterRoomMsg(EnterRoomMsg msg) {
        this.msg = msg;
    }

    public EnterRoomMsg msg;
}
