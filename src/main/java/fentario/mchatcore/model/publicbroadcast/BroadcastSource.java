/*
 * Defines the contract for a live room's broadcast data. enterBroadcast returns an Observable that
 * the caller must subscribe to, while the other calls act or answer at once. The screen lifecycle
 * callbacks are redeclared from ScreenLifecycle.Listener, so implementers receive screen events.
 */
package fentario.mchatcore.model.publicbroadcast;

import android.os.Bundle;

import io.reactivex.rxjava3.core.Observable;

import fentario.mchatcore.ScreenLifecycle;
import fentario.mchatcore.net.retrofit.entities.EnterBroadcastBeen;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.ui.activity.video.player.WatchLivePresenter;

public interface BroadcastSource extends ScreenLifecycle.Listener {
    Observable<EnterBroadcastBeen> enterBroadcast(LiveBean liveBean, boolean fromBlockedPage, WatchLivePresenter watchLivePresenter);

    void leaveBroadcast(String sessionId);

    void buyMessagePrivilege(String sessionId, String hostId);

    boolean isSilenced();

    boolean hasMessagePrivilege();

    void reset();

    @Override
    void onCreate(Bundle savedInstanceState);

    @Override
    void onDestroy();

    @Override
    void onPause();

    @Override
    void onResume();

    @Override
    void onSaveInstanceState(Bundle outState);

    @Override
    void onStart();

    @Override
    void onStop();
}
