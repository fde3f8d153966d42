/*
 * Holds one BackpackMsg in the public field sendBackpackMsg, which the only constructor assigns.
 */
package fentario.mchatcore.net.websocket.event;

import fentario.mchatcore.net.websocket.chat.BackpackMsg;

public class ReceiveBackpackMsg {

    public ReceiveBackpackMsg(BackpackMsg sendBackpackMsg) {
        this.sendBackpackMsg = sendBackpackMsg;
    }

    public BackpackMsg sendBackpackMsg;
}
