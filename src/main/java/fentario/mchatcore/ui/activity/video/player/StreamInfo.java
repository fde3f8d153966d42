/*
 * Holds the state of one participant's stream as a serializable value object: user id, name,
 * avatar, stream and room ids, playback state and display flags. Instances are made through the
 * nested builder, either fresh via builder() or prefilled from an existing instance via copy().
 * Most fields can also be changed in place with setters. Equality considers only uid, so an
 * updated object for the same user equals the old one. Follow status is not stored but looked up
 * from the broadcast manager on each call.
 */
package fentario.mchatcore.ui.activity.video.player;

import java.io.Serializable;

import fentario.mchatcore.logic.publicbroadcast.PublicBroadcastManager;

public class StreamInfo implements Serializable {
    /**
     * Values for videoState; a builder that never sets videoState yields 0, which is the loading
     * state.
     */
    public static final int VIDEO_STATE_LOADING = 0;
    public static final int VIDEO_STATE_LEAVING = 1;
    public static final int VIDEO_STATE_PLAYING_AUDIO = 2;
    public static final int VIDEO_STATE_PLAYING_VIDEO = 3;

    /**
     * The only field used by equals, so two instances describing the same user in different states
     * compare equal.
     */
    private int uid;
    private String name;
    private String avatar;
    private String streamID;
    private String roomId;
    private int videoState;
    private boolean showClose;
    private boolean inGaming;
    private boolean minimumInGameMode;
    private String profileUrl;
    private String pkStreamId;
    private String backgroundRes;
    private String dynBackgroundRes;
    private boolean openIncognitoPrivilege;
    private String guestEffect;
    private boolean isHost;

    /**
     * Package-private; outside code goes through builder() or copy().
     */
    StreamInfo(int uid, String name, String avatar, String streamID, String roomId, int videoState, boolean showClose, boolean inGaming, boolean minimumInGameMode, String profileUrl, String pkStreamId, String backgroundRes, String dynBackgroundRes, boolean openIncognitoPrivilege, String guestEffect, boolean isHost) {
        this.uid = uid;
        this.name = name;
        this.avatar = avatar;
        this.streamID = streamID;
        this.roomId = roomId;
        this.videoState = videoState;
        this.showClose = showClose;
        this.inGaming = inGaming;
        this.minimumInGameMode = minimumInGameMode;
        this.profileUrl = profileUrl;
        this.pkStreamId = pkStreamId;
        this.backgroundRes = backgroundRes;
        this.dynBackgroundRes = dynBackgroundRes;
        this.openIncognitoPrivilege = openIncognitoPrivilege;
        this.guestEffect = guestEffect;
        this.isHost = isHost;
    }

    public static StreamInfoBuilder builder() {
        return new StreamInfoBuilder();
    }

    /**
     * Every field, isHost included, is carried into the returned builder, so a caller can change a
     * few values and build a new instance while the original stays untouched; string fields are
     * shared by reference.
     */
    public static StreamInfoBuilder copy(StreamInfo streamInfo){
        return new StreamInfo.StreamInfoBuilder()
                .uid(streamInfo.uid)
                .name(streamInfo.name)
                .avatar(streamInfo.avatar)
                .streamID(streamInfo.streamID)
                .roomId(streamInfo.roomId)
                .videoState(streamInfo.videoState)
                .showClose(streamInfo.showClose)
                .inGaming(streamInfo.inGaming)
                .minimumInGameMode(streamInfo.minimumInGameMode)
                .profileUrl(streamInfo.profileUrl)
                .pkStreamId(streamInfo.pkStreamId)
                .backgroundRes(streamInfo.backgroundRes)
                .dynBackgroundRes(streamInfo.dynBackgroundRes)
                .openIncognitoPrivilege(streamInfo.openIncognitoPrivilege)
                .guestEffect(streamInfo.guestEffect)
                .isHost(streamInfo.isHost);
    }

