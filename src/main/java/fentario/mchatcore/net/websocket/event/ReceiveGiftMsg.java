/*
 * Carries one GiftMsg in the public field msg, which the constructor sets.
 */
package fentario.mchatcore.net.websocket.event;

import fentario.mchatcore.net.websocket.chat.GiftMsg;

public class ReceiveGiftMsg {
    public ReceiveGiftMsg(GiftMsg msg) {
        this.msg = msg;
    }

    public GiftMsg msg;
}
