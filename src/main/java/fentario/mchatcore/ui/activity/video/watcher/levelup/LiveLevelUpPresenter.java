/*
 * Queues level-up broadcasts that arrive on the EventBus and passes them to the view one at a
 * time. The view calls back through onAnimationEnd, which removes the finished message and shows
 * the next after a short delay on the main thread. The isShowing flag keeps more than one
 * animation from starting at once. The constructor registers with the EventBus, so
 * onActivityDestroy has to be called to unregister and cancel the pending step.
 */
package fentario.mchatcore.ui.activity.video.watcher.levelup;

import android.app.Activity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.TimeUnit;

import fentario.mchatcore.Configs;
import fentario.mchatcore.event.ToggleCompactViewVisibilityEvent;
import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.OwnerProfileBeen;
import fentario.mchatcore.net.websocket.chat.InliveLevelUpEvent;
import fentario.mchatcore.net.websocket.chat.InliveLevelUpMessage;
import fentario.mchatcore.ui.activity.subscription.dialog.LevelUpTaskDialogManager;
import fentario.mchatcore.ui.activity.video.player.LiveStateManager;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveLevelUpPresenter
    implements LiveLevelUpContract.Presenter {
    /**
     * FIFO of pending messages. The head is the one on screen and is removed only after its
     * animation ends.
     */
    Queue<InliveLevelUpMessage> broadcasts = new LinkedList<>();
    private Disposable disposable;
    /**
     * Set when a message goes to the view and cleared in the delayed step after its animation
     * ends, so a new event arriving mid-animation only queues.
     */
    private boolean isShowing;

    private Activity activity;
    private LiveLevelUpContract.View view;


    public LiveLevelUpPresenter(Activity activity,
            LiveLevelUpContract.View view) {
        this.activity = activity;
        this.view = view;
        view.setPresenter(this);
        EventBus.getDefault().register(this);
    }

    private void showNextBroadCast() {
        if (isShowing) {
            return;
        }
        // peek, not poll, so the displayed message stays at the head until onAnimationEnd removes
        // it.
        InliveLevelUpMessage broadcast = broadcasts.peek();
        if (broadcast != null) {
            isShowing = true;
            view.displayBroadcast(broadcast);
            return;
        }

        // Reached only when the queue is empty. It requests the owner profile with an observer
        // that adds nothing to the base observer's handling.
        ProfileDataManager.getInstance().getOwnerProfile().subscribe(new BaseHttpObserver<OwnerProfileBeen>() {
            @Override
            public void onNext(OwnerProfileBeen response) {
                super.onNext(response);
            }
        });
    }


    @Override
    public void onActivityDestroy() {
        EventBus.getDefault().unregister(this);
        Util.disposable(disposable);
    }

    @Override
    public void onAnimationEnd(InliveLevelUpMessage roomMsg) {
        // The task-dialog check runs only for the current user's own level-up, and not in
        // immersion mode.
        if (roomMsg.getSenderId() == Configs.GetUserId() && !LiveStateManager.getInstance().isImmersionMode()) {
            LevelUpTaskDialogManager.levelUpCheckTask(activity, roomMsg.getSenderLevel());
        }

        // The flag is cleared before showNextBroadCast runs, or that call would return at once.
        // Only the latest scheduled step is held for disposal.
        disposable = AndroidSchedulers.mainThread().scheduleDirect(() -> {
            isShowing = false;
            broadcasts.poll();
            showNextBroadCast();
        }, 500, TimeUnit.MICROSECONDS);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveNewMemberEvent(InliveLevelUpEvent event) {
        MoLog.e("onReceiveNewMemberEvent", "receive");
        // If an animation is running, showNextBroadCast returns and this message waits at the
        // tail.
        broadcasts.offer(event.getInliveLevelUpMessage());
        showNextBroadCast();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onToggleViewVisibilityEvent(ToggleCompactViewVisibilityEvent event) {
        if (view != null) {
            // Immersion mode hides the view whatever visibility the event asks for.
            if (LiveStateManager.getInstance().isImmersionMode()) {
                view.showView(false);
            } else {
                view.showView(event.isVisible());
            }
        }
    }
}
