/*
 * Describes one side of a match: its user, ids and a numeric video state.
 */
package fentario.mchatcore.net.retrofit.entities.onlinematch;

import lombok.Builder;
import lombok.Data;
import fentario.mchatcore.net.retrofit.entities.UserBean;

@Data
@Builder
public class OnLineMatchUser {
    UserBean user;
    int hostId;
    String sessionId;
    String streamId;
    int videoState;

    /**
     * Returns an empty string rather than null when no user is attached.
     */
    public String getAvatar() {
        if (user != null) {
            return user.getProfile_url();
        } else {
            return "";
        }
    }

    /**
     * Only videoState 1 makes isPlaying true and only 3 makes playingAudio true, so the two never
     * hold at once.
     */
    public boolean isPlaying() {
        return videoState == 1;
    }

    public boolean playingAudio() {
        return videoState == 3;
    }
}
