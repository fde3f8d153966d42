/*
 * Models one participant in a two-host session, built through Lombok @Builder, with checks on the
 * numeric videoState and an avatar lookup.
 */
package fentario.mchatcore.net.retrofit.entities.duolive;

import lombok.Builder;
import lombok.Data;
import fentario.mchatcore.net.retrofit.entities.UserBean;

@Data
@Builder
public class DuoLiveMatchUser {
    UserBean user;
    int hostId;
    String sessionId;
    String streamId;
    int videoState;
    public boolean isPlaying(){
        return videoState == 3;
    }
    public boolean playingAudio(){
        return videoState == 2;
    }
    public String getAvatar() {
        // Returns an empty string rather than null when no user is attached.
        return user != null ?  user.getProfile_url() : "";
    }
}
