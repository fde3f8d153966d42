/*
 * Connects two bus events to the entry banner view: room-entry messages that carry a user are
 * rendered, and compact-view visibility toggles clear or restore the banners. The constructor
 * binds itself to the view, joins the screen lifecycle and registers on the EventBus. onDestroy
 * undoes the registration, destroys the view and drops it. Every handler then tests the view for
 * null, so a late call does nothing. Subscribers run on the main thread.
 */
package fentario.mchatcore.ui.commonView.chat;

import android.os.Bundle;

import fentario.mchatcore.ScreenLifecycle;
import fentario.mchatcore.event.ToggleCompactViewVisibilityEvent;
import fentario.mchatcore.net.websocket.event.ReceiveEnterRoomMsg;
import fentario.mchatcore.ui.activity.video.player.LiveStateManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Hands each room-entry message to the entry banner view, which queues and plays them, and hides
 * the banners while the screen is cleared. Lives until the screen's onDestroy.
 */
public class VipEnterPresenter implements VipEnterContract.Presenter {
    /**
     * Set to null in onDestroy; every use checks it first.
     */
    private VipEnterContract.View view;

    public VipEnterPresenter(VipEnterContract.View view, ScreenLifecycle.Provider screenLifecycleProvider) {
        this.view = view;
        view.setPresenter(this);
        screenLifecycleProvider.registerLifeCycleListener(this);
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEnterRoomMsg(ReceiveEnterRoomMsg event) {
        // Messages without a user are skipped, so the view never receives one with a null user.
        if (view != null && event.msg != null && event.msg.user != null) {
            view.rendererVipEnter(event.msg);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onToggleViewVisibilityEvent(ToggleCompactViewVisibilityEvent event) {
        if (view != null) {
            // Immersion mode always keeps the banners hidden.
            view.clearScreen(LiveStateManager.getInstance().isImmersionMode() || !event.isVisible());
        }
    }

    /**
     * Drops the waiting banners, as when the room or the live session changes.
     */
    @Override
    public void reset() {
        if (view != null) {
            view.reset();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        // Unregistered before the view is destroyed, so no further bus event reaches this
        // presenter.
        EventBus.getDefault().unregister(this);
        if (view != null) {
            view.destroy();
            view = null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }
}
