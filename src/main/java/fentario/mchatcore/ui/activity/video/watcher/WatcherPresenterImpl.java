package fentario.mchatcore.ui.activity.video.watcher;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import com.trello.rxlifecycle4.LifecycleProvider;
import com.trello.rxlifecycle4.RxLifecycle;
import com.trello.rxlifecycle4.android.ActivityEvent;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.ScreenLifecycle$Provider;
import fentario.mchatcore.event.EBLiveEvent;
import fentario.mchatcore.firebase.remoteConfig.FireBaseRemoteConfigManager;
import fentario.mchatcore.game.GameRequestManager;
import fentario.mchatcore.game.LoopsGameFactory;
import fentario.mchatcore.game.loops.LoopsWebGameController;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.logic.UserManager;
import fentario.mchatcore.model.publicbroadcast.BroadcastSource;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.GameInfosBean;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.net.retrofit.entities.ladies.TopicSettingResponseBean;
import fentario.mchatcore.net.retrofit.entities.subscription.ClubEvent;
import fentario.mchatcore.net.websocket.WebSocketManager;
import fentario.mchatcore.net.websocket.chat.BulletMsg;
import fentario.mchatcore.net.websocket.data.RoomMsgSource;
import fentario.mchatcore.net.websocket.event.ReceiveBulletMsg;
import fentario.mchatcore.ui.activity.subscription.contract.LiveJoinNewMemberBroadcastContract$Presenter;
import fentario.mchatcore.ui.activity.subscription.manager.SubscriptionApiManager;
import fentario.mchatcore.ui.activity.subscription.presenter.LiveJoinNewMemberBroadcastPresenterIml;
import fentario.mchatcore.ui.activity.topup.TopUpCoinsActivity;
import fentario.mchatcore.ui.activity.video.host.privateroom.EnterPrivatePwdDialog;
import fentario.mchatcore.ui.activity.video.pk.PKCommonCenterDialog;
import fentario.mchatcore.ui.activity.video.player.LiveStateManager;
import fentario.mchatcore.ui.activity.video.player.ViewLiveContract$ZegoWatchPresenter;
import fentario.mchatcore.ui.activity.video.player.WatchLivePresenter;
import fentario.mchatcore.ui.activity.video.redpacket.RedPacketContract$Presenter;
import fentario.mchatcore.ui.activity.video.redpacket.RedPacketPresenterIml;
import fentario.mchatcore.ui.activity.video.watcher.chat.ChatLayerContract$Presenter;
import fentario.mchatcore.ui.activity.video.watcher.chat.ChatLayerPresenter;
import fentario.mchatcore.ui.activity.video.watcher.endPage.EndPageContract$Presenter;
import fentario.mchatcore.ui.activity.video.watcher.endPage.EndPagePresentImpl;
import fentario.mchatcore.ui.activity.video.watcher.levelup.LiveLevelUpContract$Presenter;
import fentario.mchatcore.ui.activity.video.watcher.levelup.LiveLevelUpPresenter;
import fentario.mchatcore.ui.activity.video.watcher.levelupeffectupgrade.LevelUpEffectUpgradeContract$Presenter;
import fentario.mchatcore.ui.activity.video.watcher.levelupeffectupgrade.LevelUpEffectUpgradePresenter;
import fentario.mchatcore.ui.activity.video.welcome.NewUserWelcomeContract$Presenter;
import fentario.mchatcore.ui.activity.video.welcome.NewUserWelcomePersenterIml;
import fentario.mchatcore.ui.commonView.chat.PrivateGiftNotifyContract$Presenter;
import fentario.mchatcore.ui.commonView.chat.PrivateGiftNotifyPresenterIml;
import fentario.mchatcore.ui.commonView.shareInfo.ShareBtnContract$Presenter;
import fentario.mchatcore.ui.commonView.shareInfo.ShareBtnPresenterIml;
import fentario.mchatcore.ui.commonView.shareInfo.ShareInviteDialog;
import fentario.mchatcore.util.Util;
import fentario.rings.R$drawable;
import fentario.rings.R$string;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WatcherPresenterImpl implements WatcherContract$Presenter {

    // Closes the watching activity when a replay starts playing
    private class ReplayPlayBroadcastReceive extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked again even though the filter admits only ReplayPlay, and
            // finish() is skipped when the activity is already finishing, so a repeated broadcast
            // finishes it at most once.
            if ("android.intent.action.ReplayPlay".equals(intent.getAction())
                    && activity != null
                    && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    EnterPrivatePwdDialog enterPrivatePwdDialog;
    PKCommonCenterDialog pkCommonDialog;

    private boolean animating;
    private boolean isOnForeground = true;
    private boolean isFromPrivateInvite;
    private boolean isFromKol;
    private boolean isFromHome;
    private int preferenceType;
    private int liveTabType;
    private BroadcastSource broadcastSource;
    private boolean showedSpinsAnous;
    private boolean playSuccess = false;
    private boolean enterSuccess = false;
    private int enterSuccessCount = 0;
    private boolean isGameStart = false;
    private int roomMode = 4;
    private Disposable showWebDialogDispose;
    private long currentMsgVersion = -1;
    private Disposable fetchWebDialogDispose;
    private boolean openAlready = false;
    private Disposable detectOpenAlreadyTask;
    private Disposable previewCountTask;
    private ChatLayerContract$Presenter chatLayerPresenter;
    private EndPageContract$Presenter endPagePresenter;
    private LiveJoinNewMemberBroadcastContract$Presenter memberJoinPresenter;
    private NewUserWelcomeContract$Presenter welcomePresenter;
    private ShareBtnContract$Presenter shareBtnPresenter;
    private LiveLevelUpContract$Presenter levelUpPresenter;
    private LevelUpEffectUpgradeContract$Presenter levelUpEffectUpgradeContractPresenter;
    private PrivateGiftNotifyContract$Presenter privateGiftNotifyPresenter;
    private RedPacketContract$Presenter redPacketPresenter;
    private ViewLiveContract$ZegoWatchPresenter zegoPresenter;
    private LoopsWebGameController gameController;
    private GameInfosBean gameInfo;
    private boolean hasOpenGiftPanel;
    private boolean hasEnterPwdSuccess;
    private boolean isHostMaintaining;
    private boolean maintain;
    private boolean hasSendGift;
    private Disposable checkPreNextRoomTask;
    private Disposable checkPrivateRoomTask;

    /**
     * Auto-open is gated by the remote flag "viewer_game_atuo_open" (the key is spelled as it
     * stands) and also needs openAlready to still be false.
     */
    private boolean autoOpenGame() {
        return FireBaseRemoteConfigManager.getIns().show("viewer_game_atuo_open") && !openAlready;
    }

    private Disposable showBackgroundActionDispose;
    private Disposable lastLadiesWelcomeTextDispose;
    private Disposable lastLadiesWelcomeBulletDispose;


    private Disposable watcherHeartbeatTask;
    private Disposable requestProductInfoDispose;
    private Disposable requestTicketInfoDispose;
    private Disposable requestBuyProgressDispose;
    private Disposable personalBigGiftNoticeTask;
    private Disposable fetchClubInfoDispose;
    private Disposable showTicketHintDispose;
    private Disposable showSendGiftHintDialogTask;
    private Disposable checkSpinxDispose;
    private boolean needShowGiftPanel;
    private Bitmap smallAvatar;
    private Disposable fetchPreOrNextTask;
    private Disposable requestTicketInfoTask;
    private boolean requestTicketsInfoFlowEnded = false;
    private int freeSpecialGiftCount = 0;
    private ReplayPlayBroadcastReceive replayPlayBroadcastReceive;

    private Activity activity;
    private LiveBean videoBean;
    private ShareInviteDialog liveInviteDialog;
    private WebSocketManager webSocketManager;
    private RoomMsgSource roomMsgSource;
    private WatcherContract$View view;
    private String targetCountry;

    private LifecycleProvider<ActivityEvent> eventLifecycleProvider;
    Observable<ActivityEvent> lifecycle;

    private boolean isEnd;//当前是否是最后一条
    private boolean hasSlide;//是否已经滑动了
    private boolean lastSlideNext;//最后一次滑动方向
    private List<LiveBean> liveBeanList = new ArrayList<>();
    private Disposable enterRoomDispose;
    private int currentPosition = 0;
    private Disposable delayedOnLivePlayedDispose;

    private ScreenLifecycle$Provider mLifecycleProvider;


    /**
     * Builds every sub-presenter of the watching screen from the single view, so the view's child
     * views must already exist when this runs. The presenter registers itself with the view, the
     * screen lifecycle provider, EventBus and a broadcast receiver, so from here on it receives
     * callbacks until it is unregistered.
     */
    public WatcherPresenterImpl(Activity activity, boolean isFromHome, boolean isFromPrivateInvite, boolean isFromKol, int preferenceType, int liveTabType, String targetCountry, ScreenLifecycle$Provider lifecycleProvider, LifecycleProvider<ActivityEvent> eventLifecycleProvider, BroadcastSource broadcastSource, WatcherContract$View view, Observable<ActivityEvent> lifecycle, Bundle viewBundle) {
        this.activity = activity;
        this.isFromPrivateInvite = isFromPrivateInvite;
        this.isFromKol = isFromKol;
        this.isFromHome = isFromHome;
        this.preferenceType = preferenceType;
        this.liveTabType = liveTabType;
        this.view = view;
        this.broadcastSource = broadcastSource;
        this.eventLifecycleProvider = eventLifecycleProvider;
        this.lifecycle = lifecycle;
        webSocketManager = WebSocketManager.getInst();
        this.view.setPresenter(this);
        this.targetCountry = targetCountry;
        this.mLifecycleProvider = lifecycleProvider;
        this.mLifecycleProvider.registerLifeCycleListener(this);

        chatLayerPresenter = new ChatLayerPresenter(view.getChatLayerView(), lifecycleProvider, eventLifecycleProvider, broadcastSource,activity);

        // The end page hands a chosen live back through this callback, and handleEndPageBean
        // decides what happens to it.
        endPagePresenter = new EndPagePresentImpl(view.getEndPageView(), activity, liveBean -> {
            handleEndPageBean(liveBean);
        }, eventLifecycleProvider);

        memberJoinPresenter = new LiveJoinNewMemberBroadcastPresenterIml(activity, view.getJoinMemberView());

        welcomePresenter = new NewUserWelcomePersenterIml(activity, view.getNewUserWelcomeView(), lifecycle);
        shareBtnPresenter = new ShareBtnPresenterIml(activity, view.getShareBtnView(), lifecycle);

        levelUpPresenter = new LiveLevelUpPresenter(activity, view.getLiveLevelUpView());
        levelUpEffectUpgradeContractPresenter = new LevelUpEffectUpgradePresenter(activity, view.getLevelUpEffectUpgradeContractView());

        privateGiftNotifyPresenter = new PrivateGiftNotifyPresenterIml(activity, view.getPrivateGiftView());

        redPacketPresenter = new RedPacketPresenterIml(activity, view.getRedPacketView(), lifecycle);
        zegoPresenter = new WatchLivePresenter(activity, view.getZegoView(), lifecycleProvider, lifecycle, viewBundle);
        gameController = new LoopsWebGameController(activity, LoopsGameFactory.getInstance(), lifecycle);

        EventBus.getDefault().register(this);
        replayPlayBroadcastReceive = new ReplayPlayBroadcastReceive();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.ReplayPlay");
        // RECEIVER_NOT_EXPORTED limits this receiver to broadcasts from this app's own process or
        // UID, so other apps cannot close the watching activity by sending ReplayPlay. The
        // receiver and the EventBus registration above are both tied to this presenter, so
        // whatever tears the presenter down must undo both, or the activity leaks.
        activity.registerReceiver(replayPlayBroadcastReceive, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        detectOpenAlreadyTask();

        // The user's avatar is fetched at 46dp square and held for later use. If the fetch fails,
        // the bundled round profile drawable is used instead, so smallAvatar is set once either
        // callback has run, but it stays null until then.
        FrescoProxy.fetchImage(activity, UserManager.getInstance().avatar(), Util.getPxFromDp(46), Util.getPxFromDp(46), new FrescoProxy.OnFetchImageListener() {
            @Override
            public void onFail() {
                smallAvatar = BitmapFactory.decodeResource(activity.getResources(), R$drawable.profile_avatar_round);
            }

            @Override
            public void onSuccess(Bitmap bitmap) {
                smallAvatar = bitmap;
            }
        });

    }

    @Override
    public void loadLiveGame(GameInfosBean bean) {
        loadLiveGame(bean, false);
    }

    /**
     * Does nothing when the bean is null or has no direct URL. videoBean must already be set,
     * because its session id is read before the request goes out. Callers can force the hidden
     * mode, and SVIP games are always hidden.
     */
    public void loadLiveGame(GameInfosBean gameInfosBean, boolean isHideGame) {
        if (gameInfosBean != null && !TextUtils.isEmpty(gameInfosBean.getDirect_url())) {
            boolean hideGame = isHideGame || gameInfosBean.isSvipGame();
            // The request is bound to DESTROY, so a response that arrives after the activity is
            // destroyed is dropped and never touches the view.
            GameRequestManager.getInstance().loadLiveGame(gameInfosBean, videoBean.getSession_id())
                    .compose(RxLifecycle.bindUntilEvent(lifecycle, ActivityEvent.DESTROY))
                    .subscribe(new BaseHttpObserver<GameInfosBean>() {
                        @Override
                        public void onNext(GameInfosBean bean) {
                            // The game state is recorded before anything is shown: isGameStart,
                            // gameInfo, the share game id and the global LiveStateManager entry.
                            // The game views and the follow-up requests that come after depend on
                            // this state being in place.
                            super.onNext(bean);
                            isGameStart = true;
                            // This stores the bean that was requested, not the bean the server
                            // returned; the returned bean only goes to the controller and the
                            // action views.
                            gameInfo = gameInfosBean;
                            shareBtnPresenter.setGameId(gameInfosBean.getRealGameId());
                            LiveStateManager.getInstance().setGameInfosBean(gameInfosBean);
                            gameController.chooseGame(bean);
                            gameController.onWatcherGameClick();
                            // hidden games use room mode 2, regular games room mode 3
                            setRoomMode(hideGame ? 2 : 3);
                            view.updateGameActions(bean);
                            // The full-screen toggle is shown when the room is not in immersion
                            // mode or the game is half-screen, and never in the goods-V2 or
                            // games-V2 room layouts.
                            view.showGameViewFullScreenToggle((!LiveStateManager.getInstance().isImmersionMode()
                                    || LiveStateManager.getInstance().isHalfScreenSizeGame())
                                    && !LiveStateManager.getInstance().isLiveRoomWithGoodsV2Mode()
                                    && !LiveStateManager.getInstance().isLiveRoomWithGamesV2Mode());
                            // The background-mode button is hidden only when delayed showing is
                            // enabled and the game is half-screen active.
                            view.showOrHideBackgroundModeAction(!GameRequestManager.getInstance()
                                    .isDelayShowGameBackgroundActionBtn() || !gameInfosBean.isHalfScreenActive());
                            sendDI14652();
                            requestCurrentBuyProgress();
                            requestProductInfo();
                        }

                        @Override
                        public void onFailure(int errorCode) {
                            super.onFailure(errorCode);
                            // On failure the only feedback is a toast, and no game state has been
                            // changed.
                            CoreApp.showNote(Util.getText(R$string.failed_to_load_game));
                        }
                    });
        }
    }

    /**
     * A layout-mode toggle is handled the same way as a tap on the root view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImmersionModeChanged(EBLiveEvent.WatchLiveToggleLayoutModeEvent event) {
        onRootViewClick();
    }

    /**
     * After an immersion mode change, the on-played setup runs again so the layout matches the new
     * mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImmersionModeChanged(EBLiveEvent.ImmersionModeChanged changed) {
        onLivePlayed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJoinClubSuccess(ClubEvent.JoinEvent event) {
        // Joining or leaving the club of the room being watched changes the free message and
        // special gift allowance, so the count for the host is fetched again. Events for other
        // clubs are ignored.
        if (videoBean != null && event.getClubId() == videoBean.getClubId()) {
            SubscriptionApiManager.getInstance().getFreeMsgAndSpecialGiftCount(videoBean.getHostId());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJoinClubSuccess(ClubEvent.QuitEvent event) {
        if (videoBean != null && event.getClubId() == videoBean.getClubId()) {
            SubscriptionApiManager.getInstance().getFreeMsgAndSpecialGiftCount(videoBean.getHostId());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveContinuedSendSpecialEvent(ClubEvent.SpecialGiftCoinsNotEnoughEvent event) {
        CoreApp.showNote(Util.getText(R$string.not_enough_coins));
        // 11 is the source code passed to the top-up screen.
        TopUpCoinsActivity.startTopupActivity(activity, 11);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveContinuedSendSpecialEvent(ClubEvent.ContinuedSendSpecialEvent event) {
        sendSpecialGift(event.getCount());
    }

    /**
     * Posts a bullet locally through EventBus as if the host had sent it, so nothing goes out over
     * the socket. The room name from the topic setting is used, or the host's display name when it
     * is empty. bindResp, its setting and videoBean must all be non-null.
     */
    private void autoPostLadiesWelcomeBulletMsg(TopicSettingResponseBean bindResp) {
        BulletMsg bulletMsg = new BulletMsg();
        bulletMsg.setMsgText(Util.getText(R$string.ladies_room_bullet, TextUtils.isEmpty(bindResp.getSetting().getRoomName()) ? videoBean.getUser().getNameToDisplay() : bindResp.getSetting().getRoomName()));
        bulletMsg.setSenderAvatar(videoBean.getUser().getProfile_url());
        bulletMsg.setSenderId(videoBean.getHostId());
        bulletMsg.setSenderLevel(videoBean.getUser().getLevel());
        bulletMsg.setSenderName(videoBean.getUser().getNameToDisplay());
        bulletMsg.setUser(videoBean.getUser());
        // Message type 11 marks this bullet, set the same way as the other ladies-welcome fields.
        bulletMsg.setMsgType(11);
        bulletMsg.setHostId(videoBean.getHostId());
        bulletMsg.setSessionId(videoBean.getSession_id());
        EventBus.getDefault().post(new ReceiveBulletMsg(bulletMsg));
    }
}
