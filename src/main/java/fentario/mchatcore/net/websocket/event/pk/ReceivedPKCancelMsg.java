/*
 * Wraps a PK message and, through the base constructor, stamps its data with PK_IDLE_DISCONNECTED
 * when that data is present.
 */
package fentario.mchatcore.net.websocket.event.pk;

import fentario.mchatcore.net.websocket.chat.RoomMsgType;
import fentario.mchatcore.net.websocket.pk.PKMessage;

public class ReceivedPKCancelMsg extends ReceivedPKMsg {

    public ReceivedPKCancelMsg(PKMessage pkMessage) {
        super(pkMessage, RoomMsgType.PK_IDLE_DISCONNECTED);
    }

}
