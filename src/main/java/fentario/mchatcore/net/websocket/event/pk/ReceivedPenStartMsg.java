/*
 * Wraps a PK message and stamps its data with PK_START_PUNISH through the base constructor.
 */
package fentario.mchatcore.net.websocket.event.pk;

import fentario.mchatcore.net.websocket.chat.RoomMsgType;
import fentario.mchatcore.net.websocket.pk.PKMessage;

public class ReceivedPenStartMsg extends ReceivedPKMsg {

    public ReceivedPenStartMsg(PKMessage pkMessage) {
        super(pkMessage, RoomMsgType.PK_START_PUNISH);
    }
}
