/*
 * Room message describing a gift send: details about the sender, the host's LiveBean, message text
 * in two fields, the gift's identifiers and image URLs, and a long delay value.
 */
package fentario.mchatcore.net.websocket.event;

import lombok.Data;
import lombok.EqualsAndHashCode;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.net.websocket.chat.RoomMsg;

@Data
@EqualsAndHashCode(callSuper = true)
public class LiveForbesGiftMessage extends RoomMsg {
    private UserBean senderInfo;
    private int senderId;
    private int senderLevel;
    private String senderName;
    private String senderAvatar;
    /**
     * Lombok names this boolean's getter isVerifiedSender rather than getVerifiedSender.
     */
    private boolean verifiedSender;
    private LiveBean hostLiveSession;
    private String msg;
    private String msgAr;
    private String giftId;
    private String giftName;
    private String giftUrlStatic;
    private String giftUrlAnimation;
    private long showDelayTime;
}
