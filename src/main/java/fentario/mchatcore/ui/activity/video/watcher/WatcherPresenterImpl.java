/*
 * Runs a viewer's live-room screen and ties together the child presenters for chat, end page, join
 * banner, welcome, share button, level-up, gift notices, red packets, the video player
 * (zegoPresenter) and the web game controller, all built in the constructor from the view's
 * sub-views. playVideo switches rooms: it leaves the previous session, resets the per-room flags,
 * connects the websocket, starts the heartbeat and asks the player to play. When a
 * ChatMessageConnected event arrives, onChatMessageConnected checks the private-room state, enters
 * the broadcast and loads the PK and duo-live state. The room state lives in roomMode, which
 * setRoomMode copies into LiveStateManager, the view, the player and the chat layer, while
 * EventBus handlers on the main thread react to PK, game, duo-live, block and gift messages.
 * Disposable fields hold timers and requests so that clearTasks can cancel them on a room switch,
 * at the end of a live, or on destroy.
 */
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
import fentario.mchatcore.ScreenLifecycle;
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
import fentario.mchatcore.net.websocket.chat.RoomMsgType;
import fentario.mchatcore.net.websocket.data.RoomMsgSource;
import fentario.mchatcore.net.websocket.event.ReceiveBulletMsg;
import fentario.mchatcore.ui.activity.subscription.contract.LiveJoinNewMemberBroadcastContract;
import fentario.mchatcore.ui.activity.subscription.manager.SubscriptionApiManager;
import fentario.mchatcore.ui.activity.subscription.presenter.LiveJoinNewMemberBroadcastPresenterIml;
import fentario.mchatcore.ui.activity.topup.TopUpCoinsActivity;
import fentario.mchatcore.ui.activity.video.host.privateroom.EnterPrivatePwdDialog;
import fentario.mchatcore.ui.activity.video.pk.PKCommonCenterDialog;
import fentario.mchatcore.ui.activity.video.player.LiveStateManager;
import fentario.mchatcore.ui.activity.video.player.ViewLiveContract;
import fentario.mchatcore.ui.activity.video.player.WatchLivePresenter;
import fentario.mchatcore.ui.activity.video.redpacket.RedPacketContract;
import fentario.mchatcore.ui.activity.video.redpacket.RedPacketPresenterIml;
import fentario.mchatcore.ui.activity.video.watcher.chat.ChatLayerContract;
import fentario.mchatcore.ui.activity.video.watcher.chat.ChatLayerPresenter;
import fentario.mchatcore.ui.activity.video.watcher.endPage.EndPageContract;
import fentario.mchatcore.ui.activity.video.watcher.endPage.EndPagePresentImpl;
import fentario.mchatcore.ui.activity.video.watcher.levelup.LiveLevelUpContract;
import fentario.mchatcore.ui.activity.video.watcher.levelup.LiveLevelUpPresenter;
import fentario.mchatcore.ui.activity.video.watcher.levelupeffectupgrade.LevelUpEffectUpgradeContract;
import fentario.mchatcore.ui.activity.video.watcher.levelupeffectupgrade.LevelUpEffectUpgradePresenter;
import fentario.mchatcore.ui.activity.video.welcome.NewUserWelcomeContract;
import fentario.mchatcore.ui.activity.video.welcome.NewUserWelcomePersenterIml;
import fentario.mchatcore.ui.commonView.chat.PrivateGiftNotifyContract;
import fentario.mchatcore.ui.commonView.chat.PrivateGiftNotifyPresenterIml;
import fentario.mchatcore.ui.commonView.shareInfo.ShareBtnContract;
import fentario.mchatcore.ui.commonView.shareInfo.ShareBtnPresenterIml;
import fentario.mchatcore.ui.commonView.shareInfo.ShareInviteDialog;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequest;
import fentario.loops.minigame.GameLoadingEvent;
import fentario.loops.minigame.MsgEmitEventToJS;
import fentario.mchatcore.Configs;
import fentario.mchatcore.event.EBBroadcast;
import fentario.mchatcore.event.EBConfiguration;
import fentario.mchatcore.event.EBFullScreenGame;
import fentario.mchatcore.event.EBGame;
import fentario.mchatcore.event.EBGift;
import fentario.mchatcore.event.EBGoLive;
import fentario.mchatcore.event.EBGuestVideo;
import fentario.mchatcore.event.EBOpActivity;
import fentario.mchatcore.event.EBPKEvent;
import fentario.mchatcore.event.EBProduct;
import fentario.mchatcore.event.EBPush;
import fentario.mchatcore.event.EBRoomMessage;
import fentario.mchatcore.event.EBUser;
import fentario.mchatcore.event.LevelupInLiveToReportEvent;
import fentario.mchatcore.event.LiveShowQuickSendGiftViewEven;
import fentario.mchatcore.firebase.analytics.FireBaseAnalyticsManager;
import fentario.mchatcore.firebase.analytics.FirebaseEvent;
import fentario.mchatcore.firebase.database.FireBaseConfigs;
import fentario.mchatcore.logic.IpManager;
import fentario.mchatcore.logic.chat.ChatGuideManager;
import fentario.mchatcore.logic.chat.ChatMessageManager;
import fentario.mchatcore.logic.gift.TopupManager;
import fentario.mchatcore.logic.list.HomeDataManager;
import fentario.mchatcore.logic.network.NetworkStateManager;
import fentario.mchatcore.logic.publicbroadcast.PublicBroadcastBlockManager;
import fentario.mchatcore.logic.publicbroadcast.PublicBroadcastManager;
import fentario.mchatcore.logic.session.FeatureGate;
import fentario.mchatcore.logic.statistics.FocusStatisticsBean;
import fentario.mchatcore.logic.statistics.Statistics;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.contact.TMonetPeerGender;
import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.push.entity.LivePushRewardEvent;
import fentario.mchatcore.net.retrofit.entities.BuyProductProgressBeanResponse;
import fentario.mchatcore.net.retrofit.entities.EnterBroadcastBeen;
import fentario.mchatcore.net.retrofit.entities.ErrorBean;
import fentario.mchatcore.net.retrofit.entities.Friendship;
import fentario.mchatcore.net.retrofit.entities.LiveInviteInfo;
import fentario.mchatcore.net.retrofit.entities.OneClickPayBean;
import fentario.mchatcore.net.retrofit.entities.PersonalBigGiftNoticeBean;
import fentario.mchatcore.net.retrofit.entities.PostCommomResponseBean;
import fentario.mchatcore.net.retrofit.entities.SaveDollarResponse;
import fentario.mchatcore.net.retrofit.entities.SendGiftBean;
import fentario.mchatcore.net.retrofit.entities.SlotProductResponse;
import fentario.mchatcore.net.retrofit.entities.TopupTaskResponseBean;
import fentario.mchatcore.net.retrofit.entities.duolive.DuoLiveDataBean;
import fentario.mchatcore.net.retrofit.entities.duolive.DuoLiveDataWrap;
import fentario.mchatcore.net.retrofit.entities.duolive.DuoLiveMatchUser;
import fentario.mchatcore.net.retrofit.entities.gift.PersonalBigGiftEvent;
import fentario.mchatcore.net.retrofit.entities.pk.PKDataBean;
import fentario.mchatcore.net.retrofit.entities.pk.PKState;
import fentario.mchatcore.net.retrofit.entities.subscription.MyOwnClub;
import fentario.mchatcore.net.websocket.chat.LiveGoodsAnnouncementEvent;
import fentario.mchatcore.net.websocket.chat.LiveGoodsAnnouncementMsg;
import fentario.mchatcore.net.websocket.chat.LiveInviteSuccessEvent;
import fentario.mchatcore.net.websocket.chat.TextMsg;
import fentario.mchatcore.net.websocket.event.CheckedBlockedEvent;
import fentario.mchatcore.net.websocket.event.ReceiceBlockUserEvent;
import fentario.mchatcore.net.websocket.event.ReceiveGameStatusMsg;
import fentario.mchatcore.net.websocket.event.ReceiveMaintainMsg;
import fentario.mchatcore.net.websocket.event.ReceiveSelectGuestMsg;
import fentario.mchatcore.net.websocket.event.ReceiveSessionOfflineMsg;
import fentario.mchatcore.net.websocket.event.ReceiveTextMsg;
import fentario.mchatcore.net.websocket.event.RecieveClubSpecialGiftMsg;
import fentario.mchatcore.net.websocket.event.duolive.ReceivedDuoLiveMatchNextMsg;
import fentario.mchatcore.net.websocket.event.duolive.ReceivedDuoLiveMatchStartMsg;
import fentario.mchatcore.net.websocket.event.duolive.ReceivedDuoLiveMatchStopMsg;
import fentario.mchatcore.net.websocket.event.pk.OnReceivePKNotDirectStart;
import fentario.mchatcore.net.websocket.event.pk.ReceivedAcceptPKMsg;
import fentario.mchatcore.net.websocket.event.pk.ReceivedDelayEndMsg;
import fentario.mchatcore.net.websocket.event.pk.ReceivedDelayStartMsg;
import fentario.mchatcore.net.websocket.event.pk.ReceivedNotifyAniStartMsg;
import fentario.mchatcore.net.websocket.event.pk.ReceivedPKCancelMsg;
import fentario.mchatcore.net.websocket.event.pk.ReceivedPKSelectThemeMsg;
import fentario.mchatcore.net.websocket.event.pk.ReceivedPKStartMsg;
import fentario.mchatcore.net.websocket.event.pk.ReceivedPKStopMsg;
import fentario.mchatcore.net.websocket.event.pk.ReceivedPKSurpriseMsg;
import fentario.mchatcore.net.websocket.event.pk.ReceivedPenEndMsg;
import fentario.mchatcore.net.websocket.event.pk.ReceivedPenStartMsg;
import fentario.mchatcore.net.websocket.game.GameStatusMsg;
import fentario.mchatcore.net.websocket.opactivity.LiveBannerBean;
import fentario.mchatcore.ui.activity.gift.GiftPanelDialogFragment;
import fentario.mchatcore.ui.activity.privatemessage.FriendsManager;
import fentario.mchatcore.ui.activity.privatemessage.db.PrivateMsgDBOperation;
import fentario.mchatcore.ui.activity.subscription.SubscribeManager;
import fentario.mchatcore.ui.activity.video.common.view.KolRateDialog;
import fentario.mchatcore.ui.activity.video.common.webdialog.CommonWebDialog;
import fentario.mchatcore.ui.activity.video.duolive.DuoLiveMatchManager;
import fentario.mchatcore.ui.activity.video.host.maintain.MaintainManager;
import fentario.mchatcore.ui.activity.video.host.privateroom.PrivateRoomManager;
import fentario.mchatcore.ui.activity.video.host.tinyWidget.LuckyGameCenterDialog;
import fentario.mchatcore.ui.activity.video.host.tinyWidget.moderator.WatcherModeratorManager;
import fentario.mchatcore.ui.activity.video.ladies.LadiesLiveManager;
import fentario.mchatcore.ui.activity.video.pk.PKMatchManager;
import fentario.mchatcore.ui.activity.video.player.StreamInfo;
import fentario.mchatcore.ui.activity.video.redpacket.RedPacketManager;
import fentario.mchatcore.ui.activity.video.redpacket.SendRedPacketDialog;
import fentario.mchatcore.ui.dialog.CommonDialogManager;
import fentario.mchatcore.ui.dialog.SendLikeGiftDialog;
import fentario.mchatcore.ui.dialog.beauty.StickerManager;
import fentario.mchatcore.ui.dialog.reward.LivePushRewardDialog;
import fentario.mchatcore.ui.main.advertise.UrlActionHandler;
import fentario.mchatcore.ui.pruduct.ProductHintDialog1;
import fentario.mchatcore.ui.pruduct.ProductHintDialog;
import fentario.mchatcore.ui.pruduct.ProductionDetailDialog;
import fentario.mchatcore.ui.pruduct.manager.ProductApiManager;
import fentario.mchatcore.ui.view.BallPulseLoadingView;
import fentario.mchatcore.util.FetchPhotoSizeUtil;
import fentario.mchatcore.util.GameUtil;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.sp.SharePrefsManager;
import io.branch.referral.util.BranchEvent;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import java.util.concurrent.TimeUnit;
import kotlin.Unit;
import okhttp3.ResponseBody;
import org.json.JSONObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the watcher contract for one activity. EventBus subscriptions run from the
 * constructor until onDestroy, and room-specific fields are reset each time playVideo switches
 * rooms.
 */
public class WatcherPresenterImpl implements WatcherContract.Presenter {

    // Closes the watching activity when a replay starts playing
    private class ReplayPlayBroadcastReceive extends BroadcastReceiver {
        /**
         * The receiver is registered for this one action only. The action is still checked, and
         * finish is skipped when the activity is already finishing, so a repeated broadcast does
         * not finish it twice.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("android.intent.action.ReplayPlay".equals(intent.getAction())
                    && activity != null
                    && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Kept so that showEnterPwdDialog can see whether a password dialog is already visible and
     * does not stack a second one.
     */
    EnterPrivatePwdDialog enterPrivatePwdDialog;
    /**
     * Created by checkShowDisconnectDialog. setToEnd dismisses it if it is showing and then drops
     * the reference.
     */
    PKCommonCenterDialog pkCommonDialog;

    /**
     * Set through onPreviewStateChange while the swipe preview animates. While it is true,
     * interceptGestureFling blocks every fling, so a second swipe cannot start mid-animation.
     */
    private boolean animating;
    /**
     * Starts true because the presenter is built while the screen is visible. onStop clears it and
     * onStart sets it again, and reconnectPlay, onChatMessageConnected and onRecommendLiveEnded do
     * nothing while it is false.
     */
    private boolean isOnForeground = true;
    private boolean isFromPrivateInvite;
    private boolean isFromKol;
    private boolean isFromHome;
    /**
     * Passed to the server unchanged, together with targetCountry, whenever fetchPreOrNextLivelist
     * has to ask for more rooms beyond the local list.
     */
    private int preferenceType;
    private int liveTabType;
    private BroadcastSource broadcastSource;
    private boolean showedSpinsAnous;
    /**
     * Set only by the PlaySuccess event and cleared by playVideo. The exit log 15 and the
     * branch_bdc_exit event are sent only when it is true, so a room that never played reports no
     * exit.
     */
    private boolean playSuccess = false;
    /**
     * False until enterBroadcast first succeeds for the current room, and reset by playVideo.
     * While it is false, a successful entry also initialises the game controller and loads the
     * game.
     */
    private boolean enterSuccess = false;
    /**
     * Counts successful entries over the presenter's whole life and is never reset by playVideo.
     * sendDI14652 returns early once it is above 1, so the 14652 log stops after the first rooms.
     */
    private int enterSuccessCount = 0;
    /**
     * Guards the game-start handlers against running twice. onReceivedGameEnd ignores the end
     * message unless it is true, and playVideo clears it for each new room.
     */
    private boolean isGameStart = false;
    /**
     * Starts at 4. The code here sets 1 on a new room or after a game ends, 2 for a game in the
     * background, 3 for a game in front, 6 for duo-live, and 4 after a PK with no game.
     * setRoomMode treats 7 as keeping the current value.
     */
    private int roomMode = 4;
    private Disposable showWebDialogDispose;
    /**
     * Starts at -1 so that the first game-status message passes the version check. Later messages
     * with a lower msg_version are dropped, and equal versions still pass.
     */
    private long currentMsgVersion = -1;
    private Disposable fetchWebDialogDispose;
    /**
     * Once true, autoOpenGame returns false. It is set by the 20-second timer from
     * detectOpenAlreadyTask, by any game being opened, and by onFullScreenGameStart, and onDestroy
     * sets it back to false.
     */
    private boolean openAlready = false;
    private Disposable detectOpenAlreadyTask;
    private Disposable previewCountTask;
    private ChatLayerContract.Presenter chatLayerPresenter;
    private EndPageContract.Presenter endPagePresenter;
    private LiveJoinNewMemberBroadcastContract.Presenter memberJoinPresenter;
    private NewUserWelcomeContract.Presenter welcomePresenter;
    private ShareBtnContract.Presenter shareBtnPresenter;
    private LiveLevelUpContract.Presenter levelUpPresenter;
    private LevelUpEffectUpgradeContract.Presenter levelUpEffectUpgradeContractPresenter;
    private PrivateGiftNotifyContract.Presenter privateGiftNotifyPresenter;
    private RedPacketContract.Presenter redPacketPresenter;
    private ViewLiveContract.ZegoWatchPresenter zegoPresenter;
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
     * A game opens automatically only when the remote flag is on and nothing has set openAlready
     * yet. Example: a game-status message 5 seconds after the presenter is built, with the flag
     * on, opens the game in front; the same message at 25 seconds only puts it in the background.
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
    /**
     * Set by the sticky OpenGiftPanel event. checkNeedShowGiftPanel opens the panel once and
     * clears the flag, so the panel is opened only once per request.
     */
    private boolean needShowGiftPanel;
    /**
     * Filled asynchronously by the constructor's image fetch, with the bundled round avatar used
     * on failure. Until the fetch calls back, getSmallAvatar returns null.
     */
    private Bitmap smallAvatar;
    private Disposable fetchPreOrNextTask;
    private Disposable requestTicketInfoTask;
    private boolean requestTicketsInfoFlowEnded = false;
    /**
     * Overwritten from UpdateMemberFreeSpecialGiftEvent for the current host and reduced by one on
     * each SendFreeSpecialEvent. The next update event replaces the local count.
     */
    private int freeSpecialGiftCount = 0;
    private ReplayPlayBroadcastReceive replayPlayBroadcastReceive;

