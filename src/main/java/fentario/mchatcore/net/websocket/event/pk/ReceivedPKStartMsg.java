/*
 * Wraps a PK message and stamps its data with PK_START_MATCH through the base constructor.
 */
package fentario.mchatcore.net.websocket.event.pk;

import fentario.mchatcore.net.websocket.chat.RoomMsgType;
import fentario.mchatcore.net.websocket.pk.PKMessage;

public class ReceivedPKStartMsg extends ReceivedPKMsg {

    public ReceivedPKStartMsg(PKMessage pkMessage) {
        super(pkMessage, RoomMsgType.PK_START_MATCH);
    }

}
