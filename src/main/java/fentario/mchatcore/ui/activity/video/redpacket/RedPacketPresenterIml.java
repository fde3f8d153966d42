/*
 * Owns one live room's red packet queue and keeps the view in step with it. setLiveBean loads the
 * server's active packets and replaces the queue. EventBus handlers append packets from the
 * socket, or remove unavailable and grabbed ones. Every change goes through refresh, which updates
 * the count and, when the head changes, shows it and restarts a one-second ticker. The constructor
 * registers on EventBus, so onActivityDestroy must be called to unregister and stop the ticker.
 */
package fentario.mchatcore.ui.activity.video.redpacket;

import android.app.Activity;

import com.trello.rxlifecycle4.RxLifecycle;
import com.trello.rxlifecycle4.android.ActivityEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import fentario.mchatcore.Configs;
import fentario.mchatcore.event.EBLiveEvent;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.RetrofitManager;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.net.retrofit.entities.redpacket.OnGrabedRedPacket;
import fentario.mchatcore.net.retrofit.entities.redpacket.RedPacketActiveResponse;
import fentario.mchatcore.net.retrofit.entities.redpacket.RedPacketDetailBean;
import fentario.mchatcore.net.retrofit.entities.redpacket.RedPacketUnavailableEvent;
import fentario.mchatcore.net.retrofit.entities.redpacket.RedPacketWsEvent;
import fentario.mchatcore.util.Util;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Keeps the queue of red packets of one live room: the active ones loaded on entering, new ones
 * from the room socket, and drops those grabbed or gone. The head of the queue is shown with a
 * count down of its appear seconds; a click opens it.
 */
public class RedPacketPresenterIml implements RedPacketContract.Presenter {

    private final Activity activity;
    private final RedPacketContract.View view;
    private final Observable<ActivityEvent> lifecycle;
    /**
     * The head at index 0 is the packet shown and opened. The EventBus handlers that change the
     * queue all run on the main thread.
     */
    private final List<RedPacketDetailBean> queue = new ArrayList<>();
    private LiveBean liveBean;
    /**
     * The running one-second ticker; it is null or disposed when no countdown runs.
     */
    private Disposable countDown;
    /**
     * Seconds still shown for the head; it starts at zero or more and the ticker stops at zero.
     */
    private int secondsLeft;

