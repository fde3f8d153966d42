/*
 * Bundles a SessionBean with room settings, counters and tag lists. Three fields use
 * SerializedName to bind to differently named keys; the clearest case is backgroundRes, which is
 * filled from roomThemeEffect. isHostBcm derives a flag from bcmStatus, and toString prints only a
 * handful of fields.
 */
package fentario.mchatcore.net.retrofit.entities;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetBroadcastSessionBean {

    private SessionBean session;

    private String pre_cover_url;
    private String pre_tag;
    private boolean allow_schedule;
    private boolean showPhotoWall;
    private String roomPhoto;
    /**
     * receivedDiamonds reads the received_diamonds key.
     */
    @SerializedName("received_diamonds")
    private int receivedDiamonds;
    /**
     * backgroundRes is bound to roomThemeEffect through the annotation. Renaming the Java field
     * keeps the binding, but changing the annotation value breaks it.
     */
    @SerializedName("roomThemeEffect")
    private String backgroundRes;
    private int room_type;
    private int bcmStatus;
    private String dynamicRoomThemeUrl;
    /**
     * topFansCount is stored separately and is not taken from the size of topFans, which binds to
     * top_fans.
     */
    private int topFansCount;
    @SerializedName("top_fans")
    private List<TopFanBean> topFans;

    /**
     * recommend_tags holds plain strings and recommend_tags_analyse holds RecommendTagBean values;
     * nothing here keeps the two lists in step.
     */
    private List<String> recommend_tags;
    private List<RecommendTagBean> recommend_tags_analyse;

    public SessionBean getSession() {
        return session;
    }

    public void setSession(SessionBean session) {
        this.session = session;
    }

    public boolean isShowPhotoWall() {
        return showPhotoWall;
    }

    public void setShowPhotoWall(boolean showPhotoWall) {
        this.showPhotoWall = showPhotoWall;
    }

    public String getRoomPhoto() {
        return roomPhoto;
    }

    public void setRoomPhoto(String roomPhoto) {
        this.roomPhoto = roomPhoto;
    }

    public int getReceivedDiamonds() {
        return receivedDiamonds;
    }

    public void setReceivedDiamonds(int receivedDiamonds) {
        this.receivedDiamonds = receivedDiamonds;
    }

    public String getBackgroundRes() {
        return backgroundRes;
    }

    public void setBackgroundRes(String backgroundRes) {
        this.backgroundRes = backgroundRes;
    }
    public List<TopFanBean> getTopFans() {
        return topFans;
    }

    public void setTopFans(List<TopFanBean> top_fans) {
        this.topFans = top_fans;
    }

    public int getTopFansCount() {
        return topFansCount;
    }

    public void setTopFansCount(int top_fans_count) {
        this.topFansCount = top_fans_count;
    }

    public int getRoom_type() {
        return room_type;
    }

    public void setRoom_type(int room_type) {
        this.room_type = room_type;
    }

    public int getBcmStatus() {
        return bcmStatus;
    }

    public void setBcmStatus(int bcmStatus) {
        this.bcmStatus = bcmStatus;
    }

    /**
     * Any positive bcmStatus gives true, for example 1 or 2. Zero, the default, and negative
     * values give false.
     */
    public boolean isHostBcm() {
        return bcmStatus > 0;
    }

    public String getDynamicRoomThemeUrl() {
        return dynamicRoomThemeUrl;
    }

    public void setDynamicRoomThemeUrl(String dynamicRoomThemeUrl) {
        this.dynamicRoomThemeUrl = dynamicRoomThemeUrl;
    }

    public String getPre_cover_url() {
        return pre_cover_url;
    }

    public void setPre_cover_url(String pre_cover_url) {
        this.pre_cover_url = pre_cover_url;
    }

    public String getPre_tag() {
        return pre_tag;
    }

    public void setPre_tag(String pre_tag) {
        this.pre_tag = pre_tag;
    }

    public boolean isAllow_schedule() {
        return allow_schedule;
    }

    public void setAllow_schedule(boolean allow_schedule) {
        this.allow_schedule = allow_schedule;
    }

    public List<String> getRecommend_tags() {
        return recommend_tags;
    }

    public void setRecommend_tags(List<String> recommend_tags) {
        this.recommend_tags = recommend_tags;
    }

    public List<RecommendTagBean> getRecommend_tags_analyse() {
        return recommend_tags_analyse;
    }

    public void setRecommend_tags_analyse(List<RecommendTagBean> recommend_tags_analyse) {
        this.recommend_tags_analyse = recommend_tags_analyse;
    }

    @Override
    public String toString() {
        // The photo wall, room photo, diamonds, theme, room type, bcm status, fan fields and
        // analysed tags are left out. session prints through its own toString.
        return "GetBroadcastSessionBean{" +
                "session=" + session +
                ", pre_cover_url='" + pre_cover_url + '\'' +
                ", pre_tag='" + pre_tag + '\'' +
                ", allow_schedule=" + allow_schedule +
                ", recommend_tags=" + recommend_tags +
                '}';
    }
}
