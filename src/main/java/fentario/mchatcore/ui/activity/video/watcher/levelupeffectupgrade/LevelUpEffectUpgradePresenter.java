/*
 * Listens on the EventBus for level-up effect messages, keeps the latest one, and has the view
 * show it only when its user id matches the current user. displayMessage sets isShowing, and
 * onDismiss clears it. Outside immersion mode, that flag decides whether compact-view visibility
 * toggles reach the view. The constructor binds itself to the view and registers with the
 * EventBus, so onActivityDestroy must be called to unregister.
 */
package fentario.mchatcore.ui.activity.video.watcher.levelupeffectupgrade;

import android.app.Activity;
import android.text.TextUtils;

import io.reactivex.rxjava3.disposables.Disposable;

import fentario.mchatcore.Configs;
import fentario.mchatcore.event.ToggleCompactViewVisibilityEvent;
import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.OwnerProfileBeen;
import fentario.mchatcore.net.websocket.chat.LevelUpEffectUpgradeMessageEvent;
import fentario.mchatcore.net.websocket.chat.SendLevelUpEffectMsg;
import fentario.mchatcore.ui.activity.video.player.LiveStateManager;
import fentario.mchatcore.ui.main.advertise.UrlActionHandler;
import fentario.mchatcore.util.Util;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LevelUpEffectUpgradePresenter implements LevelUpEffectUpgradeContract.Presenter {
    private LevelUpEffectUpgradeContract.View view;
    private Disposable disposable;
    private Activity activity;
    private boolean isShowing;

    private SendLevelUpEffectMsg roomMsg;

    public LevelUpEffectUpgradePresenter(Activity activity, LevelUpEffectUpgradeContract.View view) {
        this.activity = activity;
        this.view = view;
        this.view.setPresenter(this);
        EventBus.getDefault().register(this);
    }

    private void showNextBroadCast() {
        // The message is stored before this check, so checkDetails can still act on a message
        // meant for another user even though no popup was shown for it.
        if (roomMsg == null || roomMsg.getUserId() != Configs.GetUserId()) {
            return;
        }

        isShowing = true;
        view.displayMessage(roomMsg);
        ProfileDataManager.getInstance()
                .getOwnerProfile()
                .subscribe(new BaseHttpObserver<OwnerProfileBeen>() {
                    @Override
                    public void onNext(OwnerProfileBeen o) {
                        super.onNext(o);
                    }
                });
    }

    @Override
    public void onActivityDestroy() {
        EventBus.getDefault().unregister(this);
        Util.disposable(disposable);
    }


    @Override
    public void checkDetails() {
        if (roomMsg == null) {
            return;
        }

        String url = roomMsg.getUrl();
        if (!TextUtils.isEmpty(url)) {
            // The handler's callback hides the popup whatever boolean it reports.
            new UrlActionHandler(activity, aBoolean -> view.showView(false)).handlerUrl(url);
        }
    }

    @Override
    public void onDismiss() {
        isShowing = false;
    }

    /**
     * Runs on the main thread, so the view can be touched directly, and each new message replaces
     * the previous one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedLevelUpEffectUpgradeMessageEvent(LevelUpEffectUpgradeMessageEvent event) {
        roomMsg = event.getMsg();
        showNextBroadCast();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onToggleViewVisibilityEvent(ToggleCompactViewVisibilityEvent event) {
        if (view != null) {
            if (LiveStateManager.getInstance().isImmersionMode()) {
                view.showView(false);
            } else if (isShowing) {
                view.showView(event.isVisible());
            }
        }
    }

}
