/*
 * Presenter that shows users who enter the room one at a time as a welcome hint. EventBus messages
 * on the main thread feed a FIFO queue, and showNext displays its head through the view. The view
 * calls startShowTimeCountDown when its slide-in animation ends. That five-second countdown, or a
 * click via onWelComeClick, removes the head and shows the next one. A click also logs a statistic
 * and sends a private "welcome" message to the clicked user for the current live session. Live-end
 * events and setLiveBean clear the queue.
 */
package fentario.mchatcore.ui.activity.video.welcome;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.trello.rxlifecycle4.RxLifecycle;
import com.trello.rxlifecycle4.android.ActivityEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.TimeUnit;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.event.EBGoLive;
import fentario.mchatcore.event.EBLiveEvent;
import fentario.mchatcore.logic.chat.ChatMessageManager;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.ErrorBean;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.net.retrofit.entities.SendTextMessageBean;
import fentario.mchatcore.net.websocket.chat.NewUserEnterRoomMsg;
import fentario.mchatcore.net.websocket.event.CheckedBlockedEvent;
import fentario.mchatcore.net.websocket.event.ReceiveNewUserEnterRoomMsg;
import fentario.mchatcore.ui.dialog.CommonDialogManager;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewUserWelcomePersenterIml implements NewUserWelcomeContract.Presenter {

    /**
     * FIFO of enter-room messages waiting to be shown; the head stays in the queue while it is on
     * screen and is removed only by a click or the countdown.
     */
    Queue<NewUserEnterRoomMsg> newUserInLiveEvents = new LinkedList<>();
    /**
     * True from the moment a hint is shown until a click or the countdown releases it; while it is
     * set, new messages only queue up.
     */
    private boolean isShowing;

    /**
     * Handle of the pending five-second countdown, cancelled on click, on new live data and on
     * destroy.
     */
    private Disposable disposable;

    /** Live data */
    private LiveBean liveBean;
    private Activity activity;
    private Observable<ActivityEvent> lifecycle;
    /** View that shows the welcome hint */
    private NewUserWelcomeContract.View view;

    /**
     * Registers with the default EventBus right away, so onActivityDestroy must be called to
     * unregister this presenter.
     */
    public NewUserWelcomePersenterIml(Activity activity, NewUserWelcomeContract.View view, Observable<ActivityEvent> lifecycle) {
        this.activity = activity;
        this.view = view;
        this.lifecycle = lifecycle;
        view.setPresenter(this);
        EventBus.getDefault().register(this);
    }

    /**
     * Live end
     */
    private void onLiveSetToEnd() {
        view.removeWelcomeHint();
        newUserInLiveEvents.clear();
    }

    /**
     * Show the next event
     */
    private void showNext() {

        // A hint is already on screen; the new message waits until the current head is polled.
        if (isShowing) {
            return;
        }

        /** Take the next event from the head of the queue */
        NewUserEnterRoomMsg msg = newUserInLiveEvents.peek();
        // Empty queue: hide the hint instead of leaving the last one visible.
        if (msg == null) {
            view.removeWelcomeHint();
            return;
        }
        isShowing = true;
        /** Show the next event */
        view.showWelcomeHint(msg.user.getId(), msg.user.getNameToDisplay());

        /** Log that the welcome hint was shown */
        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14628)
                .putParam("user_id", Configs.GetUserId())
                .putParam("target_id", msg.user.getId())
                .putParam("sid", liveBean == null ? "" : liveBean.getSession_id())
                .putParam("type", 1));
    }

    @Override
    public void onActivityDestroy() {
        EventBus.getDefault().unregister(this);
        Util.disposable(disposable);
    }

    /** End the show, so clear the accumulated welcome event queue */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGoLiveEnd(EBGoLive.GoLiveEnd goLiveEnd) {
        onLiveSetToEnd();
    }

    /**
     * The live broadcast ends and the accumulated event queues are cleared
     *
     * @param watchLiveEndEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveEnd(EBLiveEvent.WatchLiveEndEvent watchLiveEndEvent) {
        onLiveSetToEnd();
    }

    /**
     * A new user entered the room; the current user is ignored
     *
     * @param receiveNewUserEnterRoomMsg
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEnterRoomMsgEvent(ReceiveNewUserEnterRoomMsg receiveNewUserEnterRoomMsg) {
        // Messages about the current user are dropped and never queued.
        if (receiveNewUserEnterRoomMsg.msg.user.getId() == Configs.GetUserId()) {
            return;
        }
        // Queue first, then try to show; if a hint is already up, showNext returns at once and
        // this message is shown after the earlier ones.
        newUserInLiveEvents.offer(receiveNewUserEnterRoomMsg.msg);
        showNext();
    }

    @Override
    public void onWelComeClick(int id, String name) {
        // Release the guard and drop the clicked head before showing the next queued message.
        isShowing = false;

        /** Remove the event currently shown */
        newUserInLiveEvents.poll();

        // showNext only starts the slide-in animation, and the next countdown is created after
        // that animation ends, so the dispose below cancels only the clicked hint's timer.
        showNext();

        /** Cancel the auto-dismiss timer */
        Util.disposable(disposable);

        // Without live data there is no host or session to address, so neither the click statistic
        // nor the welcome message is sent.
        if (liveBean == null) {
            return;
        }

        /** Send welcome statistics */
        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14628)
                .putParam("user_id", Configs.GetUserId())
                .putParam("target_id", id)
                .putParam("sid", liveBean == null ? "" : liveBean.getSession_id())
                .putParam("type", 2));

        /** Send welcome message */
        ChatMessageManager
                .getInstance()
                .sendPrivateTextMessage("welcome", false, liveBean.getHostId(), liveBean.getSession_id(), id)
                .compose(RxLifecycle.bindUntilEvent(lifecycle, ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<SendTextMessageBean>() {
                    @Override
                    public void onNext(@NonNull final SendTextMessageBean sendTextMessageBean) {
                        super.onNext(sendTextMessageBean);
                    }

                    @Override
                    public boolean onBadRequest(ErrorBean errorBean) {
                        // Returns true for the codes handled here, and also when the activity is
                        // gone or finishing or there is no error body, so no note or dialog is
                        // raised then; any other code returns false.
                        if (activity == null || activity.isFinishing() || errorBean == null) {
                            return true;
                        }
                        // Silenced by the host: show a note and post CheckedBlockedEvent for other
                        // subscribers.
                        if (errorBean.getCode() == ErrorBean.CODE_SILENCED_BY_HOST) {
                            CoreApp.showNote(Util.getText(R.string.block_to_send_message));
                            EventBus.getDefault().post(new CheckedBlockedEvent());
                            return true;
                        } else if (errorBean.getCode() == ErrorBean.BLOCK_BY_ADMIN) {
                            CommonDialogManager.showAlert(activity, Util.getText(R.string.alert), errorBean.getMsg(), (dialog, which) -> {
                            }, null);
                            return true;
                        }
                        return false;
                    }

                    @Override
                    public void onFailure(int errorCode) {
                        super.onFailure(errorCode);
                    }
                });
    }

    /**
     * Set live data to clear the welcome event queue before
     *
     * @param liveBean
     */
    @Override
    public void setLiveBean(LiveBean liveBean) {
        // New live data resets everything: pending messages are dropped, the guard is cleared, the
        // hint is hidden and any countdown is cancelled.
        newUserInLiveEvents.clear();
        isShowing = false;
        this.liveBean = liveBean;
        view.removeWelcomeHint();
        Util.disposable(disposable);
    }


    /**
     * Dismiss the current hint after five seconds and show the next one
     */
    @Override
    public void startShowTimeCountDown() {
        // Runs on the main thread five seconds after the animation ends; it drops the shown head
        // and shows the next one, or hides the hint when the queue is empty.
        disposable = AndroidSchedulers.mainThread().scheduleDirect(() -> {
            // If the activity is finishing or the view is null, the head stays in place and
            // isShowing stays true.
            if (activity != null && !activity.isFinishing() && view != null) {
                isShowing = false;
                newUserInLiveEvents.poll();
                showNext();
                // The countdown disposes its own handle once it has run.
                Util.disposable(disposable);
            }
        }, 5, TimeUnit.SECONDS);
    }
}
