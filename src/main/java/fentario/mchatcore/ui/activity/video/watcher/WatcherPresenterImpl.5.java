package fentario.mchatcore.ui.activity.video.watcher;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import com.trello.rxlifecycle4.RxLifecycle;
import com.trello.rxlifecycle4.android.ActivityEvent;

import io.branch.referral.util.BranchEvent;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import java.util.concurrent.TimeUnit;
import fentario.loops.minigame.MsgEmitEventToJS;
import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.event.EBBroadcast;
import fentario.mchatcore.event.EBLiveEvent;
import fentario.mchatcore.game.loops.LoopsWebGameController;
import fentario.mchatcore.logic.chat.ChatMessageManager;
import fentario.mchatcore.logic.list.HomeDataManager;
import fentario.mchatcore.logic.publicbroadcast.PublicBroadcastBlockManager;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.publicbroadcast.BroadcastSource;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.ErrorBean;
import fentario.mchatcore.net.retrofit.entities.GameInfosBean;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.net.retrofit.entities.PostCommomResponseBean;
import fentario.mchatcore.net.retrofit.entities.SendGiftBean;
import fentario.mchatcore.net.websocket.WebSocketManager;
import fentario.mchatcore.net.websocket.data.RoomMsgSource;
import fentario.mchatcore.net.websocket.event.CheckedBlockedEvent;
import fentario.mchatcore.net.websocket.event.pk.ReceivedNotifyAniStartMsg;
import fentario.mchatcore.ui.activity.subscription.SubscribeManager;
import fentario.mchatcore.ui.activity.subscription.contract.LiveJoinNewMemberBroadcastContract;
import fentario.mchatcore.ui.activity.subscription.manager.SubscriptionApiManager;
import fentario.mchatcore.ui.activity.video.host.privateroom.EnterPrivatePwdDialog;
import fentario.mchatcore.ui.activity.video.host.privateroom.PrivateRoomManager;
import fentario.mchatcore.ui.activity.video.player.LiveStateManager;
import fentario.mchatcore.ui.activity.video.player.ViewLiveContract;
import fentario.mchatcore.ui.activity.video.redpacket.RedPacketContract;
import fentario.mchatcore.ui.activity.video.watcher.chat.ChatLayerContract;
import fentario.mchatcore.ui.activity.video.watcher.endPage.EndPageContract;
import fentario.mchatcore.ui.activity.video.watcher.levelup.LiveLevelUpContract;
import fentario.mchatcore.ui.activity.video.watcher.levelupeffectupgrade.LevelUpEffectUpgradeContract;
import fentario.mchatcore.ui.activity.video.welcome.NewUserWelcomeContract;
import fentario.mchatcore.ui.commonView.chat.PrivateGiftNotifyContract;
import fentario.mchatcore.ui.commonView.shareInfo.ShareBtnContract;
import fentario.mchatcore.ui.dialog.CommonDialogManager;
import fentario.mchatcore.ui.dialog.beauty.StickerManager;
import fentario.mchatcore.ui.pruduct.manager.ProductApiManager;
import fentario.mchatcore.util.GameUtil;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class WatcherPresenterImpl implements WatcherContract.Presenter {


    private Activity activity;
    private WatcherContract.View view;
    private WebSocketManager webSocketManager;
    private LiveBean videoBean;
    private BroadcastSource broadcastSource;
    private EndPageContract.Presenter endPagePresenter;
    private LoopsWebGameController gameController;
    private boolean isHostMaintaining;
    private boolean isEnd;
    private boolean isOnForeground = true; //档期页面是否在前台允许显示关播页等UI
    private boolean playSuccess = false;
    private boolean enterSuccess = false;
    private RoomMsgSource roomMsgSource;
    private boolean hasOpenGiftPanel;
    private boolean hasSendGift;//是否发过礼物
    private boolean showedSpinsAnous;//是否显示过转盘匿名提示
    private boolean isFromPrivateInvite;//是否从私播邀请页面直接点入私播间
    private boolean isFromKol;//是否从KOL的邀请页面直接点入私播间
    private boolean hasSlide;
    private boolean lastSlideNext;
    private boolean animating;
    private boolean openAlready = false;

    EnterPrivatePwdDialog enterPrivatePwdDialog;
    private boolean hasEnterPwdSuccess;

    //for watcher heartbeat begin
    private Disposable watcherHeartbeatTask;
    //for watcher heartbeat end

    private Disposable detectOpenAlreadyTask;
    private Disposable fetchPreOrNextTask;
    private GameInfosBean gameInfo;
    private Bitmap smallAvatar;
    private int roomMode = 4;
    Observable<ActivityEvent> lifecycle;
    private ChatLayerContract.Presenter chatLayerPresenter;
    private LiveJoinNewMemberBroadcastContract.Presenter memberJoinPresenter;
    private NewUserWelcomeContract.Presenter welcomePresenter;
    private ShareBtnContract.Presenter shareBtnPresenter;
    private LiveLevelUpContract.Presenter levelUpPresenter;
    private LevelUpEffectUpgradeContract.Presenter levelUpEffectUpgradeContractPresenter;
    private PrivateGiftNotifyContract.Presenter privateGiftNotifyPresenter;
    private RedPacketContract.Presenter redPacketPresenter;
    private ViewLiveContract.ZegoWatchPresenter zegoPresenter;
    private ReplayPlayBroadcastReceive replayPlayBroadcastReceive;

    private void sendSpecialGift(int count) {
        // A zero count sends nothing and logs nothing.
        if (count == 0) {
            return;
        }
        StatisticsFactory.getLoginStatIns()
                .addLogObject(new LogObject(14442).putParam("size", count).putParam("flag", 3)
                        .putParam("index", SubscribeManager.getsInstance().getSpecialGiftId()));
        ChatMessageManager.getInstance()
                .sendGiftMessage(SubscribeManager.getsInstance().getSpecialGiftId(), "", videoBean.getUser().getId(),
                        videoBean.getSession_id(), System.currentTimeMillis(), count)
                .subscribe(new BaseHttpObserver<SendGiftBean>() {
                    @Override
                    public void onNext(SendGiftBean sendGiftBean) {
                        super.onNext(sendGiftBean);
                    }

                    @Override
                    public boolean onBadRequest(ErrorBean errorBean) {
                        // 1021: 用户已被主播拉黑
                        if (errorBean != null && errorBean.getCode() == 1021) {
                            CoreApp.showNote(Util.getText(R.string.you_are_blocked));
                            EventBus.getDefault().post(new CheckedBlockedEvent());
                            return true;
                        }
                        return super.onBadRequest(errorBean);
                    }

                    @Override
                    public void onFailure(int errorCode) {
                        super.onFailure(errorCode);
                        // On failure the free message and special gift counts are refetched from
                        // the server so the shown count matches what was actually spent.
                        SubscriptionApiManager.getInstance().getFreeMsgAndSpecialGiftCount(videoBean.getHostId());
                    }
                });
    }

    private void showEnterPwdDialog(LiveBean liveBean) {
        if (activity != null && !activity.isDestroyed()) {
            // Only one password dialog at a time; a new one replaces a previous instance only when
            // that one is not visible.
            if (enterPrivatePwdDialog == null || !enterPrivatePwdDialog.isVisible()) {
                enterPrivatePwdDialog = EnterPrivatePwdDialog.newInstance(liveBean);
                // commitAllowingStateLoss lets the dialog be added even if the activity state was
                // already saved, where a plain commit would throw.
                activity.getFragmentManager().beginTransaction().add(enterPrivatePwdDialog, "TAG_DIALOG")
                        .commitAllowingStateLoss();
                enterPrivatePwdDialog.setEnterPrivatePwdDialogListener(new EnterPrivatePwdDialog.EnterPrivatePwdDialogListener() {
                    @Override
                    public void onCancel() {
                        // Cancelling the password dialog unmutes, closes any running game and
                        // leaves the room, since the room cannot be watched unverified.
                        zegoPresenter.setMute(false, liveBean.getStreamId());
                        closeGame();
                        finishCompat();
                    }

                    @Override
                    public void onVerifySuccess() {
                        zegoPresenter.setMute(false, liveBean.getStreamId());
                        // Recorded so a later re-check of the same room (for example after a
                        // reconnect) skips the password prompt.
                        hasEnterPwdSuccess = true;
                        liveBean.setPrivateRoom(true);
                        forwardEnterBroadcast(liveBean);
                    }
                });
            }
        }
    }

    private void showGamingOpEntrance() {
        // Room mode 3 shows the game banner; every other mode, including the default 4, hides it.
        if (roomMode == 3) {
            view.showGameBanner(true);
            return;
        }
        view.showGameBanner(false);
    }

    private void startWatcherHeartbeat() {
        // Any running heartbeat is stopped first so repeated starts never leave two timers
        // ticking.
        stopWatcherHeartbeat();
        // Ticks every minute on the io scheduler, not the main thread; the first tick comes one
        // minute after start.
        watcherHeartbeatTask = Observable.interval(1L, TimeUnit.MINUTES, Schedulers.io())
                .subscribe(tick -> onWatcherHeartbeatTick(tick));
    }

    private void stopOpenAlreadyTask() {
        if (detectOpenAlreadyTask != null && !detectOpenAlreadyTask.isDisposed()) {
            detectOpenAlreadyTask.dispose();
        }
    }

    private void stopPreviewTask() {
        if (fetchPreOrNextTask != null && !fetchPreOrNextTask.isDisposed()) {
            fetchPreOrNextTask.dispose();
        }
    }

    private void stopWatcherHeartbeat() {
        // Reported before the disposal check, so it runs on every stop call even when no heartbeat
        // is active.
        diForWatchHeartbeat();
        if (watcherHeartbeatTask != null && !watcherHeartbeatTask.isDisposed()) {
            MoLog.e("Watcher", "[heartbeat] stopWatcherHeartbeat.........");
            watcherHeartbeatTask.dispose();
        }
    }

    private void stopWebsocket() {
        webSocketManager.stop();
    }


    private void tryEnterBroadcastDirectly(LiveBean videoBean) {
        // Audio stays muted while the private-room check runs, so a password-protected stream is
        // not heard before verification; every outcome (password dialog callbacks, request
        // failure) unmutes it again.
        zegoPresenter.setMute(true, videoBean.getStreamId());

        PrivateRoomManager.getsInstance().checkPrivateRoom(videoBean.getHostId(), videoBean.getSession_id())
                .compose(RxLifecycle.bindUntilEvent(lifecycle, ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> onCheckPrivateRoomSubscribe(disposable))
                .subscribe(new BaseHttpObserver<PostCommomResponseBean>() {

                    @Override
                    public void onNext(PostCommomResponseBean postCommomResponseBean) {
                        super.onNext(postCommomResponseBean);
                        if (postCommomResponseBean.isSessionEnded()) {
                            if (hasSlide) {
                                setToEnd();
                                // A session that ended after a swipe is marked ended first, then
                                // after 200 ms the presenter moves on in the same swipe direction;
                                // a directly opened room just stays on the end state.
                                setCheckPreNextRoomTask(AndroidSchedulers.mainThread().scheduleDirect(() -> slideCheckStatusInvalidNext(), 200, TimeUnit.MILLISECONDS));
                            } else {
                                setToEnd();
                            }
                        } else {
                            // The private flag is refreshed from the server on every check, so a
                            // room that changed type since the list was fetched is handled by its
                            // current type.
                            videoBean.setPrivateRoom(postCommomResponseBean.getType() == 1);
                            // A private room prompts for a password only when none was verified
                            // yet and the viewer did not arrive from a private invite; a swipe
                            // never prompts and skips to the adjacent room instead.
                            if (postCommomResponseBean.getType() == 1 && !hasEnterPwdSuccess && !isFromPrivateInvite) {
                                //私密房间且未输入密码：滑动进入时切到下一个房间，否则弹出密码框
                                if (hasSlide) {
                                    slideCheckStatusInvalidNext();
                                } else {
                                    showEnterPwdDialog(videoBean);
                                }
                            } else {
                                forwardEnterBroadcast(videoBean);
                            }
                        }
                    }

                    @Override
                    public boolean onBadRequest(ErrorBean errorBean) {
                        return super.onBadRequest(errorBean);
                    }

                    @Override
                    public void onFailure(int errorCode) {
                        // Unmute before the base failure handling so a failed check never leaves
                        // the stream silent.
                        zegoPresenter.setMute(false, videoBean.getStreamId());
                        super.onFailure(errorCode);
                    }
                });
    }

    private void showNextVideo(LiveBean next, boolean fromLeft) {
        // When the preview is intercepted, nothing changes: the per-room flags keep their values
        // for the current room.
        if (interceptPreview(next)) { return; }
        view.showNextPreview(next, fromLeft);
        // Per-room flags are reset because they describe the room being left; hasSlide marks entry
        // by swipe and lastSlideNext records the direction so an invalid room can be skipped the
        // same way.
        isFromPrivateInvite = false;
        isFromKol = false;
        hasEnterPwdSuccess = false;
        hasOpenGiftPanel = false;
        hasSendGift = false;
        showedSpinsAnous = false;
        hasSlide = true;
        lastSlideNext = true;
    }

    private void showPreVideo(LiveBean pre, boolean fromLeft) {
        if (interceptPreview(pre)) { return; }
        view.showPrePreview(pre, fromLeft);
        isFromPrivateInvite = false;
        isFromKol = false;
        hasEnterPwdSuccess = false;
        hasOpenGiftPanel = false;
        hasSlide = true;
        hasSendGift = false;
        showedSpinsAnous = false;
        lastSlideNext = false;
    }

    private void slideCheckStatusInvalidNext() {
        // Fetches further along the last swipe direction, with the second argument set to true,
        // skipping the room that cannot be entered.
        fetchPreOrNextLivelist(lastSlideNext, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnReceivePKNotifyAniStart(ReceivedNotifyAniStartMsg msg) {
        MoLog.pk("\u89c2\u4f17\u7aef\u63a5\u6536\u5230\u5f00\u59cb\u64ad\u653e\u5f00\u573a\u52a8\u753b.......");
        zegoPresenter.startPKAni(msg.getPKData());
        chatLayerPresenter.enterPK();
        // Only the invited host's room needs this check, since its co-host audience must leave the
        // mic when the PK starts.
        if (msg.getPKData().getInviteHostId() == videoBean.getHostId()) {
            checkShowDisconnectDialog();
            MoLog.pk("\u88ab\u9080\u8bf7\u65b9\u63a5\u53d7PK\uff0c\u63d0\u793a\u88ab\u9080\u8bf7\u65b9\u8fde\u9ea6\u89c2\u4f17\u4e0b\u9ea6");
        }
    }

    @Override
    public void closePage() {
        // The loading state is shown first, even when a dialog below is shown and the page stays
        // open.
        view.updateCloseBtnLoading(true);
        // Close steps run one at a time: an open activity page closes first, then mic users and
        // guests must confirm, then a running game is handled; only when none apply does the page
        // close.
        if (view.isOpActivityPageShowing()) {
            view.closeOpActivityPage();
            return;
        }
        if (!isEnd && zegoPresenter.selfUseMic()) {
            CommonDialogManager.showAlert(activity,
                    "",
                    Util.getText(R.string.exit_mic_str),
                    (dialog, which) -> onExitMicConfirmed(dialog, which),
                    (dialog, which) -> {
                    },
                    Util.getText(R.string.confirm),
                    Util.getText(R.string.cancel)
            );
            return;
        }
        if (!isEnd && zegoPresenter.isGuest()) {
            CommonDialogManager.showAlert(activity,
                    "",
                    Util.getText(R.string.guest_quit_room_comfirm),
                    (dialog, which) -> onGuestQuitConfirmed(dialog, which),
                    (dialog, which) -> {
                    },
                    Util.getText(R.string.confirm),
                    Util.getText(R.string.cancel)
            );
            return;
        }
        if (!isEnd && isGameInForce()) {
            // Games that need an end action get a userCloseVideo event sent to the page script and
            // decide themselves; other games ask the user to confirm leaving.
            if (gameController.currentGameNeedTakeEndAction()) {
                JSONObject data = new JSONObject();
                EventBus.getDefault().post(new MsgEmitEventToJS("userCloseVideo", data));
            } else {
                CommonDialogManager.showAlert(activity,
                        "",
                        Util.getText(R.string.exit_confirm_when_game),
                        (dialog, which) -> {
                        },
                        (dialog, which) -> onExitGameConfirmed(dialog, which),
                        Util.getText(R.string.stay),
                        Util.getText(R.string.confirm));
            }
            return;
        }
        closeGame();
        finishCompat();
    }

    @Override
    public void diForProduct(int eventType, int productId) {
        if (videoBean != null && gameInfo != null) {
            ProductApiManager.getInstance()
                    .diForLiveRoomProductEvent(gameInfo.getRealGameId(), productId, eventType, videoBean.getSession_id());
        }
    }

    @Override
    public Bitmap getSmallAvatar() {
        return smallAvatar;
    }

    @Override
    public boolean interceptGestureFling() {
        // Swiping is allowed only with a room loaded, no animation running, the room not ended,
        // the chat layer visible and the user neither an audio guest nor a guest on this
        // presenter; otherwise the fling is consumed.
        if (videoBean != null && !animating && !isEnd && view.getChatLayerView().isShowing()
                && !LiveStateManager.getInstance().isAudioGuest()) {
            if (zegoPresenter == null || !zegoPresenter.isGuest()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean isActivityAlive() {
        return activity != null && !activity.isDestroyed() && !activity.isFinishing();
    }

    public boolean isFullScreenGame() {
        return gameController.isFullScreenGameMode();
    }

    @Override
    public void notifyHostMaintainState(boolean isHostMaintaining) {
        this.isHostMaintaining = isHostMaintaining;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBlockedStateChanged(EBBroadcast.BlockedStateChange change) {
        // Only a block by the host of this room ends viewing; playing state is cleared before
        // finishing so other screens do not treat the stream as live.
        if (change != null && change.isBlocked && change.hostId == videoBean.getUser().getId()
                && !activity.isFinishing()) {
            CoreApp.showNote(Util.getText(R.string.you_are_blocked));
            LiveStateManager.getInstance().setPlaying(false);
            activity.finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeLiveRoomMode(EBLiveEvent.ChangeLiveRoomMode mode) {
        // A room mode of -1 is ignored and not logged.
        if (mode != null && mode.getRoomMode() != -1) {
            setRoomMode(mode.getRoomMode());
            StatisticsFactory.getLoginStatIns()
                    .addLogObject(new LogObject(14617).putParam("user_id", Configs.GetUserId())
                            .putParam("host_id", videoBean.getHostId()).putParam("sid", videoBean.getSession_id()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatMessageConnected(EBBroadcast.ChatMessageConnected connected) {
        // On chat reconnect the room is entered again only while live and in the foreground, so an
        // ended or backgrounded page does not re-enter.
        if (!isEnd && isOnForeground) {
            tryEnterBroadcastDirectly(videoBean);
            getPKMatchState(videoBean);
            getDuoLiveMatchState(videoBean);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckedUserBlockByHost(CheckedBlockedEvent event) {
        // Ignored until entry succeeded, so a block result before entering does not close the
        // page.
        if (enterSuccess) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        PublicBroadcastBlockManager.getInst().synchronizedBlockedUserIds();
    }

    @Override
    public void onDestroy() {
        // Unregistered first so no event handler runs while the sub-presenters and view are torn
        // down below.
        EventBus.getDefault().unregister(this);
        memberJoinPresenter.onActivityDestroy();
        welcomePresenter.onActivityDestroy();
        shareBtnPresenter.onActivityDestroy();
        levelUpPresenter.onActivityDestroy();
        levelUpEffectUpgradeContractPresenter.onActivityDestroy();
        privateGiftNotifyPresenter.onActivityDestroy();
        redPacketPresenter.onActivityDestroy();
        // The exit event is logged only when playback had succeeded, so failed opens are not
        // counted as exits.
        if (playSuccess && videoBean != null) {
            StatisticsFactory.getLoginStatIns()
                    .addLogObject(new LogObject(15).putParam("sid", videoBean.getSession_id())
                            .putParam("host", videoBean.getUser().getId()));
            new BranchEvent("branch_bdc_exit").addCustomDataProperty("host_id", "" + videoBean.getHostId())
                    .addCustomDataProperty("sid", videoBean.getSession_id())
                    .addCustomDataProperty("user_id", "" + Configs.GetUserId()).setCustomerEventAlias("branch_bdc_exit")
                    .logEvent(activity);
        }
        if (roomMsgSource != null) {
            roomMsgSource.clear();
            roomMsgSource = null;
        }
        view.destroy();
        if (videoBean != null) {
            // Leaves the session on the broadcast source even when playback never succeeded, as
            // long as a room was loaded.
            broadcastSource.leaveBroadcast(videoBean.getSession_id());
        }
        endPagePresenter.clear();
        if (gameController != null) {
            gameController.destroy();
        }
        // The receiver is unregistered only if it was created, since unregistering a receiver that
        // was never registered throws.
        if (replayPlayBroadcastReceive != null) {
            activity.unregisterReceiver(replayPlayBroadcastReceive);
        }
        openAlready = false;
        GameUtil.callbackGameViewStateToHtml(3);
        stopOpenAlreadyTask();
        StickerManager.getInstance().clearLiveSticker();
        HomeDataManager.getIns().resetLiveRoomEnterResource();
        clearTasks();
    }

    private class ReplayPlayBroadcastReceive extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any other action is ignored; the replay action closes this page unless it is already
            // finishing.
            if ("android.intent.action.ReplayPlay".equals(intent.getAction())) {
                if (null != activity && !activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
    }

}
