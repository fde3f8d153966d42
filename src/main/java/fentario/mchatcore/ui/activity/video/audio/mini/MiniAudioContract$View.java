package fentario.mchatcore.ui.activity.video.audio.mini;

import java.util.List;

import fentario.mchatcore.ui.BaseView;
import fentario.mchatcore.ui.activity.video.audio.AudioStreamInfo;
import fentario.mchatcore.ui.activity.video.audio.listener.MiniAudioListener;
import fentario.mchatcore.ui.activity.video.player.StreamInfo;

public interface MiniAudioContract$View extends BaseView<MiniAudioContract$Presenter> {
    /**
     * The view appends its own placeholder cell after these entries.
     */
    void update(List<AudioStreamInfo> audioStreamInfoList);
    void setMiniAudioListener(MiniAudioListener miniAudioListener);

    void setHostUI(StreamInfo hostInfo);
    /**
     * hasConnected is true when at least one seat is connected or muted.
     */
    void setExpandMode(boolean expandMode, boolean hasConnected);
    void showHostMuteIcon(boolean isMicEnable);
    void checkForImmersionMode();
}
