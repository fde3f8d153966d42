/*
 * Serializable Lombok data object describing one red packet and its sender. It can be built from a
 * RedPacketRoomMsg, and its incognito int is read as a flag.
 */
package fentario.mchatcore.net.retrofit.entities.redpacket;

import java.io.Serializable;

import lombok.Data;

@Data
public class RedPacketDetailBean implements Serializable {
    private long redPacketId;
    private int remainingDiamonds;
    private int remainingPackets;
    private int appearSeconds;
    private int senderId;
    private String senderName;
    private String senderAvatar;
    private int senderLevel;
    private boolean allowFollowSender;
    private int incognito;

    /**
     * Copies the id, appearSeconds and sender fields from the room message. remainingDiamonds and
     * remainingPackets are not set, so they keep their default of 0.
     */
    public static RedPacketDetailBean parseFromRoomMsg(RedPacketRoomMsg msg) {
        RedPacketDetailBean bean = new RedPacketDetailBean();
        bean.redPacketId = msg.getRedPacketId();
        bean.appearSeconds = msg.getAppearSeconds();
        bean.senderId = msg.getSenderId();
        bean.senderName = msg.getSenderName();
        bean.senderAvatar = msg.getSenderAvatar();
        bean.senderLevel = msg.getSenderLevel();
        bean.allowFollowSender = msg.isAllowFollowSender();
        bean.incognito = msg.getIncognito();
        return bean;
    }

    /**
     * True only when incognito is 1, so a value of 0 or 2 gives false.
     */
    public boolean isOpenIcognitoPrivilege() {
        return incognito == 1;
    }
}
