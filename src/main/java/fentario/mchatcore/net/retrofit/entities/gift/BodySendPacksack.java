/*
 * Groups the amount, combo id, item id, object id, receiver, send way and nested session-message
 * ids; Lombok builders create both classes, the nested one built first and passed to
 * sessionMsgInfo.
 */
package fentario.mchatcore.net.retrofit.entities.gift;

import lombok.Builder;
import lombok.Data;

@Builder
@Data
public class BodySendPacksack {
    private int amount;
    private String comboId;
    private int itemId;
    private String objectId;
    private SessionMsgInfoBean sessionMsgInfo;
    private int receiverId;
    private int sendWayType;

    @Builder
    @Data
    public static class SessionMsgInfoBean {
        private int hostId;
        private long msgId;
        private String sessionId;
        private int uid;
    }
}
