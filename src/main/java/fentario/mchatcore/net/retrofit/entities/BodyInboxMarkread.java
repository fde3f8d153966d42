/*
 * Names a single message by a long id alongside an int uid, written to JSON as msg_id and uid.
 * Instances come from newBuilder() or from newBuilder(existing), which copies both values into a
 * new builder.
 */
package fentario.mchatcore.net.retrofit.entities;

import com.google.gson.annotations.SerializedName;

public class BodyInboxMarkread {

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * A message id never set on the builder arrives as 0L, a uid as 0.
     */
    private BodyInboxMarkread(Builder builder) {
        setMsgId(builder.msgId);
        setUid(builder.uid);
    }

    public static Builder newBuilder(BodyInboxMarkread bodyInboxMarkread) {
        return new Builder()
                .msgId(bodyInboxMarkread.msgId)
                .uid(bodyInboxMarkread.uid);
    }

    @SerializedName("msg_id")
    private long msgId;
    private int uid;


    public long getMsgId() {
        return msgId;
    }


    public int getUid() {
        return uid;
    }


    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }


    public void setUid(int uid) {
        this.uid = uid;
    }


    public static final class Builder {
        private long msgId;
        private int uid;

        private Builder() {
        }

        public BodyInboxMarkread build() {
            return new BodyInboxMarkread(this);
        }

        public Builder msgId(long msgId) {
            this.msgId = msgId;
            return this;
        }

        public Builder uid(int uid) {
            this.uid = uid;
            return this;
        }

    }
}