    private Activity activity;
    private LiveBean videoBean;
    private ShareInviteDialog liveInviteDialog;
    private WebSocketManager webSocketManager;
    private RoomMsgSource roomMsgSource;
    private WatcherContract.View view;
    private String targetCountry;

    private LifecycleProvider<ActivityEvent> eventLifecycleProvider;
    Observable<ActivityEvent> lifecycle;

    /**
     * Set by setToEnd and cleared by playVideo. Fling handling, reconnects, guide display and the
     * close confirmations all check it.
     */
    private boolean isEnd;//当前是否是最后一条
    /**
     * Set true by the first swipe and not cleared anywhere in this class. After that, entry
     * failures move on to the next room instead of ending, and setRoomMode delays onLivePlayed.
     */
    private boolean hasSlide;//是否已经滑动了
    /**
     * Read by slideCheckStatusInvalidNext so that skipping a room that can't be entered keeps
     * going in the direction the user last swiped.
     */
    private boolean lastSlideNext;//最后一次滑动方向
    /**
     * The swipe list in display order. Items fetched from the server are appended for "next" or
     * inserted at the front for "previous", and currentPosition indexes into this list.
     */
    private List<LiveBean> liveBeanList = new ArrayList<>();
    private Disposable enterRoomDispose;
    /**
     * Recomputed in playVideo with lastIndexOf on the new bean, so it follows the list even after
     * items are inserted at the front.
     */
    private int currentPosition = 0;
    /**
     * Holds the pending 888 ms onLivePlayed call that setRoomMode schedules after a swipe. It is
     * disposed before each new schedule, so only the latest mode change refreshes the view.
     */
    private Disposable delayedOnLivePlayedDispose;

    private ScreenLifecycle.Provider mLifecycleProvider;