    public RedPacketPresenterIml(Activity activity, RedPacketContract.View view, Observable<ActivityEvent> lifecycle) {
        this.activity = activity;
        this.view = view;
        this.lifecycle = lifecycle;
        // Hands itself to the view before any event can arrive.
        view.setPresenter(this);
        // The guard avoids EventBus's exception for registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void setLiveBean(LiveBean liveBean) {
        this.liveBean = liveBean;
        // A null room is stored but loads nothing, and onRedPacketClick then returns early.
        if (liveBean == null) {
            return;
        }
        view.initViewLocation(liveBean);
        Map<String, Object> body = new HashMap<>();
        body.put("uid", Configs.GetUserId());
        body.put("hostId", liveBean.getHostId());
        body.put("sessionId", liveBean.getSession_id());
        RetrofitManager.getApiService().getActivePackets(body)
                .compose(RxLifecycle.bindUntilEvent(lifecycle, ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<RedPacketActiveResponse>() {
                    @Override
                    public void onNext(RedPacketActiveResponse response) {
                        // The server list replaces anything the socket added before the reply.
                        // refresh(true) re-shows the head and restarts its countdown even when the
                        // head is unchanged.
                        queue.clear();
                        if (response != null && response.getRedPacketQueue() != null) {
                            queue.addAll(response.getRedPacketQueue());
                        }
                        refresh(true);
                    }
                });
    }

    @Override
    public void onRedPacketClick() {
        // Opens only the head packet, and does nothing on a finishing activity.
        if (queue.isEmpty() || liveBean == null || activity.isFinishing()) {
            return;
        }
        // Grabbing in the dialog posts OnGrabedRedPacket, which comes back here through
        // onRedPacketGrabbed.
        OpenRedPacketDialogFragment.show(activity.getFragmentManager(), liveBean, queue.get(0));
    }

    @Override
    public void onActivityDestroy() {
        // Unregistering first stops late events from refreshing a view being destroyed; disposing
        // the ticker stops further setCountDownText calls.
        EventBus.getDefault().unregister(this);
        Util.disposable(countDown);
        queue.clear();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRedPacketArrived(RedPacketWsEvent event) {
        if (event.getRedPacketRoomMsg() == null) {
            return;
        }
        // Appended at the tail; refresh(true) runs only when this packet became the head. For
        // example, with one packet counting down, a second arrival only changes the badge to 2 and
        // the countdown keeps running.
        queue.add(RedPacketDetailBean.parseFromRoomMsg(event.getRedPacketRoomMsg()));
        refresh(queue.size() == 1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRedPacketUnavailable(RedPacketUnavailableEvent event) {
        if (event.getRedpacketUnavailableRoomMsg() == null || event.getRedpacketUnavailableRoomMsg().getRedPacketIds() == null) {
            return;
        }
        // Each id is removed in turn, so an event with three ids refreshes three times.
        for (long id : event.getRedpacketUnavailableRoomMsg().getRedPacketIds()) {
            remove(id);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRedPacketGrabbed(OnGrabedRedPacket event) {
        remove(event.getRedPacketId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImmersionModeChanged(EBLiveEvent.ImmersionModeChanged event) {
        view.checkForImmersionMode();
    }

    private void remove(long redPacketId) {
        // Decided before removal: was the shown packet the one going? For example, in queue [7,
        // 9], removing 9 keeps head 7 and its countdown, while removing 7 makes 9 the head with a
        // fresh countdown.
        boolean headRemoved = !queue.isEmpty() && queue.get(0).getRedPacketId() == redPacketId;
        Iterator<RedPacketDetailBean> it = queue.iterator();
        // Every entry with this id is dropped, so a packet queued twice is removed entirely. An
        // unknown id changes nothing but the badge refresh.
        while (it.hasNext()) {
            if (it.next().getRedPacketId() == redPacketId) {
                it.remove();
            }
        }
        refresh(headRemoved);
    }

    /**
     * Shows the head of the queue and its count; a new head starts its own count down.
     */
    private void refresh(boolean newHead) {
        view.updateRedPacketCount(queue.size());
        // An empty queue stops the ticker and hides the widget, whatever newHead says.
        if (queue.isEmpty()) {
            Util.disposable(countDown);
            view.onRedPacketEmpty();
            view.hideRedPacket();
            return;
        }
        // Same head: only the badge changes and the running countdown continues.
        if (!newHead) {
            return;
        }
        RedPacketDetailBean head = queue.get(0);
        view.showNextRedPacket(head);
        // The old ticker is cancelled before a new one starts, so two timers never both decrement
        // secondsLeft.
        Util.disposable(countDown);
        // Negative appear seconds count as 0: the text is blank and no ticker starts.
        secondsLeft = Math.max(head.getAppearSeconds(), 0);
        showCountDown();
        // For example, 3 appear seconds shows 00:03, then 00:02, 00:01, and finally blank, when
        // the ticker disposes itself.
        if (secondsLeft > 0) {
            countDown = Observable.interval(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(tick -> {
                        secondsLeft--;
                        showCountDown();
                        if (secondsLeft <= 0) {
                            Util.disposable(countDown);
                        }
                    });
        }
    }

    private void showCountDown() {
        // Formats mm:ss with Locale.US so the digits are ASCII whatever the device locale. 125
        // seconds gives 02:05 and 0 gives an empty string. Minutes are not capped, so 6000 seconds
        // gives 100:00.
        view.setCountDownText(secondsLeft > 0
                ? String.format(Locale.US, "%02d:%02d", secondsLeft / 60, secondsLeft % 60) : "");
    }
}
