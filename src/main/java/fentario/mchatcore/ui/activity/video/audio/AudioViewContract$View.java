package fentario.mchatcore.ui.activity.video.audio;

import java.util.List;

import fentario.mchatcore.net.websocket.chat.TopFanMsg;
import fentario.mchatcore.ui.BaseView;
import fentario.mchatcore.ui.activity.video.audio.mini.MiniAudioContract$View;

public interface AudioViewContract$View extends BaseView<AudioViewContract$Presenter> {

    /**
     * Replaces the displayed mic slots with the given list, which may include NonAudioStreamInfo
     * placeholders.
     */
    void update(List<AudioStreamInfo> list);

    void showMicsUI(boolean isShow);

    void resetPhotoWallStatus(boolean haveUserPhotoWall);

    void setGameMode(boolean isShow);

    void displayAudioBg(String cover);

    void displayDynAudioBg(String bgUrl);

    /**
     * Gives the presenter access to the minimised audio view tied to this screen.
     */
    MiniAudioContract$View getMiniAudioView();

    void onTopFansChanged(TopFanMsg msg);
}
