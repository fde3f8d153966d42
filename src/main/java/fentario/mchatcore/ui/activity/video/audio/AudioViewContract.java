/*
 * Connects the audio room's mic area to its presenter. The presenter takes in Zego stream list
 * changes, mic taps, live and session updates and top-fan messages. It answers through the view
 * with mic slot lists, backgrounds and mode toggles. The view also hands over its mini audio view,
 * so the presenter can drive the minimised layout as well.
 */
package fentario.mchatcore.ui.activity.video.audio;

import java.util.List;
import fentario.mchatcore.net.websocket.chat.TopFanMsg;
import fentario.mchatcore.ui.BaseView;
import fentario.mchatcore.ui.activity.video.audio.mini.MiniAudioContract;
import im.zego.zegoexpress.entity.ZegoStream;
import java.util.ArrayList;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.ui.activity.video.player.StreamInfo;

public interface AudioViewContract {

    public interface View extends BaseView<AudioViewContract.Presenter> {

        /**
         * Replaces the displayed mic slots with the given list, which may include NonAudioStreamInfo
         * placeholders.
         */
        void update(List<AudioStreamInfo> list);

        void showMicsUI(boolean isShow);

        void resetPhotoWallStatus(boolean haveUserPhotoWall);

        /**
         * The game-mode flag is named isShow, like the flag of showMicsUI above.
         */
        void setGameMode(boolean isShow);

        /**
         * Two background setters: this one takes a cover, the next one a background URL.
         */
        void displayAudioBg(String cover);

        void displayDynAudioBg(String bgUrl);

        /**
         * Gives the presenter access to the minimised audio view tied to this screen.
         */
        MiniAudioContract.View getMiniAudioView();

        /**
         * Takes the same TopFanMsg type as the presenter's onTopFansChnaged, so a message can be
         * passed between the two sides unchanged.
         */
        void onTopFansChanged(TopFanMsg msg);
    }

    public interface Presenter {
        void onMicClick(AudioStreamInfo audioStreamInfo);

        /**
         * The int is passed through by name only; its meaning depends on the implementation.
         */
        void setHostLive(int random);

        void stopAllStreams();

        void onGoLiveSuccess();

        void startPlayAudio(LiveBean liveBean);

        /**
         * Stream ids are plain strings; updateSession pairs one with its StreamInfo.
         */
        void updatePublishStreamId(String publishingId);

        void updateSession(String streamID, StreamInfo streamInfo);

        void updatePhotoWallStatus(boolean haveUserPhotoWall);

        boolean selfUseMic();

        /**
         * Receives the room's stream list changes along with the update kind and the room they belong
         * to.
         */
        void onStreamUpdated(int updateType, ArrayList<ZegoStream> streamList, String roomID);

        void onTopFansChnaged(TopFanMsg msg);
    }
}
