/*
 * Holds the two base interfaces that the watcher and chat layer contracts extend, so their views
 * and presenters share destroy, setToEnd and updateVideoBean.
 */
package fentario.mchatcore.ui.activity.video.watcher;

import fentario.mchatcore.ScreenLifecycle;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.ui.BaseView;

/**
 * What the watching screen and its layers share: every presenter follows the screen lifecycle and
 * is told when the live ends or the watched live changes.
 */
public interface BaseWatcherContract {

    interface View<T> extends BaseView<T> {
        void destroy();
    }

    interface Presenter extends ScreenLifecycle.Listener {
        void setToEnd();

        void updateVideoBean(LiveBean bean);
    }
}
