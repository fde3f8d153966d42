/*
 * Describes a stream's public face: a cover URL, an orientation flag, tags, a title, a WebRTC
 * switch and a location. The constructor is private, so instances come only from Builder.build().
 * newBuilder() starts from defaults, while newBuilder(FacadeBean) starts from an existing bean so
 * callers can change a few fields and build a new one. Public setters remain, so a built bean
 * stays mutable.
 */
package fentario.mchatcore.net.retrofit.entities;

import com.google.gson.annotations.SerializedName;

public class FacadeBean {

    /**
     * Values for streamFlag; 0 is also the int default, so a builder that never calls streamFlag
     * yields portrait.
     */
    public static final int STREAM_FLAG_PORTAIT = 0;
    public static final int STREAM_FLAG_LANDSCAPE = 1;

    @SerializedName("cover_url")
    private String coverUrl;
    /** 0: portrait 1: landscape */
    @SerializedName("stream_flag")
    private int streamFlag;
    private String tags;
    private String title;
    private boolean webrtc_enabled;
    /**
     * 0.0 is both the default and a valid coordinate, so an unset location cannot be told apart
     * from one at 0,0.
     */
    private double latitude;
    private double longtitude;

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getStreamFlag() {
        return streamFlag;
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

    public void setStreamFlag(int streamFlag) {
        this.streamFlag = streamFlag;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean getWebrtc_enabled() { return webrtc_enabled; }

    public void setWebrtc_enabled(boolean webrtc_enabled) { this.webrtc_enabled = webrtc_enabled; }

    public void setLongtitude(double longtitude) {
        this.longtitude = longtitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongtitude() {
        return longtitude;
    }

    public double getLatitude() {
        return latitude;
    }


    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Copies through the setters, so the bean holds its own field values. Changing the builder and
     * building again gives a second bean and leaves the first unchanged.
     */
    private FacadeBean(Builder builder) {
        setCoverUrl(builder.coverUrl);
        setStreamFlag(builder.streamFlag);
        setTags(builder.tags);
        setTitle(builder.title);
        setWebrtc_enabled(builder.webrtc_enabled);
        setLatitude(builder.latitude);
        setLongtitude(builder.longtitude);
    }

    /**
     * Copies every field of the given bean, webrtc_enabled included, into a new builder.
     */
    public static Builder newBuilder(FacadeBean copy) {
        // copy must not be null, since reading copy.coverUrl would then throw
        // NullPointerException.
        Builder builder = new Builder();
        builder.coverUrl = copy.coverUrl;
        builder.streamFlag = copy.streamFlag;
        builder.tags = copy.tags;
        builder.title = copy.title;
        builder.webrtc_enabled = copy.webrtc_enabled;
        builder.latitude = copy.latitude;
        builder.longtitude = copy.longtitude;
        return builder;
    }

    /**
     * Each setter returns this for chaining. Fields left unset keep Java defaults: null strings,
     * streamFlag 0, webrtc_enabled false and 0.0 for both coordinates.
     */
    public static final class Builder {
        private String coverUrl;
        private int streamFlag;
        private String tags;
        private String title;
        private boolean webrtc_enabled;
        private double latitude;
        private double longtitude;
        /**
         * Private, so builders come only from the two newBuilder methods.
         */
        private Builder() {
        }

        public Builder coverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
            return this;
        }

        public Builder streamFlag(int streamFlag) {
            this.streamFlag = streamFlag;
            return this;
        }

        public Builder tags(String tags) {
            this.tags = tags;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }
        public Builder webrtc_enabled(boolean webrtc_enabled) {
            this.webrtc_enabled = webrtc_enabled;
            return this;
        }

        public Builder longtitude(double longtitude) {
            this.longtitude = longtitude;
            return this;
        }

        public Builder latitude(double latitude) {
            this.latitude = latitude;
            return this;
        }

        /**
         * Can be called repeatedly; each call returns a new FacadeBean built from the builder's
         * current values.
         */
        public FacadeBean build() {
            return new FacadeBean(this);
        }


    }
}
