package fentario.mchatcore.ui.activity.video.watcher.endPage;

import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.net.retrofit.entities.UserBean;

/**
 * Presenter for the page shown after a live stream ends.
 */
public interface EndPageContract$Presenter {
    void onEventEnd(LiveBean eventinfo);

    void onEventInfoChange(LiveBean eventinfo);

    void playNextVideo();

    void clear();

    void follow(UserBean mBean);
}
