/*
 * Request body with an event id string plus host and user ids. The field names already match their
 * JSON keys, so no @SerializedName is needed. Builder gathers the three values, and build() hands
 * it to the private constructor, which copies each one through its setter. An unset event_id stays
 * null and is left out by Gson by default, while unset ints are sent as 0.
 */
package fentario.mchatcore.net.retrofit.entities;

public class BodyUpcomingShare {

    private String event_id;
    private int host_id;
    private int user_id;

    private BodyUpcomingShare(Builder builder) {
        setEvent_id(builder.event_id);
        setHost_id(builder.host_id);
        setUser_id(builder.user_id);
    }

    public String getEvent_id() {
        return event_id;
    }

    public int getHost_id() {
        return host_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    public void setHost_id(int host_id) {
        this.host_id = host_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    //region Builder 分装对象
    public static final class Builder {
        private String event_id;
        private int host_id;
        private int user_id;

        public Builder() {
        }

        public Builder event_id(String val) {
            event_id = val;
            return Builder.this;
        }

        public Builder host_id(int val) {
            host_id = val;
            return Builder.this;
        }

        public Builder user_id(int val) {
            user_id = val;
            return Builder.this;
        }

        /**
         * Can be called more than once; each call makes a separate body from the builder's current
         * values.
         */
        public BodyUpcomingShare build() {
            return new BodyUpcomingShare(this);
        }
    }
    //endregion

}
