package fentario.mchatcore.ui.activity.video.welcome;

import fentario.mchatcore.net.retrofit.entities.LiveBean;

/**
 * Drives the welcome hint shown when new users enter a live room.
 */
public interface NewUserWelcomeContract$Presenter {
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
