/*
 * Carries one sender's details together with an array of red packet ids, on top of RoomMsg.
 * Equality uses the canEqual pattern, superclass equality, the primitive fields, the null-safe
 * string fields, and then the id array compared by content. hashCode mixes the same fields in the
 * same order, so equal messages hash alike even when their arrays are different instances.
 */
package fentario.mchatcore.net.retrofit.entities.redpacket;

import java.util.Arrays;

import fentario.mchatcore.net.websocket.chat.RoomMsg;

public class RedpacketUnavailableRoomMsg extends RoomMsg {
    private int senderId;
    private String senderName;
    private String senderAvatar;
    private int senderLevel;
    private boolean verifiedSender;
    /**
     * The array is held by reference: the setter stores the caller's array and the getter hands it
     * out, so changing its elements later also changes equals, hashCode and toString for this
     * message.
     */
    private long[] redPacketIds;

    protected boolean canEqual(Object other) {
        return other instanceof RedpacketUnavailableRoomMsg;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof RedpacketUnavailableRoomMsg)) return false;
        RedpacketUnavailableRoomMsg other = (RedpacketUnavailableRoomMsg) o;
        // The check is asked of the other object, so a subclass that narrows canEqual rejects
        // equality from both sides.
        if (!other.canEqual(this)) return false;
        if (!super.equals(o)) return false;
        if (this.getSenderId() != other.getSenderId()) return false;
        if (this.getSenderLevel() != other.getSenderLevel()) return false;
        if (this.isVerifiedSender() != other.isVerifiedSender()) return false;
        Object this$senderName = this.getSenderName();
        Object other$senderName = other.getSenderName();
        if (this$senderName == null ? other$senderName != null
                                   : !this$senderName.equals(other$senderName)) return false;
        Object this$senderAvatar = this.getSenderAvatar();
        Object other$senderAvatar = other.getSenderAvatar();
        if (this$senderAvatar == null ? other$senderAvatar != null
                                      : !this$senderAvatar.equals(other$senderAvatar))
            return false;
        // Arrays.equals compares element by element in order, so {1, 2} and {2, 1} differ; two
        // null arrays are equal, but a null array and an empty array are not.
        if (!Arrays.equals(this.getRedPacketIds(), other.getRedPacketIds())) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int PRIME = 59;
        // Starting from the superclass hash keeps the result consistent with equals, which also
        // requires super.equals.
        int result = super.hashCode();
        result = result * PRIME + this.getSenderId();
        result = result * PRIME + this.getSenderLevel();
        // Booleans contribute 79 or 97, and null strings contribute 43, so null fields still
        // produce a stable hash.
        result = result * PRIME + (this.isVerifiedSender() ? 79 : 97);
        Object $senderName = this.getSenderName();
        result = result * PRIME + ($senderName == null ? 43 : $senderName.hashCode());
        Object $senderAvatar = this.getSenderAvatar();
        result = result * PRIME + ($senderAvatar == null ? 43 : $senderAvatar.hashCode());
        // Arrays.hashCode works on the contents, matching the content-based equals; a null array
        // gives 0 and an empty array gives 1.
        result = result * PRIME + Arrays.hashCode(this.getRedPacketIds());
        return result;
    }

    public int getSenderId() {
        return this.senderId;
    }

    public String getSenderName() {
        return this.senderName;
    }

    public String getSenderAvatar() {
        return this.senderAvatar;
    }

    public int getSenderLevel() {
        return this.senderLevel;
    }

    public boolean isVerifiedSender() {
        return this.verifiedSender;
    }

    public long[] getRedPacketIds() {
        return this.redPacketIds;
    }

    public void setSenderId(int senderId) {
        this.senderId = senderId;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public void setSenderAvatar(String senderAvatar) {
        this.senderAvatar = senderAvatar;
    }

    public void setSenderLevel(int senderLevel) {
        this.senderLevel = senderLevel;
    }

    public void setVerifiedSender(boolean verifiedSender) {
        this.verifiedSender = verifiedSender;
    }

    public void setRedPacketIds(long[] redPacketIds) {
        this.redPacketIds = redPacketIds;
    }

    @Override
    public String toString() {
        // Arrays.toString prints the ids themselves, such as "[5, 7]", or "null" for a null array,
        // rather than the array's identity.
        return "RedpacketUnavailableRoomMsg(senderId=" + this.getSenderId() + ", senderName=" +
               this.getSenderName() + ", senderAvatar=" + this.getSenderAvatar() +
               ", senderLevel=" + this.getSenderLevel() + ", verifiedSender=" +
               this.isVerifiedSender() + ", redPacketIds=" +
               Arrays.toString(this.getRedPacketIds()) + ")";
    }
}
