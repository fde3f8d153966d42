package fentario.mchatcore.ui.activity.video.player;

import android.view.TextureView;

import java.util.List;

import fentario.mchatcore.net.websocket.chat.TopFanMsg;
import fentario.mchatcore.ui.BaseView;
import fentario.mchatcore.ui.activity.video.audio.AudioViewContract$View;
import fentario.mchatcore.ui.activity.video.duolive.DuoLiveMatchContract$View;
import fentario.mchatcore.ui.activity.video.pk.PKMatchContract$View;

/**
 * View side of the live screen, giving the presenter access to texture views, sub-views and guest
 * layout.
 */
public interface ViewLiveContract$View extends BaseView<ViewLiveContract$Presenter> {
    AudioViewContract$View getAudioView();

    /**
     * A separate texture view is given per stream for its minimized and its full display.
     */
    TextureView getMiniTextureView(StreamInfo streamInfo);

    TextureView getTextureView(StreamInfo streamInfo);

    PKMatchContract$View getPKMatchTextureView();

    DuoLiveMatchContract$View getDuoLiveMatchTextureView();

    void updateViewState(StreamInfo streamInfo);

    void destroy();

    /**
     * Receives the combined host and guest list so the view can reposition them.
     */
    void updatePosition(List<StreamInfo> hostGuestData);

    void showHostGuestVideoView(boolean show);

    void updateHostData(StreamInfo hostData);

    void onTopFansChanged(TopFanMsg obj);

    void resetPhotoWallStatus(boolean isHost);

    void updateRoomMode(int roomMode);
}
