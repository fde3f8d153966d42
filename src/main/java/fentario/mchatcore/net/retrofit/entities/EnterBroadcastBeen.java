/*
 * Holds the room state returned on entering a live broadcast, filled from JSON by Gson. It covers
 * the room's look (photo, background, theme effect, dynamic theme URL, banners), the host and top
 * fans, audience and diamond counters, and the current session. It also holds moderation flags,
 * guest options and game state. Every field has a plain getter and setter with no checks or
 * derived values, so callers read exactly what was parsed or last set. Fields with @SerializedName
 * read the JSON key named there; the others use the field name under Gson's default naming.
 */
package fentario.mchatcore.net.retrofit.entities;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import fentario.mchatcore.net.websocket.opactivity.LiveBannerBean;

public class EnterBroadcastBeen{

    private int bcmStatus;
    private String roomPhoto;
    /**
     * Separate from backgroundRes, which is filled from the roomThemeEffect key; nothing here
     * combines the two.
     */
    private String background;
    @SerializedName("roomThemeEffect")
    private String backgroundRes;
    /**
     * Reads the dynamicBackgroundUrl key, while the field and its accessors use the room-theme
     * name; renaming the field keeps the key.
     */
    @SerializedName("dynamicBackgroundUrl")
    private String dynamicRoomThemeUrl;
    /**
     * A missing key leaves this null rather than an empty list, so callers must check before
     * iterating.
     */
    private List<LiveBannerBean> banners;
    /**
     * The list and topFansCount come from separate keys, and nothing keeps the count equal to the
     * list size.
     */
    @SerializedName("top_fans")
    private List<TopFanBean> topFans;
    private UserBean host;
    /**
     * The counters are ints; a missing key leaves 0, which cannot be told apart from a real zero.
     */
    @SerializedName("watching_count")
    private int watchingCount;
    @SerializedName("unique_views")
    private int uniqueViews;
    @SerializedName("page_views")
    private int pageViews;
    @SerializedName("received_diamonds")
    private int receivedDiamonds;
    private int topFansCount;
    private boolean silenced;
    private String silenced_msg;
    /**
     * An int, unlike the boolean silenced; this class gives its values no meaning and passes them
     * through unchanged.
     */
    private int muted;
    private boolean showPhotoWall;
    private GameInfosBean game_info;
    private int waitingMins;
    private int session_status;
    @SerializedName("session_id")
    private String sessionId;
    /**
     * Held as a long, so values above 2147483647 parse without the overflow an int field would
     * hit.
     */
    @SerializedName("session_start_time")
    private long sessionStartTime;
    //光环房间
    @SerializedName("userRoomEffect")
    private UserRoomEffectBean userRoomEffectBean;
    @SerializedName("valid_room_guest")
    private ValidRoomGuestBean validRoomGuestBean;
    // is support video guest in room
    @SerializedName("guest_video_enabled")
    private boolean guestVideoEnabled;
    @SerializedName("message_privileged")
    private boolean messagePrivileged;
    @SerializedName("online_count_msg")
    private OnlineCountBean onlineCountMsg;

    private boolean playing_game;

    public int getBcmStatus() {
        return bcmStatus;
    }

    public void setBcmStatus(int bcmStatus) {
        this.bcmStatus = bcmStatus;
    }

    public String getRoomPhoto() {
        return roomPhoto;
    }

    public void setRoomPhoto(String roomPhoto) {
        this.roomPhoto = roomPhoto;
    }


    public String getDynamicRoomThemeUrl() {
        return dynamicRoomThemeUrl;
    }

