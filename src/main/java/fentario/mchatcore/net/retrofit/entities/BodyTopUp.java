/*
 * Request body holding a PurchaseInfoBean, a uid, a topupCardId and an event item id. Gson writes
 * purchaseInfo and eventItemID as "purchase_info" and "event_item_id". Builders come from the
 * public constructor, from newBuilder(), or from newBuilder(copy), which pre-fills all four fields
 * from an existing body so a few can be changed before build(). The private constructor copies the
 * builder's values through the setters.
 */
package fentario.mchatcore.net.retrofit.entities;

import com.google.gson.annotations.SerializedName;

public class BodyTopUp {

    @SerializedName("purchase_info")
    private PurchaseInfoBean purchaseInfo;
    private int uid;
    private int topupCardId;

    @SerializedName("event_item_id")
    private String eventItemID;

    private BodyTopUp(Builder builder) {
        setPurchaseInfo(builder.purchaseInfo);
        setUid(builder.uid);
        setTopupCardId(builder.topupCardId);
        setEventItemID(builder.eventItemID);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getEventItemID() {
        return eventItemID;
    }

    /**
     * Copies field by field. purchaseInfo is copied as a reference, so the new body and the old
     * one share the same PurchaseInfoBean, and changes to it show in both.
     */
    public static Builder newBuilder(BodyTopUp copy) {
        Builder builder = new Builder();
        builder.purchaseInfo = copy.purchaseInfo;
        builder.uid = copy.uid;
        builder.topupCardId = copy.topupCardId;
        builder.eventItemID = copy.eventItemID;
        return builder;
    }

    public PurchaseInfoBean getPurchaseInfo() {
        return purchaseInfo;
    }

    public void setPurchaseInfo(PurchaseInfoBean purchaseInfo) {
        this.purchaseInfo = purchaseInfo;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getTopupCardId() {
        return topupCardId;
    }

    public void setTopupCardId(int topupCardId) {
        this.topupCardId = topupCardId;
    }

    public void setEventItemID(String eventItemID) {
        this.eventItemID = eventItemID;
    }

    public static final class Builder {
        private PurchaseInfoBean purchaseInfo;
        private int uid;
        private String eventItemID;
        private int topupCardId;

        public Builder() {
        }

        public Builder purchaseInfo(PurchaseInfoBean val) {
            purchaseInfo = val;
            return Builder.this;
        }

        public Builder uid(int val) {
            uid = val;
            return Builder.this;
        }

        public Builder eventItemID(String val) {
            eventItemID = val;
            return Builder.this;
        }

        public Builder topupCardId(int val) {
            topupCardId = val;
            return Builder.this;
        }

        public BodyTopUp build() {
            return new BodyTopUp(this);
        }
    }
}
