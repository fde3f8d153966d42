/*
 * Holds a string event id and an int host id, which Gson writes as event_id and host_id; instances
 * come only from the nested Builder's build().
 */
package fentario.mchatcore.net.retrofit.entities;

import com.google.gson.annotations.SerializedName;

public class BodyDeleteUpcoming {
    /**
     * The event id is a String while the host id is an int, so a caller holding a numeric event id
     * must turn it into text before giving it to the builder.
     */
    @SerializedName("event_id") private String eventId;
    @SerializedName("host_id") private int hostId;

    private BodyDeleteUpcoming(Builder builder) {
        setEventId(Builder.getEventId(builder));
        setHostId(Builder.getHostId(builder));
    }

    public String getEventId() {
        return this.eventId;
    }

    public int getHostId() {
        return this.hostId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setHostId(int hostId) {
        this.hostId = hostId;
    }

    /**
     * Unset values stay null for eventId and 0 for hostId; e.g. new
     * Builder().hostId(9).eventId("e1").build() gives hostId 9 and eventId "e1".
     */
    public static final class Builder {
        private String eventId;
        private int hostId;

        static String getEventId(Builder builder) {
            return builder.eventId;
        }

        static int getHostId(Builder builder) {
            return builder.hostId;
        }

        public Builder() {
        }

        public Builder hostId(int val) {
            this.hostId = val;
            return this;
        }

        public Builder eventId(String val) {
            this.eventId = val;
            return this;
        }

        public BodyDeleteUpcoming build() {
            return new BodyDeleteUpcoming(this);
        }
    }
}
