/*
 * Holds the state of one seat in an audio room: who occupies the position, their stream id and an
 * audioState code. The isLocked, isMute, isIdle and isConnected checks read that code as 4, 3, 0
 * and 2. Instances come from the Lombok builder or the package-private constructor.
 * NonAudioStreamInfo is a placeholder subclass with uid -1, position -1 and state -99, and
 * isNonAudioStreamInfo detects it. reset clears the occupant but keeps the position, so one object
 * can stay attached to its seat.
 */
package fentario.mchatcore.ui.activity.video.audio;

import lombok.Builder;

import fentario.mchatcore.Configs;

@Builder
public class AudioStreamInfo {
    private int uid;
    private String name;
    private String avatar;
    private String streamID;
    private String roomId;
    private int position;
    /**
     * This holds the internal state code, not the raw type; parseAudioState converts a raw type
     * into this code.
     */
    private int audioState;
    private boolean clubSet;
    private boolean soundOn = false;
    private boolean isOpenIncognitoPrivilege;
    private String micEffect;

    AudioStreamInfo(int uid, String name, String avatar, String streamID, String roomId, int position, int audioState, boolean clubSet, boolean soundOn, boolean isOpenIncognitoPrivilege, String micEffect) {
        this.uid = uid;
        this.name = name;
        this.avatar = avatar;
        this.streamID = streamID;
        this.roomId = roomId;
        this.position = position;
        this.audioState = audioState;
        this.clubSet = clubSet;
        this.soundOn = soundOn;
        this.isOpenIncognitoPrivilege = isOpenIncognitoPrivilege;
        this.micEffect = micEffect;
    }

    public static boolean isNonAudioStreamInfo(AudioStreamInfo streamInfo) {
        // This returns false for null, because instanceof fails on null.
        return (streamInfo instanceof NonAudioStreamInfo);
    }

    /**
     * 1 -> 4
     * 0 -> 2
     * 3 -> 3
     * other -> 0
     */
    public static int parseAudioState(int type) {
        // The results are exactly the codes the is* checks test. A raw 1 makes isLocked true, 0
        // makes isConnected true, 3 makes isMute true, and anything else, such as 7, makes isIdle
        // true.
        if (type == 1) return 4;
        if (type == 0) return 2;
        if (type == 3) return 3;
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        // Only uid and position are compared. Two objects for the same user in the same seat are
        // equal even when their name, stream or state differ, and any two NonAudioStreamInfo
        // placeholders are equal to each other.
        if (obj != null && obj instanceof AudioStreamInfo) {
            AudioStreamInfo other = (AudioStreamInfo) obj;
            if (other.uid == this.uid && other.position == this.position) {
                return true;
            }
        }
        return false;
    }

    public boolean isClubSet() {
        return clubSet;
    }

    public void setClubSet(boolean clubSet) {
        this.clubSet = clubSet;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getStreamID() {
        return streamID;
    }

    public void setStreamID(String streamID) {
        this.streamID = streamID;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isSelf() {
        // The current user id is read from Configs on every call, so the result follows the
        // logged-in user at that moment.
        return uid == Configs.GetUserId();
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setAudioState(int audioState) {
        this.audioState = audioState;
    }

    public boolean isSoundOn() {
        return soundOn;
    }

    public void setSoundOn(boolean soundOn) {
        this.soundOn = soundOn;
    }

    public boolean isLocked() {
        return audioState == 4;
    }

    public boolean isMute() {
        return audioState == 3;
    }

    public boolean isIdle() {
        return audioState == 0;
    }

    public boolean isConnected() {
        return audioState == 2;
    }

    public boolean isOpenIncognitoPrivilege() {
        return isOpenIncognitoPrivilege;
    }

    public void setOpenIncognitoPrivilege(boolean openIncognitoPrivilege) {
        isOpenIncognitoPrivilege = openIncognitoPrivilege;
    }

    public String getMicEffect() {
        return micEffect;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Fields are joined with tabs in the order position, name, stream id, uid and state. A
        // null name or stream id prints as "null".
        sb.append(position).append("\t");
        sb.append(name).append("\t");
        sb.append(streamID).append("\t");
        sb.append(uid).append("\t");
        sb.append(audioState);
        return sb.toString();
    }

    /**
     * Position, clubSet and micEffect are left untouched. Setting state 0 makes isIdle true for
     * the emptied seat.
     */
    public void reset() {
        this.setUid(0);
        this.setName(null);
        this.setAvatar(null);
        this.setStreamID(null);
        this.setRoomId(null);
        this.setSoundOn(false);
        this.setAudioState(0);
        this.setOpenIncognitoPrivilege(false);
    }

    public static class NonAudioStreamInfo extends AudioStreamInfo {
        private NonAudioStreamInfo() {
            // State -99 matches none of the is* checks, so a placeholder reports neither idle,
            // connected, mute nor locked.
            super(-1, null, null, null, null, -1, -99, false, false, false, null);
        }

        /**
         * Each call creates a new instance, so test for a placeholder with isNonAudioStreamInfo
         * rather than by reference.
         */
        public static NonAudioStreamInfo build() {
            return new NonAudioStreamInfo();
        }
    }
}
