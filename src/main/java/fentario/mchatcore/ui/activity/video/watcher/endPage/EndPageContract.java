/*
 * Declares the view and presenter for the page shown when a live stream ends. The presenter
 * receives the ended stream's LiveBean and later changes to it, and handles follow and play-next
 * actions. The view is typed to this presenter through BaseView and draws the users, the close
 * control, the autoplay countdown and the follow state.
 */
package fentario.mchatcore.ui.activity.video.watcher.endPage;

import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.ui.BaseView;
import fentario.mchatcore.net.retrofit.entities.LiveBean;

public interface EndPageContract {

    /**
     * End page view; showCountdownView receives the seconds left before autoplay.
     */
    public interface View extends BaseView<EndPageContract.Presenter> {
        void clearView();

        void closeVisible(boolean visible);

        void addVerticalView(UserBean user);

        void destroy();

        void showCountdownView(boolean isShow, int countdownTime);

        void updateFollowState();
    }

    /**
     * Presenter for the page shown after a live stream ends.
     */
    public interface Presenter {
        void onEventEnd(LiveBean eventinfo);

        void onEventInfoChange(LiveBean eventinfo);

        void playNextVideo();

        void clear();

        void follow(UserBean mBean);
    }
}
