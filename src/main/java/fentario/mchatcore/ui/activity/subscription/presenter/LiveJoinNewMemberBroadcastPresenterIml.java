/*
 * Queues live-room broadcast notices arriving on the EventBus and hands them to the view one at a
 * time on each of four separate channels: general (member joins, gift announcements, follow
 * nudges, PK match starts), red packet, Forbes gift and spinx. Each channel pairs a FIFO queue
 * with a showing flag. A notice stays at the head of its queue while it is on screen, and the view
 * must call the matching finish callback, which removes that head and shows the next one. The
 * constructor registers on the bus and onActivityDestroy unregisters, while setLiveBean resets
 * state when the live room changes.
 */
package fentario.mchatcore.ui.activity.subscription.presenter;

import android.app.Activity;

import java.util.LinkedList;
import java.util.Queue;

import fentario.mchatcore.Configs;
import fentario.mchatcore.event.EBGoLive;
import fentario.mchatcore.event.EBLiveEvent;
import fentario.mchatcore.event.ToggleCompactViewVisibilityEvent;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.net.retrofit.entities.gift.PersonalBigGiftEvent;
import fentario.mchatcore.net.websocket.event.LiveForbesGiftEvent;
import fentario.mchatcore.net.websocket.event.LiveGiftUvAnnocementEvent;
import fentario.mchatcore.net.websocket.event.LiveNudgeFollowEvent;
import fentario.mchatcore.net.websocket.event.NotifySpinxEvent;
import fentario.mchatcore.net.websocket.event.OnReceiveBigGiftDoubleEvent;
import fentario.mchatcore.net.websocket.event.ReceiverMemberJoinMessage;
import fentario.mchatcore.net.websocket.event.SuperGiftAnnouncementEvent;
import fentario.mchatcore.net.websocket.event.SuperRedpocketEvent;
import fentario.mchatcore.net.websocket.event.pk.PkNotifyWatcherStartMatchEvent;
import fentario.mchatcore.ui.activity.subscription.contract.LiveJoinNewMemberBroadcastContract;
import fentario.mchatcore.ui.activity.video.player.LiveStateManager;
import fentario.mchatcore.util.MoLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveJoinNewMemberBroadcastPresenterIml implements LiveJoinNewMemberBroadcastContract.Presenter {
    private Activity activity;
    /**
     * Holds every general notice type, not only member joins; its head is the item currently
     * displayed, so items leave only through onGeneralBroadcastFinishDisplayed.
     */
    Queue<Object> newMemberJoinedEvents = new LinkedList<>();
    Queue<Object> redPacketEvents = new LinkedList<>();
    Queue<Object> forbesGiftEvents = new LinkedList<>();
    Queue<Object> spinxEvents = new LinkedList<>();
    private LiveJoinNewMemberBroadcastContract.View view;
    private LiveBean liveBean;
    /**
     * isShowing is true from displayGeneralBroadcast until the view reports the display finished;
     * while it is set, new items only wait in the queue. Each of the other three flags guards its
     * own queue in the same way.
     */
    private boolean isShowing;
    private boolean isShowingRedPacketEvent;
    private boolean isShowingForbesGift;
    private boolean isShowingSpinxNotify;

    public LiveJoinNewMemberBroadcastPresenterIml(Activity activity, LiveJoinNewMemberBroadcastContract.View view) {
        this.activity = activity;
        this.view = view;
        view.setPresenter(this);
        // Events posted after construction start queuing at once; onActivityDestroy must run so
        // the bus drops its reference to this presenter and, through it, to the view.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onActivityDestroy() {
        view.onActivityDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onToggleViewVisibilityEvent(ToggleCompactViewVisibilityEvent event) {
        if (view != null) {
            // Immersion mode overrides the event, so the view stays hidden even when the event
            // asks for it to be visible.
            if (LiveStateManager.getInstance().isImmersionMode()) {
                view.showView(false);
            } else {
                view.showView(event.isVisible());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveEnd(EBLiveEvent.WatchLiveEndEvent event) {
        onLiveSetToEnd();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnReceivePkNotifyWatcherStartMatch(PkNotifyWatcherStartMatchEvent event) {
        MoLog.pk("观众端接收到显示飘屏....... " + event.getMsg().getToastMsgEn());
        // Hosts do not get PK match notices; the whole event object, not an inner message, is
        // queued, so the view receives this type alongside the other general items.
        if (isHost())
            return;
        newMemberJoinedEvents.offer(event);
        showNextGeneralBroadcast();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGoLiveEnd(EBGoLive.GoLiveEnd goLiveEnd) {
        onLiveSetToEnd();
    }

    /**
     * Shared by both end events: hides the view and the general, red packet and Forbes displays
     * and empties those three queues, while the showing flags and the spinx queue keep their
     * contents.
     */
    private void onLiveSetToEnd() {
        view.showView(false);

        view.hideAllGeneralBroadcast();
        view.hideAllRedPacketBroadCast();
        view.hideForbesBroadcast();

        newMemberJoinedEvents.clear();
        redPacketEvents.clear();
        forbesGiftEvents.clear();
    }

    @Override
    public void onGeneralBroadcastFinishDisplayed() {
        isShowing = false;
        // Removes the item that was just shown, which peek left at the head, then displays the
        // next one. Example: with queue [A, B] and A showing, this call polls A, peeks B, sets
        // isShowing and displays B; if the queue is now empty, the general broadcasts are hidden
        // instead.
        newMemberJoinedEvents.poll();
        showNextGeneralBroadcast();
    }

    @Override
    public void setLiveBean(LiveBean liveBean) {
        // The general, red packet and Forbes queues are emptied; spinx items queued for the
        // previous live stay and the spinx flag keeps its value.
        newMemberJoinedEvents.clear();
        redPacketEvents.clear();
        forbesGiftEvents.clear();
        isShowing = false;
        isShowingRedPacketEvent = false;
        isShowingForbesGift = false;
        this.liveBean = liveBean;
        view.hideAllGeneralBroadcast();
        view.hideForbesBroadcast();
        view.hideAllRedPacketBroadCast();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveNewMemberEvent(ReceiverMemberJoinMessage memberJoinMessage) {
        // Each receive handler follows the same pattern: enqueue, then try to show; if an item is
        // already showing, the call returns and the new item waits its turn.
        newMemberJoinedEvents.offer(memberJoinMessage.getMemberJoinMessage());
        showNextGeneralBroadcast();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveRedPacketEvent(SuperRedpocketEvent superRedpocketEvent) {
        redPacketEvents.offer(superRedpocketEvent.getSuperRedpocketMessage());
        showNextRedPacketBroadcast();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveSuperGiftEvent(SuperGiftAnnouncementEvent superGiftUvEvent) {
        newMemberJoinedEvents.offer(superGiftUvEvent.getSuperGiftAnnouncementMessage());
        showNextGeneralBroadcast();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveGiftUvEvent(LiveGiftUvAnnocementEvent liveGiftUvAnnocementEvent) {
        newMemberJoinedEvents.offer(liveGiftUvAnnocementEvent.getLiveGiftUvAnnocementMessage());
        showNextGeneralBroadcast();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveBigGiftEvent(OnReceiveBigGiftDoubleEvent receiveBigGiftDoubleEvent) {
        newMemberJoinedEvents.offer(receiveBigGiftDoubleEvent.getMemberBigGiftDoubleExpMessage());
        showNextGeneralBroadcast();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveNudgeFollowEvent(LiveNudgeFollowEvent liveNudgeFollowEvent) {
        newMemberJoinedEvents.offer(liveNudgeFollowEvent.getLiveNudgeFollowMsg());
        showNextGeneralBroadcast();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivePersonalBigGiftEvent(PersonalBigGiftEvent personalBigGiftEvent) {
        newMemberJoinedEvents.offer(personalBigGiftEvent.getPersonalBigGiftNoticeBean());
        showNextGeneralBroadcast();
    }

    private void showNextGeneralBroadcast() {
        // Keeps at most one general notice on screen at a time.
        if (isShowing)
            return;
        // peek rather than poll, so the displayed item stays at the head until the finish callback
        // removes it.
        Object result = newMemberJoinedEvents.peek();
        if (result == null) {
            // An empty queue hides the general area instead of leaving stale content visible.
            view.hideAllGeneralBroadcast();
            return;
        }
        isShowing = true;
        view.displayGeneralBroadcast(result);
    }

    @Override
    public void onRedPacketBroadcastFinishDisplayed() {
        isShowingRedPacketEvent = false;
        redPacketEvents.poll();
        showNextRedPacketBroadcast();
    }

    @Override
    public void onForbesBroadcastFinishDisplayed() {
        isShowingForbesGift = false;
        forbesGiftEvents.poll();
        showNextForbesBroadcast();
    }

    @Override
    public void onSpinxBroadcastFinishDisplayed() {
        isShowingSpinxNotify = false;
        spinxEvents.poll();
        showNexSpinx();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveNotifySpinxEvent(NotifySpinxEvent notifySpinxEvent) {
        // spinx notices are not shown to the host
        if (isHost())
            return;
        // The message is read from the event's field directly, unlike the other handlers, which
        // use getters.
        spinxEvents.offer(notifySpinxEvent.notifySpinxMessage);
        showNexSpinx();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveForbesGiftUvEvent(LiveForbesGiftEvent superGiftUvEvent) {
        forbesGiftEvents.offer(superGiftUvEvent.getLiveForbesGiftMessage());
        showNextForbesBroadcast();
    }

    /**
     * Same one-at-a-time state machine as the general channel, driven by isShowingRedPacketEvent
     * and onRedPacketBroadcastFinishDisplayed.
     */
    private void showNextRedPacketBroadcast() {
        if (isShowingRedPacketEvent)
            return;
        Object result = redPacketEvents.peek();
        if (result == null) {
            view.hideAllRedPacketBroadCast();
            return;
        }
        isShowingRedPacketEvent = true;
        view.displayRedPacketBroadcast(result);
    }

    /**
     * Same pattern for Forbes gifts, advanced by onForbesBroadcastFinishDisplayed.
     */
    private void showNextForbesBroadcast() {
        if (isShowingForbesGift)
            return;
        Object result = forbesGiftEvents.peek();
        if (result == null) {
            view.hideForbesBroadcast();
            return;
        }
        isShowingForbesGift = true;
        view.displayForbesBroadcast(result);
    }

    /**
     * Same pattern for spinx notices, advanced by onSpinxBroadcastFinishDisplayed.
     */
    private void showNexSpinx() {
        if (isShowingSpinxNotify)
            return;
        Object result = spinxEvents.peek();
        if (result == null) {
            view.hideAllSpinxBroadCast();
            return;
        }
        isShowingSpinxNotify = true;
        view.displaySpinxBroadcast(result);
    }

    @Override
    public boolean isHost() {
        // Before setLiveBean supplies a live, nobody counts as host, so PK and spinx notices are
        // queued.
        if (liveBean == null)
            return false;

        return liveBean.getHostId() == Configs.GetUserId();
    }
}
