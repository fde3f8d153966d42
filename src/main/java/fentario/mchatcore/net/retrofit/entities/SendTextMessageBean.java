/*
 * Holds a seq number, a bubble id, a badge id and a gift-user flag, each with a plain getter and
 * setter.
 */
package fentario.mchatcore.net.retrofit.entities;

public class SendTextMessageBean {
    private long seq;
    private String bubbleId;
    private String memberLevelBadgeId;
    private boolean giftUser;

    public String getBubbleId() {
        return bubbleId;
    }

    public String getMemberLevelBadgeId() {
        return memberLevelBadgeId;
    }

    public long getSeq() {
        return seq;
    }

    public boolean isGiftUser() {
        return giftUser;
    }

    /**
     * The parameter is named bubble_id, but it is stored unchanged in bubbleId.
     */
    public void setBubbleId(String bubble_id) {
        this.bubbleId = bubble_id;
    }

    public void setGiftUser(boolean giftUser) {
        this.giftUser = giftUser;
    }

    public void setMemberLevelBadgeId(String memberLevelBadgeId) {
        this.memberLevelBadgeId = memberLevelBadgeId;
    }

    public void setSeq(long seq) {
        this.seq = seq;
    }
}
