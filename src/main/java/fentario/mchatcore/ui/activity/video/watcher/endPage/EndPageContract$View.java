package fentario.mchatcore.ui.activity.video.watcher.endPage;

import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.ui.BaseView;

/**
 * End page view; showCountdownView receives the seconds left before autoplay.
 */
public interface EndPageContract$View extends BaseView<EndPageContract$Presenter> {
    void clearView();

    void closeVisible(boolean visible);

    void addVerticalView(UserBean user);

    void destroy();

    void showCountdownView(boolean isShow, int countdownTime);

    void updateFollowState();
}