    /**
     * The view must accept this presenter before the child presenters read its sub-views. The
     * lifecycle listener, EventBus registration, the replay receiver and the 20-second
     * open-already timer all start here, and onDestroy undoes them.
     */
    public WatcherPresenterImpl(Activity activity, boolean isFromHome, boolean isFromPrivateInvite, boolean isFromKol, int preferenceType, int liveTabType, String targetCountry, ScreenLifecycle.Provider lifecycleProvider, LifecycleProvider<ActivityEvent> eventLifecycleProvider, BroadcastSource broadcastSource, WatcherContract.View view, Observable<ActivityEvent> lifecycle, Bundle viewBundle) {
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
        // Registers this presenter with the screen lifecycle provider it is given.
        this.mLifecycleProvider.registerLifeCycleListener(this);

        chatLayerPresenter = new ChatLayerPresenter(view.getChatLayerView(), lifecycleProvider, eventLifecycleProvider, broadcastSource,activity);

        // The end page hands a chosen live back through this callback, and onRecommendLiveEnded
        // decides what happens to it.
        endPagePresenter = new EndPagePresentImpl(view.getEndPageView(), activity, liveBean -> {
            onRecommendLiveEnded(liveBean);
        }, eventLifecycleProvider);

        memberJoinPresenter = new LiveJoinNewMemberBroadcastPresenterIml(activity, view.getJoinMemberView());

        welcomePresenter = new NewUserWelcomePersenterIml(activity, view.getNewUserWelcomeView(), lifecycle);
        shareBtnPresenter = new ShareBtnPresenterIml(activity, view.getShareBtnView(), lifecycle);

        levelUpPresenter = new LiveLevelUpPresenter(activity, view.getLiveLevelUpView());
        levelUpEffectUpgradeContractPresenter = new LevelUpEffectUpgradePresenter(activity, view.getLevelUpEffectUpgradeContractView());

        privateGiftNotifyPresenter = new PrivateGiftNotifyPresenterIml(activity, view.getPrivateGiftView());

        redPacketPresenter = new RedPacketPresenterIml(activity, view.getRedPacketView(), lifecycle);
        // Built as a WatchLivePresenter. enterBroadCast casts zegoPresenter back to that class
        // when it calls enterBroadcast, so building a different implementation here would make
        // that cast fail.
        zegoPresenter = new WatchLivePresenter(activity, view.getZegoView(), lifecycleProvider, lifecycle, viewBundle);
        gameController = new LoopsWebGameController(activity, LoopsGameFactory.getInstance(), lifecycle);

        // From here every @Subscribe method in this class receives events. A sticky OpenGiftPanel
        // that was posted earlier is delivered straight away.
        EventBus.getDefault().register(this);
        replayPlayBroadcastReceive = new ReplayPlayBroadcastReceive();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.ReplayPlay");
        // Registered as not exported, so broadcasts from other apps are not delivered to it.
        // onDestroy unregisters it.
        activity.registerReceiver(replayPlayBroadcastReceive, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        // Starts the 20-second window in which autoOpenGame may still open a game on its own.
        detectOpenAlreadyTask();

        // Fetches the user's own avatar at 46 dp square. The bitmap is stored for getSmallAvatar,
        // and the bundled round avatar drawable is used if the fetch fails.
        FrescoProxy.fetchImage(activity, UserManager.getInstance().avatar(), Util.getPxFromDp(46), Util.getPxFromDp(46), new FrescoProxy.OnFetchImageListener() {
            @Override
            public void onFail() {
                smallAvatar = BitmapFactory.decodeResource(activity.getResources(), R.drawable.profile_avatar_round);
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
     * Does nothing when the bean is null or has no direct URL, and needs videoBean set because it
     * sends the current session id. The game becomes hidden when the caller asks for it or when
     * the bean is an SVIP game.
     */
    public void loadLiveGame(GameInfosBean gameInfosBean, boolean isHideGame) {
        if (gameInfosBean != null && !TextUtils.isEmpty(gameInfosBean.getDirect_url())) {
            boolean hideGame = isHideGame || gameInfosBean.isSvipGame();
            GameRequestManager.getInstance().loadLiveGame(gameInfosBean, videoBean.getSession_id())
                    .compose(RxLifecycle.bindUntilEvent(lifecycle, ActivityEvent.DESTROY))
                    .subscribe(new BaseHttpObserver<GameInfosBean>() {
                        @Override
                        public void onNext(GameInfosBean bean) {
                            super.onNext(bean);
                            // State is recorded only after the server accepts the load, so a
                            // failed load leaves isGameStart, gameInfo and the share button's game
                            // id as they were.
                            isGameStart = true;
                            gameInfo = gameInfosBean;
                            shareBtnPresenter.setGameId(gameInfosBean.getRealGameId());
                            LiveStateManager.getInstance().setGameInfosBean(gameInfosBean);
                            // The controller gets the server's bean, while gameInfo and
                            // LiveStateManager keep the bean that was sent. requestProductInfo
                            // later reads the real game id from gameInfo.
                            gameController.chooseGame(bean);
                            gameController.onWatcherGameClick();
                            // hidden games use room mode 2, regular games room mode 3
                            setRoomMode(hideGame ? 2 : 3);
                            view.updateGameActions(bean);
                            // The full-screen toggle shows when the room is not in immersion mode
                            // or the game is half-screen, and never in goods-v2 or games-v2 rooms.
                            // Example: immersion on, half-screen game, no v2 mode gives true.
                            view.showGameViewFullScreenToggle((!LiveStateManager.getInstance().isImmersionMode()
                                    || LiveStateManager.getInstance().isHalfScreenSizeGame())
                                    && !LiveStateManager.getInstance().isLiveRoomWithGoodsV2Mode()
                                    && !LiveStateManager.getInstance().isLiveRoomWithGamesV2Mode());
                            // The background-mode button is hidden only when the delayed-show
                            // option is on and the game's half-screen state is active.
                            view.showOrHideBackgroundModeAction(!GameRequestManager.getInstance()
                                    .isDelayShowGameBackgroundActionBtn() || !gameInfosBean.isHalfScreenActive());
                            // These run after gameInfo was set above. requestCurrentBuyProgress
                            // and requestProductInfo both read it, and sendDI14652 reports its
                            // real game id.
                            sendDI14652();
                            requestCurrentBuyProgress();
                            requestProductInfo();
                        }

                        @Override
                        public void onFailure(int errorCode) {
                            super.onFailure(errorCode);
                            // On failure the room mode and game state stay untouched and only a
                            // note is shown.
                            CoreApp.showNote(Util.getText(R.string.failed_to_load_game));
                        }
                    });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImmersionModeChanged(EBLiveEvent.WatchLiveToggleLayoutModeEvent event) {
        onRootViewClick();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImmersionModeChanged(EBLiveEvent.ImmersionModeChanged changed) {
        onLivePlayed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJoinClubSuccess(ClubEvent.JoinEvent event) {
        // Only joins or quits for the current room's club matter. The host's free message and
        // special gift counts are fetched again.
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
        CoreApp.showNote(Util.getText(R.string.not_enough_coins));
        TopUpCoinsActivity.startTopupActivity(activity, 11);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveContinuedSendSpecialEvent(ClubEvent.ContinuedSendSpecialEvent event) {
        sendSpecialGift(event.getCount());
    }

    /**
     * Builds a bullet message that names the host as sender and posts it as a ReceiveBulletMsg,
     * the same event type used for received bullets. The text uses the room name from the topic
     * setting, or the host's display name when that is empty.
     */
    private void autoPostLadiesWelcomeBulletMsg(TopicSettingResponseBean bindResp) {
        BulletMsg bulletMsg = new BulletMsg();
        bulletMsg.setMsgText(Util.getText(R.string.ladies_room_bullet, TextUtils.isEmpty(bindResp.getSetting().getRoomName()) ? videoBean.getUser().getNameToDisplay() : bindResp.getSetting().getRoomName()));
        bulletMsg.setSenderAvatar(videoBean.getUser().getProfile_url());
        bulletMsg.setSenderId(videoBean.getHostId());
        bulletMsg.setSenderLevel(videoBean.getUser().getLevel());
        bulletMsg.setSenderName(videoBean.getUser().getNameToDisplay());
        bulletMsg.setUser(videoBean.getUser());
        // Set the same way as the other ladies-welcome fields.
        bulletMsg.setMsgType(RoomMsgType.BULLET);
        bulletMsg.setHostId(videoBean.getHostId());
        bulletMsg.setSessionId(videoBean.getSession_id());
        EventBus.getDefault().post(new ReceiveBulletMsg(bulletMsg));
    }

    private void autoPostLadiesWelcomeTextMsg(TopicSettingResponseBean topicBean) {
        TextMsg textMsg = new TextMsg();
        // The text message mentions the viewer by name, and the cached owner profile must be
        // present. Example: an empty announce gives "@" plus the viewer's name, a space, and the
        // default ladies-room text.
        String welcomeText = "@" + ProfileDataManager.getInstance().getCachedOwnerProfile().getNameToDisplay()
                + " " + (TextUtils.isEmpty(topicBean.getSetting().getAnnounce()) ? Util.getText(R.string.ladies_room_text_default) : topicBean.getSetting().getAnnounce());
        textMsg.setMsgText(welcomeText);
        textMsg.setSenderAvatar(videoBean.getUser().getProfile_url());
        textMsg.setSenderId(videoBean.getHostId());
        textMsg.setSenderLevel(videoBean.getUser().getLevel());
        textMsg.setSenderName(videoBean.getUser().getNameToDisplay());
        textMsg.setUser(videoBean.getUser());
        textMsg.setMsgType(RoomMsgType.TEXT);
        textMsg.setHostId(videoBean.getHostId());
        textMsg.setSessionId(videoBean.getSession_id());
        // Posted as a ReceiveTextMsg, so it travels the same event path as a received text
        // message.
        EventBus.getDefault().post(new ReceiveTextMsg(textMsg));
    }

    static void setCheckPreNextRoomTask(WatcherPresenterImpl impl, Disposable checkPreNextRoomTask) {
        impl.checkPreNextRoomTask = checkPreNextRoomTask;
    }

    /**
     * Tells the game's HTML page how the game is shown: room mode 3 sends 1 and room mode 2 sends
     * 2. Every other mode sends nothing here.
     */
    private void broadcastGameState() {
        if (roomMode == 3) {
            GameUtil.callbackGameViewStateToHtml(1);
        } else if (roomMode == 2) {
            GameUtil.callbackGameViewStateToHtml(2);
        }
    }

    static void setEnterSuccess(WatcherPresenterImpl impl, boolean enterSuccess) {
        impl.enterSuccess = enterSuccess;
    }

    private void checkNeedShowGiftPanel() {
        // The pending panel request wins. The swipe guide is considered only when no panel needs
        // opening.
        if (needShowGiftPanel) {
            chatLayerPresenter.onGiftActionClick();
            needShowGiftPanel = false;
        } else {
            checkNeedShowSwipeGuide();
        }
    }

    private void checkNeedShowSwipeGuide() {
        // The guide shows once. The flag is cleared right after it is shown, and it is never shown
        // on an ended room or in immersion mode.
        if (ChatGuideManager.getInstance().shouldPreviewGuide() && !isEnd && !LiveStateManager.getInstance().isImmersionMode()) {
            view.showPreviewGuide();
            ChatGuideManager.getInstance().setPreviewGuide(false);
        }
    }

    private void checkShowDisconnectDialog() {
        // Only a viewer who is a video or audio guest gets the notice that the PK will disconnect
        // them. The only button action dismisses the dialog.
        if (LiveStateManager.getInstance().isVideoOrAudioGuest()) {
            MoLog.pk("inGuestVideo in PK");
            pkCommonDialog = new PKCommonCenterDialog(activity,
                    R.drawable.ip_live_pk_img_200x200_3,
                    activity.getString(R.string.pk_notify_guest_disconnect_title),
                    activity.getString(R.string.pk_notify_guest_disconnect_due_pk_initiated),
                    (dialog, which) -> dismissPkCommonDialog(dialog, which),
                    null
                    );
            pkCommonDialog.show();
        }
    }

    private void clearPrevRoomInfo() {
        chatLayerPresenter.clearPreRoom();
    }

    /**
     * Cancels every timer and request this presenter tracks, including the 20-second open-already
     * timer. stopWatcherHeartbeat runs first so that the last heartbeat log is written before the
     * task goes. playVideo, setToEnd and onDestroy call this.
     */
    private void clearTasks() {
        stopWatcherHeartbeat();
        Util.disposable(detectOpenAlreadyTask);
        Util.disposable(watcherHeartbeatTask);
        Util.disposable(previewCountTask);
        Util.disposable(fetchPreOrNextTask);
        Util.disposable(showSendGiftHintDialogTask);
        Util.disposable(showWebDialogDispose);
        Util.disposable(lastLadiesWelcomeBulletDispose);
        Util.disposable(lastLadiesWelcomeTextDispose);
        Util.disposable(checkPrivateRoomTask);
        Util.disposable(enterRoomDispose);
        Util.disposable(fetchWebDialogDispose);
        Util.disposable(fetchClubInfoDispose);
        Util.disposable(checkPreNextRoomTask);
        Util.disposable(personalBigGiftNoticeTask);
        Util.disposable(requestTicketInfoTask);
        Util.disposable(requestTicketInfoDispose);
        Util.disposable(showTicketHintDispose);
        Util.disposable(checkSpinxDispose);
        Util.disposable(requestBuyProgressDispose);
        Util.disposable(requestProductInfoDispose);
        Util.disposable(showBackgroundActionDispose);
        Util.disposable(delayedOnLivePlayedDispose);
    }

    private void closeGame() {
        // Posts GameEnd with an empty message. This class's own onReceivedGameEnd handles it only
        // when isGameStart is true, and an empty message shows no note.
        EventBus.getDefault().post(new EBGame.GameEnd(""));
    }

    static void setEnterSuccessCount(WatcherPresenterImpl impl, int enterSuccessCount) {
        impl.enterSuccessCount = enterSuccessCount;
    }

    private void detectOpenAlreadyTask() {
        // Observable.timer runs on RxJava's computation scheduler by default, so openAlready is
        // written from that thread after 20 seconds.
        detectOpenAlreadyTask = Observable
                .timer(20L, TimeUnit.SECONDS)
                .subscribe(aLong -> markOpenAlready(aLong));
    }


    private void di4Exposure() {
        // Exposure logging is wrapped so that a failure in building the focus record cannot stop
        // the swipe. The watch_live app event is logged either way.
        try {
            if (videoBean != null) {
                FocusStatisticsBean statisticsBean = new FocusStatisticsBean.Builder().count(1)
                        .host_id(videoBean.getUser().getId()).location(0).tab(999).sid(videoBean.getSession_id())
                        .score(videoBean.getTrendingScore()).build();
                StatisticsFactory.getLoginStatIns().addFocusStatisticsBean(statisticsBean);
                StatisticsFactory.getLoginStatIns().addLiveItemFocusLog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppEventsLogger logger = AppEventsLogger.newLogger(activity);
        logger.logEvent("watch_live");
    }

    private void diForWatchHeartbeat() {
        // Heartbeat log 14337 carries the session id, host id and official house id. It is skipped
        // while no room is set.
        if (videoBean == null) {
            return;
        }
        MoLog.w("Watcher", "[heartbeat] di for heartbeat.........:" + videoBean.getSession_id());
        LogObject logObject = new LogObject(14337)
                .putParam("sid", videoBean.getSession_id())
                .putParam("host_id", videoBean.getHostId())
                .putParam("hid", ChatMessageManager.getInstance().getOfficialHouseId());
        StatisticsFactory.getLoginStatIns().addLogObject(logObject);
    }

    static void setGameInfo(WatcherPresenterImpl impl, GameInfosBean gameInfo) {
        impl.gameInfo = gameInfo;
    }

    /**
     * Runs after the private-room check in tryEnterBroadcastDirectly, and again after a password
     * succeeds or when onStart replays. liveBean must be non-null beyond the logging step.
     */
    private void enterBroadCast(LiveBean liveBean) {
        // 进入直播间
        if (liveBean != null) {
            // The enter time is stamped first, so that log 14152 reports the same
            // unique_enter_time that LiveStateManager now holds.
            LiveStateManager.getInstance().setEnterRoomTime();
            StatisticsFactory.getLoginStatIns().addLogObject(
                    new LogObject(14152)
                            .putParam("sid", liveBean.getSession_id())
                            .putParam("host_id", liveBean.getUser().getId())
                            .putParam("self_public_ip", IpManager.getInstance().getOuterIp())
                            .putParam("wangsucloud_ip", IpManager.getInstance().getCloudIp())
                            .putParam("unique_enter_time", LiveStateManager.getInstance().getEnterRoomTime())
            );
            FireBaseAnalyticsManager.getIns().logEvent(FirebaseEvent.WATCH_LIVE, null);
        }
        boolean isAdminOn = SharePrefsManager.with(activity).getBool("KEY_ADMIN_MODE");
        MoLog.d("UPLOAD_LOG_TAG", "adminOn:" + isAdminOn);
        // In admin mode the entry request is skipped. The stream is only unmuted, so none of the
        // entry follow-ups below (heartbeat, game load, hint timers) start.
        if (isAdminOn) {
            zegoPresenter.setMute(false, liveBean.getStreamId());
        } else {
            // The share button gets the current room from the videoBean field, while the broadcast
            // is entered with the liveBean argument.
            shareBtnPresenter.setLiveBean(videoBean);
            broadcastSource.enterBroadcast(liveBean, hasSlide, (WatchLivePresenter) zegoPresenter)
                    .compose(RxLifecycle.bindUntilEvent(lifecycle, ActivityEvent.DESTROY))
                    .doOnSubscribe(d -> setEnterRoomDispose(d))
                    .subscribe(new BaseHttpObserver<EnterBroadcastBeen>() {

                        @Override
                        public void onNext(@NonNull EnterBroadcastBeen been) {
                            super.onNext(been);
                            MoLog.d("UPLOAD_LOG_TAG", "enterBroadcast success");
                            // tryEnterBroadcastDirectly muted the stream before the private-room
                            // check, so every outcome of this request unmutes it again.
                            zegoPresenter.setMute(false, liveBean.getStreamId());
                            // After a swipe, a room where the viewer is silenced, or a ladies room
                            // while the viewer is not female, is skipped in the same direction.
                            // Example: swiping forward into a ladies room as a male user calls
                            // fetchPreOrNextLivelist(true, true).
                            if (WatcherPresenterImpl.hasSlide(WatcherPresenterImpl.this) && (
                                    been.isSilenced() ||
                                    (WatcherPresenterImpl.getVideoBean(WatcherPresenterImpl.this).isLadiesLive() && (UserManager.getInstance().getUser().getGender() != TMonetPeerGender.EGENDER_FEMALE.getIntValue()))
                            )) {
                                WatcherPresenterImpl.forwardSlideCheckStatusInvalidNext(WatcherPresenterImpl.this);
                                return;
                            }
                            // Only the first successful entry for a room sets up the game.
                            // enterSuccess is still false here, so reset is true and the
                            // controller is cleared before the game is loaded.
                            if (!WatcherPresenterImpl.isEnterSuccess(WatcherPresenterImpl.this)) {
                                if (WatcherPresenterImpl.getVideoBean(WatcherPresenterImpl.this).getGameInfo() != null) {
                                    WatcherPresenterImpl.forwardInitGameController(WatcherPresenterImpl.this,
                                            !WatcherPresenterImpl.isEnterSuccess(WatcherPresenterImpl.this), false);
                                    // The hidden flag comes from the room effect bean. If building
                                    // that call throws, the game is loaded in its plain,
                                    // non-hidden form instead.
                                    try {
                                        loadLiveGame(WatcherPresenterImpl.getVideoBean(WatcherPresenterImpl.this).getGameInfo(), been.getUserRoomEffectBean().isHiddenGame());
                                    } catch (Exception e) {
                                        loadLiveGame(WatcherPresenterImpl.getVideoBean(WatcherPresenterImpl.this).getGameInfo());
                                    }
                                } else {
                                    // Without a game, the 14652 log is sent straight away rather
                                    // than from loadLiveGame's callback.
                                    WatcherPresenterImpl.forwardSendDI14652(WatcherPresenterImpl.this);
                                }
                            }
                            WatcherPresenterImpl.getRedPacketPresenter(WatcherPresenterImpl.this)
                                    .setLiveBean(WatcherPresenterImpl.getVideoBean(WatcherPresenterImpl.this));
                            // A session_status of 1 sets maintain, and the same comparison drives
                            // the host-maintain overlay below.
                            WatcherPresenterImpl.setMaintain(WatcherPresenterImpl.this, been.getSession_status() == 1);
                            WatcherPresenterImpl.setEnterSuccess(WatcherPresenterImpl.this, true);
                            WatcherPresenterImpl.setEnterSuccessCount(WatcherPresenterImpl.this,
                                    WatcherPresenterImpl.getEnterSuccessCount(WatcherPresenterImpl.this) + 1);
                            // A viewer who came from a KOL entry into a maintaining session is
                            // shown an op-activity page whose URL carries type 4 and the host id.
                            if (WatcherPresenterImpl.isFromKol(WatcherPresenterImpl.this)
                                    && WatcherPresenterImpl.isMaintain(WatcherPresenterImpl.this)) {
                                LiveBannerBean bannerBean = new LiveBannerBean();
                                String type = "type=4&hostId=" + liveBean.getHostId();
                                bannerBean.setOpenUrl("https://www.streamapp.example/web-app/app-faqs/kolboard?" + type);
                                WatcherPresenterImpl.getView(WatcherPresenterImpl.this).showOpActivityPage(bannerBean);
                            }
                            WatcherPresenterImpl.getView(WatcherPresenterImpl.this).onShowHostMaintain(been.getSession_status() == 1);
                            WatcherPresenterImpl.getZegoPresenter(WatcherPresenterImpl.this).playGuests();
                            // Re-applies the current mode so that the view, player and chat layer
                            // pick it up now that the room is entered.
                            setRoomMode(WatcherPresenterImpl.getRoomMode(WatcherPresenterImpl.this));
                            new BranchEvent("branch_bdc_enter").addCustomDataProperty("host_id", String.valueOf(liveBean.getHostId()))
                                    .addCustomDataProperty("sid", liveBean.getSession_id())
                                    .addCustomDataProperty("user_id", String.valueOf(Configs.GetUserId()))
                                    .setCustomerEventAlias("branch_bdc_enter")
                                    .logEvent(WatcherPresenterImpl.getActivity(WatcherPresenterImpl.this));
                            // After 10 seconds, a stored personal big-gift notice is read off the
                            // database and posted, but only while the activity is alive. The
                            // Disposable is stored in the big-gift notice field, so clearTasks
                            // cancels it.
                            WatcherPresenterImpl.setPersonalBigGiftNoticeTask(WatcherPresenterImpl.this, AndroidSchedulers.mainThread()
                                    .scheduleDirect(() -> {
                                        if (!(WatcherPresenterImpl.getActivity(WatcherPresenterImpl.this) == null
                                                || WatcherPresenterImpl.getActivity(WatcherPresenterImpl.this).isFinishing())) {
                                            PrivateMsgDBOperation.doDBOperation(new PrivateMsgDBOperation.DBOperationCallback<PersonalBigGiftNoticeBean>() {
                                                @Override
                                                public PersonalBigGiftNoticeBean doOperation() {
                                                    return PrivateMsgDBOperation.getsInstance().getPersonalBigGiftNotice();
                                                }

                                                @Override
                                                public void onResult(PersonalBigGiftNoticeBean result) {
                                                    if (result == null) {
                                                        return;
                                                    }
                                                    EventBus.getDefault().post(new PersonalBigGiftEvent(result));
                                                }
                                            });
                                        }
                                    }, 10, TimeUnit.SECONDS));
                            // interval(0, 1 minute) fires at once and then every minute. Ticks 0
                            // to 9 do nothing, and at tick 10 (about ten minutes in) the hint is
                            // decided once. Every path disposes the task, so it shows at most once
                            // per entry.
                            WatcherPresenterImpl.setShowSendGiftHintDialogTask(WatcherPresenterImpl.this, Observable.interval(0, 1, TimeUnit.MINUTES).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
                                if (WatcherPresenterImpl.getActivity(WatcherPresenterImpl.this) == null
                                        || WatcherPresenterImpl.getActivity(WatcherPresenterImpl.this).isFinishing()) {
                                    Util.disposable(WatcherPresenterImpl.getShowSendGiftHintDialogTask(WatcherPresenterImpl.this));
                                } else if (aLong == 10L) {
                                    // When the public-broadcast follow receiver is on, the local
                                    // follow state is used without a request. Otherwise the
                                    // friendship is queried from the server.
                                    if (PublicBroadcastManager.getInst().isFollowinguserReceiver()) {
                                        WatcherPresenterImpl.forwardSendGiftHintDialog(WatcherPresenterImpl.this,
                                                PublicBroadcastManager.getInst().isFollowingThisUserId(WatcherPresenterImpl.getVideoBean(WatcherPresenterImpl.this).getHostId()));// 广播开启中
                                        Util.disposable(WatcherPresenterImpl.getShowSendGiftHintDialogTask(WatcherPresenterImpl.this));
                                    } else {
                                        FriendsManager.getInstance().queryFriendship(UserManager.getInstance().uid(), WatcherPresenterImpl.getVideoBean(WatcherPresenterImpl.this).getHostId()).compose(WatcherPresenterImpl.getEventLifecycleProvider(WatcherPresenterImpl.this).bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new BaseHttpObserver<Friendship>() {
                                            @Override
                                            public void onNext(@NonNull Friendship friendship) {
                                                super.onNext(friendship);
                                                // The hint is shown only if the minute task has not
                                                // been disposed meanwhile. The task is disposed
                                                // once the reply arrives.
                                                if (WatcherPresenterImpl.getShowSendGiftHintDialogTask(WatcherPresenterImpl.this) != null
                                                        && !WatcherPresenterImpl.getShowSendGiftHintDialogTask(WatcherPresenterImpl.this).isDisposed()) {
                                                    WatcherPresenterImpl.forwardSendGiftHintDialog(WatcherPresenterImpl.this, friendship.isFollowing());
                                                }
                                                Util.disposable(WatcherPresenterImpl.getShowSendGiftHintDialogTask(WatcherPresenterImpl.this));
                                            }

                                            @Override
                                            public void onFailure(int error_code) {
                                                super.onFailure(error_code);
                                                Util.disposable(WatcherPresenterImpl.getShowSendGiftHintDialogTask(WatcherPresenterImpl.this));
                                            }
                                        });
                                    }
                                }
                            }));
                            // Ladies rooms also get the automatic welcome bullet and text from the
                            // topic setting.
                            if (WatcherPresenterImpl.getVideoBean(WatcherPresenterImpl.this).isLadiesLive()) {
                                WatcherPresenterImpl.callEnterLadiesRoomFetchSetting(WatcherPresenterImpl.this);
                            }
                            WatcherPresenterImpl.callFetchClubState(WatcherPresenterImpl.this);
                            WatcherPresenterImpl.callFetchBackground(WatcherPresenterImpl.this, been.getBackgroundRes());
                            WatcherPresenterImpl.callFetchInLiveWebDialog(WatcherPresenterImpl.this);
                            // The value from getWaitingMins is handed on unchanged to the top-info
                            // presenter's quick-send-gift handling.
                            int delaySecond = been.getWaitingMins();
                            WatcherPresenterImpl.forwardInitOrResetQuickSendGiftTask(WatcherPresenterImpl.this, delaySecond);
                            // Reports the start of watching for this session. playVideo sends the
                            // matching false when it leaves the room, and the result is ignored.
                            LiveStateManager.getInstance()
                                    .gamiWatchLive(liveBean.getSession_id(), true)
                                    .compose(WatcherPresenterImpl.getEventLifecycleProvider(WatcherPresenterImpl.this).bindUntilEvent(ActivityEvent.DESTROY))
                                    .subscribe();
                            // startWatcherHeartbeat stops, and logs, any running heartbeat first,
                            // so entering again never leaves two intervals running.
                            WatcherPresenterImpl.startWatcherHeartbeat(WatcherPresenterImpl.this);
                        }

                        @Override
                        public boolean onBadRequest(ErrorBean errorBean) {
                            zegoPresenter.setMute(false, liveBean.getStreamId());
                            if (errorBean != null) {
                                String msg = errorBean.getMsg();
                                if (errorBean.getCode() == 2013) {
                                    CoreApp.showNote(msg);
                                    WatcherPresenterImpl.forwardShowEnterPwdDialog(WatcherPresenterImpl.this, liveBean);
                                    return true;
                                } else if (errorBean.getCode() == 10001) {
                                    if (!TextUtils.isEmpty(msg)) {
                                        CoreApp.showNote(msg);
                                    }
                                    WatcherPresenterImpl.callFinishWatcherActivity(WatcherPresenterImpl.this);
                                } else if (!TextUtils.isEmpty(msg) && !WatcherPresenterImpl.hasSlide(WatcherPresenterImpl.this)) {
                                    CoreApp.showNote(msg);
                                }
                            }
                            MoLog.e("UPLOAD_LOG_TAG", "enterBroadcast bad request");
                            return false;
                        }

                        @Override
                        public void onFailure(int error_code) {
                            super.onFailure(error_code);
                            zegoPresenter.setMute(false, liveBean.getStreamId());
                            MoLog.e("UPLOAD_LOG_TAG", "enterBroadcast error:" + error_code);
                            if (WatcherPresenterImpl.hasSlide(WatcherPresenterImpl.this)) {
                                WatcherPresenterImpl.forwardSlideCheckStatusInvalidNext(WatcherPresenterImpl.this);
                            } else {
                                setToEnd();
                            }
                            if (error_code != 400 && WatcherPresenterImpl.getVideoBean(WatcherPresenterImpl.this) != null) {
                                LogObject errLog = new LogObject(14068).putParam("reason", 4);
                                StatisticsFactory.getLoginStatIns().addLogObject(errLog.putParam("sid",
                                        WatcherPresenterImpl.getVideoBean(WatcherPresenterImpl.this).getSession_id())
                                        .putParam("node_ip", IpManager.getInstance().getCloudIp()));
                            }
                        }
                    });
        }
    }

    /**
     * Switches to landscape and the full-screen game view, puts the game in front with mode 3, and
     * then onFullScreenGameStart rebuilds the controller with a reset.
     */
    private void enterFullScreenGame() {
        Util.setToLandscapeMode(activity);
        view.showFullScreenGame(true);
        setRoomMode(3);
        onFullScreenGameStart();
    }

    /**
     * Matches by session id with a linear scan. Each incoming item must have a non-null session
     * id, or equals throws.
     */
    private boolean existInNativeList(LiveBean liveBean) {
        for (LiveBean liveBeanTmp : liveBeanList) {
            if(liveBean.getSession_id().equals(liveBeanTmp.getSession_id())){
                return true;
            }
        }
        return false;
    }

    /**
     * Only warms Fresco's disk cache with the background at size 360, so a later display loads
     * faster. Nothing is shown here.
     */
    private void fetchBackground(String url) {
        Fresco.getImagePipeline().prefetchToDiskCache(
                ImageRequest.fromUri(FetchPhotoSizeUtil.buildProperSize(LiveBackgroudManager.getsInstance().getBackgroundUrl(url), 360)), activity);
    }

    private void fetchClubState() {
        SubscriptionApiManager.getInstance().getOtherOwnClubs(videoBean.getHostId())
                .compose(RxLifecycle.bindUntilEvent(lifecycle, ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> setFetchClubInfoDispose(disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseHttpObserver<MyOwnClub>() {
                    @Override
                    public void onNext(MyOwnClub myOwnClub) {
                        super.onNext(myOwnClub);

                        // Syncs the club badge with the server. If the bean has no club but the
                        // host now owns one, the first owned club is stored. If the bean has a
                        // club but the server lists none, it is cleared. Matching states leave the
                        // bean alone.
                        if (videoBean.getClubId() <= 0 && myOwnClub.getMyClubs().size() > 0) {
                            videoBean.setClubStateChanged(true);
                            videoBean.setLocalClubInfo(myOwnClub.getMyClubs().get(0));
                            chatLayerPresenter.updateClubState(videoBean);
                        } else if (videoBean.getClubId() > 0 && myOwnClub.getMyClubs().size() <= 0) {
                            videoBean.setClubStateChanged(true);
                            videoBean.setLocalClubInfo(null);
                            chatLayerPresenter.updateClubState(videoBean);
                        }
                    }

                    @Override
                    public void onFailure(int code) {
                        super.onFailure(code);
                    }
                });
    }

    private void fetchInLiveWebDialog() {
        ChatMessageManager.getInstance().getSimpleTopupTask(videoBean.getHostId())
                .doOnSubscribe(disposable -> setFetchWebDialogDispose(disposable))
                .compose(eventLifecycleProvider.<TopupTaskResponseBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<TopupTaskResponseBean>() {
                    @Override
                    public void onNext(@NonNull TopupTaskResponseBean bean) {
                        super.onNext(bean);
                        if (bean.isNeedToOpen()) {
                            // A delay of 0 opens the web dialog at once, unless the room is in
                            // immersion mode, in which case it is not opened at all.
                            if (bean.getDelaySeconds() == 0) {
                                if (LiveStateManager.getInstance().isImmersionMode()) {
                                    return;
                                }
                                CommonWebDialog.showCommonWebDialog(activity, bean.getToOpenUrl());
                                return;
                            }
                            // tick every second until the requested delay has passed
                            setShowWebDialogDispose(WatcherPresenterImpl.this, io.reactivex.rxjava3.core.Observable.interval(0, 1, TimeUnit.SECONDS)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(aLong -> {
                                        if (activity == null || activity.isFinishing()) {
                                            Util.disposable(getShowWebDialogDispose(WatcherPresenterImpl.this));
                                            return;
                                        }
                                        if (aLong == bean.getDelaySeconds()) {
                                            if (!LiveStateManager.getInstance().isImmersionMode()) {
                                                CommonWebDialog.showCommonWebDialog(activity, bean.getToOpenUrl());
                                            }
                                            Util.disposable(getShowWebDialogDispose(WatcherPresenterImpl.this));
                                        }
                                    }));
                        }
                    }
                });

    }


    private void fetchPreOrNextLivelist(boolean isNext, boolean autoNext) {
        // The position is copied before any request, so the indexes used in the callback refer to
        // the list as it was when the swipe began.
        int currentPositionTmp = currentPosition;
        // Uses the local list when it has a neighbour. Example: three rooms at position 1 going
        // next shows index 2. Only at either end of the list is the server asked for more.
        if (isNext && currentPositionTmp < liveBeanList.size() - 1) {
            di4Exposure();
            showNextVideo(liveBeanList.get(currentPositionTmp + 1),autoNext);

        } else if (!isNext && currentPositionTmp > 0) {
            di4Exposure();
            showPreVideo(liveBeanList.get(currentPositionTmp - 1),autoNext);
        } else {
            ChatMessageManager.getInstance().fetchPreOrNext(videoBean.getSession_id(), isNext, preferenceType, targetCountry)
                    .compose(eventLifecycleProvider.<List<LiveBean>>bindUntilEvent(ActivityEvent.DESTROY))
                    .doOnSubscribe(disposable -> setFetchPreOrNextTask(disposable))
                    .observeOn(Schedulers.io())
                    .map(liveBeans -> filterOutNativeLives(liveBeans))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseHttpObserver<List<LiveBean>>() {
                        @Override
                        public void onNext(List<LiveBean> liveBeans) {
                            super.onNext(liveBeans);
                            // When the server has nothing new, the swipe wraps around: "next" goes
                            // to the first room and "previous" to the last.
                            if (liveBeans == null || liveBeans.size() == 0) {
                                if (isNext) {
                                    showNextVideo(liveBeanList.get(0), autoNext);
                                } else {
                                    showPreVideo(liveBeanList.get(liveBeanList.size() - 1), autoNext);
                                }
                                return;
                            }
                            resetPreviewState(WatcherPresenterImpl.this);
                            if (isNext) {
                                liveBeanList.addAll(liveBeans);
                                showNextVideo(liveBeanList.get(currentPositionTmp + 1),autoNext);
                            } else {
                                // New rooms are inserted at the front, which shifts the current
                                // room by their count. Example: at position 0 with 3 new rooms,
                                // the current room moves to index 3 and index 0 + 3 - 1 = 2 is
                                // shown, the room just before it.
                                liveBeanList.addAll(0,liveBeans);
                                showPreVideo(liveBeanList.get(currentPositionTmp + liveBeans.size() - 1),autoNext);
                            }
                        }

                        @Override
                        public void onFailure(int code) {
                            super.onFailure(code);
                            view.onPreviewFail();
                        }
                    });
        }
    }

    private void finishCompat() {
        // Marks playback as stopped and reports the end of watching with an empty session id.
        // watchLiveGamiTask then closes the view with the reveal animation whether the report
        // succeeds or fails.
        LiveStateManager.getInstance().setPlaying(false);
        watchLiveGamiTask("");
    }

    private void finishWatcherActivity() {
        // Finishes only when the host activity is a WatcherActivity. Any other activity type is
        // left open.
        if (activity instanceof WatcherActivity) {
            ((WatcherActivity) activity).finish();
        }
    }

    private void getDuoLiveMatchState(LiveBean currentVideo) {
        if (currentVideo == null) {
            return;
        }
        // Fetches the duo-live match state for the room's host and hands the data to
        // handleDuoLiveMatchData. Failures are left to the base observer.
        DuoLiveMatchManager.getInstance().getMatchState(currentVideo.getHostId())
                .compose(RxLifecycle.bindUntilEvent(lifecycle, ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<DuoLiveDataWrap>() {
                    @Override
                    public void onNext(DuoLiveDataWrap duoLiveDataWrap) {
                        super.onNext(duoLiveDataWrap);
                        if (duoLiveDataWrap != null) {
                            forwardDuoLiveMatchData(WatcherPresenterImpl.this, duoLiveDataWrap.getData());
                        }
                    }

                    @Override
                    public void onFailure(int code) {
                        super.onFailure(code);
                    }
                });
    }

    private DuoLiveMatchUser getHost(DuoLiveDataBean data) {
        // Returns whichever side of the match belongs to the current room's host, filling in the
        // user from the room when the match data lacks one. It returns null when neither side
        // matches or either input is null.
        if (videoBean != null && data != null) {
            int currentHostID = videoBean.getHostId();
            DuoLiveMatchUser host1 = data.getHost();
            DuoLiveMatchUser host2 = data.getInviteHost();
            if (host1 != null && host1.getHostId() == currentHostID) {
                if (host1.getUser() == null && videoBean.getUser() != null) {
                    host1.setUser(videoBean.getUser());
                }
                return host1;
            } else if (host2 != null && host2.getHostId() == currentHostID) {
                if (host2.getUser() == null && videoBean.getUser() != null) {
                    host2.setUser(videoBean.getUser());
                }
                return host2;
            }
        }
        return null;
    }

    private DuoLiveMatchUser getMatchHost(DuoLiveDataBean data) {
        if (videoBean != null && data != null) {
            int currentHostID = videoBean.getHostId();
            DuoLiveMatchUser host1 = data.getHost();
            DuoLiveMatchUser host2 = data.getInviteHost();
            // Returns the first side whose host is not the current room's host. Example: current
            // host 10, host side 10 and invite side 20 returns the invite side.
            if (host1 != null && host1.getHostId() != currentHostID) {
                return host1;
            } else if (host2 != null && host2.getHostId() != currentHostID) {
                return host2;
            }
        }
        return null;
    }

    private void getPKMatchState(LiveBean currentVideo) {
        if (currentVideo == null) {
            return;
        }
        // The map step clears the old PK and stores the new data before the observer runs, so the
        // mode checks below read the fresh state from PKMatchManager.
        PKMatchManager.getInstance().getPKState(currentVideo.getHostId())
                .map(pkState -> handlePkStateFetched(pkState))
                .compose(RxLifecycle.bindUntilEvent(lifecycle, ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<PKState>() {
                    @Override
                    public void onNext(@NonNull PKState state) {
                        if (state.getData() != null) {
                            PKDataBean pkDataBean = PKMatchManager.getInstance().getPKData();
                            if (pkDataBean == null) {
                                return;
                            }
                            MoLog.pk("getPKMatchState?pkState=" + pkDataBean.getState() + "&pkData=" + pkDataBean);
                            // The mode checks are tried in this order and the first true one wins.
                            // The forward helpers call the player presenter directly, without the
                            // chat layer or room-mode changes that the handlePK methods make.
                            if (PKMatchManager.getInstance().inThemeSelectMode()) {
                                forwardPKSelectTheme(WatcherPresenterImpl.this, pkDataBean);
                            } else if (PKMatchManager.getInstance().inGiftRainMode()) {
                                forwardPKSurprise(WatcherPresenterImpl.this, pkDataBean, true);
                            } else if (PKMatchManager.getInstance().inIdleMode()) {
                                forwardPKStartIdle(WatcherPresenterImpl.this, pkDataBean);
                            } else if (PKMatchManager.getInstance().inBattleMode()) {
                                forwardPKStart(WatcherPresenterImpl.this, pkDataBean);
                            } else if (PKMatchManager.getInstance().inPunishMode()) {
                                forwardPKPenaltyStart(WatcherPresenterImpl.this, pkDataBean);
                            } else if (PKMatchManager.getInstance().inDelayedStartMode()) {
                                forwardPKDelayStart(WatcherPresenterImpl.this, pkDataBean);
                            }
                            // The left host's opponent state is handled one second later on the
                            // computation scheduler. Its null check is repeated because the data
                            // may have changed by then.
                            if (pkDataBean.getHostAtLeft() != null) {
                                Schedulers.computation().scheduleDirect(() -> {
                                        if (pkDataBean.getHostAtLeft() != null) {
                                            pkDataBean.getHostAtLeft().handlePKOpponentState();
                                        }
                                    },
                                    1000, TimeUnit.MILLISECONDS);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code) {
                        super.onFailure(code);
                    }
                });
    }

    private void handPKStop(PKDataBean pkData) {
        // Leaving PK picks the room mode from the game state: no game gives 4, a game in gaming
        // mode gives 3 (front), and any other game gives 2 (background). pkData may be null here
        // and is passed to stopPk as it is.
        videoBean.setPkMode(false);
        if (videoBean.getGameInfo() == null) {
            setRoomMode(4);
        } else if (LiveStateManager.getInstance().isGamingMode()) {
            setRoomMode(3);
        } else {
            setRoomMode(2);
        }
        zegoPresenter.stopPk(pkData);
        chatLayerPresenter.exitPK();
    }

    private void handleDuoLiveMatchData(DuoLiveDataBean data) {
        if (data == null) {
            return;
        }
        DuoLiveMatchUser host = getHost(data);
        DuoLiveMatchUser pkHost = getMatchHost(data);
        // The waiting state needs only this room's host in the match, while the connected state
        // also needs the other host. The mode is switched to 6 only when it isn't 6 already, which
        // avoids re-running setRoomMode's view work.
        if (host != null && data.isWaitingState()) {
            if (roomMode != 6) {
                setRoomMode(6);
            }
            zegoPresenter.prepareDuoLive(data);
        } else if (host != null && pkHost != null && data.isConnectedState()) {
            if (roomMode != 6) {
                setRoomMode(6);
            }
            zegoPresenter.connectDuoLive(data);
        }
    }

    private void handleFullScreenMsg() {
        // When auto-open still applies, the game is brought to front full screen. Otherwise it is
        // only put in the background with mode 2.
        if (autoOpenGame()) {
            gameController.onWatcherGameClick();
            enterFullScreenGame();
        } else {
            setRoomMode(2);
        }
    }

    private void handlePKDelayStart(PKDataBean pkData) {
        zegoPresenter.delayStartPk(pkData);
        chatLayerPresenter.enterPK();
    }

    private void handlePKPenaltyStart(PKDataBean pkData) {
        zegoPresenter.penStartPk(pkData);
        chatLayerPresenter.enterPK();
    }

    private void handlePKSelectTheme(PKDataBean pkData) {
        zegoPresenter.selectPKTheme(pkData);
        chatLayerPresenter.enterPK();
    }

    private void handlePKStart(PKDataBean pkData) {
        videoBean.setPkMode(true);
        // Mode 7 keeps the current room mode but still re-runs setRoomMode's updates, so the
        // player and chat layer refresh for the PK.
        setRoomMode(7);
        zegoPresenter.startPk(pkData);
        chatLayerPresenter.enterPK();
    }

    private void handlePKStartIdle(PKDataBean pkData) {
        videoBean.setPkMode(true);
        setRoomMode(7);
        zegoPresenter.startPkIdle(pkData);
        chatLayerPresenter.enterPK();
    }

    private void handlePKSurprise(PKDataBean pkData, boolean showFx) {
        zegoPresenter.startShowSurprise(pkData, showFx);
        chatLayerPresenter.enterPK();
    }

    private void handleSendGiftHintDialog(boolean enter) {
        // No hint while the activity is going away or the room is in immersion mode.
        if (activity == null ||
                activity.isFinishing() ||
                activity.isDestroyed() ||
                LiveStateManager.getInstance().isImmersionMode()) {
            return;
        }
        // enter is true when the viewer already follows the host, and then the hint shows if no
        // gift was sent yet. When enter is false, the hint also requires that the gift panel was
        // opened. Example: following, no gift sent: shown.
        if (enter) {
            if (!hasSendGift) {
                SendLikeGiftDialog.show(activity.getFragmentManager(), videoBean);
            }
        } else {
            if (hasOpenGiftPanel && !hasSendGift) {
                SendLikeGiftDialog.show(activity.getFragmentManager(), videoBean);
            }
        }
    }

    static void setHasEnterPwdSuccess(WatcherPresenterImpl impl, boolean hasEnterPwdSuccess) {
        impl.hasEnterPwdSuccess = hasEnterPwdSuccess;
    }

    static void setGameStart(WatcherPresenterImpl impl, boolean isGameStart) {
        impl.isGameStart = isGameStart;
    }

    static void setLastLadiesWelcomeTextDispose(WatcherPresenterImpl impl, Disposable dispose) {
        impl.lastLadiesWelcomeTextDispose = dispose;
    }

    static void setMaintain(WatcherPresenterImpl impl, boolean maintain) {
        impl.maintain = maintain;
    }

    private void enterLadiesRoomFetchSetting() {
        // The bullet welcome is posted as soon as the topic setting arrives. The text welcome
        // waits for the tenth one-second tick of a separate interval.
        LadiesLiveManager.getsInstance().getLadiesTopicSetting(videoBean.getHostId(), videoBean.getSession_id())
                .compose(eventLifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> setLastLadiesWelcomeBulletDispose(disposable))
                .subscribe(new BaseHttpObserver<TopicSettingResponseBean>() {
                    @Override
                    public void onNext(TopicSettingResponseBean bean) {
                        super.onNext(bean);
                        callAutoPostLadiesWelcomeBulletMsg(WatcherPresenterImpl.this, bean);
                        lastLadiesWelcomeTextDispose = io.reactivex.rxjava3.core.Observable.interval(0, 1, TimeUnit.SECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(aLong -> tickTopicSetting(bean, aLong));
                    }

                    // shows the topic setting once ten seconds have passed
                    private void tickTopicSetting(TopicSettingResponseBean bean, Long aLong) throws Throwable {
                        // Stops the ticker if the activity is going away, so the text welcome is
                        // never posted to a closed screen.
                        if (activity == null || activity.isFinishing()) {
                            Util.disposable(lastLadiesWelcomeTextDispose);
                            return;
                        }
                        if (aLong == 10L) {
                            Util.disposable(lastLadiesWelcomeTextDispose);
                            callAutoPostLadiesWelcomeTextMsg(WatcherPresenterImpl.this, bean);
                        }
                    }
                });

    }

    private void initGameController(boolean reset, boolean isLand) {
        // With reset, the controller and every view in the game container are cleared before a
        // fresh game view is built. Otherwise the new view is added to whatever the container
        // already holds.
        if (reset) {
            gameController.reset();
            ViewGroup container = view.getGameContainer();
            if (container != null) {
                container.removeAllViews();
            }
        }

        // The game view gets the host id, the viewer's own id and the lowercase zone, and then the
        // current session id.
        gameController.initGameView(
                LayoutInflater.from(activity),
                view.getGameContainer(),
                videoBean.getUser().getId(),
                Configs.GetUserId(),
                Configs.getZone().toLowerCase(),
                new UrlActionHandler(activity));
        gameController.setSessionID(videoBean.getSession_id());

        zegoPresenter.setOnGameEventListener(new ViewLiveContract.Presenter.OnGameEventListener() {
            @Override
            public void onGameIconClick() {
                gameController.onWatcherGameClick();
                // gameInfo must be set before the game icon is clicked. An SVIP game that the user
                // may not play shows the SVIP hint instead of bringing the game to front.
                if (gameInfo.isSvipGame() && !UserManager.getInstance().getUser().isAllowSVIPGame()) {
                    new SvipGameHintDialog(activity).show();
                } else {
                    setRoomMode(3);
                    if (isFullScreenGame()) {
                        callEnterFullScreenGame(WatcherPresenterImpl.this);
                    }
                }
            }

            @Override
            public void onMinimumClick(StreamInfo info) {
                gameController.onGameMinimumClick(info);
            }

            @Override
            public void onVideoClick() {
                // Leaving the game for the video puts it in the background with mode 2 instead of
                // closing it.
                gameController.onWatcherLeaveGameClick();
                setRoomMode(2);
            }
        });
    }

    private void initOrResetQuickSendGiftTask(int quickSendGiftResponse) {
        // Passes the value straight to the top-info presenter, which owns the quick-send-gift
        // task.
        chatLayerPresenter.getTopInfoPresenter().handleQuickSendGiftResponse(quickSendGiftResponse);
    }

    /**
     * These setters feed doOnSubscribe, whose RxJava 3 Consumer may throw Throwable. Each stores
     * the latest Disposable so that clearTasks can cancel it.
     */
    private void setEnterRoomDispose(Disposable disposable) throws Throwable {
        this.enterRoomDispose = disposable;
    }

    private void setLastLadiesWelcomeBulletDispose(Disposable disposable) throws Throwable {
        this.lastLadiesWelcomeBulletDispose = disposable;
    }

    private void setFetchClubInfoDispose(Disposable disposable) throws Throwable {
        this.fetchClubInfoDispose = disposable;
    }

    private void setFetchWebDialogDispose(Disposable disposable) throws Throwable {
        this.fetchWebDialogDispose = disposable;
    }

    private void setFetchPreOrNextTask(Disposable disposable) throws Throwable {
        this.fetchPreOrNextTask = disposable;
    }

    private void setRequestBuyProgressDispose(Disposable disposable) throws Throwable {
        this.requestBuyProgressDispose = disposable;
    }

    private void setRequestProductInfoDispose(Disposable disposable) throws Throwable {
        this.requestProductInfoDispose = disposable;
    }

    private void setCheckPrivateRoomTask(Disposable disposable) throws Throwable {
        this.checkPrivateRoomTask = disposable;
    }

    /**
     * Runs on the io scheduler once a minute and writes one heartbeat log for the current room.
     */
    private void onWatcherHeartbeatTick(Long tick) throws Throwable {
        diForWatchHeartbeat();
    }

    private boolean interceptPreview(LiveBean newVideoBean) {
        // A preview is blocked when either the target or the current room is missing, so nothing
        // slides from or to an empty room.
        return newVideoBean == null || videoBean == null;
    }

    private void markOpenAlready(Long aLong) throws Throwable {
        openAlready = true;
    }

    private boolean isVideoType() {
        return videoBean.isVideoType();
    }

    private boolean isSelectedMe(ReceiveSelectGuestMsg eventBusData) {
        // True only when the selected guest id is the viewer's own user id.
        return eventBusData.getSelectGuestMsg().getGuestId() == Configs.GetUserId();
    }

    private boolean liveHostInDuoLiveMatchMsg(DuoLiveDataBean bean) {
        if (bean != null) {
            int hostId = videoBean.getHostId();
            DuoLiveMatchUser host = bean.getHost();
            DuoLiveMatchUser inviteHost = bean.getInviteHost();
            // && binds tighter than ||, so this reads as (host matches) or (invite host matches).
            // Example: host side 20 and invite side 10 with room host 10 gives true.
            if (host != null && host.getHostId() == hostId || inviteHost != null && inviteHost.getHostId() == hostId) {
                return true;
            }
        }
        return false;
    }

    private void reconnectPlay() {
        // Reconnects only in the foreground, before the room has ended, and when a room is set.
        // The player logs out, is marked as restoring, and then plays the same room again.
        if (!isOnForeground) {
            return;
        }
        if (isEnd) {
            return;
        }
        if (videoBean == null) {
            return;
        }
        if (zegoPresenter != null) {
            zegoPresenter.stopAndLogout();
            setRestore(true);
            this.zegoPresenter.play(videoBean);
        }
    }

    private void refreshUI(LiveBean preVideoBean) {
        // A hidden chat layer is brought back in its compact form, and the close button is made
        // visible.
        if (!view.getChatLayerView().isShowing()) {
            view.getChatLayerView().toggleAsCompactView();
        }
        view.setCloseButtonVisibility(true);

    }

    /**
     * Returns Unit so it can serve as the login-gated action. executePendingTransactions shows the
     * panel at once, and hasOpenGiftPanel later feeds the send-gift hint.
     */
    private Unit openGiftPanel() {
        DialogFragment fragment = GiftPanelDialogFragment.newInstance(videoBean, false);
        FragmentManager fragmentManager = ((FragmentActivity) (activity)).getSupportFragmentManager();
        fragment.show(fragmentManager, "chat_guide");
        fragmentManager.executePendingTransactions();
        hasOpenGiftPanel = true;
        return null;
    }

    private void requestCurrentBuyProgress() {
        // Only one-dollar-buy games have a purchase progress. A response flagged save opens the
        // first hint dialog, and a popup flag opens the other only when save is not set.
        if (gameInfo != null && gameInfo.isOneDollarBuy()) {
            ProductApiManager.getInstance()
                    .getBuyProductProgress(gameInfo.getRealGameId())
                    .compose(eventLifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                    .doOnSubscribe(disposable -> setRequestBuyProgressDispose(disposable))
                    .subscribe(new BaseHttpObserver<BuyProductProgressBeanResponse>() {
                        @Override
                        public void onNext(@NonNull BuyProductProgressBeanResponse buyProductProgressBeanResponse) {
                            super.onNext(buyProductProgressBeanResponse);
                            if (buyProductProgressBeanResponse != null && buyProductProgressBeanResponse.getContent() != null) {
                                view.updatePurchaseProgress(buyProductProgressBeanResponse.getContent());

                                if (buyProductProgressBeanResponse.getContent().isSave()) {
                                    ProductHintDialog1.show(activity.getFragmentManager(), buyProductProgressBeanResponse.getContent(), gameInfo != null ? gameInfo.getRealGameId() : 0, videoBean != null ? videoBean.getSession_id() : "");
                                } else if (buyProductProgressBeanResponse.getContent().isPopup()) {
                                    ProductHintDialog.show(activity.getFragmentManager(), buyProductProgressBeanResponse.getContent(), gameInfo != null ? gameInfo.getRealGameId() : 0, videoBean != null ? videoBean.getSession_id() : "");
                                }
                            }

                        }

                        @Override
                        public void onFailure(int code) {
                            super.onFailure(code);
                        }
                    });
        }
    }

    private void requestProductInfo() {
        // Goods-v2 rooms fetch the product detail into gameInfo and render it, and also load the
        // save-dollar list. Games-v2 rooms render the current gameInfo without a request, and any
        // other mode does nothing.
        if (LiveStateManager.getInstance().isLiveRoomWithGoodsV2Mode()) {
            ProductApiManager.getInstance()
                    .getProductDetail(gameInfo.getRealGameId())
                    .compose(eventLifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                    .doOnSubscribe(disposable -> setRequestProductInfoDispose(disposable))
                    .subscribe(new BaseHttpObserver<SlotProductResponse>() {
                        @Override
                        public void onNext(@NonNull SlotProductResponse slotProductResponse) {
                            super.onNext(slotProductResponse);
                            gameInfo.fillProductInfo(slotProductResponse.getVendingProduct());
                            view.renderProductInfo(gameInfo);
                        }

                        @Override
                        public void onFailure(int code) {
                            super.onFailure(code);
                        }
                    });

            requestSaveDollarList();
        } else if (LiveStateManager.getInstance().isLiveRoomWithGamesV2Mode()) {
            view.renderProductInfo(gameInfo);
        }
    }

    private void requestSaveDollarList() {
        // Requests with arguments 1 and 20 and announces only the first entry of a non-empty
        // result, posted as a goods announcement event.
        ProductApiManager.getInstance().getSaveDollarList(1, 20)
                .compose(eventLifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<SaveDollarResponse>() {
                    @Override
                    public void onNext(@NonNull SaveDollarResponse saveDollarResponse) {
                        super.onNext(saveDollarResponse);
                        if (saveDollarResponse != null
                                && saveDollarResponse.getContent() != null
                                && saveDollarResponse.getContent().size() > 0) {
                            EventBus.getDefault().post(new LiveGoodsAnnouncementEvent(LiveGoodsAnnouncementMsg.buildFromSaveMsg(saveDollarResponse.getContent().get(0))));
                        }
                    }

                    @Override
                    public void onFailure(int code) {
                        super.onFailure(code);
                    }
                });
    }

    private void sendDI14652() {
        // Sends log 14652 only for rooms opened from home, with a room set, and while
        // enterSuccessCount is at most 1. The game id is 0 when no game is loaded.
        if (videoBean == null) {
            return;
        }
        if (!this.isFromHome) {
            return;
        }

        if (enterSuccessCount > 1) {
            return;
        }

        Statistics statistics = StatisticsFactory.getLoginStatIns();
        statistics.addLogObject(new LogObject(14652)
                .putParam("user_id", Configs.GetUserId())
                .putParam("host_id", videoBean.getHostId())
                .putParam("sid", videoBean.getSession_id())
                .putParam("game_id", gameInfo == null ? 0 : gameInfo.getRealGameId())
                .putParam("type", liveTabType));
    }

    /**
     * Always returns a new list, empty when the input is null or empty, and drops rooms whose
     * session id is already in the swipe list.
     */
    private List<LiveBean> filterOutNativeLives(List newRecomList) throws Throwable {
        List<LiveBean> realRecomList = new ArrayList();

        if (newRecomList == null || newRecomList.size() == 0) {
            return realRecomList;
        }
        for (LiveBean item : (List<LiveBean>) newRecomList) {
            if (!existInNativeList(item)) {
                realRecomList.add(item);
            }
        }

        return realRecomList;
    }

    private PKState handlePkStateFetched(PKState pkState) throws Throwable {
        // Runs inside map, before the observer. Any PK on screen is stopped and the stored PK data
        // is replaced by the fetched data, or left cleared when the state has none.
        zegoPresenter.stopPk(null);
        PKMatchManager.getInstance().clearPkData();

        if (pkState != null && pkState.getData() != null) {
            PKDataBean pkDataBean = pkState.getData();
            PKMatchManager.getInstance().setPKData(pkDataBean);
        }
        return pkState;
    }

    private void onRecommendLiveEnded(LiveBean cur) {
        // Runs only in the foreground. The pick is logged as 14 with flag 2 for a ladies room, 1
        // for autoplay and 0 otherwise, and then played with resetList so the swipe list restarts
        // from it.
        if (isOnForeground) {
            if (cur != null && cur.getUser() != null) {
                StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14)
                        .putParam("host", cur.getUser().getId())
                        .putParam("sid", cur.getSession_id())
                        .putParam("room_type", cur.getRoomType())
                        .putParam("status", videoBean.getRedPacketStatus())
                        .putParam("sticker", videoBean.getTopicId())
                        .putParam("flag", cur.isLadiesLive() ? 2 : (cur.isAutoplay() ? 1 : 0))
                        .putParam("f", "end_recomm")
                );
            }

            playVideo(cur, true);
        }
    }

    private void finishOnSessionOffline() {
        finishCompat();
    }

    private void openTopUpOnInsufficientDeposit(DialogInterface dialogInterface, int i) {
        // Opens top-up with entry code 7 and logs 18 with the insufficient_coin marker.
        TopUpCoinsActivity.startTopupActivity(activity, 7);
        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(18)
                .putParam("f", "insufficient_coin"));
    }

    private void handleOpenAcPageResult(LiveBannerBean opActivityBean, Context context, OneClickPayBean.Availability response) throws Throwable {
        // Falls back to the banner's own page when the one-click pay check fails, reports failure,
        // or gives no jump URL. Otherwise it follows the jump URL, and either way the click is
        // reported.
        if (response == null || !response.isSuccess() || Util.isNullOrEmpty(response.getJumpUrl())) {
            view.showOpActivityPage(opActivityBean);
            Util.diForOnclickPay(opActivityBean.getOpenUrl(), 1, "nudge_inside");
        } else {
            new UrlActionHandler(context).handlerUrl(response.getJumpUrl());
            Util.diForOnclickPay(response.getJumpUrl(), 1, "nudge_inside");
        }
    }

    private void handleOpenAcPageError(LiveBannerBean opActivityBean, EBOpActivity.OpenOpActivityPage openOpActivityPage, Throwable throwable) throws Throwable {
        // Any error in the availability check also falls back to the banner's page.
        view.showOpActivityPage(opActivityBean);
        Util.diForOnclickPay(openOpActivityPage.liveBannerBean.getOpenUrl(), 1, "nudge_inside");

    }

    private void dismissPkCommonDialog(DialogInterface dialog, int which) {
        pkCommonDialog.dismiss();
    }

    private void confirmFinishPage(DialogInterface dialog, int which) {
        finishCompat();
    }

    /**
     * Logs 14049 for the room before closing the game and finishing, when a room is set.
     */
    private void confirmCloseWithStatsDialog(DialogInterface dialog, int which) {
        if (videoBean != null) {
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14049)
                    .putParam("sid", videoBean.getSession_id() + "")
                    .putParam("host_id", videoBean.getUser().getId()));
        }
        closeGame();
        finishCompat();
    }

    private void confirmCloseDialog(DialogInterface dialog, int which) {
        closeGame();
        finishCompat();
    }

    private void onLivePlayed() {
        // Hides the preview guide when a game is playing in immersion mode, then refreshes the
        // game view, toggle, maintain overlay and special gift to match the current mode.
        if (LiveStateManager.getInstance().isGamingMode() && LiveStateManager.getInstance().isImmersionMode()) {
            MoLog.pk("onImmersionModeChanged - hide view");
            view.hidePreviewGuide();
        }

        view.updateGameView();
        view.showGameViewFullScreenToggle((!LiveStateManager.getInstance().isImmersionMode() || LiveStateManager.getInstance().isHalfScreenSizeGame())
                && !LiveStateManager.getInstance().isLiveRoomWithGoodsV2Mode()
                && !LiveStateManager.getInstance().isLiveRoomWithGamesV2Mode());
        view.onShowHostMaintain(isHostMaintaining);
        view.onShowSpecialGift(!LiveStateManager.getInstance().isImmersionMode());

        // While gaming, goods-v2 and games-v2 rooms show the top info without top fans, immersion
        // hides it, and other gaming rooms hide the top-fans part. Without a game the normal top
        // info shows.
        if (LiveStateManager.getInstance().isGamingMode()) {
            if (LiveStateManager.getInstance().isLiveRoomWithGoodsV2Mode()) {
                view.getChatLayerView().showNormalTopInfoWithoutTopFans();
            } else if (LiveStateManager.getInstance().isLiveRoomWithGamesV2Mode()) {
                view.getChatLayerView().showNormalTopInfoWithoutTopFans();
            } else if (LiveStateManager.getInstance().isImmersionMode()) {
                view.getChatLayerView().hideNormalTopInfo();
            } else {
                view.getChatLayerView().hideTopInfoWithoutTopfans();
            }

        } else {
            view.getChatLayerView().showNormalTopInfo();
        }
    }

    // Static accessors used from nested and anonymous classes.
    static void setPersonalBigGiftNoticeTask(WatcherPresenterImpl impl, Disposable disposable) {
        impl.personalBigGiftNoticeTask = disposable;
    }

    static void setShowSendGiftHintDialogTask(WatcherPresenterImpl impl, Disposable disposable) {
        impl.showSendGiftHintDialogTask = disposable;
    }

    static void setShowWebDialogDispose(WatcherPresenterImpl impl, Disposable disposable) {
        impl.showWebDialogDispose = disposable;
    }

    static void setSmallAvatar(WatcherPresenterImpl impl, Bitmap bitmap) {
        impl.smallAvatar = bitmap;
    }

    static void callAutoPostLadiesWelcomeBulletMsg(WatcherPresenterImpl impl, TopicSettingResponseBean bean) {
        impl.autoPostLadiesWelcomeBulletMsg(bean);
    }

    static void callAutoPostLadiesWelcomeTextMsg(WatcherPresenterImpl impl, TopicSettingResponseBean bean) {
        impl.autoPostLadiesWelcomeTextMsg(bean);
    }

    static void callCheckNeedShowGiftPanel(WatcherPresenterImpl impl) {
        impl.checkNeedShowGiftPanel();
    }

    static void callCloseGame(WatcherPresenterImpl impl) {
        impl.closeGame();
    }

    static void callDi4Exposure(WatcherPresenterImpl impl) {
        impl.di4Exposure();
    }

    static void callEnterBroadCast(WatcherPresenterImpl impl, LiveBean bean) {
        impl.enterBroadCast(bean);
    }

    // Accessors used from the callbacks of enterBroadCast and the other request chains.
    static LiveBean getVideoBean(WatcherPresenterImpl impl) {
        return impl.videoBean;
    }

    static boolean hasSlide(WatcherPresenterImpl impl) {
        return impl.hasSlide;
    }

    static boolean isEnterSuccess(WatcherPresenterImpl impl) {
        return impl.enterSuccess;
    }

    static int getEnterSuccessCount(WatcherPresenterImpl impl) {
        return impl.enterSuccessCount;
    }

    static boolean isFromKol(WatcherPresenterImpl impl) {
        return impl.isFromKol;
    }

    static boolean isMaintain(WatcherPresenterImpl impl) {
        return impl.maintain;
    }

    static int getRoomMode(WatcherPresenterImpl impl) {
        return impl.roomMode;
    }

    static Activity getActivity(WatcherPresenterImpl impl) {
        return impl.activity;
    }

    static WatcherContract.View getView(WatcherPresenterImpl impl) {
        return impl.view;
    }

    static ViewLiveContract.ZegoWatchPresenter getZegoPresenter(WatcherPresenterImpl impl) {
        return impl.zegoPresenter;
    }

    static RedPacketContract.Presenter getRedPacketPresenter(WatcherPresenterImpl impl) {
        return impl.redPacketPresenter;
    }

    static LifecycleProvider<ActivityEvent> getEventLifecycleProvider(WatcherPresenterImpl impl) {
        return impl.eventLifecycleProvider;
    }

    static Disposable getShowSendGiftHintDialogTask(WatcherPresenterImpl impl) {
        return impl.showSendGiftHintDialogTask;
    }

    static Disposable getShowWebDialogDispose(WatcherPresenterImpl impl) {
        return impl.showWebDialogDispose;
    }

    static void setWatcherHeartbeatTask(WatcherPresenterImpl impl, Disposable disposable) {
        impl.watcherHeartbeatTask = disposable;
    }

    static void startWatcherHeartbeat(WatcherPresenterImpl impl) {
        impl.startWatcherHeartbeat();
    }

    /**
     * Cancels the pending preview task before freshly fetched rooms are added.
     */
    static void resetPreviewState(WatcherPresenterImpl impl) {
        Util.disposable(impl.previewCountTask);
    }

    static void forwardSlideCheckStatusInvalidNext(WatcherPresenterImpl impl) {
        impl.slideCheckStatusInvalidNext();
    }

    static void forwardSendDI14652(WatcherPresenterImpl impl) {
        impl.sendDI14652();
    }

    static void forwardSendGiftHintDialog(WatcherPresenterImpl impl, boolean enter) {
        impl.handleSendGiftHintDialog(enter);
    }

    static void forwardInitOrResetQuickSendGiftTask(WatcherPresenterImpl impl, int delaySecond) {
        impl.initOrResetQuickSendGiftTask(delaySecond);
    }

    static void forwardShowEnterPwdDialog(WatcherPresenterImpl impl, LiveBean liveBean) {
        impl.showEnterPwdDialog(liveBean);
    }

    static void callEnterLadiesRoomFetchSetting(WatcherPresenterImpl impl) {
        impl.enterLadiesRoomFetchSetting();
    }

    static void callFetchClubState(WatcherPresenterImpl impl) {
        impl.fetchClubState();
    }

    static void callFetchBackground(WatcherPresenterImpl impl, String url) {
        impl.fetchBackground(url);
    }

    static void callFetchInLiveWebDialog(WatcherPresenterImpl impl) {
        impl.fetchInLiveWebDialog();
    }

    static void callFinishWatcherActivity(WatcherPresenterImpl impl) {
        impl.finishWatcherActivity();
    }

    static void callEnterFullScreenGame(WatcherPresenterImpl impl) {
        impl.enterFullScreenGame();
    }

    static void forwardInitGameController(WatcherPresenterImpl impl, boolean reset, boolean isLand) {
        impl.initGameController(reset, isLand);
    }

    static void forwardDuoLiveMatchData(WatcherPresenterImpl impl, DuoLiveDataBean data) {
        impl.handleDuoLiveMatchData(data);
    }

    // The PK state read on entering is handed to the live view's presenter.
    static void forwardPKSelectTheme(WatcherPresenterImpl impl, PKDataBean pkDataBean) {
        impl.zegoPresenter.selectPKTheme(pkDataBean);
    }

    static void forwardPKSurprise(WatcherPresenterImpl impl, PKDataBean pkDataBean, boolean isBonus) {
        impl.zegoPresenter.startShowSurprise(pkDataBean, isBonus);
    }

    static void forwardPKStartIdle(WatcherPresenterImpl impl, PKDataBean pkDataBean) {
        impl.zegoPresenter.startPkIdle(pkDataBean);
    }

    static void forwardPKStart(WatcherPresenterImpl impl, PKDataBean pkDataBean) {
        impl.zegoPresenter.startPk(pkDataBean);
    }

    static void forwardPKPenaltyStart(WatcherPresenterImpl impl, PKDataBean pkDataBean) {
        impl.zegoPresenter.penStartPk(pkDataBean);
    }

    static void forwardPKDelayStart(WatcherPresenterImpl impl, PKDataBean pkDataBean) {
        impl.zegoPresenter.delayStartPk(pkDataBean);
    }

    private boolean isGameInForce() {
        // Room mode 3 is the game in front. closePage uses this to decide whether leaving must go
        // through the game.
        return roomMode == 3;
    }

    private void sendSpecialGift(int count) {
        // A count of 0 sends nothing. Otherwise log 14442 with flag 3 is written and the current
        // special gift is sent to the host with the count.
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
                        if (errorBean != null && errorBean.getCode() == ErrorBean.CODE_SILENCED_BY_HOST) {
                            CoreApp.showNote(Util.getText(R.string.you_are_blocked));
                            EventBus.getDefault().post(new CheckedBlockedEvent());
                            return true;
                        }
                        return super.onBadRequest(errorBean);
                    }

                    @Override
                    public void onFailure(int errorCode) {
                        super.onFailure(errorCode);
                        // After a failed send, the free counts are fetched again so the badge
                        // matches the server.
                        SubscriptionApiManager.getInstance().getFreeMsgAndSpecialGiftCount(videoBean.getHostId());
                    }
                });
    }

    private void showEnterPwdDialog(LiveBean liveBean) {
        // A new dialog is added only while the activity is alive and no password dialog is
        // visible. commitAllowingStateLoss lets the add go through even after the state was saved.
        if (activity != null && !activity.isDestroyed()) {
            if (enterPrivatePwdDialog == null || !enterPrivatePwdDialog.isVisible()) {
                enterPrivatePwdDialog = EnterPrivatePwdDialog.newInstance(liveBean);
                activity.getFragmentManager().beginTransaction().add(enterPrivatePwdDialog, "TAG_DIALOG")
                        .commitAllowingStateLoss();
                enterPrivatePwdDialog.setEnterPrivatePwdDialogListener(new EnterPrivatePwdDialog.EnterPrivatePwdDialogListener() {
                    @Override
                    public void onCancel() {
                        // Cancelling unmutes, closes any game and leaves the room.
                        zegoPresenter.setMute(false, liveBean.getStreamId());
                        closeGame();
                        finishCompat();
                    }

                    @Override
                    public void onVerifySuccess() {
                        zegoPresenter.setMute(false, liveBean.getStreamId());
                        // A verified password marks the room private and enters it again.
                        // tryEnterBroadcastDirectly then skips the password branch because
                        // hasEnterPwdSuccess is true.
                        hasEnterPwdSuccess = true;
                        liveBean.setPrivateRoom(true);
                        enterBroadCast(liveBean);
                    }
                });
            }
        }
    }

    private void showGamingOpEntrance() {
        // The game banner shows only while the game is in front (mode 3) and is hidden otherwise.
        if (roomMode == 3) {
            view.showGameBanner(true);
            return;
        }
        view.showGameBanner(false);
    }

    private void startWatcherHeartbeat() {
        // The old heartbeat is stopped first. The interval then waits one minute before its first
        // tick and ticks every minute on the io scheduler.
        stopWatcherHeartbeat();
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
        // Always writes one heartbeat log, even when no task is running, before disposing any task
        // that is still active.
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
        // The stream is muted while the private-room check runs, and the entry or failure paths
        // unmute it. The parameter hides the field of the same name inside this method.
        zegoPresenter.setMute(true, videoBean.getStreamId());

        PrivateRoomManager.getsInstance().checkPrivateRoom(videoBean.getHostId(), videoBean.getSession_id())
                .compose(RxLifecycle.bindUntilEvent(lifecycle, ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> setCheckPrivateRoomTask(disposable))
                .subscribe(new BaseHttpObserver<PostCommomResponseBean>() {

                    @Override
                    public void onNext(PostCommomResponseBean postCommomResponseBean) {
                        super.onNext(postCommomResponseBean);
                        // An ended session shows the end page. After a swipe, skipping to the next
                        // room is scheduled 200 ms later, after setToEnd has run clearTasks, so
                        // that cleanup does not cancel the skip.
                        if (postCommomResponseBean.isSessionEnded()) {
                            if (hasSlide) {
                                setToEnd();
                                setCheckPreNextRoomTask(WatcherPresenterImpl.this, AndroidSchedulers.mainThread().scheduleDirect(() -> slideCheckStatusInvalidNext(), 200, TimeUnit.MILLISECONDS));
                            } else {
                                setToEnd();
                            }
                        } else {
                            videoBean.setPrivateRoom(postCommomResponseBean.getType() == 1);
                            // A private room (type 1) needs a password unless one was already
                            // entered or the viewer came from a private invite. Swiped-in rooms
                            // are skipped instead of asking for it.
                            if (postCommomResponseBean.getType() == 1 && !hasEnterPwdSuccess && !isFromPrivateInvite) {
                                //私密房间且未输入密码：滑动进入时切到下一个房间，否则弹出密码框
                                if (hasSlide) {
                                    slideCheckStatusInvalidNext();
                                } else {
                                    showEnterPwdDialog(videoBean);
                                }
                            } else {
                                enterBroadCast(videoBean);
                            }
                        }
                    }

                    @Override
                    public boolean onBadRequest(ErrorBean errorBean) {
                        return super.onBadRequest(errorBean);
                    }

                    @Override
                    public void onFailure(int errorCode) {
                        zegoPresenter.setMute(false, videoBean.getStreamId());
                        super.onFailure(errorCode);
                    }
                });
    }

    private void showNextVideo(LiveBean next, boolean fromLeft) {
        // The second argument is the autoNext flag from fetchPreOrNextLivelist. The per-room flags
        // are reset for the room being previewed, and the direction is recorded for later skips.
        if (interceptPreview(next)) { return; }
        view.showNextPreview(next, fromLeft);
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
        // Keeps going in the last swipe direction with autoNext true.
        fetchPreOrNextLivelist(lastSlideNext, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnReceivePKNotifyAniStart(ReceivedNotifyAniStartMsg msg) {
        MoLog.pk("\u89c2\u4f17\u7aef\u63a5\u6536\u5230\u5f00\u59cb\u64ad\u653e\u5f00\u573a\u52a8\u753b.......");
        // Starts the PK opening animation and switches the chat layer to PK.
        zegoPresenter.startPKAni(msg.getPKData());
        chatLayerPresenter.enterPK();
        // When this room's host is the invited host, a viewer on the mic is warned that the PK
        // will disconnect them.
        if (msg.getPKData().getInviteHostId() == videoBean.getHostId()) {
            checkShowDisconnectDialog();
            MoLog.pk("\u88ab\u9080\u8bf7\u65b9\u63a5\u53d7PK\uff0c\u63d0\u793a\u88ab\u9080\u8bf7\u65b9\u8fde\u9ea6\u89c2\u4f17\u4e0b\u9ea6");
        }
    }

    @Override
    public void closePage() {
        // The checks run in order. An open op-activity page is just closed. A mic user or a guest
        // must confirm. A game in front either gets a userCloseVideo event or a confirm dialog.
        // Otherwise the game closes and the page finishes.
        view.updateCloseBtnLoading(true);
        if (view.isOpActivityPageShowing()) {
            view.closeOpActivityPage();
            return;
        }
        if (!isEnd && zegoPresenter.selfUseMic()) {
            CommonDialogManager.showAlert(activity,
                    "",
                    Util.getText(R.string.exit_mic_str),
                    (dialog, which) -> confirmFinishPage(dialog, which),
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
                    (dialog, which) -> confirmCloseDialog(dialog, which),
                    (dialog, which) -> {
                    },
                    Util.getText(R.string.confirm),
                    Util.getText(R.string.cancel)
            );
            return;
        }
        if (!isEnd && isGameInForce()) {
            if (gameController.currentGameNeedTakeEndAction()) {
                // The game decides how to end when it needs an end action. It gets an empty JSON
                // payload, and the page stays open.
                JSONObject data = new JSONObject();
                EventBus.getDefault().post(new MsgEmitEventToJS("userCloseVideo", data));
            } else {
                // Here the positive button ("stay") does nothing and the negative button
                // ("confirm") closes with the 14049 log.
                CommonDialogManager.showAlert(activity,
                        "",
                        Util.getText(R.string.exit_confirm_when_game),
                        (dialog, which) -> {
                        },
                        (dialog, which) -> confirmCloseWithStatsDialog(dialog, which),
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
        // Product events are reported only with both a room and a game, using the game's real id.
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
        // Returns false, allowing the swipe, only when a room is set, no preview is animating, the
        // room hasn't ended, the chat layer shows, the viewer is not an audio guest, and not a
        // guest. Every other case returns true and blocks it.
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
        // Stored only. onLivePlayed reads it to redraw the maintain overlay.
        this.isHostMaintaining = isHostMaintaining;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBlockedStateChanged(EBBroadcast.BlockedStateChange change) {
        // Leaves only when the block targets the current host, and needs a room set.
        if (change != null && change.isBlocked && change.hostId == videoBean.getUser().getId()
                && !activity.isFinishing()) {
            CoreApp.showNote(Util.getText(R.string.you_are_blocked));
            LiveStateManager.getInstance().setPlaying(false);
            activity.finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeLiveRoomMode(EBLiveEvent.ChangeLiveRoomMode mode) {
        // A mode of -1 is ignored. Any other mode is applied and logged as 14617.
        if (mode != null && mode.getRoomMode() != -1) {
            setRoomMode(mode.getRoomMode());
            StatisticsFactory.getLoginStatIns()
                    .addLogObject(new LogObject(14617).putParam("user_id", Configs.GetUserId())
                            .putParam("host_id", videoBean.getHostId()).putParam("sid", videoBean.getSession_id()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatMessageConnected(EBBroadcast.ChatMessageConnected connected) {
        // The room is entered here rather than in playVideo. The private-room check, PK state and
        // duo-live state all start from this event, but only before the end and in the foreground.
        if (!isEnd && isOnForeground) {
            tryEnterBroadcastDirectly(videoBean);
            getPKMatchState(videoBean);
            getDuoLiveMatchState(videoBean);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckedUserBlockByHost(CheckedBlockedEvent event) {
        // A block check only closes the room after a successful entry.
        if (enterSuccess) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Syncs the blocked user ids of the public broadcast when the screen is created.
        PublicBroadcastBlockManager.getInst().synchronizedBlockedUserIds();
    }

    @Override
    public void onDestroy() {
        // Unregistering first stops events from arriving during teardown. Exit logs are sent only
        // if the room played, and clearTasks runs last to cancel whatever the steps above left
        // running.
        EventBus.getDefault().unregister(this);
        memberJoinPresenter.onActivityDestroy();
        welcomePresenter.onActivityDestroy();
        shareBtnPresenter.onActivityDestroy();
        levelUpPresenter.onActivityDestroy();
        levelUpEffectUpgradeContractPresenter.onActivityDestroy();
        privateGiftNotifyPresenter.onActivityDestroy();
        redPacketPresenter.onActivityDestroy();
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
            broadcastSource.leaveBroadcast(videoBean.getSession_id());
        }
        endPagePresenter.clear();
        if (gameController != null) {
            gameController.destroy();
        }
        if (replayPlayBroadcastReceive != null) {
            activity.unregisterReceiver(replayPlayBroadcastReceive);
        }
        openAlready = false;
        // Tells the game page state 3, the same value onStop sends.
        GameUtil.callbackGameViewStateToHtml(3);
        stopOpenAlreadyTask();
        StickerManager.getInstance().clearLiveSticker();
        HomeDataManager.getIns().resetLiveRoomEnterResource();
        clearTasks();
    }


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
        // A failed play ends the room and shows the end page.
        MoLog.d("UPLOAD_LOG_TAG", "接收到主播播放失败跳结束页面....");
        setToEnd();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublishFailed(EBLiveEvent.PublishFail event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDisconnected(EBLiveEvent.OnDisconnected event) {
        MoLog.d("Watcher", "onDisconnected....");
        // Reconnects only when the network is up. onNetworkResume handles the later recovery.
        if (NetworkStateManager.isConnected()) {
            reconnectPlay();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGuestStateChanged(EBGuestVideo.GuestStateChanged event) {
        if (activity != null && !activity.isFinishing()) {
            // A viewer who became a guest loses the guest-video action, and it comes back when
            // they stop being one.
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
        // Marks whether the viewer is the invitee or the inviter. An invite involving neither is
        // ignored, and only the others open the share dialog.
        if (mLiveInviteInfo.getInviteeId() == Configs.GetUserId()) {
            mLiveInviteInfo.setInviter(false);
        } else if (mLiveInviteInfo.getInvitorId() == Configs.GetUserId()) {
            mLiveInviteInfo.setInviter(true);
        } else {
            return;
        }
        mLiveInviteInfo.setInLive(true);
        liveInviteDialog = new ShareInviteDialog(activity, mLiveInviteInfo, null);
        liveInviteDialog.show();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventShowLevelUp(EBUser.ShowLevelUp level) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveHostBackOrLeaveMsg(EBLiveEvent.HostStreamOnOffEvent event) {
        MoLog.d("Watcher", "onHostLeaveMsg....: "+event.on);
        // The overlay follows the host's stream only for the current session: a stream that is off
        // shows it.
        if (view != null && videoBean != null && event.sessionId.equals(videoBean.getSession_id())) {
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

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onOpenGiftPanel(EBLiveEvent.OpenGiftPanel event) {
        // The sticky event is removed once it has been handled, so a later registration does not
        // open the panel again.
        needShowGiftPanel = true;
        EventBus.getDefault().removeStickyEvent(EBLiveEvent.OpenGiftPanel.class);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUserBlockedByHost(ReceiceBlockUserEvent event) {
        // Acts only when the block comes from the current room's host and targets the viewer
        // themself.
        if (event != null && event.blockUserMsg != null && videoBean != null && videoBean.getUser() != null
                && event.blockUserMsg.getHostId() == videoBean.getUser().getId()
                && event.blockUserMsg.getTargetId() == Configs.GetUserId()) {//只有自己是被T的用户才做处理
            CoreApp.showNote(Util.getText(R.string.you_are_blocked));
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
        // Needs a non-empty server message, but the note shown is the generic blocked text.
        if (event != null && event.bean != null
                && event.bean.payload != null && !Util.isNullOrEmpty(event.bean.payload.msg)
                && videoBean != null && videoBean.getUser() != null
                && event.bean.payload.hostId == videoBean.getUser().getId()) {
            CoreApp.showNote(Util.getText(R.string.you_are_blocked));
            if (activity != null && !activity.isFinishing()) {
                //退出直播间
                LiveStateManager.getInstance().setPlaying(false);
                WatcherPresenterImpl.this.activity.finish();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUserKickOutInLadiesReport(EBPush.UserKickOutInLadiesReport event) {
        // Unlike the host kick-out, this case shows the server's own message.
        if (event != null && event.bean != null
                && event.bean.payload != null && !Util.isNullOrEmpty(event.bean.payload.msg)
                && videoBean != null && videoBean.getUser() != null
                && event.bean.payload.hostId == videoBean.getUser().getId()) {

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
        // Stops the socket, clears the moderator state, finishes the player and drops the live
        // bean from LiveStateManager.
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
        // Landscape switches the view to land mode, and every other orientation to vertical mode.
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
        // While the host creates a new game, the old game info is cleared, the share game id
        // becomes -1, and the room goes back to mode 1.
        videoBean.setPlaying_game(false);
        videoBean.setGameInfo(null);
        shareBtnPresenter.setGameId(-1);
        //还原窗口
        setRoomMode(1);
        CoreApp.showNote(Util.getText(R.string.waiting_load_game));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetFreeMsgCount(ClubEvent.UpdateMemberFreeSpecialGiftEvent event) {
        // Only counts for the current host are taken.
        if (videoBean != null) {
            if (videoBean.getHostId() == event.getHostId()) {
                freeSpecialGiftCount = event.getCount();
                if (view != null) {
                    view.onUpdateFreeSpecialGiftCount(freeSpecialGiftCount);
                }
            }
        }
    }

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
        if (LiveStateManager.getInstance().isGamingFullscreen() && !event.isFullScreen()) {
            view.onGameViewFullScreenClicked(event.isFullScreen());
        } else {
            view.onGameViewFullScreenClicked(event.isFullScreen());
        }
    }

    public void onFullScreenGameStart() {
        // Marks the game as started and opened, so auto-open is off. The player's game teletext is
        // destroyed, and the controller is rebuilt with a reset.
        MoLog.w("Watcher", "onReceivedGame onFullScreenGameStart.......");
        isGameStart = true;
        openAlready = true;
        gameController.setFullScreenGameMode(true);
        zegoPresenter.gameTeletextDestroy();
        initGameController(true, true);
    }

    public void onFullScreenGameEnd() {
        MoLog.w("Watcher", "onFullScreenGameEnd");
        // Returns to portrait only if the controller was in full-screen mode, then always clears
        // that mode.
        if (gameController.isFullScreenGameMode()) {
            view.showFullScreenGame(false);
            Util.setToVerticalMode(activity);
        }
        gameController.setFullScreenGameMode(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onModeratorStateChanged(EBBroadcast.ModeratorStateChange event) {
        // Applies only to moderator changes for the current room's host, with a dialog whose
        // button just closes it.
        if (event.hostId == videoBean.getUser().getId()) {
            if (!event.isBecameModerator) {
                WatcherModeratorManager.getInst().myselfBeingRemovedModerator();
                CommonDialogManager.showAlert(activity, Util.getText(R.string.you_have_being_removed_moderator), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }, null);
            } else {
                WatcherModeratorManager.getInst().myselfBeingAddedToModerator();
                CommonDialogManager.showAlert(activity, Util.getText(R.string.you_have_being_added_moderator_title), Util.getText(R.string.you_have_being_added_moderator_hint), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }, null);
            }
        }
    }

    @Override
    public void onPause() {
        // Pauses the game controller when there is one.
        if (gameController != null) {
            gameController.onPause();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEBPurchaseDirectSuccess(EBProduct.EBPurchaseDirectSuccess event) {
        //更新购买背包的数字
        requestCurrentBuyProgress();

        if (gameController != null) {
            gameController.sendJsWindowFunctionToGame("purchaseSuccess" + "refreshShopItems");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEBUpdateProgress(EBProduct.EBUpdateProgress event) {
        // Only progress updates for the loaded game trigger a refresh.
        if (gameInfo != null && gameInfo.getRealGameId() == event.gameId) {
            requestCurrentBuyProgress();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventEndBecauseBlockedByUser(EBBroadcast.EndBecauseBlockedByUser event) {
        // Shows the server message for five seconds and leaves the room.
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
        BallPulseLoadingView loadView = gameloadView.findViewById(R.id.loading_view);
        // Progress at 0 or equal to the total hides the loading view. Example: 30 of 100 re-adds
        // the view to the game container and brings it to front, so it lies over the game.
        if (event.current == event.total || event.current == 0) {
            gameloadView.setVisibility(View.GONE);
            loadView.stopAnimation();
        } else {
            ViewGroup parent = view.getGameContainer();
            parent.removeView(gameloadView);
            parent.addView(gameloadView);
            gameloadView.bringToFront();
            gameloadView.setVisibility(View.VISIBLE);
            loadView.startAnimation();
        }
    }

    @Override
    public void onGestureFling(boolean next) {
        // Logs 14378 for the room being left, cancels any pending list fetch, and moves with
        // autoNext false.
        if (interceptGestureFling()) {
            MoLog.w("Watcher", "onGestureFling is intercepted....");
            return;
        }

        //查看下一个视频
        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14378)
                .putParam("sid", videoBean.getSession_id())
                .putParam("host_id", videoBean.getHostId()));
        String currentSid = videoBean.getSession_id();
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
        // Only a PK from this room's host matters, and it may need the guest-disconnect warning.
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

        // Shows the new banner, then showGamingOpEntrance sets its visibility from the room mode.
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
        // A finished delay means the PK is over, and the room mode is restored from the game
        // state.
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
        // Recorded so that the send-gift hint may show later.
        hasOpenGiftPanel = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivePKAcceptedNotDirectStart(OnReceivePKNotDirectStart event) {
        MoLog.pk("观众端接收到pk匹配，但是并未直接开始.......");
        if (event != null) {
            PKDataBean pkBean = event.getPKData();
            if (pkBean != null) {
                // The invited room's mic guests are warned, then the PK enters its idle stage.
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

        Util.disposable(showBackgroundActionDispose);

        LiveStateManager.getInstance().setGamingMode(true);
        setRoomMode(3);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameEndWatcherVideo(EBBroadcast.GameEndWatcherVideo event) {
        // The activity is closed when the game ends the watched video.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivePKSelectTheme(ReceivedPKSelectThemeMsg event) {
        MoLog.pk("观看端连接成功，进入选PK主题环节.......");
        handlePKSelectTheme(event.getPKData());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivePKStart(ReceivedPKStartMsg event) {
        MoLog.pk("观看端接收到pk开始，进入pk状态.......");
        // Calls inIdleMode before starting the PK with the message's data.
        PKMatchManager.getInstance().inIdleMode();
        handlePKStart(event.getPKData());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivePKStop(ReceivedPKStopMsg event) {
        MoLog.pk("观看端接收到pk终止");
        String tip = event == null ? "" : event.getWatcherSideWarningMsg();
        // Shows the watcher-side warning for three seconds. A null event gives an empty text and a
        // null pkData.
        CoreApp.showNote(tip, 3000);
        handPKStop(event == null ? null : event.getPKData());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivePKVote(EBPKEvent.Vote event) {
        // Opens the gift panel at the voted position and marks the panel as opened.
        DialogFragment giftDialog = GiftPanelDialogFragment.newInstance(videoBean, false, event.position);
        FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        giftDialog.show(fragmentManager, "gift_vote:" + event.position);
        fragmentManager.executePendingTransactions();
        hasOpenGiftPanel = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivePenEnd(ReceivedPenEndMsg event) {
        MoLog.pk("观看端接收到pk惩罚结束.......");
        zegoPresenter.penEndPk(event.getPKData());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivePenStart(ReceivedPenStartMsg event) {
        MoLog.pk("观看端接收到pk惩罚开始.......");
        handlePKPenaltyStart(event.getPKData());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivePushReward(LivePushRewardEvent event) {
        // Shows the push reward dialog for the current session.
        LivePushRewardDialog dialog = new LivePushRewardDialog(activity,
                event.getLivePushRewardBean(), videoBean.getSession_id());
        dialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveSelectGuestMsg(ReceiveSelectGuestMsg event) {
        MoLog.d("Watcher", "onReceiveSelectGuestMsg : " + event.toString());
        // The queue is cleared even in the background, but joining is requested only in the
        // foreground, after log 14073.
        if (!isEnd && isSelectedMe(event)) {
            chatLayerPresenter.clearQueuing();
            if (isOnForeground) {
                if (videoBean != null && videoBean.getUser() != null) {
                    StatisticsFactory.getLoginStatIns().addLogObject(
                            new LogObject(14073).putParam("sid", videoBean.getSession_id())
                                    .putParam("host", videoBean.getUser().getId()));
                }
                zegoPresenter.requestJoinLive(event);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveSessionMaintainMsg(ReceiveMaintainMsg event) {
        MoLog.d("Watcher", "onReceiveMaintainMsg....: " + event.isMaintain());
        // Applies only when the message is for the current session.
        if (view != null && videoBean != null && event.getSessionMaintainMessage().getSessionId().equals(videoBean.getSession_id())) {
            view.onShowHostMaintain(event.isMaintain());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveSessionOfflineMsg(ReceiveSessionOfflineMsg message) {
        MoLog.d("UPLOAD_LOG_TAG", "onReceiveSessionOfflineMsg....");
        // Resets the rotation. A KOL rate dialog appears only when that feature is on and the
        // pop-up type is 1, and the room ends in every case.
        EventBus.getDefault().post(new EBGoLive.ChangeRotation(0, false));
        if (FireBaseConfigs.getInstance().getSettingGeneralConfig().isKolEndLiveDialogFunctionOn() &&
                message.getSessionOfflineMsg().getPopUpType() == 1) {
            KolRateDialog dialog = new KolRateDialog(activity, videoBean, this::finishOnSessionOffline);
            dialog.show();
        }
        setToEnd();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveSpecialGift(RecieveClubSpecialGiftMsg message) {
        if (view != null) {
            view.onShowReceiverSpecialGift(message.getGiftMsg());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveSurprise(ReceivedPKSurpriseMsg event) {
        MoLog.pk("观看端接收到掉落礼物，开始下全屏礼物雨.......");
        handlePKSurprise(event.getPKData(), true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveWarningMsgMsg(EBBroadcast.LiveWarningMessageEvent event) {
        CommonDialogManager.showAlert(activity, Util.getText(R.string.alert),
                event.msg, (v, s) -> {
                }, null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveWatcherClosePageEvent(EBLiveEvent.WatcherClosePageEvent event) {
        closeGame();
        finishCompat();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedDuoLiveMatchNextMsg(ReceivedDuoLiveMatchNextMsg event) {
        // Ignored in room mode 1. A next-match message starts duo-live only when this room's host
        // is in the match and no connection is being made.
        if (roomMode != 1) {
            MoLog.d("UPLOAD_LOG_TAG", "[DuoLiveMatch] Watcher onReceivedDuoLiveMatchNextMsg，.......");
            if (event != null && event.getMatchData() != null) {
                MoLog.d("UPLOAD_LOG_TAG", "[DuoLiveMatch] onReceivedDuoLiveMatchNextMsg，......." + event.getMatchData().toString());
                if (liveHostInDuoLiveMatchMsg(event.getMatchData())) {
                    if (!DuoLiveMatchManager.getInstance().inConnectingMode()) {
                        if (roomMode != 6) {
                            setRoomMode(6);
                        }
                        zegoPresenter.startDuoLive(videoBean.getSession_id(), videoBean.getStreamId(), false);
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedDuoLiveMatchStartMsg(ReceivedDuoLiveMatchStartMsg event) {
        if (event != null) {
            DuoLiveDataBean duoLiveDataBean = event.getMatchData();
            MoLog.w("UPLOAD_LOG_TAG", "[DuoLiveMatch] ReceivedDuoLiveMatchStartMsg duoLiveDataBean=" + duoLiveDataBean);
            handleDuoLiveMatchData(duoLiveDataBean);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedDuoLiveMatchStopMsg(ReceivedDuoLiveMatchStopMsg event) {
        // Ignored in room mode 1. When another host's match stops, duo-live starts unless a
        // connection is being made. When this room's host stops, duo-live stops and the room
        // returns to mode 1.
        if (roomMode != 1) {
            MoLog.d("UPLOAD_LOG_TAG", "[DuoLiveMatch] Watcher onReceivedDuoLiveMatchStopMsg，.......");
            if (event != null && event.getMatchData() != null) {
                MoLog.d("UPLOAD_LOG_TAG", "[DuoLiveMatch] Watcher onReceivedDuoLiveMatchStopMsg，......." + event.getMatchData().toString());
                DuoLiveMatchUser user = event.getMatchData().getHost();
                if (videoBean.getHostId() != user.getHostId() && !DuoLiveMatchManager.getInstance().inConnectingMode()) {
                    if (roomMode != 6) {
                        setRoomMode(6);
                    }
                    zegoPresenter.startDuoLive(videoBean.getSession_id(), videoBean.getStreamId(), false);
                } else if (videoBean.getHostId() == user.getHostId()) {
                    zegoPresenter.stopDuoLive();
                    setRoomMode(1);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedFullScreenGameClose(EBFullScreenGame.FullScreenGameClose event) {
        closePage();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedFullScreenGameStart(EBFullScreenGame.FullScreenGameStart event) {
        // When a game was already opened, it stays in the background (mode 2) and the full-screen
        // view is not shown. Either way onFullScreenGameStart rebuilds the controller.
        if (openAlready) {
            setRoomMode(2);
            //观看端已经是全屏了，已游戏背景模式，再由游戏背景切换至全屏，就不应该走点击的逻辑
            view.showFullScreenGame(false);
        } else {
            view.showFullScreenGame(true);
        }
        onFullScreenGameStart();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedGameEnd(EBGame.GameEnd event) {
        // Ignored unless a game started. Full screen is left, the room returns to mode 1, any
        // message is shown, and the controller is rebuilt.
        if (!isGameStart) {
            return;
        }
        MoLog.w("Watcher", "onReceivedGame end......");
        onFullScreenGameEnd();
        setRoomMode(1);
        if (!TextUtils.isEmpty(event.gameEndMsg)) {
            CoreApp.showNote(event.gameEndMsg);
        }
        isGameStart = false;
        zegoPresenter.gameTeletextDestroy();
        initGameController(true, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedGameStatusMsg(ReceiveGameStatusMsg event) {
        // Drops null messages and messages older than the last version. Example: last version 5
        // drops version 4 and accepts version 5.
        if (event == null || event.gameStatusMsg == null || event.gameStatusMsg.getMsg_version() < currentMsgVersion) {
            return;
        }
        currentMsgVersion = event.gameStatusMsg.getMsg_version();

        GameStatusMsg gameStatusMsg = event.gameStatusMsg;
        // A status for the game that was just closed is ignored.
        if (gameController != null && gameController.getPreClosedGameId() == gameStatusMsg.getApp_id()) {
            MoLog.w("Watcher", "onReceivedGameStatusMsg.....和上次关闭的游戏同一个游戏，5秒后打开 id:" + gameStatusMsg.getApp_id());
            return;
        }

        if (gameStatusMsg.isGame_on()) {
            // The first "game on" either hands full-screen games to handleFullScreenMsg or opens
            // the game in front or background. Later ones only move the game to the background
            // when it is in neither position.
            if (!isGameStart) {
                MoLog.d("Watcher", "switch game to foreground....");
                if (gameStatusMsg.isFullScreenGame()) {
                    handleFullScreenMsg();
                } else {
                    if (!autoOpenGame()) {
                        setRoomMode(2);
                    } else {
                        gameController.onWatcherGameClick();
                        setRoomMode(3);
                    }
                    isGameStart = true;
                    openAlready = true;
                }
            } else {
                if (roomMode == 3 || roomMode == 2) {
                    return;
                }
                MoLog.d("Watcher", "onReceivedGameStatusMsg: set game background");
                setRoomMode(2);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedHostCloseGame(EBGame.HostCloseGameEvent event) {
        MoLog.pk("onReceiveHHostCloseGame");
        //关闭游戏
        if (videoBean != null && videoBean.getGameInfo() != null) {
            gameController.reset();
            gameController.initGameView(LayoutInflater.from(activity), view.getGameContainer(), Configs.GetUserId(), Configs.GetUserId(), Configs.getZone().toLowerCase(), new UrlActionHandler(activity));
            gameController.setSessionID(videoBean.getSession_id());
        }
        videoBean.setPlaying_game(false);
        videoBean.setGameInfo(null);
        LiveStateManager.getInstance().resetGameInfosBean();
        LiveStateManager.getInstance().setGamingMode(false);
        shareBtnPresenter.setGameId(-1);
        setRoomMode(1);
        Util.disposable(showBackgroundActionDispose);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedHostStartGame(EBGame.GameStart event) {
        // Ignored once a game is running. Otherwise auto-open decides between front (3) and
        // background (2), and auto-open then stays off.
        if (isGameStart) {
            return;
        } else {
            MoLog.w("Watcher", "onReceivedGame start.......");
            if (!autoOpenGame()) {
                setRoomMode(2);
            } else {
                gameController.onWatcherGameClick();
                setRoomMode(3);
            }
            isGameStart = true;
            openAlready = true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedInsufficientDeposit(EBGame.InsufficientDeposit event) {
        // Confirming opens top-up and logs the event, and cancelling does nothing.
        CommonDialogManager.showAlert(activity, Util.getText(R.string.not_enough_coins), Util.getText(R.string.please_top_up_coins), this::openTopUpOnInsufficientDeposit, (dialog, which) -> {
        }, Util.getText(R.string.top_up), Util.getText(R.string.cancel));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedOpenAcPage(EBOpActivity.OpenOpActivityPage event) {
        if (event != null && event.liveBannerBean != null) {
            LiveBannerBean liveBannerBean = event.liveBannerBean;
            Context mContext = activity;
            int hostId = videoBean == null ? -1 : videoBean.getHostId();
            // One-click pay banners first check availability. The handlers run in doOnNext and
            // doOnError, and the empty subscriber ends the chain.
            if (event.liveBannerBean.isOneClickPay()) {
                MoLog.j("liveBannerBean.isOneClickPay:true");
                TopupManager.getInstance()
                        .checkOneClickPayAvailability(OneClickPayBean.FROM_NUDGE_INSIDE, hostId)
                        .doOnNext(availability ->
                                handleOpenAcPageResult(liveBannerBean, mContext, availability))
                        .doOnError(throwable ->
                                handleOpenAcPageError(liveBannerBean, event, throwable))
                        .subscribe(topupResponse -> {
                        }, throwable -> {
                        });
            } else {
                if (Util.isOneClickShareUrl(liveBannerBean.getOpenUrl())) {
                    new UrlActionHandler(mContext).handlerUrl(liveBannerBean.getOpenUrl());
                } else {
                    MoLog.j("liveBannerBean.isOneClickPay:false");
                    view.showOpActivityPage(event.liveBannerBean);
                    Util.diForOnclickPay(liveBannerBean.getOpenUrl(), 1, "nudge_inside");
                }
            }
            // Every banner click with a room is logged as 14147 with its position and title.
            if (videoBean != null) {
                StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14147)
                        .putParam("location", event.liveBannerBean.getPosition())
                        .putParam("title", event.liveBannerBean.getTitle())
                        .putParam("sid", videoBean.getSession_id()));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedOpenLuckyGameEvent(EBGame.WatcherOpenLuckyGameEvent event) {
        // Opening a lucky game puts the room's game in the background (mode 2).
        if (videoBean != null && videoBean.getGameInfo() != null) {
            setRoomMode(2);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedOpenTopUpPage(EBGame.OpenTopUpPage event) {
        Intent intent = new Intent(activity, TopUpCoinsActivity.class);
        activity.startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedSoftKeyboardChanges(EBLiveEvent.ReceivedSoftKeyboardChanges event) {
        // The keyboard state is stored, and the current mode is sent to the player again so it can
        // adjust.
        LiveStateManager.getInstance().setSoftKeyBoardShown(event.shown);
        zegoPresenter.setRoomMode(roomMode);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRedPocketClickMsg(EBGift.RedPacketClcikEvent ev) {
        if (videoBean != null) {
            // Users below the unlock level get a note that includes the level, and only the others
            // open the send dialog.
            if (UserManager.getInstance().getLevel() < RedPacketManager.getInstance().getRedPacketUnlockLevel()) {
                CoreApp.showNote(Util.getText(R.string.red_packet_lv_limited, "" + RedPacketManager.getInstance().getRedPacketUnlockLevel()));
                return;
            }
            SendRedPacketDialog.show(activity.getFragmentManager(), videoBean, 1);
        }
    }

    @Override
    public void onResume() {
        if (gameController != null) {
            gameController.onResume();
        }
        if (shareBtnPresenter != null) {
            shareBtnPresenter.onActivityResume();
        }
    }

    @Override
    public void onRootViewClick() {
        // Ignored once the room has ended or while the game is in front. With the input bar
        // active, the compact toggle depends on a remote flag; otherwise the bar leaves action
        // mode.
        if (!isEnd && roomMode != 3) {
            if (view.getChatLayerView().isInputBarInActionMode()) {
                if (FireBaseRemoteConfigManager.getIns().show("viewer_touch_hiden_enable")) {
                    view.getChatLayerView().toggleAsCompactView();
                }
            } else {
                view.getChatLayerView().inputBarActionMode(false);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendFreeMsgCount(ClubEvent.SendFreeSpecialEvent event) {
        if (videoBean != null) {
            // Each free special gift sent lowers the local count by one for the current room.
            freeSpecialGiftCount--;
            if (view != null) {
                view.onSendFreeSpecialGift();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendGift(EBRoomMessage.SendGift sendGift) {
        // The gift is sent only once the user is logged in
        FeatureGate.requireLogin(activity, FeatureGate.Feature.SEND_GIFT, () -> openGiftPanel());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendGiftSuccess(EBRoomMessage.SendGiftSuccessEvent giftSuccessEvent) {
        // Recorded so that the send-gift hint is not shown after a gift.
        hasSendGift = true;
    }

    @Override
    public void onStart() {
        // Replays only when coming back from the background, with a live room whose player logged
        // out or is resuming after a call. It enters again and reloads the PK and duo-live state,
        // and the game state is then always re-sent.
        if (!isOnForeground) {
            isOnForeground = true;
            if (videoBean != null && !isEnd && (zegoPresenter.hasLogoutRoom() || zegoPresenter.isResumeFromCalling())) {
                setRestore(true);
                zegoPresenter.play(videoBean);
                enterBroadCast(videoBean);
                getPKMatchState(videoBean);
                getDuoLiveMatchState(videoBean);
            }
        }
        broadcastGameState();
    }

    @Override
    public void onStop() {
        // Marks the background and tells the game page state 3.
        isOnForeground = false;
        GameUtil.callbackGameViewStateToHtml(3);
    }

    @Override
    public void onVIPGameClickDI(int gameId) {
        // Logs 14643 for a VIP game click in the current room.
        if (videoBean != null) {
            StatisticsFactory.getLoginStatIns().addLogObject(
                    new LogObject(14643).putParam("host_id", videoBean.getHostId())
                            .putParam("user_id", Configs.GetUserId())
                            .putParam("game_id", gameId)
                            .putParam("sid", videoBean.getSession_id()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWatchLiveProductCloseClickEvent(EBLiveEvent.WatchLiveProductCloseClickEvent event) {
        closePage();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWatcherGameLoadingSuccess(EBGame.WatcherGameLoadingSuccess event) {
        if (isEnd || gameInfo == null || event.gameId != gameInfo.getRealGameId()
                || !event.sessionId.equals(videoBean.getSession_id())) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onlevelupInlive(LevelupInLiveToReportEvent event) {
        // Level-ups are reported for the current room's session and host.
        if (videoBean != null) {
            MaintainManager.getsInstance().levelUpInLiveReport(videoBean.getSession_id(), videoBean.getHostId());
        }
    }

    @Override
    public void playVideo(LiveBean videoBean, boolean resetList) {
        // Runs only for a non-null bean with a different session id (or when either id is empty).
        // Example: tapping the same session again changes nothing.
        if (videoBean != null && (this.videoBean == null || TextUtils.isEmpty(this.videoBean.getSession_id()) || TextUtils.isEmpty(videoBean.getSession_id()) || !this.videoBean.getSession_id().equals(videoBean.getSession_id()))) {
            if (this.videoBean != null) {
                // The old room is left here: exit logs if it played, the stream stops without
                // logout, the broadcast and watch report end, and the chat, duo-live, PK, game and
                // timers are cleared.
                if (playSuccess) {
                    StatisticsFactory.getLoginStatIns().addLogObject(
                            new LogObject(15).putParam("sid", this.videoBean.getSession_id())
                                    .putParam("host", this.videoBean.getUser().getId()));

                    new BranchEvent("branch_bdc_exit")
                            .addCustomDataProperty("host_id", "" + this.videoBean.getHostId())
                            .addCustomDataProperty("sid", this.videoBean.getSession_id())
                            .addCustomDataProperty("user_id", "" + Configs.GetUserId())
                            .setCustomerEventAlias("branch_bdc_exit")
                            .logEvent(activity);
                }
                zegoPresenter.stopWithoutLogout();
                broadcastSource.leaveBroadcast(this.videoBean.getSession_id());
                LiveStateManager.getInstance().gamiWatchLive(this.videoBean.getSession_id(), false)
                        .compose(eventLifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe();

                clearPrevRoomInfo();

                if (this.videoBean.isDuoLiveMatchMode() || DuoLiveMatchManager.getInstance().inDuoLiveMatch()) {
                    zegoPresenter.stopDuoLive();
                }

                if (this.videoBean.isPKMatchMode() || PKMatchManager.getInstance().inPKMode()) {
                    zegoPresenter.stopPk(null);
                }

                if (this.videoBean.isPlaying_game()) {
                    closeGame();
                }

                view.initOrUnInitSpecialGiftLayout(false);
                clearTasks();

                // resetList restarts the swipe list with only the new room. Without it, a
                // swiped-to room is expected to be in the list already, and lastIndexOf below
                // gives -1 if it is not.
                if (resetList) {
                    liveBeanList.clear();
                    this.videoBean = null;
                    liveBeanList.add(videoBean);
                }
            } else {
                // The very first room starts the list.
                liveBeanList.add(videoBean);
            }

            MoLog.d("UPLOAD_LOG_TAG", "playstart" + videoBean.getSession_id());
            LiveStateManager.getInstance().setEnterLiveTime();

            this.videoBean = videoBean;
            // lastIndexOf finds the newest occurrence of the same object.
            currentPosition = liveBeanList.lastIndexOf(videoBean);
            // Per-room flags are reset before any follow-up so that the next entry runs the
            // first-entry game setup again.
            isEnd = false;
            playSuccess = false;
            enterSuccess = false;
            isGameStart = false;
            chatLayerPresenter.onResume();
            setLiveType();
            // Each room starts in mode 1. A PK room below re-applies mode 7, which keeps that 1
            // but refreshes the player and chat.
            setRoomMode(1);
            chatLayerPresenter.checkShowOfficialHouseStyle(videoBean.getHostId(), videoBean.getLiveHouseMode());
            memberJoinPresenter.setLiveBean(videoBean);
            welcomePresenter.setLiveBean(videoBean);
            endPagePresenter.clear();
            // updateVideoBean also starts playback through the player presenter.
            updateVideoBean(videoBean);
            refreshUI(videoBean);

            if (videoBean.isPkMode()) {
                setRoomMode(7);
            }

            // The room message source is reused after the first room and only reset.
            if (roomMsgSource != null) {
                roomMsgSource.reset();
            } else {
                roomMsgSource = new RoomMsgSource();
            }
            // Connects the websocket for this host, user and session. Entering the broadcast waits
            // for the ChatMessageConnected event.
            webSocketManager.startConnect(videoBean.getUser().getId(), Configs.GetUserId(), videoBean.getSession_id(), Configs.getZone(), Configs.getCountry());
            view.forceCloseOpActivityPage();
            LiveStateManager.getInstance().setLiveBean(videoBean);

            startWatcherHeartbeat();

            view.initSpecialClubInfo(videoBean.getClub());
            view.initOrUnInitSpecialGiftLayout(true);

            WatcherModeratorManager.getInst().init(videoBean.getHostId());
        }
    }

    @Override
    public void productClick() {
        // Opens the product detail only when a room and a game are set.
        if (videoBean != null && gameInfo != null) {
            ProductionDetailDialog.show(activity.getFragmentManager(), gameInfo.getRealGameId(),
                    videoBean.getSession_id());
        }
    }

    @Override
    public void sendDIForGameFullScreen() {
        // The try block also catches a missing gameInfo or room, so the log is skipped instead of
        // crashing.
        try {
            StatisticsFactory.getLoginStatIns()
                    .addLogObject(new LogObject(14620)
                            .putParam("status",
                                    LiveStateManager.getInstance().isGamingFullscreen() ? 1 : 2)
                            .putParam("type", gameInfo.getRealGameId())
                            .putParam("user_id", Configs.GetUserId())
                            .putParam("host_id", videoBean.getHostId())
                            .putParam("sid", videoBean.getSession_id()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setGameViewFullScreen(boolean fullScreen) {
        // The flag is stored first, then ImmersionModeChanged runs onLivePlayed with it.
        LiveStateManager.getInstance().setGamingFullscreen(fullScreen);
        EventBus.getDefault().post(new EBLiveEvent.ImmersionModeChanged());
    }


    public void setLiveType() {
        // The player gets 0 for a video room and 1 otherwise.
        zegoPresenter.setLiveType(isVideoType() ? 0 : 1);
    }

    @Override
    public void setRestore(boolean restore) {
        // Forwards the restore flag to the player when one exists.
        if (zegoPresenter != null) {
            zegoPresenter.setRestore(restore);
        }
    }

    @Override
    public void setRoomMode(int mode) {
        // Mode 7 keeps the current room mode
        int newMode = mode;
        // Example: mode 7 while roomMode is 3 keeps 3 but still runs every update below.
        if (mode == 7) {
            newMode = roomMode;
        }
        roomMode = newMode;
        // LiveStateManager gets the new mode even when the activity is finishing. The view updates
        // below run only while it is alive.
        LiveStateManager.getInstance().setGamingMode(roomMode, videoBean);

        MoLog.d("Watcher", "setRoomMode - Watcher?mode=" + mode);
        MoLog.d("Watcher", "setRoomMode - Watcher?newMode=" + newMode);

        if (activity != null && !activity.isFinishing()) {
            // Both game views are hidden first, then shown by classification: game in front shows
            // the controller, game in background shows the float, and anything else shows neither.
            view.setGameControllerVisible(false);
            view.setGameFloatVisible(false);

            if (LiveStateManager.isGameInForeground(roomMode)) {
                view.setGameControllerVisible(true);
                view.setGameFloatVisible(false);
                GameUtil.callbackGameViewStateToHtml(1);
            } else if (LiveStateManager.isGameInBackground(roomMode)) {
                view.setGameControllerVisible(false);
                view.setGameFloatVisible(true);
            } else {
                view.setGameFloatVisible(false);
                GameUtil.callbackGameViewStateToHtml(2);
            }

            if (zegoPresenter != null) {
                zegoPresenter.setRoomMode(roomMode);
            }
            if (chatLayerPresenter != null) {
                chatLayerPresenter.setRoomMode(roomMode);
            }

            // Without a swipe, the refresh runs at once through ImmersionModeChanged. After a
            // swipe, it waits 888 ms, and a newer mode change replaces the pending one.
            if (!hasSlide) {
                EventBus.getDefault().post(new EBLiveEvent.ImmersionModeChanged());
            } else {
                Util.disposable(delayedOnLivePlayedDispose);
                delayedOnLivePlayedDispose = AndroidSchedulers.mainThread().scheduleDirect(() -> {
                    onLivePlayed();
                }, 888, TimeUnit.MILLISECONDS);
            }

            // During a PK the mode change is announced so that PK views can follow it.
            if (PKMatchManager.getInstance().inPKMode()) {
                EventBus.getDefault().post(new EBPKEvent.RoomModeChangeWhilePK(roomMode));
            }
            broadcastGameState();
            showGamingOpEntrance();
        }
    }

    @Override
    public void setToEnd() {
        // isEnd makes this run once per room. The socket, chat, share, player and full-screen game
        // are stopped, the end page shows, and all timers are cancelled.
        if (isEnd) {
            return;
        }

        isEnd = true;
        stopWebsocket();
        chatLayerPresenter.setToEnd();
        endPagePresenter.onEventEnd(videoBean);
        shareBtnPresenter.onLiveStop();
        zegoPresenter.stop();
        onFullScreenGameEnd();
        EventBus.getDefault().post(EBGame.NotifyFullScreen.builder().fullScreen(false).build());
        view.onShowHostMaintain(false);
        view.onHidePreview(false);
        view.initOrUnInitSpecialGiftLayout(false);
        clearTasks();

        // WatchLiveEndEvent carries an empty session id when no room was set.
        EventBus.getDefault().post(new EBLiveEvent.WatchLiveEndEvent(videoBean == null ? "" : videoBean.getSession_id()));

        // The game view is rebuilt with a reset so that no game stays on the end page.
        if (videoBean != null && videoBean.getGameInfo() != null) {
            gameController.reset();
            gameController.initGameView(LayoutInflater.from(activity), view.getGameContainer(),
                    Configs.GetUserId(),
                    Configs.GetUserId(),
                    Configs.getZone().toLowerCase(),
                    new UrlActionHandler(activity));
            gameController.setSessionID(videoBean.getSession_id());
        }

        // Open invite and PK dialogs are closed, and the PK dialog reference is dropped.
        if (liveInviteDialog != null) {
            liveInviteDialog.dissmiss();
        }

        if (pkCommonDialog != null && pkCommonDialog.isShowing()) {
            pkCommonDialog.dismiss();
        }
        pkCommonDialog = null;
    }



    @Override
    public void updateVideoBean(LiveBean bean) {
        // Stores the room's game info, updates the chat layer and end page, and starts playing the
        // room.
        LiveStateManager.getInstance().setGameInfosBean(bean.getGameInfo());
        chatLayerPresenter.updateVideoBean(bean);
        endPagePresenter.onEventInfoChange(bean);
        zegoPresenter.play(bean);
    }

    public void watchLiveGamiTask(String session_id) {
        // Reports the end of watching, and the view closes with its reveal animation on success
        // and on failure alike.
        LiveStateManager.getInstance().gamiWatchLive(session_id, false)
                .compose(eventLifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        view.finishWithRevealAnimation();
                    }

                    @Override
                    public void onFailure(int errorCode) {
                        view.finishWithRevealAnimation();
                    }
                });
    }}
