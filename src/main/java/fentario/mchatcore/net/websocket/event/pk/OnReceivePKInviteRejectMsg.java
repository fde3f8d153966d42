/*
 * Wraps a PK message and, through the base constructor, stamps its data with
 * PK_INVITE_REFUSE_SUCCESS when that data is present.
 */
package fentario.mchatcore.net.websocket.event.pk;

import fentario.mchatcore.net.websocket.chat.RoomMsgType;
import fentario.mchatcore.net.websocket.pk.PKMessage;

public class OnReceivePKInviteRejectMsg extends ReceivedPKMsg {

    public OnReceivePKInviteRejectMsg(PKMessage pkMessage) {
        super(pkMessage, RoomMsgType.PK_INVITE_REFUSE_SUCCESS);
    }

}
