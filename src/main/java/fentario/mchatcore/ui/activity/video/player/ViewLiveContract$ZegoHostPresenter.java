package fentario.mchatcore.ui.activity.video.player;

import fentario.mchatcore.net.retrofit.entities.GameInfosBean;

/**
 * Presenter for the broadcasting side, adding heartbeat, publish, preview and metadata updates.
 */
public interface ViewLiveContract$ZegoHostPresenter extends ViewLiveContract$Presenter {

    void startHeartbeat();

    void stopHeartbeat();

    void stop();

    void startPublish(String title, String coverUrl);

    void updateTitle(String title);

    void updateCover(String coverUrl);

    void updateSessionId(String sessionId);

    void setGameInfoBean(GameInfosBean gameInfosBean);

    void preview();

    void stopPreView();
}
