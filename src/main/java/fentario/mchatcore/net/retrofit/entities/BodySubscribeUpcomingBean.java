/*
 * Request body pairing an event id with a user id, which Gson writes as "event_id" and "user_id".
 * Builder collects both values, and build() passes it to the private constructor, which copies
 * them through the setters. An unset eventId stays null, and an unset userId is sent as 0.
 */
package fentario.mchatcore.net.retrofit.entities;

import com.google.gson.annotations.SerializedName;

public class BodySubscribeUpcomingBean {

    @SerializedName("event_id")
    private String eventId;
    @SerializedName("user_id")
    private int userId;

    private BodySubscribeUpcomingBean(Builder builder) {
        setEventId(builder.eventId);
        setUserId(builder.userId);
    }

    public String getEventId() {
        return eventId;
    }

    public int getUserId() {
        return userId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    //region Builder 分装对象

    public static final class Builder {
        private String eventId;
        private int userId;

        public Builder() {
        }

        public Builder eventId(String val) {
            eventId = val;
            return Builder.this;
        }

        public Builder userId(int val) {
            userId = val;
            return Builder.this;
        }

        /**
         * Each call makes a new body from the builder's current values, so one builder can produce
         * several bodies.
         */
        public BodySubscribeUpcomingBean build() {
            return new BodySubscribeUpcomingBean(this);
        }
    }
    //endregion
}
