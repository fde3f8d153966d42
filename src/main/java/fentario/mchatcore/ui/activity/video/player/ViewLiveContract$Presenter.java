package fentario.mchatcore.ui.activity.video.player;

import fentario.mchatcore.net.retrofit.entities.duolive.DuoLiveDataBean;
import fentario.mchatcore.net.retrofit.entities.pk.PKDataBean;

/**
 * Operations the live view calls on its presenter: guest clicks, PK flow, duo-live, mute and room
 * mode.
 */
public interface ViewLiveContract$Presenter{
    /**
     * Callbacks for game-mode interactions: the game icon, a video tap, and minimizing a guest.
     */
    interface OnGameEventListener{
        void onGameIconClick();

        void onVideoClick();

        void onMinimumClick(StreamInfo streamInfo);
    }

    void onCameraIconClick(StreamInfo streamInfo);
    void onGuestCloseClick(StreamInfo streamInfo);
    void startPkIdle(PKDataBean pkDataBean);
    void startPk(PKDataBean pkDataBean);
    void penStartPk(PKDataBean pkDataBean);
    void selectPKTheme(PKDataBean pkDataBean);
    void delayStartPk(PKDataBean pkDataBean);
    void cancelPK(PKDataBean pkDataBean);
    void penEndPk(PKDataBean pkDataBean);
    void startShowSurprise(PKDataBean pkDataBean, boolean isBonus);
    void stopPk(PKDataBean pkDataBean);
    void fetchStopPK();
    void stopPkIdle();
    void startPKAni(PKDataBean pkDataBean);
    void setMute(boolean mute, String streamId);
    void connectDuoLive(DuoLiveDataBean liveBean);
    void startDuoLive(String callRoomId,String streamId,boolean startFromPush);
    void stopDuoLive();
    void prepareDuoLive(DuoLiveDataBean duoLiveDataBean);
    boolean selfUseMic();
    void onGoLiveSuccess();
    void gameTeletextDestroy();
    void setLiveType(int mLiveType);
    void setOnGameEventListener(OnGameEventListener listener);
    /**
     * Returns a boolean result for the requested room mode.
     */
    boolean setRoomMode(int roomMode);
    void onMinimumClick(StreamInfo streamInfo);
    void onGuestVideoViewClick(StreamInfo streamInfo);
}
