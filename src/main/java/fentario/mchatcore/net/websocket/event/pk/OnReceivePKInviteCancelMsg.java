/*
 * Wraps a PK message and, through the base constructor, stamps its data with
 * PK_INVITE_CANCEL_SUCCESS when that data is present.
 */
package fentario.mchatcore.net.websocket.event.pk;

import fentario.mchatcore.net.websocket.chat.RoomMsgType;
import fentario.mchatcore.net.websocket.pk.PKMessage;

public class OnReceivePKInviteCancelMsg extends ReceivedPKMsg {

    public OnReceivePKInviteCancelMsg(PKMessage pkMessage) {
        super(pkMessage, RoomMsgType.PK_INVITE_CANCEL_SUCCESS);
    }

}
