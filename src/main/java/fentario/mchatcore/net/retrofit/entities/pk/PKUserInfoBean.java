/*
 * Holds a PK participant's user, host, session and stream ids, score, votes, top supporters and an
 * attached broadcast message, and is serializable and Lombok-built. Derived getters fall back to
 * defaults when data is missing. The integer videoState is read through several checks and changed
 * through updateVideoState.
 */
package fentario.mchatcore.net.retrofit.entities.pk;

import java.io.Serializable;
import java.util.ArrayList;

import lombok.Builder;
import lombok.Data;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.net.websocket.chat.RoomBroadcastMsg;
import fentario.mchatcore.net.websocket.data.RoomBroadcastLogic;
import fentario.mchatcore.util.Util;

@Builder
@Data
public class PKUserInfoBean implements Serializable {
    private UserBean user;
    private int hostId;
    private int videoState;
    private String sessionId;
    private String coverUrl;
    private String streamId;
    private ArrayList<UserBean> topSupporter;
    private int pkScore;
    private int votes;
    private int mvp;
    private RoomBroadcastMsg.Message message;

    public String getLiveStreamCover() {
        // A null or empty coverUrl falls back to the user's avatar, which itself becomes an empty
        // string when there is no user.
        if (!Util.isNullOrEmpty(this.coverUrl)) {
            return coverUrl;
        }
        return getAvatar();
    }

    public String getAvatar() {
        return user != null ? user.getProfile_url() : "";
    }

    public int getUserId() {
        // -1 marks a missing user rather than a real id.
        return user != null ? user.getId() : -1;
    }

    public boolean isVideoStream() {
        return videoState == 3;
    }

    public boolean isConnectingStream() {
        return videoState == 0;
    }

    /**
     * State 1 is a playing video and 3 a stream playing without video (as the PK presenter sets them).
     */
    public boolean isPlaying() {
        return videoState == 1;
    }

    public boolean playingAudio() {
        return videoState == 3;
    }

    public void updateVideoState(int videoState) {
        this.videoState = videoState;
    }

    public boolean handlePKOpponentState() {
        // Delegates the attached message to RoomBroadcastLogic and returns its result.
        return RoomBroadcastLogic.handle(message);
    }
}
