/*
 * Defines the summary page a host sees after ending a broadcast. The presenter starts the page and
 * fills the view with a title, counts and duration as strings, and with parts of an
 * EndBroadcastBean. It also passes the session id, user id and share URL. The view toggles
 * loading, visibility and the save-replay option, and replay and diamond taps go back to the
 * presenter.
 */
package fentario.mchatcore.ui.activity.video.host.endPage;

import fentario.mchatcore.net.retrofit.entities.EndBroadcastBean;
import fentario.mchatcore.ui.BaseView;
import fentario.mchatcore.ScreenLifecycle;

public interface EndPageContract {

    /**
     * View for the end-of-broadcast summary page; the presenter calls inflate before filling in or
     * showing it.
     */
    public interface View extends BaseView<EndPageContract.Presenter> {

        void hide();

        void show();

        void showLoading(boolean isShow);

        void setTitle(String title);

        /**
         * These setters take preformatted strings; the presenter converts the counts with string
         * concatenation.
         */
        void setCanGetText(EndBroadcastBean endBroadcastBean);

        void setGifts(String gifts);

        void setWatched(String watched);

        void setDiamond(String diamond);

        void setMaxViewer(String maxViewer);

        void setDuration(String duration);

        /**
         * Session id, user id and share URL are passed together in one call.
         */
        void update(String sessionId, String userId, String shareUrl);

        void inflate();

        /**
         * The visibility setter is named setSaveReplayVisiable and takes a flag named
         * isUpdateStatus.
         */
        void setSaveReplayVisiable(boolean isUpdateStatus);

        void setOtherInfos(EndBroadcastBean endBroadcastBean);
    }

    /**
     * Presenter contract for the page shown to the host after a broadcast ends.
     */
    public interface Presenter extends ScreenLifecycle.Listener {
        void start();

        /**
         * The flag decides whether the session replay is published or unpublished; the implementation
         * also persists it.
         */
        void onSaveReplayStatusChange(boolean hasClub);

        /**
         * Handles the tap on the host's diamond figure on the page.
         */
        void onTapMyDiamond();
    }
}
