/*
 * Holds one red packet announcement for a chat room as a mutable bean on top of RoomMsg. It
 * carries the sender's identity, the packet id, the diamond and packet counts, timing, and several
 * flags. Equality follows the canEqual pattern: both objects must accept each other, superclass
 * equality must hold, and then every field declared here must match. hashCode mixes the same
 * fields in the same order, starting from the superclass hash, so objects that are equal also hash
 * alike.
 */
package fentario.mchatcore.net.retrofit.entities.redpacket;

import fentario.mchatcore.net.websocket.chat.RoomMsg;

public class RedPacketRoomMsg extends RoomMsg {
    private int senderId;
    private String senderName;
    private String senderAvatar;
    private int senderLevel;
    private boolean verifiedSender;
    private long redPacketId;
    private int redPacketNumberOfDiamonds;
    private int redPacketNumberOfPackets;
    private int appearSeconds;
    private int broadcastMode;
    /**
     * Only the value 1 has a meaning in this class, through isSuper; any other value counts as not
     * super but is still compared and hashed as a raw int.
     */
    private int redPacketType;
    private boolean allowFollowSender;
    /**
     * Kept as an int rather than a boolean, so equals and hashCode treat every distinct value as
     * different, for example 1 and 2 are unequal.
     */
    private int incognito;

    // A red packet type of 1 marks a super red packet.
    public boolean isSuper()  {
        return redPacketType == 1;
    }

