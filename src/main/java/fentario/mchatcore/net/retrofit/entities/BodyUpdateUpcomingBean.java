/*
 * Request body with a cover URL, start and end times, an event id, a host id, tags and a title.
 * The multi-word fields are written under snake_case keys through @SerializedName. Builder
 * collects all seven values, and build() passes it to the private constructor, which copies each
 * one through its setter. Strings left unset stay null and are left out by Gson by default, while
 * unset longs are sent as 0.
 */
package fentario.mchatcore.net.retrofit.entities;

import com.google.gson.annotations.SerializedName;

public class BodyUpdateUpcomingBean {
    @SerializedName("cover_url")
    private String coverUrl;
    /**
     * endTime and startTime are plain longs. This class does not check how they relate to each
     * other, and it does not fix their unit.
     */
    @SerializedName("end_time")
    private long endTime;
    @SerializedName("event_id")
    private String eventId;
    /**
     * hostId is a long here, while the other bodies in this package use int for host ids.
     */
    @SerializedName("host_id")
    private long hostId;
    @SerializedName("start_time")
    private long startTime;
    private String tags;
    private String title;

    private BodyUpdateUpcomingBean(Builder builder) {
        setCoverUrl(builder.coverUrl);
        setEndTime(builder.endTime);
        setHostId(builder.hostId);
        setStartTime(builder.startTime);
        setTags(builder.tags);
        setTitle(builder.title);
        // eventId is set last, but each setter writes its own field, so this order does not change
        // the result.
        setEventId(builder.eventId);
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getEventId() {
        return eventId;
    }

    public long getHostId() {
        return hostId;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getTags() {
        return tags;
    }

    public String getTitle() {
        return title;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setHostId(long hostId) {
        this.hostId = hostId;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    //region Builder 分装对象

    public static final class Builder {
        private String coverUrl;
        private long endTime;
        private String eventId;
        private long hostId;
        private long startTime;
        private String tags;
        private String title;

        public Builder() {
        }

        public Builder coverUrl(String val) {
            coverUrl = val;
            return Builder.this;
        }

        public Builder endTime(long val) {
            endTime = val;
            return Builder.this;
        }

        public Builder eventId(String val) {
            eventId = val;
            return Builder.this;
        }

        public Builder hostId(long val) {
            hostId = val;
            return Builder.this;
        }

        public Builder startTime(long val) {
            startTime = val;
            return Builder.this;
        }

        public Builder tags(String val) {
            tags = val;
            return Builder.this;
        }

        public Builder title(String val) {
            title = val;
            return Builder.this;
        }

        /**
         * Each call returns a new body, so the builder can be changed and reused for another one.
         */
        public BodyUpdateUpcomingBean build() {
            return new BodyUpdateUpcomingBean(this);
        }
    }
    //endregion
}
