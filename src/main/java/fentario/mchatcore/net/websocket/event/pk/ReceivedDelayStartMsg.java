/*
 * Wraps a PK message and, through the base constructor, stamps its data with PK_END_MATCH_INVALID
 * when that data is present.
 */
package fentario.mchatcore.net.websocket.event.pk;

import fentario.mchatcore.net.websocket.chat.RoomMsgType;
import fentario.mchatcore.net.websocket.pk.PKMessage;

public class ReceivedDelayStartMsg extends ReceivedPKMsg {

    public ReceivedDelayStartMsg(PKMessage pkMessage) {
        super(pkMessage, RoomMsgType.PK_END_MATCH_INVALID);
    }
}
