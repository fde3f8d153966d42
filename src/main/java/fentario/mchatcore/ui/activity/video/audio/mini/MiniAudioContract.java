/*
 * Defines the minimised audio layout that shows the host and the guest seats. The presenter
 * receives seat lists and host and session updates, works out which seats count as connected, and
 * tells the view what to list, which host to show and whether to expand. Taps come back through a
 * MiniAudioListener and the presenter's click methods.
 */
package fentario.mchatcore.ui.activity.video.audio.mini;

import java.util.List;
import fentario.mchatcore.ui.BaseView;
import fentario.mchatcore.ui.activity.video.audio.AudioStreamInfo;
import fentario.mchatcore.ui.activity.video.audio.listener.MiniAudioListener;
import fentario.mchatcore.ui.activity.video.player.StreamInfo;
import java.util.ArrayList;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.net.retrofit.entities.UserBean;

public interface MiniAudioContract {

    public interface View extends BaseView<MiniAudioContract.Presenter> {
        /**
         * The view appends its own placeholder cell after these entries.
         */
        void update(List<AudioStreamInfo> audioStreamInfoList);
        void setMiniAudioListener(MiniAudioListener miniAudioListener);

        /**
         * The host is passed as a StreamInfo, apart from the AudioStreamInfo list of guests.
         */
        void setHostUI(StreamInfo hostInfo);
        /**
         * hasConnected is true when at least one seat is connected or muted.
         */
        void setExpandMode(boolean expandMode, boolean hasConnected);
        void showHostMuteIcon(boolean isMicEnable);
        void checkForImmersionMode();
    }

    public interface Presenter {

        /**
         * Only expands; a tap while already expanded does nothing.
         */
        void onMiniAudioClick();
        void rescaleContainer();
        void onHostAvatarClick();

        /**
         * These mirror the audio presenter's onGoLiveSuccess and startPlayAudio, and take the same
         * LiveBean.
         */
        void onGoLiveSuccess();
        void startPlayVideo(LiveBean liveBean);

        void updateSession(String sessionId, StreamInfo hostInfo);
        /**
         * Takes the same list type as the view's update, so the presenter can process the seats
         * before passing them on.
         */
        void update(List<AudioStreamInfo> audioStreamInfoList);
        /**
         * Counts a seat when it is connected or muted, so a muted guest still shows as present.
         */
        ArrayList<UserBean> getConnectedUsers(List<AudioStreamInfo> audioStreamInfoList);

    }
}
