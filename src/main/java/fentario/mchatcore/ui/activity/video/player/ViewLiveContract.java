/*
 * Splits the live room screen into a View and a family of presenters. The View hands out a
 * TextureView per StreamInfo plus the audio, PK match and duo-live sub-views. It receives stream
 * state, guest positions, host data, top fans and room mode. Presenter holds the actions both
 * sides share: guest clicks, the PK and duo-live flows, mute, room mode and game events.
 * ZegoHostPresenter adds publishing, preview and heartbeat; ZegoWatchPresenter adds playing,
 * stopping and guest handling.
 */
package fentario.mchatcore.ui.activity.video.player;

import android.view.TextureView;
import java.util.List;
import fentario.mchatcore.net.websocket.chat.TopFanMsg;
import fentario.mchatcore.ui.BaseView;
import fentario.mchatcore.ui.activity.video.audio.AudioViewContract;
import fentario.mchatcore.ui.activity.video.duolive.DuoLiveMatchContract;
import fentario.mchatcore.ui.activity.video.pk.PKMatchContract;
import fentario.mchatcore.net.retrofit.entities.duolive.DuoLiveDataBean;
import fentario.mchatcore.net.retrofit.entities.pk.PKDataBean;
import fentario.mchatcore.net.retrofit.entities.GameInfosBean;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.net.websocket.event.ReceiveSelectGuestMsg;

public interface ViewLiveContract {

    /**
     * View side of the live screen, giving the presenter access to texture views, sub-views and guest
     * layout.
     */
    public interface View extends BaseView<ViewLiveContract.Presenter> {
        AudioViewContract.View getAudioView();

        /**
         * A separate texture view is given per stream for its minimized and its full display.
         */
        TextureView getMiniTextureView(StreamInfo streamInfo);

        TextureView getTextureView(StreamInfo streamInfo);

        /**
         * Despite the name, this returns the PK match sub-view, which the presenter drives through
         * PKMatchContract.View.
         */
        PKMatchContract.View getPKMatchTextureView();

        /**
         * Like the PK getter, this returns the duo-live sub-view rather than a TextureView.
         */
        DuoLiveMatchContract.View getDuoLiveMatchTextureView();

        void updateViewState(StreamInfo streamInfo);

        void destroy();

        /**
         * Receives the combined host and guest list so the view can reposition them.
         */
        void updatePosition(List<StreamInfo> hostGuestData);

        void showHostGuestVideoView(boolean show);

        /**
         * Host data arrives apart from the guest list given to updatePosition.
         */
        void updateHostData(StreamInfo hostData);

        void onTopFansChanged(TopFanMsg obj);

        void resetPhotoWallStatus(boolean isHost);

        void updateRoomMode(int roomMode);
    }

    /**
     * Operations the live view calls on its presenter: guest clicks, PK flow, duo-live, mute and room
     * mode.
     */
    public interface Presenter{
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
        /**
         * Mutes or unmutes one stream by id, so each stream's sound is set separately.
         */
        void setMute(boolean mute, String streamId);
        void connectDuoLive(DuoLiveDataBean liveBean);
        void startDuoLive(String callRoomId,String streamId,boolean startFromPush);
        void stopDuoLive();
        void prepareDuoLive(DuoLiveDataBean duoLiveDataBean);
        boolean selfUseMic();
        void onGoLiveSuccess();
        void gameTeletextDestroy();
        void setLiveType(int mLiveType);
        /**
         * Registers the listener that gets the three game callbacks of OnGameEventListener.
         */
        void setOnGameEventListener(OnGameEventListener listener);
        /**
         * Returns a boolean result for the requested room mode.
         */
        boolean setRoomMode(int roomMode);
        /**
         * Both methods take the StreamInfo of the tapped guest; onMinimumClick mirrors the
         * listener method of the same name.
         */
        void onMinimumClick(StreamInfo streamInfo);
        void onGuestVideoViewClick(StreamInfo streamInfo);
    }

    /**
     * Presenter for the broadcasting side, adding heartbeat, publish, preview and metadata updates.
     */
    public interface ZegoHostPresenter extends ViewLiveContract.Presenter {

        void startHeartbeat();

        void stopHeartbeat();

        void stop();

        /**
         * Starts publishing with a title and cover; updateTitle and updateCover change them
         * afterwards.
         */
        void startPublish(String title, String coverUrl);

        void updateTitle(String title);

        void updateCover(String coverUrl);

        void updateSessionId(String sessionId);

        void setGameInfoBean(GameInfosBean gameInfosBean);

        /**
         * preview and stopPreView form a pair for the local preview.
         */
        void preview();

        void stopPreView();
    }

    /**
     * Presenter for the viewing side, adding playback, leaving, guest status and resuming after a
     * call.
     */
    public interface ZegoWatchPresenter extends ViewLiveContract.Presenter {

        /**
         * Starts watching the room described by the LiveBean.
         */
        void play(LiveBean liveBean);

        /**
         * Stops the stream while staying logged into the room; stopAndLogout also logs out.
         */
        void stopWithoutLogout();

        void stopAndLogout();

        void stop();

        void finish();

        boolean isGuest();

        void requestJoinLive(ReceiveSelectGuestMsg obj);

        boolean hasLogoutRoom();

        /**
         * fromCalling marks a restore after a call, and isResumeFromCalling reads that mark back.
         */
        void setRestore(boolean fromCalling);

        boolean isResumeFromCalling();

        void playGuests();

    }
}