    /**
     * Subclasses that add fields can override this to reject a plain RedPacketRoomMsg, so that
     * neither side of a comparison reports equality.
     */
    protected boolean canEqual(Object other) {
        return other instanceof RedPacketRoomMsg;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof RedPacketRoomMsg)) return false;
        RedPacketRoomMsg other = (RedPacketRoomMsg) o;
        // The check is asked of the other object, passing this, so a subclass that narrows
        // canEqual blocks equality from either direction and keeps equals symmetric.
        if (!other.canEqual(this)) return false;
        // Any fields held by RoomMsg must match as well; otherwise two packets with identical
        // fields here but different room data would compare equal.
        if (!super.equals(o)) return false;
        // The primitive fields are compared first with != because those checks are cheap; the
        // object fields that need null handling come last.
        if (this.getSenderId() != other.getSenderId()) return false;
        if (this.getSenderLevel() != other.getSenderLevel()) return false;
        if (this.isVerifiedSender() != other.isVerifiedSender()) return false;
        if (this.getRedPacketId() != other.getRedPacketId()) return false;
        if (this.getRedPacketNumberOfDiamonds() != other.getRedPacketNumberOfDiamonds())
            return false;
        if (this.getRedPacketNumberOfPackets() != other.getRedPacketNumberOfPackets())
            return false;
        if (this.getAppearSeconds() != other.getAppearSeconds()) return false;
        if (this.getBroadcastMode() != other.getBroadcastMode()) return false;
        if (this.getRedPacketType() != other.getRedPacketType()) return false;
        if (this.isAllowFollowSender() != other.isAllowFollowSender()) return false;
        if (this.getIncognito() != other.getIncognito()) return false;
        Object this$senderName = this.getSenderName();
        Object other$senderName = other.getSenderName();
        // The comparison is null-safe: two null names are equal, while null against a non-null
        // name is unequal, and no NullPointerException is thrown.
        if (this$senderName == null ? other$senderName != null : !this$senderName.equals(
            other$senderName)) return false;
        Object this$senderAvatar = this.getSenderAvatar();
        Object other$senderAvatar = other.getSenderAvatar();
        if (this$senderAvatar == null ? other$senderAvatar != null
                                      : !this$senderAvatar.equals(other$senderAvatar))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        int PRIME = 59;
        // The hash starts from the superclass hash, which keeps it consistent with equals also
        // checking super.equals.
        int result = super.hashCode();
        result = result * PRIME + this.getSenderId();
        result = result * PRIME + this.getSenderLevel();
        // Booleans become the distinct constants 79 or 97, so true and false contribute different
        // values.
        result = result * PRIME + (this.isVerifiedSender() ? 79 : 97);
        long $redPacketId = this.getRedPacketId();
        // The long is folded to an int by XOR-ing its high and low halves; for example, an id of
        // 0x100000002 gives 1 ^ 2 = 3.
        result = result * PRIME + (int) ($redPacketId >>> 32 ^ $redPacketId);
        result = result * PRIME + this.getRedPacketNumberOfDiamonds();
        result = result * PRIME + this.getRedPacketNumberOfPackets();
        result = result * PRIME + this.getAppearSeconds();
        result = result * PRIME + this.getBroadcastMode();
        result = result * PRIME + this.getRedPacketType();
        result = result * PRIME + (this.isAllowFollowSender() ? 79 : 97);
        result = result * PRIME + this.getIncognito();
        Object $senderName = this.getSenderName();
        // A null name contributes the fixed value 43, so null fields still hash deterministically.
        result = result * PRIME + ($senderName == null ? 43 : $senderName.hashCode());
        Object $senderAvatar = this.getSenderAvatar();
        result = result * PRIME + ($senderAvatar == null ? 43 : $senderAvatar.hashCode());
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

    public long getRedPacketId() {
        return this.redPacketId;
    }

    public int getRedPacketNumberOfDiamonds() {
        return this.redPacketNumberOfDiamonds;
    }

    public int getRedPacketNumberOfPackets() {
        return this.redPacketNumberOfPackets;
    }

    public int getAppearSeconds() {
        return this.appearSeconds;
    }

    public int getBroadcastMode() {
        return this.broadcastMode;
    }

    public int getRedPacketType() {
        return this.redPacketType;
    }

    public boolean isAllowFollowSender() {
        return this.allowFollowSender;
    }

    public int getIncognito() {
        return this.incognito;
    }

    /**
     * Like the other setters, this stores the value as given with no range or null check, so zero
     * or negative counts and ids are accepted.
     */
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

    public void setRedPacketId(long redPacketId) {
        this.redPacketId = redPacketId;
    }

    public void setRedPacketNumberOfDiamonds(int redPacketNumberOfDiamonds) {
        this.redPacketNumberOfDiamonds = redPacketNumberOfDiamonds;
    }

    public void setRedPacketNumberOfPackets(int redPacketNumberOfPackets) {
        this.redPacketNumberOfPackets = redPacketNumberOfPackets;
    }

    public void setAppearSeconds(int appearSeconds) {
        this.appearSeconds = appearSeconds;
    }

    public void setBroadcastMode(int broadcastMode) {
        this.broadcastMode = broadcastMode;
    }

    public void setRedPacketType(int redPacketType) {
        this.redPacketType = redPacketType;
    }

    public void setAllowFollowSender(boolean allowFollowSender) {
        this.allowFollowSender = allowFollowSender;
    }

    public void setIncognito(int incognito) {
        this.incognito = incognito;
    }

    @Override
    public String toString() {
        // Lists only the fields declared here; nothing from RoomMsg appears in the output.
        return "RedPacketRoomMsg(senderId=" + this.getSenderId() + ", senderName=" + this.getSenderName() + ", senderAvatar=" + this.getSenderAvatar() + ", senderLevel=" + this.getSenderLevel() + ", verifiedSender=" + this.isVerifiedSender() + ", redPacketId=" + this.getRedPacketId() + ", redPacketNumberOfDiamonds=" + this.getRedPacketNumberOfDiamonds() + ", redPacketNumberOfPackets=" + this.getRedPacketNumberOfPackets() + ", appearSeconds=" + this.getAppearSeconds() + ", broadcastMode=" + this.getBroadcastMode() + ", redPacketType=" + this.getRedPacketType() + ", allowFollowSender=" + this.isAllowFollowSender() + ", incognito=" + this.getIncognito() + ")";
    }
}