    @Override
    public boolean equals(Object obj) {
        // Only uid is compared; name, state and all flags are ignored, so list lookups such as
        // contains treat a changed object for the same user as present.
        return obj instanceof StreamInfo && ((StreamInfo) obj).uid == this.uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBackgroundRes() { return backgroundRes; }

    public String getDynBackgroundRes() { return dynBackgroundRes; }

    public String getGuestEffect(){
        return guestEffect;
    }

    public String getName() {
        return name;
    }

    public String getPkStreamId() {
        return pkStreamId;
    }

    public String getProfileUrl() {
        return profileUrl;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getStreamID() {
        return streamID;
    }

    public int getUid() {
        return uid;
    }

    public int getVideoState() {
        return videoState;
    }

    public boolean isFollowed() {
        // Not a field: the answer comes from the broadcast manager on every call, so it can change
        // without this object changing and is not part of the serialized state.
        return PublicBroadcastManager.getInst().isFollowingThisUserId(uid);
    }

    public boolean isHost() {
        return isHost;
    }

    public boolean isInGaming() {
        return inGaming;
    }

    public boolean isLeaving() {
        // True only for the leaving constant; loading and both playing states give false.
        return videoState == VIDEO_STATE_LEAVING;
    }

    public boolean isMinimumInGameMode() {
        return minimumInGameMode;
    }

    public boolean isOpenIncognitoPrivilege() {
        return openIncognitoPrivilege;
    }

    public boolean isPKStream() {
        // Any non-null pkStreamId marks a PK stream; setting it back to null turns this off.
        return pkStreamId != null;
    }

    public boolean isPlaying() {
        // True only in the video-playing state; audio-only playback returns false here and is
        // reported by isPlayingAudio instead.
        return videoState == VIDEO_STATE_PLAYING_VIDEO;
    }

    public boolean isPlayingAudio() {
        return videoState == VIDEO_STATE_PLAYING_AUDIO;
    }

    public boolean isShowClose() {
        return showClose;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBackgroundRes(String backgroundRes) {
        this.backgroundRes = backgroundRes;
    }

    public void setDynBackgroundRes(String dynBackgroundRes) { this.dynBackgroundRes = dynBackgroundRes; }

    public void setGuestEffect(String guestEffect){
        this.guestEffect = guestEffect;
    }

    public void setHost(boolean host) {
        isHost = host;
    }

    public void setInGaming(boolean inGaming) {
        this.inGaming = inGaming;
    }

    public void setMinimumInGameMode(boolean minimumInGameMode) {
        this.minimumInGameMode = minimumInGameMode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpenIncognitoPrivilege(boolean openIncognitoPrivilege) {
        this.openIncognitoPrivilege = openIncognitoPrivilege;
    }

    public void setPkStreamId(String pkStreamId) {
        this.pkStreamId = pkStreamId;
    }

    public void setProfileUrl(String profileUrl) {
        this.profileUrl = profileUrl;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setShowClose(boolean showClose) {
        this.showClose = showClose;
    }

    public void setStreamID(String streamID) {
        this.streamID = streamID;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setVideoState(int videoState) {
        // Any int is accepted; only the four constants are recognised by the state queries above.
        this.videoState = videoState;
    }

    @Override
    public String toString() {
        // Prints only part of the state: profileUrl, pkStreamId, openIncognitoPrivilege,
        // guestEffect and isHost are left out, unlike the builder's toString.
        return "StreamInfo{" +
                "uid=" + uid +
                ", name='" + name + '\'' +
                ", avatar='" + avatar + '\'' +
                ", streamID='" + streamID + '\'' +
                ", roomId='" + roomId + '\'' +
                ", videoState=" + videoState +
                ", showClose=" + showClose +
                ", inGaming=" + inGaming +
                ", minimumInGameMode=" + minimumInGameMode +
                ", backgroundRes=" + backgroundRes +
                ", dynBackgroundRes=" + dynBackgroundRes +
                '}';
    }

    /**
     * Fields start at Java defaults, so anything not set builds as 0, null or false. Example:
     * builder().uid(5).build() gives a loading-state, non-host entry with all strings null.
     */
    public static class StreamInfoBuilder {
        private int uid;
        private String name;
        private String avatar;
        private String streamID;
        private String roomId;
        private int videoState;
        private boolean showClose;
        private boolean inGaming;
        private boolean minimumInGameMode;
        private String profileUrl;
        private String pkStreamId;
        private String backgroundRes;
        private String dynBackgroundRes;
        private boolean openIncognitoPrivilege;
        private String guestEffect;
        private boolean isHost;

        /**
         * Package-private; reached through StreamInfo.builder() or StreamInfo.copy().
         */
        StreamInfoBuilder() {
        }

        public StreamInfoBuilder avatar(String avatar) {
            this.avatar = avatar;
            return this;
        }

        public StreamInfoBuilder backgroundRes(String backgroundRes) {
            this.backgroundRes = backgroundRes;
            return this;
        }

        /**
         * Creates a new StreamInfo on each call, so one builder can produce several instances, and
         * later setter calls don't affect ones already built.
         */
        public StreamInfo build() {
            return new StreamInfo(uid, name, avatar, streamID, roomId, videoState, showClose, inGaming, minimumInGameMode, profileUrl, pkStreamId, backgroundRes, dynBackgroundRes, openIncognitoPrivilege, guestEffect,isHost);
        }

        public StreamInfoBuilder dynBackgroundRes(String dynBackgroundRes) {
            this.dynBackgroundRes = dynBackgroundRes;
            return this;
        }

        public StreamInfoBuilder guestEffect(String guestEffect){
            this.guestEffect = guestEffect;
            return this;
        }

        public StreamInfoBuilder inGaming(boolean inGaming) {
            this.inGaming = inGaming;
            return this;
        }

        public StreamInfoBuilder isHost(boolean isHost){
            this.isHost = isHost;
            return this;
        }

        public StreamInfoBuilder minimumInGameMode(boolean minimumInGameMode) {
            this.minimumInGameMode = minimumInGameMode;
            return this;
        }

        public StreamInfoBuilder name(String name) {
            this.name = name;
            return this;
        }

        /**
         * Stores the given flag as openIncognitoPrivilege.
         */
        public StreamInfoBuilder openIncognitoPrivilege(boolean isShowPhoto) {
            this.openIncognitoPrivilege = isShowPhoto;
            return this;
        }

        public StreamInfoBuilder pkStreamId(String pkStreamId) {
            this.pkStreamId = pkStreamId;
            return this;
        }

        public StreamInfoBuilder profileUrl(String profileUrl) {
            this.profileUrl = profileUrl;
            return this;
        }

        public StreamInfoBuilder roomId(String roomId) {
            this.roomId = roomId;
            return this;
        }

        public StreamInfoBuilder showClose(boolean showClose) {
            this.showClose = showClose;
            return this;
        }

        public StreamInfoBuilder streamID(String streamID) {
            this.streamID = streamID;
            return this;
        }

        public String toString() {
            // Prints every builder field, including those that StreamInfo.toString leaves out.
            return "StreamInfo.StreamInfoBuilder(uid=" + this.uid + ", name=" + this.name + ", avatar=" + this.avatar + ", streamID=" + this.streamID + ", roomId=" + this.roomId + ", videoState=" + this.videoState + ", showClose=" + this.showClose + ", inGaming=" + this.inGaming + ", minimumInGameMode=" + this.minimumInGameMode + ", profileUrl=" + this.profileUrl
                    + ", pkStreamId=" + this.pkStreamId + ", backgroundRes=" + this.backgroundRes + ", dynBackgroundRes=" + this.dynBackgroundRes + ", openIncognitoPrivilege=" + this.openIncognitoPrivilege + ", guestEffect=" + this.guestEffect + ", isHost=" + this.isHost + ")";
        }

        public StreamInfoBuilder uid(int uid) {
            this.uid = uid;
            return this;
        }

        public StreamInfoBuilder videoState(int videoState) {
            this.videoState = videoState;
            return this;
        }
    }
}
