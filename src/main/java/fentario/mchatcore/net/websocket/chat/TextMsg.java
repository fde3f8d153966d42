/*
 * Represents a room text message that ORMLite persists in the "TextMsg" table, one row per
 * message, with the sender's user object stored as a serialized column. It is usually built from a
 * BulletMsg: the constructor copies the RoomMsg header fields through the inherited setters, then
 * copies the sender and text fields. hostSender and isClubMember derive flags from the stored
 * fields; targetId travels with the object but has no column.
 */
package fentario.mchatcore.net.websocket.chat;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import fentario.mchatcore.net.retrofit.entities.UserBean;

@DatabaseTable(tableName = "TextMsg")
public class TextMsg extends RoomMsg {

    /**
     * ORMLite fills this column on insert, so the key stays 0 until the row has been created.
     */
    @DatabaseField(columnName = "id", generatedId = true)
    private int key;
    @DatabaseField(columnName = "senderId")
    private int senderId;
    @DatabaseField(columnName = "senderLevel")
    private int senderLevel;
    @DatabaseField(columnName = "senderName")
    private String senderName;
    @DatabaseField(columnName = "senderAvatar")
    private String senderAvatar;

    @DatabaseField(columnName = "msgText")
    private String msgText;
    @DatabaseField(columnName = "verifiedSender")
    private boolean verifiedSender;
    @DatabaseField(columnName = "bubbleId")
    private String bubbleId;
    @DatabaseField(columnName = "subscript")
    private String subscript;
    @DatabaseField(columnName = "memberLevelBadgeId")
    private String memberLevelBadgeId;
    @DatabaseField(columnName = "giftUser")
    private boolean giftUser;
    @DatabaseField(columnName = "privilege")
    private boolean privilege;
    @DatabaseField(columnName = "timestamp")
    private long timestamp;
    /**
     * SERIALIZABLE stores the whole UserBean as serialized bytes, so UserBean must implement
     * Serializable for writes to succeed.
     */
    @DatabaseField(columnName = "user", dataType = DataType.SERIALIZABLE)
    private UserBean user;

    // target user, not stored in the db
    private int targetId;

    /**
     * The header fields are copied first, then the sender fields. privilege, timestamp, key and
     * targetId are not copied and keep their defaults (false or 0) until set. A null bulletMsg
     * throws NullPointerException on the first line.
     */
    public TextMsg(BulletMsg bulletMsg) {
        setMsgType(bulletMsg.getMsgType());
        setHostId(bulletMsg.getHostId());
        setSequenceId(bulletMsg.getSequenceId());
        setSessionId(bulletMsg.getSessionId());

        user = bulletMsg.getUser();
        senderId = bulletMsg.getSenderId();
        senderLevel = bulletMsg.getSenderLevel();
        senderName = bulletMsg.getSenderName();
        senderAvatar = bulletMsg.getSenderAvatar();
        msgText = bulletMsg.getMsgText();
        verifiedSender = bulletMsg.isVerifiedSender();
        // The source getter is named getMsgBubbleId, while this field and its column are bubbleId.
        bubbleId = bulletMsg.getMsgBubbleId();
        subscript = bulletMsg.getSubscript();
        memberLevelBadgeId = bulletMsg.getMemberLevelBadgeId();
        giftUser = bulletMsg.isGiftUser();
    }

    /**
     * ORMLite needs a no-argument constructor to create instances when it reads rows.
     */
    public TextMsg() {

    }

    public String getBubbleId() {
        return bubbleId;
    }

    public int getKey() {
        return key;
    }

    public String getMemberLevelBadgeId() {
        return memberLevelBadgeId;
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

    public int getTargetId() {
        return targetId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public UserBean getUser() {
        return user;
    }

    /**
     * Compares the stored sender with the host id inherited from RoomMsg; for example, senderId 42
     * with hostId 42 gives true.
     */
    public boolean hostSender() {
        return senderId == getHostId();
    }

    public boolean isClubMember() {
        // The null check comes first, so a missing subscript gives false instead of throwing; the
        // match is case-sensitive, so "Club" gives false.
        return subscript != null && subscript.equals("club");
    }

    public boolean isGiftUser() {
        return giftUser;
    }

    public boolean isPrivilege() {
        return privilege;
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


    /**
     * Normally ORMLite assigns the key, so setting it by hand changes which row later updates
     * refer to.
     */
    public void setKey(int key) {
        this.key = key;
    }


    public void setMemberLevelBadgeId(String memberLevelBadgeId) {
        this.memberLevelBadgeId = memberLevelBadgeId;
    }

    public void setMsgText(String msgText) {
        this.msgText = msgText;
    }

    public void setPrivilege(boolean privilege) {
        this.privilege = privilege;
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

    /**
     * Because targetId has no DatabaseField, a message reloaded from the table reads it as 0.
     */
    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }


    public void setUser(UserBean user) {
        this.user = user;
    }

    public void setVerifiedSender(boolean verifiedSender) {
        this.verifiedSender = verifiedSender;
    }

}
