/*
 * Carries six values that Gson writes to JSON: a cover URL, end and start times, a host id, tags
 * and a title. Callers set values on the nested Builder and call build(). build() hands the
 * builder to the private constructor, which reads each value through the builder's static
 * accessors and stores it through the public setters. Builder values never set stay 0 for the
 * longs and null for the strings. The setters stay public, so a built body can still be changed
 * before it is serialized.
 */
package fentario.mchatcore.net.retrofit.entities;

import com.google.gson.annotations.SerializedName;

public class BodyCreateUpcoming {
   /**
    * These annotations fix the JSON keys as cover_url, end_time, host_id and start_time, so
    * renaming the Java fields does not change the JSON; tags and title have no annotation and go
    * out under their field names.
    */
   @SerializedName("cover_url") private String coverUrl;
   @SerializedName("end_time") private long endTime;
    @SerializedName("host_id") private long hostId;
    @SerializedName("start_time") private long startTime;
    private String tags;
    private String title;

    /**
     * Private, so the nested Builder's build() is the only way to make an instance.
     */
    private BodyCreateUpcoming(Builder builder) {
        setCoverUrl(Builder.getCoverUrl(builder));
        setEndTime(Builder.getEndTime(builder));
        setHostId(Builder.getHostId(builder));
        setStartTime(Builder.getStartTime(builder));
        setTags(Builder.getTags(builder));
        setTitle(Builder.getTitle(builder));
    }

    public String getCoverUrl() {
        return this.coverUrl;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public long getHostId() {
        return this.hostId;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public String getTags() {
        return this.tags;
    }

    public String getTitle() {
        return this.title;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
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

    /**
     * Each setter returns this so calls chain in any order, and a repeated call keeps the last
     * value; e.g. new Builder().hostId(5).startTime(100).endTime(200).title("t").build() gives
     * hostId 5, startTime 100, endTime 200, title "t", and null tags and coverUrl.
     */
    public static final class Builder {
        private String coverUrl;
        private long endTime;
        private long hostId;
        private long startTime;
        private String tags;
        private String title;

        static String getCoverUrl(Builder builder) {
            return builder.coverUrl;
        }

        static long getEndTime(Builder builder) {
            return builder.endTime;
        }

        static long getHostId(Builder builder) {
            return builder.hostId;
        }

        static long getStartTime(Builder builder) {
            return builder.startTime;
        }

        static String getTags(Builder builder) {
            return builder.tags;
        }

        static String getTitle(Builder builder) {
            return builder.title;
        }

        public Builder() {
        }

        public Builder hostId(long val) {
            this.hostId = val;
            return this;
        }

        public Builder startTime(long val) {
            this.startTime = val;
            return this;
        }

        public Builder endTime(long val) {
            this.endTime = val;
            return this;
        }

        public Builder title(String val) {
            this.title = val;
            return this;
        }

        public Builder tags(String val) {
            this.tags = val;
            return this;
        }

        public Builder coverUrl(String val) {
            this.coverUrl = val;
            return this;
        }

        /**
         * Each call makes a new body from the builder's current values, so one builder can produce
         * several bodies.
         */
        public BodyCreateUpcoming build() {
            return new BodyCreateUpcoming(this);
        }
    }
}
