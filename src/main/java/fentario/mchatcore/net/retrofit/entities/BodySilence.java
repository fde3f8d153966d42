/*
 * Request body naming a host, a target and a silence duration. The IDs serialize as host_id and
 * target_id, while duration keeps its field name. Only the Builder can create an instance, and it
 * passes its values through the public setters.
 */
package fentario.mchatcore.net.retrofit.entities;

import com.google.gson.annotations.SerializedName;

public class BodySilence {

    private BodySilence(Builder builder) {
        setDuration(builder.duration);
        setHostId(builder.hostId);
        setTargetId(builder.targetId);
    }

    /**
     * Stored as a long with no range or sign check, so 0 or a negative value passes through
     * unchanged.
     */
    private long duration;
    @SerializedName("host_id")
    private int hostId;
    @SerializedName("target_id")
    private int targetId;

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getHostId() {
        return hostId;
    }

    public void setHostId(int hostId) {
        this.hostId = hostId;
    }

    public int getTargetId() {
        return targetId;
    }

    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }

    /**
     * Any value left unset defaults to 0, for both IDs and for the duration.
     */
    public static final class Builder {
        private long duration;
        private int hostId;
        private int targetId;

        public Builder() {
        }

        public BodySilence build() {
            return new BodySilence(this);
        }

        public Builder duration(long val) {
            duration = val;
            return this;
        }

        public Builder hostId(int val) {
            hostId = val;
            return this;
        }

        public Builder targetId(int val) {
            targetId = val;
            return this;
        }
    }
}
