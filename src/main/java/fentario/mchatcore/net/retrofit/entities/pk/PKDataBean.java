/*
 * Holds one PK battle between two participants, host and inviteHost, as mapped by Gson from the
 * JSON names in @SerializedName, with Lombok generating accessors and a builder. It also records
 * timing, theme, gift, state, type and a numeric result. Most helpers work out which participant
 * appears on the left and which on the right. They compare the participants with the current
 * room's stream, which is read on every call from the PKMatchManager singleton, so the sides
 * follow whatever stream that manager currently holds. Score, vote, position and video-state
 * helpers all build on that left/right resolution.
 */
package fentario.mchatcore.net.retrofit.entities.pk;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Builder;
import lombok.Data;
import fentario.mchatcore.ui.activity.video.pk.PKMatchHostView;
import fentario.mchatcore.ui.activity.video.pk.PKMatchManager;
import fentario.mchatcore.ui.activity.video.pk.PKMatchState;
import fentario.mchatcore.ui.activity.video.player.StreamInfo;
import fentario.mchatcore.util.MoLog;

@Builder
@Data
public class PKDataBean implements PKMatchState, Serializable {

    public static final int EVENT_DROP_GIFT = 1;
    public static final int TYPE_FRIEND_INVITE = 1; //friend invite type of PK.
    public static final int TYPE_RANDOM_INVITE = 2; //Invite strangers

    @SerializedName("host")
    private PKUserInfoBean host;
    @SerializedName("inviteHost")
    private PKUserInfoBean inviteHost;
    @SerializedName("id")
    private int id; //Battle ID
    @SerializedName("countDownTimeout")
    private int countDownTimeout;
    @SerializedName("inviteTimeout")
    private int inviteTimeout;
    @SerializedName("penDuration")
    private int penDuration;
    @SerializedName("penEndTime")
    private long penEndTime;
    @SerializedName("penStartTime")
    private long penStartTime;
    @SerializedName("pkDuration")
    private int pkDuration;
    @SerializedName("pkEndTime")
    private long pkEndTime;
    @SerializedName("pkStartTime")
    private long pkStartTime;
    @SerializedName("eventId")
    private int eventId;
    @SerializedName("theme")
    private PkTheme theme;
    @SerializedName("gift")
    private PkGift gift;
    @SerializedName("state")
    private int state;
    @SerializedName("typeId")
    private int typeId;
    @SerializedName("directStart")
    private boolean directStart;
    @SerializedName("hostResult")
    private int hostResult;
    private int wsMsgType;

    private int stateTimeout;


    /**
     * Gives NONE for an empty or null id, or for one that matches neither side; the left side is
     * checked before the right. For example, if the room stream id equals the host's stream id,
     * the left side is host, so passing inviteHost's stream id gives RIGHT.
     */
    public PKMatchHostView.POSITION checkStreamIdHost(String zegoStreamId) {
        PKMatchHostView.POSITION matchedPosition = PKMatchHostView.POSITION.NONE;
        if (!TextUtils.isEmpty(zegoStreamId)) {
            PKUserInfoBean leftHost = getHostAtLeft();
            PKUserInfoBean rightHost = getHostAtRight();

            if (leftHost != null && TextUtils.equals(zegoStreamId, getHostAtLeft().getStreamId())) {
                matchedPosition = PKMatchHostView.POSITION.LEFT;
                MoLog.pk("checkStreamIdHost/hostAtLeft?zegoStreamId=" + zegoStreamId);
            } else if (rightHost != null && TextUtils.equals(zegoStreamId, getHostAtRight().getStreamId())) {
                matchedPosition = PKMatchHostView.POSITION.RIGHT;
                MoLog.pk("checkStreamIdHost/hostAtRight?zegoStreamId=" + zegoStreamId);
            }

        }
        return matchedPosition;
    }