    public void setDynamicRoomThemeUrl(String dynamicRoomThemeUrl) {
        this.dynamicRoomThemeUrl = dynamicRoomThemeUrl;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getBackgroundRes() {
        return backgroundRes;
    }

    public void setBackgroundRes(String backgroundRes) {
        this.backgroundRes = backgroundRes;
    }

    public List<LiveBannerBean> getBanners() {
        return banners;
    }

    public void setBanners(List<LiveBannerBean> banners) {
        this.banners = banners;
    }

    public List<TopFanBean> getTopFans() {
        return topFans;
    }

    public void setTopFans(List<TopFanBean> topFans) {
        this.topFans = topFans;
    }

    public UserBean getHost() {
        return host;
    }

    public void setHost(UserBean host) {
        this.host = host;
    }

    public int getWatchingCount() {
        return watchingCount;
    }

    public void setWatchingCount(int watchingCount) {
        this.watchingCount = watchingCount;
    }

    public int getUniqueViews() {
        return uniqueViews;
    }

    public void setUniqueViews(int uniqueViews) {
        this.uniqueViews = uniqueViews;
    }

    public int getPageViews() {
        return pageViews;
    }

    public void setPageViews(int pageViews) {
        this.pageViews = pageViews;
    }

    public int getReceivedDiamonds() {
        return receivedDiamonds;
    }

    public void setReceivedDiamonds(int receivedDiamonds) {
        this.receivedDiamonds = receivedDiamonds;
    }

    public int getTopFansCount() {
        return topFansCount;
    }

    /**
     * Sets only the stored count and leaves topFans untouched.
     */
    public void setTopFansCount(int topFansCout) {
        this.topFansCount = topFansCout;
    }

    public boolean isSilenced() {
        return silenced;
    }

    public void setSilenced(boolean silenced) {
        this.silenced = silenced;
    }

    public int getMuted() {
        return muted;
    }

    public void setMuted(int muted) {
        this.muted = muted;
    }


    public String getSilenced_msg() {
        return silenced_msg;
    }

    public void setSilenced_msg(String silenced_msg) {
        this.silenced_msg = silenced_msg;
    }

    public boolean isShowPhotoWall() {
        return showPhotoWall;
    }

    public void setShowPhotoWall(boolean showPhotoWall) {
        this.showPhotoWall = showPhotoWall;
    }

    public GameInfosBean getGame_info() {
        return game_info;
    }

    public void setGame_info(GameInfosBean game_info) {
        this.game_info = game_info;
    }

    public int getWaitingMins() {
        return waitingMins;
    }

    public void setWaitingMins(int waitingMins) {
        this.waitingMins = waitingMins;
    }

    public int getSession_status() {
        return session_status;
    }

    public void setSession_status(int session_status) {
        this.session_status = session_status;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public long getSessionStartTime() {
        return sessionStartTime;
    }

    public void setSessionStartTime(long sessionStartTime) {
        this.sessionStartTime = sessionStartTime;
    }

    public UserRoomEffectBean getUserRoomEffectBean() {
        return userRoomEffectBean;
    }

    public void setUserRoomEffectBean(UserRoomEffectBean userRoomEffectBean) {
        this.userRoomEffectBean = userRoomEffectBean;
    }

    public ValidRoomGuestBean getValidRoomGuestBean() {
        return validRoomGuestBean;
    }

    public void setValidRoomGuestBean(ValidRoomGuestBean validRoomGuestBean) {
        this.validRoomGuestBean = validRoomGuestBean;
    }

    public boolean isGuestVideoEnabled() {
        return guestVideoEnabled;
    }

    public void setGuestVideoEnabled(boolean guestVideoEnabled) {
        this.guestVideoEnabled = guestVideoEnabled;
    }

    public boolean isMessagePrivileged() {
        return messagePrivileged;
    }

    public void setMessagePrivileged(boolean messagePrivileged) {
        this.messagePrivileged = messagePrivileged;
    }

    public OnlineCountBean getOnlineCountMsg() {
        return onlineCountMsg;
    }

    public void setOnlineCountMsg(OnlineCountBean onlineCountMsg) {
        this.onlineCountMsg = onlineCountMsg;
    }

    public boolean isPlaying_game() {
        return playing_game;
    }

    public void setPlaying_game(boolean playing_game) {
        this.playing_game = playing_game;
    }
}
