package fentario.mchatcore.ui.activity.video.player;

import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.net.websocket.event.ReceiveSelectGuestMsg;

/**
 * Presenter for the viewing side, adding playback, leaving, guest status and resuming after a
 * call.
 */
public interface ViewLiveContract$ZegoWatchPresenter extends ViewLiveContract$Presenter {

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

    void setRestore(boolean fromCalling);

    boolean isResumeFromCalling();

    void playGuests();

}
