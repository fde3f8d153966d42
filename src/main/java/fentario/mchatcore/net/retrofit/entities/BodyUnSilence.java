/*
 * Request body holding a host id and a target id, which Gson writes as "host_id" and "target_id".
 * Builder collects both ints, and build() passes it to the private constructor, which copies them
 * through the setters. Either id left unset is sent as 0.
 */
package fentario.mchatcore.net.retrofit.entities;

import com.google.gson.annotations.SerializedName;

/**
 * 解除禁言请求体
 */
public class BodyUnSilence {

    @SerializedName("host_id")
    private int hostId;

    @SerializedName("target_id")
    private int targetId;

    /**
     * Each setter writes its own field, so the order of these two calls has no effect on the
     * result.
     */
    private BodyUnSilence(Builder builder) {
        setTargetId(builder.targetId);
        setHostId(builder.hostId);
    }

    public int getHostId() {
        return hostId;
    }

    public int getTargetId() {
        return targetId;
    }

    public void setHostId(int hostId) {
        this.hostId = hostId;
    }

    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }

    //region Builder 分装对象

    public static final class Builder {
        private int hostId;
        private int targetId;

        public Builder() {
        }

        public Builder hostId(int val) {
            hostId = val;
            return Builder.this;
        }

        public Builder targetId(int val) {
            targetId = val;
            return Builder.this;
        }

        public BodyUnSilence build() {
            return new BodyUnSilence(this);
        }
    }
    //endregion
}
