/*
 * Data holder for a guest clip read from JSON: the clip's id, duration, status, URL and cover, the
 * user who made it, and two timestamps. Gson's SerializedName maps the snake_case JSON keys to the
 * camelCase fields. duration and id have no annotation, so they bind by their own names.
 */
package fentario.mchatcore.net.retrofit.entities;

import com.google.gson.annotations.SerializedName;

public class GuestClipBean {

    /**
     * These are the expected values of clipStatus; setClipStatus does not check them, so any int
     * can be stored.
     */
    public static final int CLIP_STATE_START = 0;
    public static final int CLIP_STATE_FORCE_CLOSE = 1;
    public static final int CLIP_STATE_ENDED = 2;

    private int duration;
    private int id;
    /**
     * When the JSON has no matching key, Gson leaves the field at its Java default: 0 for ints and
     * longs, null for strings.
     */
    @SerializedName("clip_status")
    private int clipStatus;
    @SerializedName("user_id")
    private int userId;
    @SerializedName("user_name")
    private String userName;
    @SerializedName("user_level")
    private int userLevel;
    @SerializedName("clip_url")
    private String clipUrl;
    @SerializedName("clip_cover")
    private String clipCover;
    @SerializedName("recorded_time")
    private long recordedTime;
    @SerializedName("time_now")
    private long timeNow;

    public String getClipCover() {
        return clipCover;
    }

    public int getClipStatus() {
        return clipStatus;
    }

    public String getClipUrl() {
        return clipUrl;
    }

    public int getDuration() {
        return duration;
    }

    public int getId() {
        return id;
    }

    public long getRecordedTime() {
        return recordedTime;
    }

    public long getTimeNow() {
        return timeNow;
    }

    public int getUserId() {
        return userId;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public String getUserName() {
        return userName;
    }

    public void setClipCover(String clipCover) {
        this.clipCover = clipCover;
    }

    public void setClipStatus(int clipStatus) {
        this.clipStatus = clipStatus;
    }

    public void setClipUrl(String clipUrl) {
        this.clipUrl = clipUrl;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRecordedTime(long recordedTime) {
        this.recordedTime = recordedTime;
    }

    public void setTimeNow(long timeNow) {
        this.timeNow = timeNow;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
