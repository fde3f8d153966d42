/*
 * Wraps a PK message and, through the base constructor, stamps its data with PK_NOTIFY_RANK_LIST
 * when that data is present.
 */
package fentario.mchatcore.net.websocket.event.pk;

import fentario.mchatcore.net.websocket.chat.RoomMsgType;
import fentario.mchatcore.net.websocket.pk.PKMessage;

public class ReceivedUpdateStateMsg extends ReceivedPKMsg {

    public ReceivedUpdateStateMsg(PKMessage pkMessage) {
        super(pkMessage, RoomMsgType.PK_NOTIFY_RANK_LIST);
    }
}
