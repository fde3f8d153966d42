/*
 * Declares the view and presenter for the welcome hint shown when users enter a live room. The
 * presenter is given the room's LiveBean and starts a display countdown. The view shows or removes
 * one hint at a time, identified by a user id and a name, and a click on a hint reaches the
 * presenter with an id and a name. The host calls onActivityDestroy when its activity goes away.
 */
package fentario.mchatcore.ui.activity.video.welcome;

import fentario.mchatcore.ui.BaseView;
import fentario.mchatcore.net.retrofit.entities.LiveBean;

public interface NewUserWelcomeContract {

    /**
     * Shows one welcome hint at a time for a user entering the room.
     */
    public interface View extends BaseView<NewUserWelcomeContract.Presenter> {
        /**
         * Remove welcome hint
         */
        void removeWelcomeHint();

        /**
         * Show welcome hint
         * @param id
         * @param name
         */
        void showWelcomeHint(int id, String name);
    }

    /**
     * Drives the welcome hint shown when new users enter a live room.
     */
    public interface Presenter {
        /**
         * Activity destroy
         */
        void onActivityDestroy();

        /**
         * Welcome click (hint)
         */
        void onWelComeClick(int id, String name);

        /**
         * Set live data
         * @param liveBean
         */
        void setLiveBean(LiveBean liveBean);

        /**
         * Started to count down
         */
        void startShowTimeCountDown();
    }
}
