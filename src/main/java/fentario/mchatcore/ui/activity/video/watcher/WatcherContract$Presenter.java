package fentario.mchatcore.ui.activity.video.watcher;

import android.graphics.Bitmap;

import fentario.mchatcore.net.retrofit.entities.GameInfosBean;
import fentario.mchatcore.net.retrofit.entities.LiveBean;

/**
 * Presenter side of the watcher screen; the activity calls it for playback, closing, network and
 * gesture events.
 */
public interface WatcherContract$Presenter extends BaseWatcherContract$Presenter {

    void onFinish();

    void notifyHostMaintainState(boolean isOnline);

    void productClick();

    void onProductChatClick();

    void onProductShareClick();

    void onProductGiftClick();

    void onVIPGameClickDI(int actionID);

    void onGameActionsDI(int actionID);

    void diForProduct(int actiontype, int direction);

    boolean isActivityAlive();

    /**
     * Game Mode，will set game view fullscreen
     */
    void setGameViewFullScreen(boolean landScape);

    /**
     * will send DI to mark show game in fullscreen
     */
    void sendDIForGameFullScreen();

    void setRoomMode(int liveBroadcastType);

    void onGestureFling(boolean left);

    boolean interceptGestureFling();

    void onPreviewStateChange(boolean isShow);

    /**
     * Set to true before playVideo when a new intent switches the room.
     */
    void setRestore(boolean b);

    void closePage();

    void onNetworkResume();

    void onRootViewClick();

    /**
     * isRestore is false on first open and true when a new intent brings another bean.
     */
    void playVideo(LiveBean liveBean, boolean isRestore);
    //==================游戏相关==================
    void onLuckyGameCenterClick();
    /**
     * Called from the activity only when the new bean has game info.
     */
    void loadLiveGame(GameInfosBean mGameInfos);
    Bitmap getSmallAvatar();
}
