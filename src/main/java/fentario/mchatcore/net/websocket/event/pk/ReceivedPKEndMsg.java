/*
 * Uses the one-argument base constructor, so no message type is stamped on the data.
 */
package fentario.mchatcore.net.websocket.event.pk;

import fentario.mchatcore.net.websocket.pk.PKMessage;

public class ReceivedPKEndMsg extends ReceivedPKMsg {

    public ReceivedPKEndMsg(PKMessage pkMessage) {
        super(pkMessage);
    }
}
