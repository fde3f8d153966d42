/*
 * Serializable record of one upcoming item that Gson fills from JSON: identity, title, cover
 * image, tags, start and end times, the current user's registration flag, a registration count and
 * the owning user. Plain getters and setters expose every field, with no validation or copying.
 */
package fentario.mchatcore.net.retrofit.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UpcomingBean implements Serializable {

    private String id;

    private String title;

    @SerializedName("cover_url")
    private String coverUrl;

    /**
     * Tags arrive as one string and are never split into a list here.
     */
    private String tags;

    /**
     * Gson fills this from start_time, and a missing key leaves it 0, as it does for end_time and
     * register_count.
     */
    @SerializedName("start_time")
    private long startTime;

    @SerializedName("end_time")
    private long endTime;

    /**
     * Read from registered_by_user; the is-prefixed field name produces the doubled
     * isIsRegisteredByUser accessor, which callers must use as spelled.
     */
    @SerializedName("registered_by_user")
    private boolean isRegisteredByUser;

    @SerializedName("register_count")
    private int registerCount;

    /**
     * A non-null user must itself be Serializable, or Java serialization of this object throws
     * NotSerializableException.
     */
    private UserBean user;

    /**
     * get id
     */
    public String getId() {
        return id;
    }

    /**
     * get title
     */
    public String getTitle() {
        return title;
    }

    /**
     * get coverUrl
     */
    public String getCoverUrl() {
        return coverUrl;
    }


    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public boolean isIsRegisteredByUser() {
        return isRegisteredByUser;
    }


    public int getRegisterCount() {
        return registerCount;
    }


    public UserBean getUser() {
        return user;
    }

    public String getTags() {
        return tags;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setIsRegisteredByUser(boolean isRegisteredByUser) {
        this.isRegisteredByUser = isRegisteredByUser;
    }

    public void setRegisterCount(int registerCount) {
        this.registerCount = registerCount;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }
}