    /**
     * NONE changes nothing; LEFT or RIGHT expects that side to resolve to a participant, since the
     * result is dereferenced without a null check.
     */
    public void updateHostVideoState(PKMatchHostView.POSITION position, int videoState) {
        if (position == PKMatchHostView.POSITION.LEFT) {
            getHostAtLeft().updateVideoState(videoState);
        } else if (position == PKMatchHostView.POSITION.RIGHT) {
            getHostAtRight().updateVideoState(videoState);
        }
    }


    /**
     * Gives "" when host has no user; any exception, including one from a null host, is swallowed
     * and also gives "".
     */
    public String getHostName() {
        String name = "";
        try {
            if (host.getUser() != null) {
                name = host.getUser().getNameToDisplay();
            }
        } catch (Exception e) {
        }
        return name;
    }

    public String getInviteName() {
        String name = "";
        try {
            if (inviteHost.getUser() != null) {
                name = inviteHost.getUser().getNameToDisplay();
            }
        } catch (Exception e) {
        }
        return name;
    }

    /**
     * 0 stands for an absent participant here and in getInviteHostId, and the uid fallback in
     * getHostAtLeft/Right compares against it.
     */
    public int getHostId() {
        return host != null ? host.getHostId() : 0;
    }

    public int getInviteHostId() {
        return inviteHost != null ? inviteHost.getHostId() : 0;
    }

    /**
     * Never returns null: a missing participant or an empty or null stream id both become "".
     */
    public String getHostStreamId() {
        if (host != null) {
            String hostStreamId = host.getStreamId();
            return TextUtils.isEmpty(hostStreamId) ? "" : hostStreamId;
        } else {
            return "";
        }
    }

    public String getInviteHostStreamId() {
        if (inviteHost != null) {
            String inviteHostId = inviteHost.getStreamId();
            return TextUtils.isEmpty(inviteHostId) ? "" : inviteHostId;
        } else {
            return "";
        }
    }

