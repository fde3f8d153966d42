/*
 * One private chat message, stored as a row of the PrivateMessage table through ORMLite
 * annotations and also Java-serialized whole wherever PrivateMsgSessionBean keeps it as a
 * session's last message. Integer constants define the codes for message type, local delivery and
 * read status, and the last-received flag. The message string also carries the payload for the
 * sticker and voice accessors, which parse it again on every call and cache nothing.
 */
package fentario.mchatcore.net.retrofit.entities.privatemessage;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import fentario.mchatcore.util.Util;

@DatabaseTable(tableName = "PrivateMessage")
public class PrivateMessageBean implements Serializable {

    /**
     * Fixed because PrivateMsgSessionBean stores whole instances as serialized blobs. Changing
     * this value, or making incompatible field changes, stops those stored blobs from
     * deserializing.
     */
    private static final long serialVersionUID = 0x4L;

    // idem potent status
    public static final int NO_LAST_RECEIVED_MSG = 0;
    /**
     * Values for lastReceivedMsg. The field starts at NO_LAST_RECEIVED_MSG (0), so a message is
     * marked only after an explicit setLastReceivedMsg(1).
     */
    public static final int LAST_RECEIVED_MSG = 1;

    /**
     * The database generates this local row key on insert. It is separate from messageId, which is
     * an ordinary nullable column whose getter passes null through.
     */
    @DatabaseField(columnName = "id", generatedId = true)
    private int id;

    @DatabaseField(columnName = "messageId")
    private Long messageId;

    /**
     * senderId, receiverId, timestamp and messageType are boxed, but their getters return
     * primitives. A getter called while its field is still null throws NullPointerException.
     */
    @DatabaseField(columnName = "senderId")
    private Long senderId;

    @DatabaseField(columnName = "receiverId")
    private Long receiverId;

    @DatabaseField(columnName = "timestamp")
    private Long timestamp;

    @DatabaseField(columnName = "messageType")
    private Integer messageType;

    /**
     * getStickerBean and getVoiceMessage parse this same string on demand. It must therefore hold
     * sticker JSON for getStickerBean to return a bean.
     */
    @DatabaseField(columnName = "message")
    private String message;

    // message types
    public static final int MSG_TYPE_NEW_MSG_TIPS = 0x00FFFF01;
    /**
     * Type codes run from 1 to 7. MSG_TYPE_NEW_MSG_TIPS above lies far outside that range, so it
     * can never equal any of them.
     */
    public static final int MSG_TYPE_TEXT = 1;
    public static final int MSG_TYPE_STICKER = 2;
    public static final int MSG_TYPE_STICKE_EXPORTABLE = 3;
    public static final int MSG_TYPE_VOICE = 4;
    public static final int MSG_TYPE_PRIVATE_ROOM_INVITE = 5;     //Party room invitation message
    public static final int MSG_TYPE_PRIVATE_ROOM_REQUEST = 6;     //Party room request message
    public static final int MSG_TYPE_PRIVATE_ROOM_REQUEST_ACCEPT = 7;     //Party room req accept message


    /**
     * Status codes 1 to 8 for localMsgStatus. No order between them is enforced: setLocalMsgStatus
     * accepts any int.
     */
    public static final int MSG_STATUS_SENDDING = 1;        //发送中
    public static final int MSG_STATUS_SEND_SUCCEED = 2;
    public static final int MSG_STATUS_SEND_FAILED = 3;     //　发送暂时失败 (网络断线)
    public static final int MSG_STATUS_UNREAD = 4;          //　未读
    public static final int MSG_STATUS_READ = 5;            //　已读
    public static final int MSG_STATUS_READY_FOR_SEND = 6;  //　准备发送(由于网络或者其他原因暂存)
    public static final int MSG_STATUS_BLOCKED = 7;
    public static final int MSG_STATUS_RESEND = 8;

    /**
     * The status is persisted, and a new instance starts at MSG_STATUS_UNREAD (4) until
     * setLocalMsgStatus changes it.
     */
    @DatabaseField(columnName = "localMsgStatus")
    private int localMsgStatus = MSG_STATUS_UNREAD;

    /**
     * countDown has no column, so a reload from the table resets it to 0. Because it is not
     * transient, it still travels inside serialized lastMessageBean blobs.
     */
    private int countDown;

    @DatabaseField(columnName = "lastReceivedMsg")
    private int lastReceivedMsg = NO_LAST_RECEIVED_MSG;

    public long getReceiverId() {
        return receiverId;
    }

    /**
     * Takes a primitive and autoboxes it, so this setter can never put null back into the field.
     */
    public void setReceiverId(long receiverId) {
        this.receiverId = receiverId;
    }

    public void setLocalMsgStatus(int localMsgStatus) {
        this.localMsgStatus = localMsgStatus;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Long getMessageId() {
        return messageId;
    }

    public void setMessageId(Long messageId) {
        this.messageId = messageId;
    }

    public long getSenderId() {
        return senderId;
    }

    public void setSenderId(long senderId) {
        this.senderId = senderId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getLocalMsgStatus() {
        return localMsgStatus;
    }

    public int getLastReceivedMsg() {
        return lastReceivedMsg;
    }

    public void setLastReceivedMsg(int lastReceivedMsg) {
        this.lastReceivedMsg = lastReceivedMsg;
    }

    public boolean isPlay() {
        return play;
    }

    public void setPlay(boolean play) {
        this.play = play;
    }

    public int getCountDown() {
        return countDown;
    }

    public void setCountDown(int countDown) {
        this.countDown = countDown;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public boolean isShowTimeLable() {
        return showTimeLable;
    }

    public void setShowTimeLable(boolean showTimeLable) {
        this.showTimeLable = showTimeLable;
    }

    public boolean isSystemGenerated() {
        return systemGenerated;
    }

    public void setSystemGenerated(boolean systemGenerated) {
        this.systemGenerated = systemGenerated;
    }

    /**
     * Like countDown, play, downloaded and systemGenerated are not columns. They read false after
     * a database load but are kept in Java serialization.
     */
    private boolean play;

    private boolean downloaded;

    /**
     * Unlike its unannotated neighbours, this flag is stored in the table. It defaults to false.
     */
    @DatabaseField(columnName = "showTimeLable")
    private boolean showTimeLable = false;

    private boolean systemGenerated;

    @Override
    public String toString() {
        // Prints the stored fields one per line, with timestamp shown both raw and through
        // Util.formatTime. Transient-style flags such as play and downloaded are left out.
        StringBuffer sb = new StringBuffer();
        sb.append("id=" + id + "\n")
                .append("receiverId=" + receiverId + "\n")
                .append("messageId=" + messageId + "\n")
                .append("senderId=" + senderId + "\n")
                .append("timestamp=" + timestamp + ", " + Util.formatTime(timestamp) + '\n')
                .append("messageType=" + messageType + "\n")
                .append("message=" + message + "\n")
                .append("localMsgStatus=" + localMsgStatus + "\n");
        return sb.toString();
    }

    /**
     * Alias of getMessageType, so it also unboxes and throws if messageType was never set.
     */
    public int getType() {
        return getMessageType();
    }

    /**
     * Parses message afresh on every call and returns a new object, so changes to the returned
     * bean never reach message. It yields null when parsing fails.
     */
    public StickerBean getStickerBean() {
        return StickerBean.parseStickerBeanFromJson(this.message);
    }

    /**
     * Calls VoiceMessage.toVoiceObject on the current message text each time and keeps no result.
     */
    public VoiceMessage getVoiceMessage() {
        return VoiceMessage.toVoiceObject(this.message);
    }

}
