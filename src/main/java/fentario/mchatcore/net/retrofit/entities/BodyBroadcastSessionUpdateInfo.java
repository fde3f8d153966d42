/*
 * Carries twelve values (cover URL, host id, latitude and longtitude, room id and room type,
 * session id, tags, theme type, title, topic id and type) as one object filled from a Builder. The
 * builder collects values through chained calls, and build() hands the builder itself to the
 * private constructor. That constructor copies every field across through the setters. After that
 * the object is a plain mutable holder with one getter and one setter per field.
 */
package fentario.mchatcore.net.retrofit.entities;

public class BodyBroadcastSessionUpdateInfo
{
    private String cover_url;
    private int host_id;
    /**
     * Both coordinates are doubles, so a builder that never sets them yields 0.0 and 0.0 rather
     * than an absent position.
     */
    private double latitude;
    private double longtitude;
    private String room_id;
    private int room_type;
    private String session_id;
    private String tags;
    private int themeType;
    private String title;
    private int topicId;
    private String type;
    
    /**
     * Copies all twelve builder fields through the setters; the order of these calls has no effect
     * because each setter writes only its own field. Values never given to the builder arrive as
     * defaults: null for the strings, 0 for the ints and 0.0 for the coordinates.
     */
    private BodyBroadcastSessionUpdateInfo(Builder builder) {
        setCover_url(builder.cover_url);
        setHost_id(builder.host_id);
        setLatitude(builder.latitude);
        setLongtitude(builder.longtitude);
        setRoom_id(builder.room_id);
        setSession_id(builder.session_id);
        setTags(builder.tags);
        setTitle(builder.title);
        setType(builder.type);
        setRoom_type(builder.room_type);
        setTopicId(builder.topicId);
        setThemeType(builder.themeType);
    }
    
    public String getCover_url() {
        return this.cover_url;
    }
    
    public int getHost_id() {
        return this.host_id;
    }
    
    public double getLatitude() {
        return this.latitude;
    }
    
    public double getLongtitude() {
        return this.longtitude;
    }
    
    public String getRoom_id() {
        return this.room_id;
    }
    
    public int getRoom_type() {
        return this.room_type;
    }
    
    public String getSession_id() {
        return this.session_id;
    }
    
    public String getTags() {
        return this.tags;
    }
    
    public int getThemeType() {
        return this.themeType;
    }
    
    public String getTitle() {
        return this.title;
    }
    
    public int getTopicId() {
        return this.topicId;
    }
    
    public String getType() {
        return this.type;
    }
    
    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }
    
    public void setHost_id(int host_id) {
        this.host_id = host_id;
    }
    
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }
    
    public void setLongtitude(double longtitude) {
        this.longtitude = longtitude;
    }
    
    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }
    
    public void setRoom_type(int room_type) {
        this.room_type = room_type;
    }
    
    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }
    
    public void setTags(String tags) {
        this.tags = tags;
    }
    
    public void setThemeType(int themeType) {
        this.themeType = themeType;
    }
    
    public void setTitle(String title) {
        this.title = title;
    }
    
    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }
    
    public void setType(String type) {
        this.type = type;
    }
    
    /**
     * Keeps its own copy of every field until build(). One builder can be built more than once,
     * and each call gives a new object holding the values set so far.
     */
    public static final class Builder {
        private String cover_url;
        private int host_id;
        private double latitude;
        private double longtitude;
        private String room_id;
        private int room_type;
        private String session_id;
        private String tags;
        private int themeType;
        private String title;
        private int topicId;
        private String type;
        
        public Builder() {
        }
        
        public BodyBroadcastSessionUpdateInfo build() {
            return new BodyBroadcastSessionUpdateInfo(this);
        }
        
        public Builder cover_url(String cover_url) {
            this.cover_url = cover_url;
            return this;
        }
        
        public Builder host_id(int host_id) {
            this.host_id = host_id;
            return this;
        }
        
        public Builder latitude(double latitude) {
            this.latitude = latitude;
            return this;
        }
        
        /**
         * Keep the longtitude spelling as it stands; the field, getter, setter and builder method
         * all share it, and the constructor reads builder.longtitude by that name.
         */
        public Builder longtitude(double longtitude) {
            this.longtitude = longtitude;
            return this;
        }
        
        public Builder room_id(String room_id) {
            this.room_id = room_id;
            return this;
        }
        
        public Builder room_type(int room_type) {
            this.room_type = room_type;
            return this;
        }
        
        public Builder session_id(String session_id) {
            this.session_id = session_id;
            return this;
        }
        
        public Builder tags(String tags) {
            this.tags = tags;
            return this;
        }
        
        /**
         * Stores into themeType, so the snake-case builder name and the camel-case field and
         * getter name refer to the same value.
         */
        public Builder theme_type(int theme_type) {
            this.themeType = theme_type;
            return this;
        }
        
        public Builder title(String title) {
            this.title = title;
            return this;
        }
        
        /**
         * Follows the same pattern as theme_type: topic_id writes topicId, which getTopicId()
         * reads back.
         */
        public Builder topic_id(int topic_id) {
            this.topicId = topic_id;
            return this;
        }
        
        public Builder type(String type) {
            this.type = type;
            return this;
        }
    }
}