    /**
     * The left side is the participant that belongs to the current room. Without StreamInfo, the
     * room stream id is null and the room host id is "0", so only a participant whose id reads 0
     * matches; an absent participant also reads 0 and is returned as null.
     */
    public PKUserInfoBean getHostAtLeft() {

        // obtain by streamId
        try {
            // The stream id is tried first; if it is empty or matches neither participant, control
            // falls through to the uid check.
            String streamid = getRoomStreamId();
            if (!TextUtils.isEmpty(streamid)) {
                if (streamid.equals(getHostStreamId())) {
                    return getHost();
                } else if (streamid.equals(getInviteHostStreamId())) {
                    return getInviteHost();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // otherwise obtain by host id
        try {
            String roomHostId = getRoomHostId();
            if (!TextUtils.isEmpty(roomHostId)) {
                // The room uid is compared as a decimal string, so host id 5 matches room uid "5".
                if (roomHostId.equals(String.valueOf(getHostId()))) {
                    return getHost();
                } else if (roomHostId.equals(String.valueOf(getInviteHostId()))) {
                    return getInviteHost();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return null;
    }


    /**
     * Right side is the participant opposite the one matching the room's stream id, then the first
     * participant that does not match the room's host id (host checked before inviteHost); null
     * when the room ids are empty.
     */
    public PKUserInfoBean getHostAtRight() {

        // obtain by streamId
        try {
            String streamid = getRoomStreamId();
            if (!TextUtils.isEmpty(streamid)) {
                if (streamid.equals(getHostStreamId())) {
                    return getInviteHost();
                } else if (streamid.equals(getInviteHostStreamId())) {
                    return getHost();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // otherwise obtain by host id
        try {
            String roomHostId = getRoomHostId();
            if (!TextUtils.isEmpty(roomHostId)) {
                // Unlike the left lookup, this picks host whenever the room uid differs from
                // host's id. For example, with room uid "7", host 5 and invite 9, host is returned
                // here, while getHostAtLeft returns null.
                if (!roomHostId.equals(String.valueOf(getHostId()))) {
                    return getHost();
                } else if (!roomHostId.equals(String.valueOf(getInviteHostId()))) {
                    return getInviteHost();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * -1 marks that no left participant resolved, since the resulting NullPointerException is
     * caught; the vote getters fall back to 0 instead.
     */
    public int getHostScoreAtLeft() {
        try {
            return getHostAtLeft().getPkScore();
        } catch (Exception e) {
            return -1;
        }
    }

    public int getHostScoreAtRight() {
        try {
            return getHostAtRight().getPkScore();
        } catch (Exception e) {
            return -1;
        }
    }

    public int getHostVotesAtLeft() {
        try {
            return getHostAtLeft().getVotes();
        } catch (Exception e) {
            return 0;
        }
    }

    public int getHostVotesAtRight() {
        try {
            return getHostAtRight().getVotes();
        } catch (Exception e) {
            return 0;
        }
    }


    /**
     * Result code 1 maps to host and 2 to inviteHost; 3 (draw) and any other code give -1.
     */
    public int getWinnerHostId() {
        int hostResult = getHostResult();
        if (hostResult == 1) {
            return getHostId();
        } else if (hostResult == 2) {
            return getInviteHostId();
        } else {
            return -1;
        }
    }

    public boolean isHostAtLeft(int hostIdHost) {
        PKUserInfoBean hostAtLeft = getHostAtLeft();
        return hostAtLeft != null && hostAtLeft.getHostId() == hostIdHost;
    }

    public boolean isHostAtRight(int hostIdHost) {
        PKUserInfoBean hostAtRight = getHostAtRight();
        return hostAtRight != null && hostAtRight.getHostId() == hostIdHost;
    }

    /**
     * Reads result code 1 directly without resolving sides, so it does not call getHostAtLeft.
     */
    public boolean leftHostWin() {
        return hostResult == 1;
    }

    public boolean rightHostWin() {
        return hostResult == 2;
    }

    /**
     * Result 3 has no winner (getWinnerHostId gives -1 for it).
     */
    public boolean isDraw() {
        return hostResult == 3;
    }

    /**
     * Only type 2 counts as random; TYPE_FRIEND_INVITE and any other value give false.
     */
    public boolean isRandomPK() {
        return typeId == TYPE_RANDOM_INVITE;
    }

    public boolean isHost(int hostId) {
        return host != null && hostId == host.getHostId();
    }

    public boolean isInviteHost(int hostId) {
        return inviteHost != null && hostId == inviteHost.getHostId();
    }

    /**
     * Exact, case-sensitive match; a null streamId gives false.
     */
    public boolean isHostByStreamId(String streamId) {
        return host != null && host.getStreamId() != null && host.getStreamId().equals(streamId);
    }

    public boolean isInviteHostByStreamId(String streamId) {
        return inviteHost != null && inviteHost.getStreamId() != null && inviteHost.getStreamId().equals(streamId);
    }

    /**
     * An absent participant scores 0 here, unlike the side-based score getters, which give -1.
     */
    public int getHostScore() {
        return host != null ? host.getPkScore() : 0;
    }

    public int getInviteScore() {
        return inviteHost != null ? inviteHost.getPkScore() : 0;
    }

    /**
     * Host is checked first; an unknown stream id changes nothing.
     */
    public void setVideoState(String streamId, int videoState) {
        if (isHostByStreamId(streamId)) {
            host.setVideoState(videoState);
        } else if (isInviteHostByStreamId(streamId)) {
            inviteHost.setVideoState(videoState);
        }
    }

    /**
     * Returns "0" when the manager has no StreamInfo, so callers never see null.
     */
    private String getRoomHostId() {
        StreamInfo streamInfo = PKMatchManager.getInstance().getStreamInfo();
        return streamInfo == null ? "0" : streamInfo.getUid() + "";
    }

    /**
     * Null when there is no StreamInfo; the TextUtils.isEmpty checks treat this the same as an
     * empty id.
     */
    private String getRoomStreamId() {
        StreamInfo streamInfo = PKMatchManager.getInstance().getStreamInfo();
        return streamInfo == null ? null : streamInfo.getStreamID();
    }
}
