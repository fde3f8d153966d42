/*
 * Room message carrying a text message together with sender details: id, name, avatar, level and
 * verified flag. It also holds the sender's UserBean and string ids for a bubble, a message
 * bubble, a member level badge and a subscript. Each field has a plain getter and setter with no
 * checks, so null strings and any int value are stored as given.
 */
package fentario.mchatcore.net.websocket.chat;

import fentario.mchatcore.net.retrofit.entities.UserBean;

public class BulletMsg extends RoomMsg {

    /** BubbleId */
    private String bubbleId;

    private boolean giftUser;

    private String memberLevelBadgeId;

    /**
     * Held apart from bubbleId; the two are read and written independently, and nothing here
     * copies one into the other.
     */
    private String msgBubbleId;

    private String msgText;

    private String senderAvatar;

    private int senderId;

    private int senderLevel;

    private String senderName;

    private String subscript;

    /**
     * Kept alongside the flat sender fields; no code here keeps the two in step, so either can be
     * set without the other.
     */
    private UserBean user;

    private boolean verifiedSender;

    public String getBubbleId() {
        return bubbleId;
    }

    public String getMemberLevelBadgeId() {
        return memberLevelBadgeId;
    }

    public String getMsgBubbleId() {
        return msgBubbleId;
    }

    public String getMsgText() {
        return msgText;
    }

    public String getSenderAvatar() {
        return senderAvatar;
    }

    public int getSenderId() {
        return senderId;
    }

    public int getSenderLevel() {
        return senderLevel;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getSubscript() {
        return subscript;
    }

    public UserBean getUser() {
        return user;
    }

    /**
     * Boolean getters use the is prefix, so bean-style tools see the properties as giftUser and
     * verifiedSender.
     */
    public boolean isGiftUser() {
        return giftUser;
    }

    public boolean isVerifiedSender() {
        return verifiedSender;
    }

    public void setBubbleId(String bubbleId) {
        this.bubbleId = bubbleId;
    }

    public void setGiftUser(boolean giftUser) {
        this.giftUser = giftUser;
    }

    public void setMemberLevelBadgeId(String memberLevelBadgeId) {
        this.memberLevelBadgeId = memberLevelBadgeId;
    }

    public void setMsgBubbleId(String msgBubbleId) {
        this.msgBubbleId = msgBubbleId;
    }

    public void setMsgText(String msgText) {
        this.msgText = msgText;
    }

    public void setSenderAvatar(String senderAvatar) {
        this.senderAvatar = senderAvatar;
    }

    public void setSenderId(int senderId) {
        this.senderId = senderId;
    }

    public void setSenderLevel(int senderLevel) {
        this.senderLevel = senderLevel;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public void setSubscript(String subscript) {
        this.subscript = subscript;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public void setVerifiedSender(boolean verifiedSender) {
        this.verifiedSender = verifiedSender;
    }

}
