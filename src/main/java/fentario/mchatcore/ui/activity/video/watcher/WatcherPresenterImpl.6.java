package fentario.mchatcore.ui.activity.video.watcher;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import io.reactivex.rxjava3.disposables.Disposable;

import fentario.loops.minigame.GameLoadingEvent;
import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.event.EBBroadcast;
import fentario.mchatcore.event.EBConfiguration;
import fentario.mchatcore.event.EBGame;
import fentario.mchatcore.event.EBGuestVideo;
import fentario.mchatcore.event.EBLiveEvent;
import fentario.mchatcore.event.EBOpActivity;
import fentario.mchatcore.event.EBPKEvent;
import fentario.mchatcore.event.EBProduct;
import fentario.mchatcore.event.EBPush;
import fentario.mchatcore.event.EBUser;
import fentario.mchatcore.event.LiveShowQuickSendGiftViewEven;
import fentario.mchatcore.game.loops.LoopsWebGameController;
import fentario.mchatcore.logic.network.NetworkStateManager;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.entities.GameInfosBean;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.net.retrofit.entities.LiveInviteInfo;
import fentario.mchatcore.net.retrofit.entities.pk.PKDataBean;
import fentario.mchatcore.net.retrofit.entities.subscription.ClubEvent;
import fentario.mchatcore.net.websocket.chat.LiveInviteSuccessEvent;
import fentario.mchatcore.net.websocket.event.ReceiceBlockUserEvent;
import fentario.mchatcore.net.websocket.event.pk.OnReceivePKNotDirectStart;
import fentario.mchatcore.net.websocket.event.pk.ReceivedAcceptPKMsg;
import fentario.mchatcore.net.websocket.event.pk.ReceivedDelayEndMsg;
import fentario.mchatcore.net.websocket.event.pk.ReceivedDelayStartMsg;
import fentario.mchatcore.net.websocket.event.pk.ReceivedPKCancelMsg;
import fentario.mchatcore.net.websocket.opactivity.LiveBannerBean;
import fentario.mchatcore.ui.activity.video.host.tinyWidget.LuckyGameCenterDialog;
import fentario.mchatcore.ui.activity.video.host.tinyWidget.moderator.WatcherModeratorManager;
import fentario.mchatcore.ui.activity.video.player.LiveStateManager;
import fentario.mchatcore.ui.activity.video.player.ViewLiveContract$ZegoWatchPresenter;
import fentario.mchatcore.ui.activity.video.watcher.chat.ChatLayerContract$Presenter;
import fentario.mchatcore.ui.commonView.shareInfo.ShareBtnContract$Presenter;
import fentario.mchatcore.ui.commonView.shareInfo.ShareInviteDialog;
import fentario.mchatcore.ui.dialog.CommonDialogManager;
import fentario.mchatcore.ui.view.BallPulseLoadingView;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;
import fentario.rings.R$id;
import fentario.rings.R$string;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WatcherPresenterImpl implements WatcherContract$Presenter {

    private Activity activity;
    private WatcherContract$View view;

    private ChatLayerContract$Presenter chatLayerPresenter;
    private ShareBtnContract$Presenter shareBtnPresenter;
    private ViewLiveContract$ZegoWatchPresenter zegoPresenter;

    private LiveBean videoBean;

    private Disposable showBackgroundActionDispose;

    private LoopsWebGameController gameController;

    private GameInfosBean gameInfo;

    private boolean playSuccess = false;
    private boolean isGameStart = false;

    private int roomMode = 4;

    private boolean openAlready = false;

    private boolean needShowGiftPanel;
    private boolean hasOpenGiftPanel;

    private int freeSpecialGiftCount = 0;


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlaySuccess(EBLiveEvent.PlaySuccess event) {
        playSuccess = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlaySuccessOnly(EBLiveEvent.PlaySuccessOnly event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublishSuccess(EBLiveEvent.PublishSuccess event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayFailed(EBLiveEvent.PlayFail event) {
        MoLog.d("UPLOAD_LOG_TAG", "接收到主播播放失败跳结束页面....");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublishFailed(EBLiveEvent.PublishFail event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDisconnected(EBLiveEvent.OnDisconnected event) {
        MoLog.d("Watcher", "onDisconnected....");
        // Reconnection is tried only while the network is up; otherwise onNetworkResume is
        // expected to retry.
        if (NetworkStateManager.isConnected()) {
            reconnectPlay();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGuestStateChanged(EBGuestVideo.GuestStateChanged event) {
        // A finishing activity skips the update, so a late guest event cannot reach a torn-down
        // chat layer.
        if (activity != null && !activity.isFinishing()) {
            chatLayerPresenter.setGuestVideoActionEnable(!event.isGuest);
        }
    }

    /**
     * websockt推送成功
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveInviteSuccessEvent(LiveInviteSuccessEvent event) {
        LiveInviteInfo mLiveInviteInfo = event.getMsg();
        // Only the invitee or the inviter sees the dialog; any other user returns before a dialog
        // is built. The role flag is set from which side matches the current user id.
        if (mLiveInviteInfo.getInviteeId() == Configs.GetUserId()) {
            mLiveInviteInfo.setInviter(false);
        } else if (mLiveInviteInfo.getInvitorId() == Configs.GetUserId()) {
            mLiveInviteInfo.setInviter(true);
        } else {
            return;
        }
        mLiveInviteInfo.setInLive(true);
        // Each matching event replaces the stored dialog reference with a new one.
        liveInviteDialog = new ShareInviteDialog(activity, mLiveInviteInfo, null);
        liveInviteDialog.show();
    }


    private ShareInviteDialog liveInviteDialog;


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventShowLevelUp(EBUser.ShowLevelUp level) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveHostBackOrLeaveMsg(EBLiveEvent.HostStreamOnOffEvent event) {
        MoLog.d("Watcher", "onHostLeaveMsg....: "+event.on);
        // The session id check drops stream on/off events that belong to a different live session
        // than the one being watched. A null view or bean also drops the event.
        if (view != null && videoBean != null && event.sessionId.equals(videoBean.getSession_id())) {
            // The maintain overlay is shown when the stream goes off and hidden when it comes
            // back.
            view.onShowHostMaintain(!event.on);
        }
    }

    @Override
    public void onGameActionsDI(int actionType) {
        //上报
        if (actionType == 1) {
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14610)
                    .putParam("status", LiveStateManager.getInstance().isGamingFullscreen() ? 1 : 2)
                    .putParam("user_id", Configs.GetUserId())
                    .putParam("host_id", videoBean.getHostId())
                    .putParam("sid", videoBean.getSession_id()));
        } else if (actionType == 2) {
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14611)
                    .putParam("user_id", Configs.GetUserId())
                    .putParam("host_id", videoBean.getHostId())
                    .putParam("sid", videoBean.getSession_id()));
        } else if (actionType == 3) {
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14612)
                    .putParam("user_id", Configs.GetUserId())
                    .putParam("host_id", videoBean.getHostId())
                    .putParam("sid", videoBean.getSession_id()));
        } else if (actionType == 4) {
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14612)
                    .putParam("user_id", Configs.GetUserId())
                    .putParam("host_id", videoBean.getHostId())
                    .putParam("sid", videoBean.getSession_id()));
        }

    }

    /**
     * Sticky delivery means this also fires at registration time if an OpenGiftPanel was posted
     * before this presenter subscribed.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onOpenGiftPanel(EBLiveEvent.OpenGiftPanel event) {
        needShowGiftPanel = true;
        // The event is sticky, so a subscriber registered after it was posted still receives it;
        // removing it here makes the request open the gift panel only once instead of again on
        // every later registration.
        EventBus.getDefault().removeStickyEvent(EBLiveEvent.OpenGiftPanel.class);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUserBlockedByHost(ReceiceBlockUserEvent event) {
        // Handled only when the block comes from this room's host and targets the current user;
        // blocks of other viewers are ignored.
        if (event != null && event.blockUserMsg != null && videoBean != null && videoBean.getUser() != null
                && event.blockUserMsg.getHostId() == videoBean.getUser().getId()
                && event.blockUserMsg.getTargetId() == Configs.GetUserId()) {//只有自己是被T的用户才做处理
            CoreApp.showNote(Util.getText(R$string.you_are_blocked));
            // The note is shown even when the activity is already finishing; only the exit is
            // skipped.
            if (activity != null && !activity.isFinishing()) {
                //退出直播间
                LiveStateManager.getInstance().setPlaying(false);
                WatcherPresenterImpl.this.activity.finish();
            }
        }
    }

    /**
     * 处理被主播踢出之后
     * 弹框 && 退出直播间
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUserKickOutByHost(EBPush.UserKickOutByHost event) {
        // A kick-out with an empty message or from another host is ignored.
        if (event != null && event.bean != null
                && event.bean.payload != null && !Util.isNullOrEmpty(event.bean.payload.msg)
                && videoBean != null && videoBean.getUser() != null
                && event.bean.payload.hostId == videoBean.getUser().getId()) {
            CoreApp.showNote(Util.getText(R$string.you_are_blocked));
            if (activity != null && !activity.isFinishing()) {
                //退出直播间
                LiveStateManager.getInstance().setPlaying(false);
                WatcherPresenterImpl.this.activity.finish();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUserKickOutInLadiesReport(EBPush.UserKickOutInLadiesReport event) {
        if (event != null && event.bean != null
                && event.bean.payload != null && !Util.isNullOrEmpty(event.bean.payload.msg)
                && videoBean != null && videoBean.getUser() != null
                && event.bean.payload.hostId == videoBean.getUser().getId()) {

            // The appended empty string makes a null message show as the text "null" instead of
            // throwing.
            CoreApp.showNote(event.bean.payload.msg + "");

            if (activity != null && !activity.isFinishing()) {
                //退出直播间
                LiveStateManager.getInstance().setPlaying(false);
                WatcherPresenterImpl.this.activity.finish();
            }
        }
    }

    @Override
    public void onFinish() {
        stopWebsocket();
        WatcherModeratorManager.getInst().clearAll();
        if (zegoPresenter != null) {
            zegoPresenter.finish();
        }
        LiveStateManager.getInstance().setLiveBean(null);
    }

    /**
     * 响应屏幕方向改变事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveOrientationChange(EBConfiguration.OnScreenOrientationChange event) {
        if (event.getOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            view.setLandMode();
        } else {
            view.setVerticalMode();
        }
    }

    @Override
    public void onNetworkResume() {
        MoLog.w("Watcher", "[ZEGO] onNetworkResume.......");
        reconnectPlay();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveHostCreateGameStart(EBGame.HostCreateGameStartEvent event) {
        // Game state is cleared and the share button gets -1 as its game id while the host loads a
        // new game; room mode 1 restores the normal window.
        videoBean.setPlaying_game(false);
        videoBean.setGameInfo(null);
        shareBtnPresenter.setGameId(-1);
        //还原窗口
        setRoomMode(1);
        CoreApp.showNote(Util.getText(R$string.waiting_load_game));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetFreeMsgCount(ClubEvent.UpdateMemberFreeSpecialGiftEvent event) {
        if (videoBean != null) {
            if (videoBean.getHostId() == event.getHostId()) {
                freeSpecialGiftCount = event.getCount();
                if (view != null) {
                    view.onUpdateFreeSpecialGiftCount(freeSpecialGiftCount);
                }
            }
        }
    }

    private boolean animating;

    @Override
    public void onPreviewStateChange(boolean isAnimating) {
        this.animating = isAnimating;
    }

    @Override
    public void onLuckyGameCenterClick() {
        if (videoBean != null) {
            LuckyGameCenterDialog.show(activity.getFragmentManager(), videoBean);
        }
    }

    /**
     * 游戏中发送礼物
     */
    @Override
    public void onProductGiftClick() {
        chatLayerPresenter.onGiftActionClick();
    }

    /**
     * 游戏中发送消息
     */
    @Override
    public void onProductChatClick() {
        chatLayerPresenter.onProductChatClick();
    }

    /**
     * 游戏中分享
     */
    @Override
    public void onProductShareClick() {
        shareBtnPresenter.onShareBtnClicked();
    }

    /**
     * 游戏一般类操作
     * -接收服务端broadcast消息
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventNotifyFullScreen(EBGame.NotifyFullScreen event) {
        /***
         * 当前已经是全屏了，接收消息需要全屏，则不再处理
         * 当前不是全屏，接收消息要关闭全屏，则不在处理
         */
        if (LiveStateManager.getInstance().isGamingFullscreen() && event.isFullScreen() || !LiveStateManager.getInstance().isGamingFullscreen() && !event.isFullScreen()) {
            return;
        }
        // Both branches make the same call; the view receives the requested state either way.
        if (LiveStateManager.getInstance().isGamingFullscreen() && !event.isFullScreen()) {
            view.onGameViewFullScreenClicked(event.isFullScreen());
        } else {
            view.onGameViewFullScreenClicked(event.isFullScreen());
        }
    }

    public void onFullScreenGameStart() {
        MoLog.w("Watcher", "onReceivedGame onFullScreenGameStart.......");
        // openAlready is set together with isGameStart so that the game is treated as already
        // opened once full-screen play begins.
        isGameStart = true;
        openAlready = true;
        // The controller is switched to full-screen mode before initGameController runs with the
        // full-screen flags.
        gameController.setFullScreenGameMode(true);
        zegoPresenter.gameTeletextDestroy();
        initGameController(true, true);
    }

    public void onFullScreenGameEnd() {
        MoLog.w("Watcher", "onFullScreenGameEnd");
        // The view is rotated back to portrait only if the controller was in full-screen mode; the
        // mode flag is cleared in both cases.
        if (gameController.isFullScreenGameMode()) {
            view.showFullScreenGame(false);
            Util.setToVerticalMode(activity);
        }
        gameController.setFullScreenGameMode(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onModeratorStateChanged(EBBroadcast.ModeratorStateChange event) {
        // videoBean and its user must be non-null here, unlike most handlers in this class.
        if (event.hostId == videoBean.getUser().getId()) {
            if (!event.isBecameModerator) {
                WatcherModeratorManager.getInst().myselfBeingRemovedModerator();
                CommonDialogManager.showAlert(activity, Util.getText(R$string.you_have_being_removed_moderator), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }, null);
            } else {
                WatcherModeratorManager.getInst().myselfBeingAddedToModerator();
                CommonDialogManager.showAlert(activity, Util.getText(R$string.you_have_being_added_moderator_title), Util.getText(R$string.you_have_being_added_moderator_hint), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }, null);
            }
        }
    }

    @Override
    public void onPause() {
        if (gameController != null) {
            gameController.onPause();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEBPurchaseDirectSuccess(EBProduct.EBPurchaseDirectSuccess event) {
        //更新购买背包的数字
        requestCurrentBuyProgress();

        if (gameController != null) {
            // The two words are concatenated with no separator, so the game receives
            // "purchaseSuccessrefreshShopItems".
            gameController.sendJsWindowFunctionToGame("purchaseSuccess" + "refreshShopItems");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEBUpdateProgress(EBProduct.EBUpdateProgress event) {
        // Progress is refreshed only for the game currently loaded; updates for other games are
        // dropped.
        if (gameInfo != null && gameInfo.getRealGameId() == event.gameId) {
            requestCurrentBuyProgress();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventEndBecauseBlockedByUser(EBBroadcast.EndBecauseBlockedByUser event) {
        // The null-safe concatenation shows "null" for a missing message; the note stays for 5000
        // ms.
        CoreApp.showNote(event.msg + "", 5000);
        if (activity != null && !activity.isFinishing()) {
            //退出直播间
            LiveStateManager.getInstance().setPlaying(false);
            WatcherPresenterImpl.this.activity.finish();
        }
    }

    /**
     * 监听游戏加载，关闭加载
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameLoadingProgress(GameLoadingEvent event) {
        MoLog.e("onGameLoadingProgress", event.current + "");

        View gameloadView = view.getGameLoadingViewNew();
        BallPulseLoadingView loadView = gameloadView.findViewById(R$id.loading_view);
        // A current value of 0 is treated like completion and hides the loading view, as does
        // current equal to total.
        if (event.current == event.total || event.current == 0) {
            gameloadView.setVisibility(View.GONE);
            loadView.stopAnimation();
        } else {
            ViewGroup parent = view.getGameContainer();
            // Removing and re-adding the loading view puts it last in the container's child order,
            // above the game view; bringToFront then keeps it there.
            parent.removeView(gameloadView);
            parent.addView(gameloadView);
            gameloadView.bringToFront();
            gameloadView.setVisibility(View.VISIBLE);
            loadView.startAnimation();
        }
    }

    @Override
    public void onGestureFling(boolean next) {
        // A fling is ignored while interception applies, so no statistic is logged and no list is
        // fetched.
        if (interceptGestureFling()) {
            MoLog.w("Watcher", "onGestureFling is intercepted....");
            return;
        }

        //查看下一个视频
        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14378)
                .putParam("sid", videoBean.getSession_id())
                .putParam("host_id", videoBean.getHostId()));
        String currentSid = videoBean.getSession_id();
        // The preview task is stopped before the adjacent live list is fetched so it does not keep
        // running against the room being left.
        stopPreviewTask();
        fetchPreOrNextLivelist(next, false);
    }


////////////////////////////////PK消息接收///////////////////

    /**
     * 观众正常接收到PK接收的消息
     *
     * @param msg
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveAcceptPk(ReceivedAcceptPKMsg msg) {
        // PK accept messages for other hosts are ignored; only this room's host triggers the
        // disconnect check.
        if (msg.getPKData().getHostId() != videoBean.getHostId()) {
            return;
        }
        MoLog.pk("观众端接收到，此主播发出pk邀请");
        checkShowDisconnectDialog();
    }

    ///////////////game_pk///////////////////////////////////////////////////////////////////////

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveGameBannerChange(EBOpActivity.OnGameLiveBannerChanged event) {
        LiveBannerBean liveBannerBean = event.liveBannerBean;

        view.showGameOpEntrance(liveBannerBean);

        //根据视频是否全屏，是否开始游戏更新状态
        showGamingOpEntrance();
    }

    /**
     * 接收到pk开始
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveDelayStart(ReceivedDelayStartMsg msg) {
        MoLog.pk("观看端接收到pk延时开始.......");
        handlePKDelayStart(msg.getPKData());
    }

    /**
     * 接收到延时结束，表示pk已经结束了，附带结果数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveDelayEnd(ReceivedDelayEndMsg msg) {
        MoLog.pk("观看端接收到延时结束状态，退出pk.......");
        handPKStop(msg.getPKData());
    }

    /**
     * 接收到PK取消
     *
     * @param msg
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivePKCancel(ReceivedPKCancelMsg msg) {
        MoLog.pk("观众端接收到pk连线取消.......");
        handPKStop(msg.getPKData());
    }

    /**
     * 接收到聊天界面的点击礼物事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveHidePKAccepte(EBPKEvent.ClickGiftBtn event) {
        hasOpenGiftPanel = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivePKAcceptedNotDirectStart(OnReceivePKNotDirectStart event) {
        MoLog.pk("观众端接收到pk匹配，但是并未直接开始.......");
        if (event != null) {
            PKDataBean pkBean = event.getPKData();
            if (pkBean != null) {
                // When this room's host is the invited side, co-hosting viewers are asked to leave
                // the mic before PK; the idle PK state is set up in every case.
                if (pkBean.getInviteHostId() == videoBean.getHostId()) {//观众是被邀请方
                    checkShowDisconnectDialog();
                    MoLog.pk("被邀请方接受PK，提示被邀请方连麦观众下麦");
                }
                handlePKStartIdle(pkBean);
            }
        }
    }

    ///////////////game_pk end ///////////////////////////////////////////////////////////////////////


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveHostCreateGame(EBGame.HostCreateGameSuccessEvent event) {
        MoLog.pk("onReceiveHostCreateGame");

        //更新成游戏状态
        videoBean.setPlaying_game(true);
        videoBean.setGameInfo(event.gameInfosBean);
        shareBtnPresenter.setGameId(event.gameInfosBean.getRealGameId());

        if (videoBean.getGameInfo() != null) {
            initGameController(true, false);
            loadLiveGame(videoBean.getGameInfo());
        }

        // Any pending background-action task is cancelled once a game starts.
        Util.disposable(showBackgroundActionDispose);

        LiveStateManager.getInstance().setGamingMode(true);
        // Room mode 3 marks gaming; onLiveShowQuickSendGiftView forwards the mode to the player
        // only in this mode.
        setRoomMode(3);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameEndWatcherVideo(EBBroadcast.GameEndWatcherVideo event) {
        activity.finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveShowQuickSendGiftView(LiveShowQuickSendGiftViewEven even) {
        if (videoBean != null) {
            //更新房间模式
            if (roomMode == 3) {
                zegoPresenter.setRoomMode(roomMode);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveLinkOpenVideo(EBLiveEvent.OnLinkCausedLiveEnded event) {
        activity.finish();
    }

}
