/*
 * Enters and leaves a live broadcast through the REST API and keeps the enter response so callers
 * can ask whether the viewer is silenced or holds message privilege. enterBroadcast only builds an
 * Observable. When the caller subscribes, each response is stored in broadcastBeen and replayed as
 * EventBus posts for top fans, online count, guests, banners, gifts, backgrounds and mic state,
 * ending with WatchLiveStartedEvent. Later, onBlockedStateChanged and buyMessagePrivilege change
 * flags on that stored bean, and reset clears it. The EventBus subscription exists only between
 * onCreate and onDestroy.
 */
package fentario.mchatcore.model.publicbroadcast;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.event.EBAudioLive;
import fentario.mchatcore.event.EBBroadcast;
import fentario.mchatcore.event.EBGift;
import fentario.mchatcore.event.EBGoLive;
import fentario.mchatcore.event.EBGuardian;
import fentario.mchatcore.event.EBLiveEvent;
import fentario.mchatcore.logic.chat.ChatMessageManager;
import fentario.mchatcore.logic.list.HomeDataManager;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.RetrofitManager;
import fentario.mchatcore.net.retrofit.entities.BodyEnterBroadcast;
import fentario.mchatcore.net.retrofit.entities.BodyLeaveBroadcast;
import fentario.mchatcore.net.retrofit.entities.BuyMessagePrivilegeBean;
import fentario.mchatcore.net.retrofit.entities.EnterBroadcastBeen;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.net.websocket.chat.OnlineCountMsg;
import fentario.mchatcore.net.websocket.chat.RoomMsgType;
import fentario.mchatcore.net.websocket.chat.TopFanMsg;
import fentario.mchatcore.net.websocket.event.DynamicBackgroundEvent;
import fentario.mchatcore.net.websocket.event.DynamicBackgroundMsg;
import fentario.mchatcore.net.websocket.event.ReceiveLiveBannerMsg;
import fentario.mchatcore.net.websocket.event.ReceiveTopFanMsg;
import fentario.mchatcore.net.websocket.event.RoomMsgNetworkEvent;
import fentario.mchatcore.ui.activity.video.player.WatchLivePresenter;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * BroadcastDataSource keeps the data returned when entering a broadcast
 * and posts the related EventBus messages.
 */
public class BroadcastDataSource implements BroadcastSource {

    /**
     * This field is null until the first enter response arrives and again after reset, and every
     * reader checks for null.
     */
    EnterBroadcastBeen broadcastBeen;

