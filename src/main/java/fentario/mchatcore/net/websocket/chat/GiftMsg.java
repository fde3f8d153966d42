/*
 * Room message describing one gift send: sender details, receiver id and name, gift id, version
 * and amount, combo tracking and experience values. Plain getters and setters store values with no
 * checks. BackpackMsg extends this class, so a backpack message carries every field here as well
 * as its own item fields.
 */
package fentario.mchatcore.net.websocket.chat;

import fentario.mchatcore.net.retrofit.entities.UserBean;

public class GiftMsg extends RoomMsg {

    /** 送礼次数，每发一次礼物这个字段会加1，从1开始 */
    int comboCount;

    /** 连击ID(送礼标志位，服务器生成，用这个来标识同一次连击的礼物) */
    String comboId;

    /**
     * May be null; no default is filled in here.
     */
    private String customizedName;

    /** room member rank 最新经验 */
    private int expAddition;

    /** 除了送礼的时候给的经验值(add_exp)之外，额外给的经验值 ex:首充 */
    private int extraExp;

    /**
     * Stored apart from sendGiftsNum; nothing in this class relates or checks the two counts.
     */
    private int giftAmount;

    private String giftId;

    private int giftVersion;

    private int receiverId;

    private String receiverName;

    private int sendGiftsNum;

    /**
     * Raw int with no range check; the class defines no constants for its values.
     */
    private int sendWayType;

    private String senderAvatar;

    private int senderId;

    private int senderLevel;

    private String senderName;

    /**
     * Duplicates sender information that the flat sender fields also carry; the setters never sync
     * them.
     */
    private UserBean user;

    private boolean verifiedSender;

    /**
     * comboCount and comboId have package access, so other classes in this package can also read
     * and write them directly, bypassing these accessors.
     */
    public int getComboCount() {
        return comboCount;
    }

    public String getComboId() {
        return comboId;
    }

    public String getCustomizedName() {
        return customizedName;
    }

    public int getExpAddition() {
        return expAddition;
    }

    public int getExtraExp() {
        return extraExp;
    }

    public int getGiftAmount() {
        return giftAmount;
    }

    public String getGiftId() {
        return giftId;
    }

    public int getGiftVersion() {
        return giftVersion;
    }

    public int getReceiverId() {
        return receiverId;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public int getSendGiftsNum() {
        return sendGiftsNum;
    }

    public int getSendWayType() {
        return sendWayType;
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

    public UserBean getUser() {
        return user;
    }

    public boolean isVerifiedSender() {
        return verifiedSender;
    }

    /**
     * Stores whatever it is given; nothing here enforces the start-at-1, add-one-per-send rule for
     * combo counts.
     */
    public void setComboCount(int comboCount) {
        this.comboCount = comboCount;
    }

    public void setComboId(String comboId) {
        this.comboId = comboId;
    }

    public void setCustomizedName(String customizedName) {
        this.customizedName = customizedName;
    }

    public void setExpAddition(int expAddition) {
        this.expAddition = expAddition;
    }

    public void setExtraExp(int extraExp) {
        this.extraExp = extraExp;
    }

    public void setGiftAmount(int giftAmount) {
        this.giftAmount = giftAmount;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public void setGiftVersion(int giftVersion) {
        this.giftVersion = giftVersion;
    }

    public void setReceiverId(int receiverId) {
        this.receiverId = receiverId;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public void setSendGiftsNum(int sendGiftsNum) {
        this.sendGiftsNum = sendGiftsNum;
    }

    public void setSendWayType(int sendWayType) {
        this.sendWayType = sendWayType;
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

    public void setUser(UserBean user) {
        this.user = user;
    }

    public void setVerifiedSender(boolean verifiedSender) {
        this.verifiedSender = verifiedSender;
    }

}
