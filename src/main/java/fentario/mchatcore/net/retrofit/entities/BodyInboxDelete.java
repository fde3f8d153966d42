/*
 * Carries a uid and a list of message ids keyed msg_ids in JSON; newBuilder() starts empty,
 * newBuilder(existing) starts from another body's values, and build() hands the builder to the
 * private constructor, which uses the public setters.
 */
package fentario.mchatcore.net.retrofit.entities;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BodyInboxDelete {

    public static Builder newBuilder() {
        return new Builder();
    }

    private BodyInboxDelete(Builder builder) {
        setUid(builder.uid);
        // The list is stored by reference, not copied, so the caller's list and this body share
        // later changes; null stays null.
        setMsgIds(builder.msgIds);
    }

    @SerializedName("msg_ids")
    private List<Long> msgIds;
    private int uid;

    /**
     * The copy shares the original's list object rather than a new list.
     */
    public static Builder newBuilder(BodyInboxDelete bodyInboxDelete) {
        return new Builder()
                .uid(bodyInboxDelete.uid)
                .msgIds(bodyInboxDelete.msgIds);
    }


    public List<Long> getMsgIds() {
        return msgIds;
    }


    public int getUid() {
        return uid;
    }


    public void setMsgIds(List<Long> msgIds) {
        this.msgIds = msgIds;
    }


    public void setUid(int uid) {
        this.uid = uid;
    }


    public static final class Builder {
        private List<Long> msgIds;
        private int uid;

        private Builder() {
        }

        public BodyInboxDelete build() {
            return new BodyInboxDelete(this);
        }

        public Builder msgIds(List<Long> msgIds) {
            this.msgIds = msgIds;
            return this;
        }

        public Builder uid(int uid) {
            this.uid = uid;
            return this;
        }

    }
}