    @Override
    public Observable<EnterBroadcastBeen> enterBroadcast(LiveBean liveBean, boolean fromBlockedPage, WatchLivePresenter watchLivePresenter) {
        // Nothing is sent until the returned Observable is subscribed, and that subscription
        // belongs to the caller. The body takes the session and host ids from liveBean and the
        // user id from Configs. observeOn moves the doOnNext work onto the main thread, where the
        // presenter is called and the events are posted.
        return RetrofitManager.getApiService()
                .enterBroadcast(BodyEnterBroadcast.builder()
                        .sessionId(liveBean.getSession_id())
                        .uid(Configs.GetUserId())
                        .hid(liveBean.getHostId())
                        .enterResource(HomeDataManager.getIns().getLiveRoomEnterResource())
                        .from(HomeDataManager.getIns().getAndClearNextEnterRoomShowGameType())
                        .build())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                })
                .doOnNext(broadcastBeen -> {
                    // The response is stored before any event is posted, so isSilenced and
                    // hasMessagePrivilege reflect it from this point on.
                    this.broadcastBeen = broadcastBeen;
                    watchLivePresenter.setShowPhotoWall(broadcastBeen.isShowPhotoWall());

                    // top fan update
                    TopFanMsg topFanMsg = new TopFanMsg();
                    topFanMsg.setHostId(this.broadcastBeen.getHost().getId());
                    // The message types set below mark these as top-fan and online-count updates,
                    // posted as if they had come over the room socket.
                    topFanMsg.setMsgType(RoomMsgType.TOP_FEN);
                    topFanMsg.setSessionId(this.broadcastBeen.getSessionId());
                    topFanMsg.setTopfans(this.broadcastBeen.getTopFans());
                    topFanMsg.setTotalReceivedDiamonds(broadcastBeen.getReceivedDiamonds());
                    topFanMsg.setTopFansCount(broadcastBeen.getTopFansCount());
                    EventBus.getDefault().post(new ReceiveTopFanMsg(topFanMsg));

                    // online user count update
                    OnlineCountMsg onlineCountMsg = new OnlineCountMsg();
                    onlineCountMsg.setHostId(this.broadcastBeen.getHost().getId());
                    onlineCountMsg.setMsgType(RoomMsgType.ONLINE_COUNT);
                    onlineCountMsg.setSessionId(this.broadcastBeen.getSessionId());
                    onlineCountMsg.setOnlineCount(this.broadcastBeen.getOnlineCountMsg());
                    EventBus.getDefault().post(new RoomMsgNetworkEvent(onlineCountMsg));

                    // ValidRoomGuest Update
                    EventBus.getDefault().post(new EBBroadcast.ValidRoomGuestChanged(this.broadcastBeen.getValidRoomGuestBean()));

                    // LiveBanner Update
                    EventBus.getDefault().post(new ReceiveLiveBannerMsg(this.broadcastBeen.getBanners()));


                    // The blocked-user ending is skipped when the room is opened from the blocked
                    // page. A null or empty server text falls back to the you_are_blocked string.
                    if (broadcastBeen.isSilenced() && !fromBlockedPage) {
                        String silenced_msg = broadcastBeen.getSilenced_msg();
                        if (Util.isNullOrEmpty(silenced_msg)) {
                            silenced_msg = Util.getText(R.string.you_are_blocked);
                        }
                        EventBus.getDefault().post(new EBBroadcast.EndBecauseBlockedByUser(silenced_msg));
                    }

                    // gifts
                    EventBus.getDefault().post(new EBGift.SubscribeFetchGifts());

                    // The guardian event is posted only when the host has a guardian.
                    UserBean.Guardian guardian = broadcastBeen.getHost().getGuardian();
                    if (guardian != null) {
                        EventBus.getDefault().post(new EBGuardian(guardian));
                    }

                    // Ladies rooms get the room photo as background and other rooms get the
                    // background resource. The dynamic theme is posted in addition, only when its
                    // URL is non-empty; TextUtils.isEmpty also treats null as empty.
                    processAudioBg(broadcastBeen, liveBean.isLadiesLive());
                    if (!TextUtils.isEmpty(broadcastBeen.getDynamicRoomThemeUrl())) {
                        processDynBg(broadcastBeen);
                    }

                    processHostMicStatus(broadcastBeen);

                    EventBus.getDefault().post(new EBAudioLive.ChangeBcmStatusEvent(broadcastBeen.getBcmStatus()));

                    // Game state is copied into the caller's liveBean before
                    // WatchLiveStartedEvent, the last post, so listeners to that event see the
                    // updated bean.
                    liveBean.setPlaying_game(broadcastBeen.isPlaying_game());
                    liveBean.setGameInfo(broadcastBeen.getGame_info());
                    EventBus.getDefault().post(new EBLiveEvent.WatchLiveStartedEvent());
                });
    }

    private void processAudioBg(EnterBroadcastBeen broadcastBeen, boolean isLadiesLive) {
        if (isLadiesLive) {
            EventBus.getDefault().post(new EBAudioLive.ChangeLadiesAudioBgEvent(broadcastBeen.getRoomPhoto()));
        } else {
            EventBus.getDefault().post(new EBAudioLive.ChangeAudioBgEvent(broadcastBeen.getBackgroundRes()));
        }
    }

    private void processDynBg(EnterBroadcastBeen broadcastBeen) {
        EventBus.getDefault().post(new DynamicBackgroundEvent(new DynamicBackgroundMsg(broadcastBeen.getDynamicRoomThemeUrl())));
    }

    private void processHostMicStatus(EnterBroadcastBeen broadcastBeen) {
        // The host mic counts as enabled only when muted is 0, and any other value disables it.
        EventBus.getDefault().post(new EBGoLive.EnableAudioMic(broadcastBeen.getMuted() == 0));
    }

    @Override
    public void leaveBroadcast(String sessionId) {
        // Unlike enterBroadcast, this method subscribes itself. WatchLiveTerminatedEvent is posted
        // as soon as the request is subscribed, before and regardless of the server's answer.
        RetrofitManager.getApiService()
                .leaveBroadcast(BodyLeaveBroadcast.newBuilder()
                        .uid(Configs.GetUserId())
                        .sessionId(sessionId)
                        .build())
                .doOnSubscribe((disposable) -> {
                    EventBus.getDefault().post(new EBLiveEvent.WatchLiveTerminatedEvent());
                })
                .subscribe(new BaseHttpObserver());
    }

    @Override
    public void buyMessagePrivilege(String sessionId, String hostId) {
        // The arguments go to ChatMessageManager in host, session order. On success a note is
        // shown and the stored bean is marked privileged; if reset ran before the answer, only the
        // note appears.
        ChatMessageManager.getInstance()
                .buyMessagePrivilege(hostId, sessionId)
                .subscribe(new BaseHttpObserver<BuyMessagePrivilegeBean>() {
                    @Override
                    public void onNext(@NonNull BuyMessagePrivilegeBean message) {
                        super.onNext(message);
                        CoreApp.showNote(Util.getText(R.string.buy_message_privilege_success));
                        if (broadcastBeen != null) {
                            broadcastBeen.setMessagePrivileged(true);
                        }
                    }

                });
    }

    @Override
    public boolean isSilenced() {
        // Both flag queries return false while no enter response is stored.
        return broadcastBeen != null && broadcastBeen.isSilenced();
    }

    @Override
    public boolean hasMessagePrivilege() {
        return broadcastBeen != null && broadcastBeen.isMessagePrivileged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBlockedStateChanged(EBBroadcast.BlockedStateChange blockedStateChange) {
        // The change applies only when the event names the current room's host. Events for other
        // hosts, or events arriving before a response is stored, are dropped. Delivery is on the
        // main thread, the same thread that doOnNext runs on.
        if (broadcastBeen != null && broadcastBeen.getHost() != null && broadcastBeen.getHost().getId() == blockedStateChange.hostId) {
            broadcastBeen.setSilenced(blockedStateChange.isBlocked);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration must be paired with onDestroy. EventBus throws if the same object registers
        // twice, and without registration onBlockedStateChanged is never called.
        EventBus.getDefault().register(this);
    }

    /**
     * The remaining lifecycle callbacks do nothing, and broadcastBeen is not written to outState.
     */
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
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void reset() {
        // Only the stored response is cleared, and the EventBus registration stays until
        // onDestroy.
        broadcastBeen = null;
    }
}
