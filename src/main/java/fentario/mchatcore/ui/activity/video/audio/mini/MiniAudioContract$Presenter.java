package fentario.mchatcore.ui.activity.video.audio.mini;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.ui.activity.video.audio.AudioStreamInfo;
import fentario.mchatcore.ui.activity.video.player.StreamInfo;

public interface MiniAudioContract$Presenter {

    /**
     * Only expands; a tap while already expanded does nothing.
     */
    void onMiniAudioClick();
    void rescaleContainer();
    void onHostAvatarClick();

    void onGoLiveSuccess();
    void startPlayVideo(LiveBean liveBean);

    void updateSession(String sessionId, StreamInfo hostInfo);
    void update(List<AudioStreamInfo> audioStreamInfoList);
    /**
     * Counts a seat when it is connected or muted, so a muted guest still shows as present.
     */
    ArrayList<UserBean> getConnectedUsers(List<AudioStreamInfo> audioStreamInfoList);

}
