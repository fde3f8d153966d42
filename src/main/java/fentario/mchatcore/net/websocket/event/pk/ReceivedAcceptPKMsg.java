/*
 * Wraps an accepted PK invite, stamps its data with PK_INVITE_HOST_SUCCESS, and exposes the host
 * ids, invite timeout and direct-start flag read from that data.
 */
package fentario.mchatcore.net.websocket.event.pk;

import fentario.mchatcore.net.retrofit.entities.pk.PKUserInfoBean;
import fentario.mchatcore.net.websocket.chat.RoomMsgType;
import fentario.mchatcore.net.websocket.pk.PKMessage;

public class ReceivedAcceptPKMsg extends ReceivedPKMsg {
    public ReceivedAcceptPKMsg(PKMessage pkMessage) {
        super(pkMessage, RoomMsgType.PK_INVITE_HOST_SUCCESS);
    }

    /**
     * Requires a non-null message and data; returns 0 when the data has no host, so 0 means absent
     * rather than a real id.
     */
    public int getHostId() {
        PKUserInfoBean userInfoBean = pkMessage.getData().getHost();
        if (userInfoBean != null)
            return userInfoBean.getHostId();
        return 0;
    }

    public int getInviteHostId() {
        PKUserInfoBean userInfoBean = pkMessage.getData().getInviteHost();
        if (userInfoBean != null) {
            return userInfoBean.getHostId();
        }
        return 0;
    }

    /**
     * Passes the timeout through unchanged; like the other getters, it requires non-null message
     * and data.
     */
    public int getInviteTimeout() {
        return pkMessage.getData().getInviteTimeout();
    }

    public boolean isDirectStart() {
        return pkMessage.getData().isDirectStart();
    }

}
