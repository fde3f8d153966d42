/*
 * Runs the host side of a live broadcast: it builds the stream presenter and the child presenters
 * for each screen region, listens on EventBus for go-live status, PK, duo-live match, game,
 * product and network events, and turns them into room-mode changes, dialogs and server calls.
 * Control starts in the constructor, which registers for lifecycle callbacks and events; start
 * then either shows the start page or restores a saved session. A chain of GoLiveStatusEvent
 * values drives publishing, the WebSocket connection and teardown. PK, duo-live and game handlers
 * dereference liveBean and the tiny widget, chat and top presenters, which exist only after
 * startPresenterAfterGoLiveSuccess has run.
 */
package fentario.mchatcore.ui.activity.video.host;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.facebook.appevents.AppEventsLogger;
import com.trello.rxlifecycle4.LifecycleProvider;
import com.trello.rxlifecycle4.RxLifecycle;
import com.trello.rxlifecycle4.android.ActivityEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import fentario.loops.minigame.GameLoadingEvent;
import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.LifecycleHandler;
import fentario.mchatcore.ScreenLifecycle;
import fentario.mchatcore.SharedPreferencesFactory;
import fentario.mchatcore.event.EBAudioLive;
import fentario.mchatcore.event.EBBroadcast;
import fentario.mchatcore.event.EBConfiguration;
import fentario.mchatcore.event.EBDuoLiveMatchEvent;
import fentario.mchatcore.event.EBGame;
import fentario.mchatcore.event.EBGift;
import fentario.mchatcore.event.EBGoLive;
import fentario.mchatcore.event.EBLiveEvent;
import fentario.mchatcore.event.EBOpActivity;
import fentario.mchatcore.event.EBPKEvent;
import fentario.mchatcore.event.EBPhoneStateEvent;
import fentario.mchatcore.event.EBProduct;
import fentario.mchatcore.event.EBPush;
import fentario.mchatcore.event.EBUser;
import fentario.mchatcore.event.LevelupInLiveToReportEvent;
import fentario.mchatcore.event.ToggleCompactViewVisibilityEvent;
import fentario.mchatcore.firebase.remoteConfig.FireBaseRemoteConfigManager;
import fentario.mchatcore.game.GameRequestManager;
import fentario.mchatcore.game.LoopsGameFactory;
import fentario.mchatcore.game.loops.LoopsWebGameController;
import fentario.mchatcore.live.ZegoApiManager;
import fentario.mchatcore.logic.facedetection.BeautyDownEvent;
import fentario.mchatcore.logic.gift.TopupManager;
import fentario.mchatcore.logic.network.NetworkStateManager;
import fentario.mchatcore.logic.publicbroadcast.PublicBroadcastBlockManager;
import fentario.mchatcore.logic.referrer.AppFlyerManager;
import fentario.mchatcore.logic.session.BroadcastSessionManager;
import fentario.mchatcore.logic.session.LiveGameManager;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.logic.upcoming.UpComingManager;
import fentario.mchatcore.model.ReportModel;
import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.push.entity.LivePushRewardEvent;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.BuyProductProgressBeanResponse;
import fentario.mchatcore.net.retrofit.entities.ErrorBean;
import fentario.mchatcore.net.retrofit.entities.GameInfosBean;
import fentario.mchatcore.net.retrofit.entities.GameListBean;
import fentario.mchatcore.net.retrofit.entities.GetBroadcastSessionBean;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.net.retrofit.entities.LiveInviteInfo;
import fentario.mchatcore.net.retrofit.entities.OneClickPayBean;
import fentario.mchatcore.net.retrofit.entities.TopFanBean;
import fentario.mchatcore.net.retrofit.entities.UpcomingBean;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.net.retrofit.entities.duolive.DuoLiveDataBean;
import fentario.mchatcore.net.retrofit.entities.duolive.DuoLiveMatchUser;
import fentario.mchatcore.net.retrofit.entities.ladies.TopicSettingResponseBean;
import fentario.mchatcore.net.retrofit.entities.pk.PKDataBean;
import fentario.mchatcore.net.retrofit.entities.pk.PKUserInfoBean;
import fentario.mchatcore.net.websocket.WebSocketManager;
import fentario.mchatcore.net.websocket.chat.LiveInviteSuccessEvent;
import fentario.mchatcore.net.websocket.chat.RoomMsgType;
import fentario.mchatcore.net.websocket.chat.TopFanMsg;
import fentario.mchatcore.net.websocket.data.RoomMsgSource;
import fentario.mchatcore.net.websocket.event.DynamicBackgroundEvent;
import fentario.mchatcore.net.websocket.event.ReceiveGuardExpireMsg;
import fentario.mchatcore.net.websocket.event.ReceiveSessionOfflineMsg;
import fentario.mchatcore.net.websocket.event.ReceiveTopFanMsg;
import fentario.mchatcore.net.websocket.event.RecieveClubSpecialGiftMsg;
import fentario.mchatcore.net.websocket.event.duolive.ReceivedDuoLiveMatchNextMsg;
import fentario.mchatcore.net.websocket.event.duolive.ReceivedDuoLiveMatchStartMsg;
import fentario.mchatcore.net.websocket.event.duolive.ReceivedDuoLiveMatchStateMsg;
import fentario.mchatcore.net.websocket.event.duolive.ReceivedDuoLiveMatchStopMsg;
import fentario.mchatcore.net.websocket.event.pk.OnReceivePKInviteRejectMsg;
import fentario.mchatcore.net.websocket.event.pk.OnReceivePKNotDirectStart;
import fentario.mchatcore.net.websocket.event.pk.OnReceivePkInviteTimeOutEvent;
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
import fentario.mchatcore.net.websocket.opactivity.LiveBannerBean;
import fentario.mchatcore.ui.BaseActivity;
import fentario.mchatcore.ui.activity.subscription.contract.LiveJoinNewMemberBroadcastContract;
import fentario.mchatcore.ui.activity.subscription.presenter.LiveJoinNewMemberBroadcastPresenterIml;
import fentario.mchatcore.ui.activity.topup.TopUpCoinsActivity;
import fentario.mchatcore.ui.activity.video.common.logic.CameraSettings;
import fentario.mchatcore.ui.activity.video.duolive.DuoLiveMatchEntranceFragment;
import fentario.mchatcore.ui.activity.video.duolive.DuoLiveMatchManager;
import fentario.mchatcore.ui.activity.video.host.chat.GoLiveChatContract;
import fentario.mchatcore.ui.activity.video.host.chat.GoLiveChatPresenterImpl;
import fentario.mchatcore.ui.activity.video.host.endPage.EndPageContract;
import fentario.mchatcore.ui.activity.video.host.endPage.EndPagePresenterImpl;
import fentario.mchatcore.ui.activity.video.host.maintain.MaintainManager;
import fentario.mchatcore.ui.activity.video.host.startPage.StartPageContract;
import fentario.mchatcore.ui.activity.video.host.startPage.StartPagePresenterImpl;
import fentario.mchatcore.ui.activity.video.host.tinyWidget.GameCenterDialog;
import fentario.mchatcore.ui.activity.video.host.tinyWidget.TinyWidgetContract;
import fentario.mchatcore.ui.activity.video.host.tinyWidget.TinyWidgetPresenterImpl;
import fentario.mchatcore.ui.activity.video.host.tinyWidget.moderator.HostModeratorManager;
import fentario.mchatcore.ui.activity.video.host.top.TopLayerContract;
import fentario.mchatcore.ui.activity.video.host.top.TopLayerPresenterImpl;
import fentario.mchatcore.ui.activity.video.ladies.LadiesLiveManager;
import fentario.mchatcore.ui.activity.video.pk.PKAcceptDialog;
import fentario.mchatcore.ui.activity.video.pk.PKInviteDialog;
import fentario.mchatcore.ui.activity.video.pk.PKMatchManager;
import fentario.mchatcore.ui.activity.video.pk.PKSelectDialog;
import fentario.mchatcore.ui.activity.video.player.HostLivePresenter;
import fentario.mchatcore.ui.activity.video.player.LiveStateManager;
import fentario.mchatcore.ui.activity.video.player.StreamInfo;
import fentario.mchatcore.ui.activity.video.player.ViewLiveContract;
import fentario.mchatcore.ui.activity.video.redpacket.RedPacketContract;
import fentario.mchatcore.ui.activity.video.redpacket.RedPacketPresenterIml;
import fentario.mchatcore.ui.activity.video.redpacket.SendRedPacketDialog;
import fentario.mchatcore.ui.activity.video.watcher.levelup.LiveLevelUpContract;
import fentario.mchatcore.ui.activity.video.watcher.levelup.LiveLevelUpPresenter;
import fentario.mchatcore.ui.activity.video.welcome.NewUserWelcomeContract;
import fentario.mchatcore.ui.activity.video.welcome.NewUserWelcomePersenterIml;
import fentario.mchatcore.ui.commonView.chat.PrivateGiftNotifyContract;
import fentario.mchatcore.ui.commonView.chat.PrivateGiftNotifyPresenterIml;
import fentario.mchatcore.ui.commonView.shareInfo.ShareBtnContract;
import fentario.mchatcore.ui.commonView.shareInfo.ShareBtnPresenterIml;
import fentario.mchatcore.ui.commonView.shareInfo.ShareInviteDialog;
import fentario.mchatcore.ui.dialog.AbuseReportDialog;
import fentario.mchatcore.ui.dialog.CommonDialogManager;
import fentario.mchatcore.ui.dialog.CommonDialogParam;
import fentario.mchatcore.ui.dialog.ProfileDialog.ProfileDialog;
import fentario.mchatcore.ui.dialog.beauty.StickerManager;
import fentario.mchatcore.ui.dialog.reward.LivePushRewardDialog;
import fentario.mchatcore.ui.gamification.repo.SpinRepositories;
import fentario.mchatcore.ui.main.advertise.UrlActionHandler;
import fentario.mchatcore.ui.pruduct.ProductHintDialog;
import fentario.mchatcore.ui.pruduct.ProductHintDialog1;
import fentario.mchatcore.ui.pruduct.ProductionDetailDialog;
import fentario.mchatcore.ui.pruduct.manager.ProductApiManager;
import fentario.mchatcore.ui.view.BallPulseLoadingView;
import fentario.mchatcore.util.GameUtil;
import fentario.mchatcore.util.LiveTypeUtil;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HostPresenterImpl implements HostContract.Presenter {

    /**
     * Set once in the constructor and only passed on to StartPagePresenterImpl when doStart builds
     * the start page.
     */
    private final boolean isOpenSchedule;

    /**
     * Host activity, used as the context for every dialog, for getFragmentManager, and for the
     * isFinishing check that setRoomMode makes before it touches the views.
     */
    private Activity activity;

    private HostContract.View view;

    //for loopsWeb game
    private LoopsWebGameController gameController;

    /**
     * The constructor registers this presenter on this provider, and the same provider is handed
     * to each child presenter that needs lifecycle callbacks.
     */
    private ScreenLifecycle.Provider provider;

    /**
     * Activity event stream that most requests bind to with RxLifecycle.bindUntilEvent on DESTROY,
     * so their callbacks stop once the activity is destroyed.
     */
    private Observable<ActivityEvent> lifecycle;

    /**
     * Used to bind the buy-progress request and passed to the tiny widget presenter; it plays the
     * same DESTROY-bound role as lifecycle.
     */
    private LifecycleProvider<ActivityEvent> eventLifecycleProvider;

    /**
     * Created in the constructor as a HostLivePresenter; the session-update handler casts it back
     * to that type to set the photo-wall flag, so the constructor must keep creating that class.
     */
    private ViewLiveContract.ZegoHostPresenter zegoPresenter;

    /**
     * Exists from doStart until the EStartStageSuccess status clears and nulls it, which is why
     * every use is null-checked.
     */
    private StartPageContract.Presenter startPagePresenter;

    /**
     * This and the tiny widget, end page and chat presenters are created only in
     * startPresenterAfterGoLiveSuccess and stay null before it.
     */
    private TopLayerContract.Presenter topPresenter;

    private TinyWidgetContract.Presenter tinyWidgetPresenter;

    private EndPageContract.Presenter endPagePresenter;

    private GoLiveChatContract.Presenter goLiveChatPresenter;

    private LiveLevelUpContract.Presenter levelUpPresenter;

    private LiveJoinNewMemberBroadcastContract.Presenter memberJoinPresenter;

    private ShareBtnContract.Presenter shareBtnPresenter;

    private PrivateGiftNotifyContract.Presenter privateGiftNotifyPresenter;

    /**
     * Two red packet presenters share one class: one drives the normal red packet view and the
     * other the game red packet view, and both receive the same liveBean.
     */
    private RedPacketContract.Presenter repacketPresenter;

    private RedPacketContract.Presenter gameRepacketPresenter;

    private NewUserWelcomeContract.Presenter welcomePresenter;

    /**
     * Guard that lets startPresenterAfterGoLiveSuccess build the child presenters at most once,
     * although recovery and the base-info event can each call it.
     */
    private boolean allPresenterStarted = false;

    /**
     * Becomes true when the network drops; the next connected event re-checks the broadcast
     * session only if this flag was set, then clears it.
     */
    private boolean isDisconnecting = false;

    /**
     * Broadcast details, filled by the base-info event or restored from a saved HostObject;
     * sessionId is read by nearly every statistics log and server call.
     */
    private String title, tag, sessionId, streamId, roomPhoto;

    private String cover;//cover url

    /**
     * Id of the duo-live match taken from the last start message; next and stop messages whose id
     * differs are ignored, exitDuoLiveMode clears it, and stopDuoLiveMatch sends "0" when it is
     * empty.
     */
    private String duoLiveMatchId;

    /**
     * Starts at EPrepare; onEventGoLive acts only when a new status differs from this one, so
     * posting the same status twice runs its branch once.
     */
    private EBGoLive.TGoLiveStatus tGoLiveStatus = EBGoLive.TGoLiveStatus.EPrepare;

    /**
     * Cleared and set to null in onDestroy.
     */
    private RoomMsgSource roomMsgSource;

    /**
     * Built in startPresenterAfterGoLiveSuccess from the cached owner profile; the same instance
     * is given to the red packet, member join, welcome and share presenters and to
     * LiveStateManager, and PK and game handlers update flags on it.
     */
    private LiveBean liveBean;

    /**
     * Server view of the broadcast; the EStartStageSuccess branch reads the room and stream ids
     * from it, so it must be set before that status arrives.
     */
    private GetBroadcastSessionBean broadcastSession;

    /**
     * True only when the constructor received a non-null UpcomingBean; handleGoLiveSuccess then
     * deletes that upcoming entry on the server.
     */
    private boolean isFromUpcoming = false;

    private UpcomingBean upcomingBean;

    /**
     * Game currently attached to the broadcast; null means no game, and the close and
     * create-request handlers reset it to null before a new game is chosen.
     */
    private GameInfosBean gameInfosBean;

    /**
     * Set after a game end destroys the controller; further game-end events return early while it
     * is set, and a game icon click re-runs initGameController and clears it.
     */
    private boolean isGameViewDestroy;

    /**
     * Copied from the base-info event and turned into roomType 1 for private, 0 otherwise, when
     * liveBean is built.
     */
    private boolean privateRoom;

    private int liveType;

    /**
     * Passed unchanged to the start page presenter.
     */
    private int initGameId;

    /**
     * Current room mode as last applied; written by the constructor and by setRoomMode, never left
     * at 7 because setRoomMode replaces a 7 request with another mode.
     */
    private int roomMode;

    private boolean immersionModeChanged = false;


    /**
     * Built by onSaveInstanceState; startPresenterAfterGoLiveSuccess copies its start record time
     * into the tiny widget. The HostObject read back in start is a local variable, so this field
     * holds only what this instance saved.
     */
    private HostObject hostObject;

    /**
     * Read from LiveStateManager at construction; it makes doStart use direct go-live mode and
     * makes handleGoLiveSuccess start a duo-live match at once.
     */
    private boolean duoLiveDirect;

    /**
     * Parsed from the "directPK" entry of the extras map, default false; it also turns on direct
     * go-live mode and makes suggestLaunchPKMatch open the PK select dialog.
     */
    private boolean pkMatchDirect;

    /**
     * Parsed from the "oneDollarBuy" entry of the extras map, default false, and handed to the
     * start page through setExtraInfo.
     */
    private boolean goLiveWithGoods;

    /**
     * Last invite dialog opened for this host; kept so the EGoLiveEnd branch can dismiss it.
     */
    private ShareInviteDialog liveInviteDialog;


    /**
     * Stickers are fetched on both paths. A bundle holding a HostObject under "EXT_HOST_OBJECT"
     * means the activity was recreated, so reCover resumes that session; a null bundle or one
     * without the object starts fresh through doStart.
     */
    @Override
    public void start(Bundle outState) {
        fetchStickers();
        if (outState == null) {
            doStart();
        } else {
            // The key must match the one onSaveInstanceState writes, or a recreated activity
            // always starts fresh.
            HostObject hostObject = (HostObject) outState.getSerializable("EXT_HOST_OBJECT");
            if (hostObject == null) {
                doStart();
            } else {
                reCover(hostObject);
            }
        }
    }

    /**
     * Wires the presenter before any lifecycle callback: it registers for lifecycle callbacks and
     * EventBus, creates the stream presenter and the child presenters whose views already exist,
     * builds the game controller, reads the direct-PK and one-dollar-buy flags from the extras map
     * (missing or empty map leaves both false), and applies room mode 1. The view must already
     * supply every sub-view requested here, because each presenter binds to it at construction.
     */
    public HostPresenterImpl(Activity activity, HostContract.View view,
                             ScreenLifecycle.Provider provider,
                             Observable<ActivityEvent> lifecycler,
                             UpcomingBean upcomingBean, boolean isOpenSchedule,
                             LifecycleProvider<ActivityEvent> eventLifecycleProvider, int liveType, int initGameId  , HashMap<String , String  > hashMap) {
        this.activity = activity;
        this.view = view;
        this.lifecycle = lifecycler;
        this.isOpenSchedule = isOpenSchedule;
        if (upcomingBean != null) {
            this.upcomingBean = upcomingBean;
            isFromUpcoming = true;
        }
        this.provider = provider;
        this.eventLifecycleProvider = eventLifecycleProvider;
        this.liveType = liveType;
        this.initGameId = initGameId;
        // From here the provider can call onStart, onStop and the other lifecycle methods on this
        // presenter.
        provider.registerLifeCycleListener(this);
        roomMsgSource = new RoomMsgSource();

        // Every @Subscribe handler below is live from this point until onDestroy unregisters it.
        EventBus.getDefault().register(this);

        zegoPresenter = new HostLivePresenter(activity, view.getAnchorPublishView()
                , provider, liveType,lifecycler);
        zegoPresenter.setLiveType(liveType);
        levelUpPresenter = new LiveLevelUpPresenter(activity, view.getLiveLevelUpView());
        memberJoinPresenter = new LiveJoinNewMemberBroadcastPresenterIml(activity, view.getJoinMemberView());
        shareBtnPresenter = new ShareBtnPresenterIml(activity, view.getShareBtnView(), lifecycler);
        privateGiftNotifyPresenter = new PrivateGiftNotifyPresenterIml(activity, view.getPrivateGiftNotifyView());
        repacketPresenter = new RedPacketPresenterIml(activity, view.getRedPacketView(), lifecycler);
        gameRepacketPresenter = new RedPacketPresenterIml(activity, view.getGameRedPacketView(), lifecycler);
        welcomePresenter = new NewUserWelcomePersenterIml(activity, view.getNewUserWelcomeView(), lifecycler);
        // Creates gameController now, so later handlers such as the base-info update can call it
        // without a null check.
        initGameView(activity, view, false);
        // Seeds roomMode before calling setRoomMode with it, so the call takes the normal path and
        // not the one for 7, and the tiny widget, chat and top presenters are still null and
        // skipped.
        roomMode = 1;
        duoLiveDirect = LiveStateManager.getInstance().isDuoLiveDirect();
        // Util.parseBoolean falls back to false when the value cannot be read, so a malformed
        // "directPK" value behaves like an absent one.
        if(!Util.isNullOrEmpty(hashMap) &&
                hashMap.containsKey("directPK")){
            pkMatchDirect = Util.parseBoolean(hashMap.get("directPK") ,false);
        }
        if(!Util.isNullOrEmpty(hashMap) &&
                hashMap.containsKey("oneDollarBuy")){
            goLiveWithGoods = Util.parseBoolean(hashMap.get("oneDollarBuy") ,false);
        }
        setRoomMode(roomMode);
        HostModeratorManager.getInst().synchronizedModeratorUserIds();
    }

    /**
     * Restores a broadcast after the activity was recreated: it copies the saved ids and text back
     * into the fields, then asks the server for the current broadcast session. A session with the
     * same id is resumed through the normal start-stage path; a different session, no session or a
     * request failure ends the live with endOther set, after still building the start page and the
     * child presenters.
     */
    private void reCover(HostObject hostObject) {
        if (!ZegoApiManager.getInstance().getUserInitZegoSdk()) {
            ZegoApiManager.getInstance();
        }
        sessionId = hostObject.getSessionId();
        title = hostObject.getTitle();
        tag = hostObject.getTag();
        cover = hostObject.getCover();
        BroadcastSessionManager.getInstance().getBroadcastSession()
                .compose(RxLifecycle.bindUntilEvent(lifecycle, ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<GetBroadcastSessionBean>() {
                    @Override
                    public void onNext(GetBroadcastSessionBean response) {
                        // A saved null sessionId never equals the server id, so it falls into the
                        // end-the-live branch.
                        if (response != null && response.getSession() != null
                                && response.getSession().getId().equals(sessionId)) {
                            broadcastSession = response;
                            MoLog.d("UPLOAD_LOG_TAG","recover:"+response.getSession().getStream_id());
                            // doStart must run before the base-info post, because that handler
                            // copies the session id and selected game into startPagePresenter,
                            // which doStart creates.
                            doStart();
                            // The stream id comes from the server response; privateRoom and
                            // roomPhoto are not restored from the HostObject, so this post carries
                            // whatever those fields hold now.
                            EventBus.getDefault().post(new EBGoLive.OnBroadcastBaseInfoUpdate(
                                    title,tag,sessionId,response.getSession().getStream_id(),cover,privateRoom,roomPhoto
                            ));
                        } else {
                            MoLog.d("UPLOAD_LOG_TAG", "old sessionId:" + sessionId);
                            MoLog.d("UPLOAD_LOG_TAG","stream end with different sessionId");
                            doStart();
                            // No base-info event will arrive on this path, so the child presenters
                            // and liveBean are built directly before the end status is posted and
                            // handled.
                            startPresenterAfterGoLiveSuccess();
                            EventBus.getDefault().post(new EBGoLive.GoLiveStatusEvent(EBGoLive.TGoLiveStatus.EGoLiveEnd).setEndOther(true));
                        }
                    }

                    @Override
                    public void onFailure(int errorCode) {
                        MoLog.d("HostPresenterImpl", "stream end with server error");
                        doStart();
                        startPresenterAfterGoLiveSuccess();
                        EventBus.getDefault().post(new EBGoLive.GoLiveStatusEvent(EBGoLive.TGoLiveStatus.EGoLiveEnd).setEndOther(true));
                    }
                });
        // startPagePresenter exists only once doStart has run inside the session callback; if that
        // has not happened yet, the id reaches the start page later through the base-info handler.
        if (startPagePresenter != null) {
            startPagePresenter.setSessionId(sessionId);
        }
    }

    /**
     * Restarts the camera preview when the stream is not publishing. If the status is still
     * exactly ECheckWithServerSuccess, the broadcast session is fetched again and publishing
     * resumes with its room and stream ids when the id matches; a mismatch or error posts
     * EGoLiveEnd with endOther.
     */
    @Override
    public void onStart() {
        MoLog.d("HostPresenterImpl", "onStart : " + hashCode());
        broadcastGameViewState();
        if (!LiveStateManager.getInstance().isPublishing()) {
            if (zegoPresenter != null) {
                zegoPresenter.preview();
            }
            if (tGoLiveStatus.equals(EBGoLive.TGoLiveStatus.ECheckWithServerSuccess)) {
                BroadcastSessionManager.getInstance().getBroadcastSession()
                        .compose(RxLifecycle.bindUntilEvent(lifecycle, ActivityEvent.DESTROY))
                        .subscribe(new BaseHttpObserver<GetBroadcastSessionBean>() {
                            @Override
                            public void onNext(GetBroadcastSessionBean response) {
                                if (response != null && response.getSession() != null
                                        && response.getSession().getId().equals(sessionId)) {
                                    MoLog.d("UPLOAD_LOG_TAG", "recover stream");
                                    // Publishing resumes with ids from this fresh response rather
                                    // than the cached broadcastSession.
                                    zegoPresenter.startPublish(response.getSession().getRoom_id(),
                                            response.getSession().getStream_id());
                                } else {
                                    MoLog.d("UPLOAD_LOG_TAG", "old sessionId:" + sessionId);
                                    MoLog.d("UPLOAD_LOG_TAG","stream end with different sessionId");
                                    EventBus.getDefault().post(new EBGoLive.GoLiveStatusEvent(EBGoLive.TGoLiveStatus.EGoLiveEnd).setEndOther(true));
                                }
                            }

                            @Override
                            public void onFailure(int errorCode) {
                                MoLog.e("UPLOAD_LOG_TAG" , "stream end with server error:"+errorCode);
                                EventBus.getDefault().post(new EBGoLive.GoLiveStatusEvent(EBGoLive.TGoLiveStatus.EGoLiveEnd).setEndOther(true));
                            }
                        });
            }
        }

    }

    /**
     * Reports the game view state to the game page for the current mode: modes 3 and 5 report 1,
     * mode 2 reports 2, and any other mode reports nothing.
     */
    private void broadcastGameViewState() {
        if (roomMode == 3 ||
                roomMode == 5) {
            GameUtil.callbackGameViewStateToHtml(1);
        }
        else if (roomMode == 2) {
            GameUtil.callbackGameViewStateToHtml(2);
        }
    }

    /**
     * The preview is stopped only after one second and only if no screen of the app is visible, so
     * a short switch to another screen of the app keeps the camera running; the timer is dropped
     * if the activity is destroyed first.
     */
    @Override
    public void onStop() {
        MoLog.d("HostPresenterImpl", "onStop : " + hashCode());
        Observable.timer(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .compose(RxLifecycle.bindUntilEvent(lifecycle, ActivityEvent.DESTROY))
                .subscribe(aLong -> {
                    if (zegoPresenter != null
                            && !LifecycleHandler.isApplicationVisible()) {
                        zegoPresenter.stopPreView();
                    }
                });

        // CALLBACK ON VIEW STATE
        GameUtil.callbackGameViewStateToHtml(3);
    }

    /**
     * Hides the broadcast views, starts the preview and creates a new start page presenter; each
     * call replaces any earlier one. Direct go-live mode is on when either the duo-live or the PK
     * direct flag is set.
     */
    private void doStart() {
        MoLog.d("HostPresenterImpl", "start");
        view.hideBroadcastRelateViews();
        zegoPresenter.preview();
        boolean isDirectGoLiveMode = duoLiveDirect || pkMatchDirect;
        startPagePresenter = new StartPagePresenterImpl(activity, view.getStartPageView(), provider
                , lifecycle, upcomingBean, isOpenSchedule, sessionId, liveType, initGameId ,isDirectGoLiveMode);
        startPagePresenter.setExtraInfo(goLiveWithGoods);
        // The start page view may be absent, in which case the presenter is still started without
        // being attached to a view.
        if (view.getStartPageView() != null) {
            view.getStartPageView().setPresenter(startPagePresenter);
        }
        startPagePresenter.start();
    }

    @Override
    public void onPause() {
        MoLog.d("HostPresenterImpl", "onPause");
        if (gameController != null) {
            gameController.onPause();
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


    /**
     * Stops the camera preview and the WebSocket, and clears the live bean held by
     * LiveStateManager.
     */
    public void finish() {
        stopZego();
        stopWebSocketConnect();
        LiveStateManager.getInstance().setLiveBean(null);
    }

    /**
     * Offers the key to handlers in order and returns true as soon as one consumes it: the start
     * page first, then Back while in PK, which asks the stream presenter to stop the PK, then the
     * tiny widget. For example Back during PK with no start page returns true after fetchStopPK;
     * returning false lets the activity handle the key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (startPagePresenter != null) {
            if (startPagePresenter.onKeyDown(keyCode, event)) {
                return true;
            }
        }

        if (zegoPresenter != null && keyCode == KeyEvent.KEYCODE_BACK) {
            if (PKMatchManager.getInstance().inPKMode()) {
                zegoPresenter.fetchStopPK();
                return true;
            }
        }

        if (tinyWidgetPresenter != null) {
            if (tinyWidgetPresenter.onKeyDown(keyCode, event)) {
                return true;
            }
        }

        return false;
    }

    private void stopZego() {
        if (zegoPresenter != null) {
            MoLog.d("FentarioVideoCapture", "stop preview in activity destroy");
            zegoPresenter.stopPreView();
        }
    }

    /**
     * Results are forwarded only to the start page, so they are dropped once start-stage success
     * has nulled it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (startPagePresenter != null) {
            startPagePresenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (startPagePresenter != null) {
            startPagePresenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Saves the ids and text needed by reCover; the room id is added only when a broadcast session
     * with a session object exists, and the start record time only when the tiny widget presenter
     * has been built.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        hostObject = new HostObject();
        hostObject.setSessionId(this.sessionId);
        hostObject.setTitle(this.title);
        hostObject.setTag(this.tag);
        hostObject.setCover(this.cover);
        if (this.broadcastSession != null && this.broadcastSession.getSession() != null) {
            hostObject.setRoomId(this.broadcastSession.getSession().getRoom_id());
        }
        if (tinyWidgetPresenter != null) {
            hostObject.setStartRecordTime(tinyWidgetPresenter.getStartTime());
        }
        outState.putSerializable("EXT_HOST_OBJECT", hostObject);
        MoLog.d("HostPresenterImpl", "onSaveInstanceState");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        MoLog.d("HostPresenterImpl", "onCreate");
        // Refreshes the blocked-user list when the activity is created.
        PublicBroadcastBlockManager.getInst().synchronizedBlockedUserIds();
    }

    /**
     * Tears down in a fixed order: child presenters first, then EventBus unregistration, so no
     * handler runs on a destroyed presenter, then the profile refresh post, the room message
     * source, and finally the game controller, which reports the game end before it is destroyed.
     */
    @Override
    public void onDestroy() {
        MoLog.d("HostPresenterImpl", "onDestroy");
        memberJoinPresenter.onActivityDestroy();
        welcomePresenter.onActivityDestroy();
        shareBtnPresenter.onActivityDestroy();
        levelUpPresenter.onActivityDestroy();
        privateGiftNotifyPresenter.onActivityDestroy();
        repacketPresenter.onActivityDestroy();
        gameRepacketPresenter.onActivityDestroy();
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().post(new EBUser.NeedUpdateProfileEvent());
        if (roomMsgSource != null) {
            roomMsgSource.clear();
            roomMsgSource = null;
        }
        if (gameController != null) {
            gameController.onGameReportGameEnd();
            gameController.destroy();
        }
        LiveGameManager.getInstance().clearClickInfo();
    }

    /**
     * Re-lays out the broadcast views whenever immersion or game state changes. In gaming mode
     * with immersion every broadcast view is hidden and the compact view is hidden too; in gaming
     * mode without immersion, the goods and games V2 room layouts hide only the bottom views and
     * any other room shows all; outside gaming mode all views are shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImmersionModeChanged(EBLiveEvent.ImmersionModeChanged immersionModeChanged) {
        boolean hide = false ;
        if(LiveStateManager.getInstance().isGamingMode()){
            if(LiveStateManager.getInstance().isImmersionMode()){
                MoLog.pk("onImmersionModeChanged - " + "hide view");
                view.hideBroadcastRelateViews();
                hide = true ;
            }else{
                if (LiveStateManager.getInstance().isLiveRoomWithGoodsV2Mode()) {
                    view.hideBottomBroadcastRelateViews();
                }else if (LiveStateManager.getInstance().isLiveRoomWithGamesV2Mode()) {
                    view.hideBottomBroadcastRelateViews();
                } else {
                    MoLog.pk("onImmersionModeChanged - " + "not hide view");
                    view.showBroadcastRelateViews();
                }
            }
        }else{
            view.showBroadcastRelateViews();
        }
        view.updateGameView();
        // The full-screen toggle is shown unless an immersive full-size game is running or either
        // V2 room layout is active; for example an immersive half-screen game in a plain room
        // still shows it.
        view.showGameViewFullScreenToggle(!(LiveStateManager.getInstance().isImmersionMode()
                && !LiveStateManager.getInstance().isHalfScreenSizeGame())
                && !LiveStateManager.getInstance().isLiveRoomWithGoodsV2Mode()
                && !LiveStateManager.getInstance().isLiveRoomWithGamesV2Mode());
        // Special gifts are shown only outside immersion mode.
        view.onShowSpecialGift(!LiveStateManager.getInstance().isImmersionMode());
        EventBus.getDefault().post(ToggleCompactViewVisibilityEvent.builder().isVisible(!hide).build());
    }

    /**
     * Stores the full-screen flag, re-sends the current mode to the stream presenter, and posts
     * ImmersionModeChanged so onImmersionModeChanged lays the views out again.
     */
    @Override
    public void setGameViewFullScreen(boolean isFullScreen) {
        LiveStateManager.getInstance().setGamingFullscreen(isFullScreen);
        zegoPresenter.setRoomMode(roomMode);
        EventBus.getDefault().post(new EBLiveEvent.ImmersionModeChanged());
    }

    /**
     * The result is not inspected; the plain BaseHttpObserver only completes the request, which is
     * dropped on destroy.
     */
    private void fetchStickers() {
        StickerManager.getInstance().fetchStickers()
                .compose(RxLifecycle.bindUntilEvent(lifecycle, ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver());
    }

    /**
     * Reacts only when the current user sent the invite; the dialog is kept in a field so ending
     * the live can dismiss it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveInviteSuccessEvent(LiveInviteSuccessEvent successEvent){
        if (successEvent.getMsg().getInvitorId() == Configs.GetUserId()){
            LiveInviteInfo livePushLiveInviteInfo = successEvent.getMsg();
            livePushLiveInviteInfo.setInLive(true);
            livePushLiveInviteInfo.setInviter(true);
            liveInviteDialog = new ShareInviteDialog(activity,livePushLiveInviteInfo , null);
            liveInviteDialog.show();
        }
    }



    /**
     * Shows the server warning text in an alert whose button only closes it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveWarningMsgMsg(EBBroadcast.LiveWarningMessageEvent event) {
        CommonDialogManager.showAlert(activity, Util.getText(R.string.alert), event.msg, (dialog, which) -> {
        }, null);
    }

    /**
     * Overload of the warning handler for lock changes; it updates the private flag on liveBean
     * only after liveBean is built.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveWarningMsgMsg(EBBroadcast.LockStateChange changeEvent) {
        if(liveBean != null){
            liveBean.setPrivateRoom(changeEvent.locked);
        }
    }

    /**
     * A mode of -1 means no change and is ignored, as is a null event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeLiveRoomMode(EBLiveEvent.ChangeLiveRoomMode event) {
        if (event == null || event.getRoomMode() == -1) {
            return;
        }
        setRoomMode(event.getRoomMode());
        StatisticsFactory.getLoginStatIns()
                .addLogObject(new LogObject(14617)
                        .putParam("user_id", Configs.GetUserId())
                        .putParam("host_id", Configs.GetUserId())
                        .putParam("sid", sessionId));
    }

    /**
     * Receives the broadcast details once the start stage completes: it stores them, pushes
     * session, title and cover to the stream presenter, posts EStartStageSuccess for
     * onEventGoLive, and builds the child presenters. For a game live the selected game is taken
     * from the start page. The EStartStageSuccess branch reads broadcastSession, so a session must
     * already be stored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventOnBroadcastBaseInfoUpdate(EBGoLive.OnBroadcastBaseInfoUpdate event) {
        title = event.title;
        tag = event.tag;
        sessionId = event.sessionId;
        streamId = event.streamId;
        privateRoom = event.privateRoom ;
        roomPhoto = event.roomPhoto;
        MoLog.d("HostPresenterImpl" , "SessionId:"+ sessionId);
        cover = event.cover;
        zegoPresenter.updateSessionId(sessionId);
        zegoPresenter.updateTitle(title);
        zegoPresenter.updateCover(cover);
        EventBus.getDefault().post(new EBGoLive.GoLiveStatusEvent(EBGoLive.TGoLiveStatus.EStartStageSuccess));
        // gameController was created in the constructor, so it is never null here.
        gameController.setSessionID(sessionId);
        if (startPagePresenter != null) {
            startPagePresenter.setSessionId(sessionId);
            if (LiveTypeUtil.isGameLiveType(liveType)) {
                gameInfosBean = startPagePresenter.getSelectGameBean();
                LiveStateManager.getInstance().setGameInfosBean(gameInfosBean);
            }
        }
        startPresenterAfterGoLiveSuccess();

        List<TopFanBean> topfans = event.topfans;
        // Seeds the top-fan list shown at the start.
        if (null != topfans && topfans.size() > 0) {
            TopFanMsg topFanMsg = new TopFanMsg();
            topFanMsg.setHostId(Configs.GetUserId());
            topFanMsg.setMsgType(RoomMsgType.TOP_FEN);
            topFanMsg.setSessionId(sessionId);
            topFanMsg.setTopfans(event.topfans);
            topFanMsg.setTotalReceivedDiamonds(event.diamond);
            topFanMsg.setTopFansCount(event.topfansCount);
            EventBus.getDefault().post(new ReceiveTopFanMsg(topFanMsg));
        }
        // A ladies live with a room photo switches the audio background to it.
        if (LiveTypeUtil.isLadiesLiveType(liveType) && !TextUtils.isEmpty(event.roomPhoto)) {
            EventBus.getDefault().post(new EBAudioLive.ChangeLadiesAudioBgEvent(event.roomPhoto));
        }
    }

    /**
     * Stores the server session; when it is present the session id and cover come from it and are
     * passed to the start page and the stream presenter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventOnBroadcastBaseInfoUpdate(EBGoLive.OnBroadcastSessionUpdate event) {
        broadcastSession = event.broadcastSession;
        if (broadcastSession != null) {
            sessionId = broadcastSession.getSession().getId();
            cover = broadcastSession.getPre_cover_url();
        }

        if (startPagePresenter != null) {
            startPagePresenter.setSessionId(sessionId);
        }
        zegoPresenter.updateCover(cover);
        ((HostLivePresenter) zegoPresenter).setShowPhotoWall(event.broadcastSession.isShowPhotoWall());
    }

    /**
     * Drives the go-live state machine. A status equal to the current one is ignored; statuses
     * without a case, such as the SDK connect results, only update tGoLiveStatus, which onStart
     * and the network handler compare against ECheckWithServerSuccess.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGoLive(EBGoLive.GoLiveStatusEvent event) {
        if (event != null && !tGoLiveStatus.equals(event.goLiveStatus)) {
            tGoLiveStatus = event.goLiveStatus;
            switch (tGoLiveStatus) {
                case ECheckWithServerSuccess: // 向server check成功
                    // Runs the post-go-live setup, then attaches the game chosen on the start page
                    // for game live types.
                    handleGoLiveSuccess();
                    if (LiveTypeUtil.isGameLiveType(liveType)) {
                        createLiveGame();
                    }
                    break;
                case EStartStageSuccess: // StartStage成功？
                    MoLog.d("HostPresenterImpl", "EStartStageSuccess class hash:" + hashCode());
                    MoLog.d("HostPresenterImpl", "EStartStageSuccess getStream_id:" + broadcastSession.getSession().getStream_id());
                    // The WebSocket is started before publishing, and the start page is cleared
                    // and nulled so key, result and permission forwarding stop reaching it.
                    startWebSocketConnect();
                    EventBus.getDefault().post(new EBGoLive.GoLiveStatusEvent(EBGoLive.TGoLiveStatus.EConnectWithSDK));
                    zegoPresenter.startPublish(broadcastSession.getSession().getRoom_id(), broadcastSession.getSession().getStream_id());
                    if (startPagePresenter != null) {
                        startPagePresenter.clear();
                    }
                    view.removeStartStageRelativeViews();
                    startPagePresenter = null;
                    break;
                case EGoLiveEnd: // 直播结束
                    // Ending only stops the share button and closes the invite dialog; the stream
                    // and socket keep running until EGoLiveEndConfirm.
                    if (shareBtnPresenter != null) {
                        shareBtnPresenter.onLiveStop();
                    }
                    if(liveInviteDialog != null){
                        liveInviteDialog.dissmiss();
                    }
                    break;
                case EGoLiveEndConfirm:

                    // Captured before teardown; the redirect below is attempted only when the live
                    // was force-ended and an activity was present.
                    Activity fromActivity = activity;
                    LiveStateManager instance = LiveStateManager.getInstance();

                    stopWebSocketConnect();
                    if (zegoPresenter != null) {
                        zegoPresenter.stop();
                    }
                    if (gameController != null) {
                        gameController.destroy();
                    }
                    if (view != null) {
                        view.initOrUninItSpecialGiftLayout(false);
                    }

                    if (instance.isForcedEnded() && fromActivity != null) {
                        // The redirect is opened from the current foreground activity, and this
                        // activity is finished only if the redirect succeeded and the activity is
                        // not already finishing or destroyed.
                        UrlActionHandler handler = new UrlActionHandler(BaseActivity.getCurrentActivity(), success -> {
                            if (success && activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                                activity.finish();
                            }
                        });
                        handler.handlerUrl(instance.getPendingRedirectLiveRoomUrl());
                    }
                    break;
            }
        }
    }

    /**
     * Sends a "go_live" event carrying the user id to AppFlyerManager and a plain "go_live" event
     * to the app events logger.
     */
    private void tpDI() {
        Map<String, Object> data = new HashMap<>();
        data.put("uid", Configs.GetUserId());
        AppFlyerManager.logEvent(activity.getApplicationContext(), "go_live", data);
        AppEventsLogger.newLogger(activity).logEvent("go_live");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdateLayoutMode(EBLiveEvent.UpdateLayoutMode event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventShowLevelUp(EBUser.ShowLevelUp eBLevelUp) {
        if (!tGoLiveStatus.equals(EBGoLive.TGoLiveStatus.EGoLiveEnd)) {
            if (tGoLiveStatus.equals(EBGoLive.TGoLiveStatus.EGoLiveEndConfirm)) {
            }
        }
    }

    /**
     * Stopping the preview here leaves it stopped until onStart calls preview again while not
     * publishing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventStartTakePhoto(EBGoLive.StartTakePhoto startTakePhoto) {
        MoLog.d("HostPresenterImpl", "startTakePhoto....");
        if (zegoPresenter != null) {
            zegoPresenter.stopPreView();
        }
    }

    /**
     * The PK handlers that start a PK stage share one pattern: tell the stream presenter the
     * stage, switch the room into PK mode, and hide the accept prompt of the tiny widget.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnReceivePKNotifyAniStart(ReceivedNotifyAniStartMsg msg){
        MoLog.pk("主播端接收到开始播放开场动画.......");
        zegoPresenter.startPKAni(msg.getPKData());
        enterPKMode();
        tinyWidgetPresenter.hideAcceptPK();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnReceivePKNotDirectStart(OnReceivePKNotDirectStart event){
        MoLog.pk("主播端接收到pk匹配，但是并未直接开始.......");
        zegoPresenter.startPkIdle(event.getPKData());
        enterPKMode();
        tinyWidgetPresenter.hideAcceptPK();
        // The statistics entry is logged only on the side whose user id equals the PK host id in
        // the data.
        if(event.getPKData() != null &&
                Configs.GetUserId() == event.getPKData().getHostId()){
            StatisticsFactory.getLoginStatIns()
                    .addLogObject(new LogObject(14658)
                            .putParam("user_id",Configs.GetUserId())
                            .putParam("host_id", event.getPKData().getInviteHostId())
                            .putParam("type",13)
                            .putParam("flag",1));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivePKSelectTheme(ReceivedPKSelectThemeMsg msg) {
        MoLog.pk("主播端连接成功，进入选PK主题环节.......");
        zegoPresenter.selectPKTheme(msg.getPKData());
        enterPKMode();
        tinyWidgetPresenter.hideAcceptPK();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivePKStart(ReceivedPKStartMsg msg) {
        MoLog.pk("主播端接收到pk正式开始.......");
        zegoPresenter.startPk(msg.getPKData());
        enterPKMode();
        tinyWidgetPresenter.hideAcceptPK();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivePenStart(ReceivedPenStartMsg msg) {
        MoLog.pk("主播端接收到pk惩罚开始.......");
        zegoPresenter.penStartPk(msg.getPKData());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivePenEnd(ReceivedPenEndMsg msg) {
        MoLog.pk("主播端接收到pk惩罚结束.......");
        zegoPresenter.penEndPk(msg.getPKData());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveDelayStart(ReceivedDelayStartMsg msg) {
        MoLog.pk("主播端接收到pk平局，惩罚不成立, 延时开始.......");
        zegoPresenter.delayStartPk(msg.getPKData());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveDelayEnd(ReceivedDelayEndMsg msg) {
        MoLog.pk("主播端接收到延时结束状态，退出pk.......");
        handlePKStop(msg.getPKData());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivePKStop(ReceivedPKStopMsg msg) {
        MoLog.pk("主播端接收到pk终止");
        // A null message shows an empty note and passes null PK data to stopPk.
        CoreApp.showNote(msg == null ? "" : msg.getHostSideWarningMsg(), 3000);
        handlePKStop(msg == null ? null : msg.getPKData());
        EventBus.getDefault().post(new EBPKEvent.PKEnterWaitStatus(false));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveSurprise(ReceivedPKSurpriseMsg msg) {
        MoLog.pk("主播端接收到掉落礼物，开始下全屏礼物雨.......");
        zegoPresenter.startShowSurprise(msg.getPKData(), false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivePKCancel(ReceivedPKCancelMsg msg) {
        MoLog.pk("主播端接收到pk取消.......");
        zegoPresenter.cancelPK(msg.getPKData());
        exitPKMode();
        EventBus.getDefault().post(new EBPKEvent.PKEnterWaitStatus(false));
    }

    /**
     * Only the invited host reacts: the widget shows the accept prompt for the given timeout, PK
     * data and the direct-start flag are stored in PKMatchManager, and the accept dialog opens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveAcceptPk(ReceivedAcceptPKMsg msg) {
        if (msg.getInviteHostId() != Configs.GetUserId()) {
            return;
        }
        MoLog.pk("主播端接收到pk邀请，显示accept提示.......");
        tinyWidgetPresenter.receivedPK(msg.getInviteTimeout());
        PKMatchManager.getInstance().setPKData(msg.getPKData());
        PKMatchManager.getInstance().setDirectStart(msg.isDirectStart());
        PKAcceptDialog.show(activity.getFragmentManager(), liveBean, msg.getPKData());
    }

    /**
     * The inviting host gets a note and a fresh invite dialog; every host leaves the PK wait
     * status.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveRejectPk(OnReceivePKInviteRejectMsg msg) {
        if (msg.getPKData().getHostId() == Configs.GetUserId()) {
            CoreApp.showNote(Util.getText(R.string.pk_notify_invitee_due_rejected));
            PKMatchManager.getInstance().setInviteStatusFail();
            PKInviteDialog.show(activity.getFragmentManager(), liveBean);
        }
        EventBus.getDefault().post(new EBPKEvent.PKEnterWaitStatus(false));
    }

    /**
     * A timeout is handled on both sides: the inviting host sees the busy note and a new invite
     * dialog, while the invited host sees a time-out note and PKMatchManager goes back to its
     * original state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivePkInviteTimeOutEvent(OnReceivePkInviteTimeOutEvent event) {
        if (event.getPKData().getHostId() == Configs.GetUserId()) {
            CoreApp.showNote(Util.getText(R.string.pk_notify_invitee_is_busy));
            PKMatchManager.getInstance().setInviteStatusFail();
            PKInviteDialog.show(activity.getFragmentManager(), liveBean);
        }
        if (event.getPKData().getInviteHostId() == Configs.GetUserId()) {
            CoreApp.showNote("PK Invitation Time Out");
            PKMatchManager.getInstance().backToOriginalState();
        }
        EventBus.getDefault().post(new EBPKEvent.PKEnterWaitStatus(false));
        MoLog.pk("邀请超时.......");
    }

    /**
     * The server message, when the payload has a non-empty one, is carried as the end message;
     * otherwise the end event has a null message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStreamingBeKilled(EBPush.HostStreamBeKilled event) {
        MoLog.d("HostPresenterImpl", "onStreamingBeKilled....");
        String form = null;
        if (event.streamingBeKilledBean.payload != null) {
            if (!TextUtils.isEmpty(event.streamingBeKilledBean.payload.msg)) {
                MoLog.d("onStreamingBeKilled....", event.streamingBeKilledBean.payload.toString());
                form = event.streamingBeKilledBean.payload.msg;
            }
        }
        EventBus.getDefault().post(new EBGoLive.GoLiveStatusEvent(EBGoLive.TGoLiveStatus.EGoLiveEnd).setEndOther(true).setMsg(form));
    }

    /**
     * Shows the loading overlay while a game loads and hides it when current is 0 or equals total.
     * For example 3 of 10 shows it; removing and re-adding the layout makes it the last child of
     * the game container, so it draws above the game.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameLoadingProgress(GameLoadingEvent event) {
        MoLog.e("onGameLoadingProgress", event.current + "");
        View gameLoadingLayout = view.getGameLoadingLayoutNew();
        BallPulseLoadingView pullLoadView = gameLoadingLayout.findViewById(R.id.loading_view);
        if (event.current == event.total || event.current == 0) {
            gameLoadingLayout.setVisibility(View.GONE);
            pullLoadView.stopAnimation();
        } else {
            ViewGroup viewGroup = view.getGameContainer();
            viewGroup.removeView(gameLoadingLayout);
            viewGroup.addView(gameLoadingLayout);
            gameLoadingLayout.bringToFront();
            gameLoadingLayout.setVisibility(View.VISIBLE);
            pullLoadView.startAnimation();
        }
    }


    /**
     * Attaches gameInfosBean to the broadcast: stream presenter, liveBean, share button, game
     * controller and LiveStateManager all get it, the room switches to mode 3, and one-dollar-buy
     * progress is requested. Both gameInfosBean and liveBean must be non-null when this runs.
     */
    public void createLiveGame() {
        zegoPresenter.setGameInfoBean(gameInfosBean);
        liveBean.setPlaying_game(true);
        liveBean.setGameInfo(gameInfosBean);
        shareBtnPresenter.setGameId(gameInfosBean.getRealGameId());
        gameController.chooseGame(gameInfosBean);
        LiveStateManager.getInstance().setGameInfosBean(gameInfosBean);
        setRoomMode(3);
        view.updateGameActions(gameInfosBean);
        // Same rule as onImmersionModeChanged, written with the negation pushed inside.
        view.showGameViewFullScreenToggle((!LiveStateManager.getInstance().isImmersionMode()
                || LiveStateManager.getInstance().isHalfScreenSizeGame())
                && !LiveStateManager.getInstance().isLiveRoomWithGoodsV2Mode()
                && !LiveStateManager.getInstance().isLiveRoomWithGamesV2Mode());
        requestCurrentBuyProgress();
    }

    /**
     * Stores the chosen game and asks the server to create it; gaming mode is set at once, before
     * the server answers and createLiveGame runs.
     */
    public void createLiveGame(GameInfosBean gameInfosBean) {
        this.gameInfosBean = gameInfosBean;
        createRealLiveGame();
        LiveStateManager.getInstance().setGamingMode(true);
    }

    /**
     * Builds the live-room presenters and liveBean once per presenter. The end page is inflated
     * first so its presenter has a view, liveBean is built before the tiny widget and the other
     * presenters that take it, and the flag is set only after every start call. liveBean type is
     * "0" for video live and "1" otherwise, themeType 1 for ladies live, roomType 1 when private.
     */
    private synchronized void startPresenterAfterGoLiveSuccess() {
        if (allPresenterStarted) {
            return;
        }
        view.getEndPageView().inflate();
        view.getEndPageView().update(title, cover, tag);
        topPresenter = new TopLayerPresenterImpl(activity, view.getTopView(), provider, lifecycle, sessionId);
        view.getTopView().setPresenter(topPresenter);

        LiveBean.Builder builder = new LiveBean.Builder();
        liveBean = builder.user(ProfileDataManager.getInstance().getCachedOwnerProfile().getUser())
                .session_id(sessionId)
                .stream_id(streamId)
                .tags(tag)
                .type(LiveTypeUtil.isVideoLiveType(liveType) ? "0" : "1")
                .title(title)
                .themeType(LiveTypeUtil.isLadiesLiveType(liveType) ? 1 : 0)
                .roomType(privateRoom ? 1 : 0)
                .cover_url(cover)
                .build();
        tinyWidgetPresenter = new TinyWidgetPresenterImpl(activity, view.getTinyWidgetView(),
                provider, liveBean, title, sessionId, lifecycle, eventLifecycleProvider, liveType);
        repacketPresenter.setLiveBean(liveBean);
        gameRepacketPresenter.setLiveBean(liveBean);
        memberJoinPresenter.setLiveBean(liveBean);
        welcomePresenter.setLiveBean(liveBean);
        shareBtnPresenter.setLiveBean(liveBean);
        // hostObject is set only by onSaveInstanceState on this instance, so the stored start time
        // is carried over only when state was saved earlier.
        if (hostObject != null) {
            tinyWidgetPresenter.setStartTime(hostObject.getStartRecordTime());
        }
        view.getTinyWidgetView().setPresenter(tinyWidgetPresenter);
        endPagePresenter = new EndPagePresenterImpl(activity, view.getEndPageView(), provider, sessionId);
        view.getEndPageView().setPresenter(endPagePresenter);
        goLiveChatPresenter = new GoLiveChatPresenterImpl(activity, view.getLiveChatView(),
                provider, title, sessionId);
        view.getLiveChatView().setPresenter(goLiveChatPresenter);
        view.showBroadcastRelateViews();
        topPresenter.start();
        tinyWidgetPresenter.start();
        endPagePresenter.start();
        goLiveChatPresenter.start();
        allPresenterStarted = true;
        LiveStateManager.getInstance().setLiveBean(liveBean);

        if (view != null) {
            view.initOrUninItSpecialGiftLayout(true);
        }
    }

    /**
     * PK layout: liveBean is flagged, setRoomMode(7) keeps the current layout or moves a
     * foreground game to mode 2, and the tiny widget and chat switch to PK.
     */
    private void enterPKMode() {
        liveBean.setPkMode(true);
        setRoomMode(7);
        tinyWidgetPresenter.enterPKMode();
        goLiveChatPresenter.enterPK();
        EventBus.getDefault().post(new EBPKEvent.PKEnterWaitStatus(false));
    }

    /**
     * Leaving PK picks mode 2 when liveBean still has a game and mode 4 when it has none.
     */
    private void exitPKMode() {
        liveBean.setPkMode(false);
        setRoomMode(liveBean.getGameInfo() == null ? 4 : 2);
        tinyWidgetPresenter.exitPKMode();
        goLiveChatPresenter.exitPK();
    }

    private void handlePKStop(PKDataBean pkDataBean) {
        zegoPresenter.stopPk(pkDataBean);
        exitPKMode();
    }

    /**
     * Asks the server to create the game; a null request is skipped. On success the server's game
     * info replaces the local one before createLiveGame attaches it, and a failure shows a dialog
     * that the user must dismiss with OK or Back.
     */
    private void createRealLiveGame() {
        if (gameInfosBean != null) {
            Observable observable = GameRequestManager.getInstance().createLiveGame(gameInfosBean, sessionId);
            if (observable != null) {
                observable.compose(RxLifecycle.bindUntilEvent(lifecycle, ActivityEvent.DESTROY))
                        .subscribe(new BaseHttpObserver<GameInfosBean>() {
                            @Override
                            public void onNext(GameInfosBean gameInfosBean) {
                                super.onNext(gameInfosBean);
                                HostPresenterImpl.this.gameInfosBean = gameInfosBean;
                                if (HostPresenterImpl.this.gameInfosBean != null)
                                    createLiveGame();
                            }

                            @Override
                            public void onFailure(int errorCode) {
                                super.onFailure(errorCode);
                                new CommonDialogManager.CommonDialog(new CommonDialogParam(new CommonDialogParam.Builder()
                                        .context(HostPresenterImpl.this.activity)
                                        .content(Util.getText(R.string.load_game_failed))
                                        .onOkListener((d, w) -> d.dismiss())
                                        .buttonOk(Util.getText(R.string.ok))
                                        .ableToCancelOutside(false)
                                        .cancelAble(true))).show();
                            }
                        });
            }
        }
    }

    /**
     * The current user id is passed for both id arguments, since the host is the current user.
     */
    private void startWebSocketConnect() {
        WebSocketManager.getInst().startConnect(Configs.GetUserId(), Configs.GetUserId(),
                sessionId, Configs.getZone(), Configs.getCountry());
    }

    private void stopWebSocketConnect() {
        WebSocketManager.getInst().stop();
    }

    /**
     * Runs once the server accepts the go-live: deletes the upcoming entry it came from, prepares
     * the game controller unless the room is already in mode 2, 3, 5 or 6, logs the go-live,
     * starts a duo-live match when direct duo-live was requested, loads the ladies room photo,
     * starts the gamification task when enabled, and finally offers PK matching.
     */
    private void handleGoLiveSuccess() {
        if (isFromUpcoming) {
            //upcoming直播成功，则删除预告
            UpComingManager.getInstance().deleteUpcoming(upcomingBean.getId(), Configs.GetUserId())
                    .compose(RxLifecycle.bindUntilEvent(lifecycle, ActivityEvent.DESTROY))
                    .subscribe(new BaseHttpObserver<ResponseBody>() {
                        @Override
                        public void onNext(@NonNull ResponseBody responseBody) {
                            // The deletion result is not inspected.
                            super.onNext(responseBody);
                        }
                    });
        }
        if (roomMode != 3
                && roomMode != 2
                && roomMode != 5
                && roomMode != 6) {
            initGameController();
        }
        tpDI();
        if (duoLiveDirect) {
            // Called directly with a null event; that handler does not read the event and returns
            // early while liveBean is not built.
            onReceiveLocalStartDuoLiveMatch(null);
        }
        zegoPresenter.onGoLiveSuccess();
        if (LiveTypeUtil.isLadiesLiveType(liveType)) {
            LadiesLiveManager.getsInstance().getLadiesTopicSetting(Configs.GetUserId(), sessionId)
                    .compose(RxLifecycle.bindUntilEvent(lifecycle, ActivityEvent.DESTROY))
                    .subscribe(new BaseHttpObserver<TopicSettingResponseBean>() {
                        @Override
                        public void onNext(TopicSettingResponseBean response) {
                            super.onNext(response);
                            // A non-empty room photo from the topic setting switches the ladies
                            // audio background.
                            if (!TextUtils.isEmpty(response.getSetting().getRoomPhoto())) {
                                EventBus.getDefault().post(new EBAudioLive.ChangeLadiesAudioBgEvent(response.getSetting().getRoomPhoto()));
                            }
                        }
                    });
        }
        if (SharedPreferencesFactory.getGoLiveGamiTaskStart(activity)) {
            // Both gamification calls ignore errors through onErrorComplete; the first runs on the
            // io scheduler without a lifecycle binding.
            SpinRepositories.toTask( SharedPreferencesFactory.getGamiTaskLastDay(CoreApp.getInst()), 0).subscribeOn(Schedulers.io()).onErrorComplete().subscribe();
            LiveStateManager.getInstance().startGamiTaskLive().compose(RxLifecycle.bindUntilEvent(lifecycle, ActivityEvent.DESTROY))
                    .onErrorComplete().subscribe();
        }
        suggestLaunchPKMatch();
    }

    /**
     * Opens the PK select dialog only when direct PK was requested and the activity is still
     * usable; any exception from showing it is caught so the rest of the go-live handling
     * continues.
     */
    private void suggestLaunchPKMatch() {
        if (pkMatchDirect) {
            try {
                if (!Util.isInvalidActivity(activity)) {
                    PKSelectDialog.showNormalMode(activity.getFragmentManager() , liveBean);
                }
            } catch (Exception ex) {

            }
        }
    }


    /**
     * Sets mode 1 whether or not the remote flag "game_enable" is on; when it is on, the game list
     * is loaded and an empty list sets mode 1 again. It also installs the listener for the game
     * icon, minimise and video buttons of the stream presenter.
     */
    private void initGameController() {
        if (FireBaseRemoteConfigManager.getIns().show("game_enable")) {
            setRoomMode(1);
            gameController.loadGameList(Configs.GetUserId(), sessionId)
                    .compose(RxLifecycle.bindUntilEvent(lifecycle, ActivityEvent.DESTROY))
                    .subscribe(new BaseHttpObserver<GameListBean>() {
                        @Override
                        public void onNext(@NonNull GameListBean gameListBean) {
                            MoLog.d("UPLOAD_LOG_TAG", "loadGameList success");
                            List<GameInfosBean> gameAppInfos = gameListBean.getGame_app_infos();
                            if (gameAppInfos == null || gameAppInfos.isEmpty()) {
                                setRoomMode(1);
                            }
                        }

                        @Override
                        public void onFailure(int errorCode) {
                            MoLog.d("UPLOAD_LOG_TAG", "loadGameList failure:" + errorCode);
                        }
                    });
        } else {
            setRoomMode(1);
        }
        if (!TextUtils.isEmpty(sessionId)) {
            gameController.setSessionID(sessionId);
        }
        zegoPresenter.setOnGameEventListener(new ViewLiveContract.Presenter.OnGameEventListener() {
            @Override
            public void onGameIconClick() {
                // After a game end the controller is prepared again and marked not gaming, so on
                // that click the mode 3 branch below cannot run; a later click does switch when
                // the controller reports gaming.
                if (isGameViewDestroy) {
                    initGameController();
                    gameController.setGaming(false);
                    isGameViewDestroy = false;
                }
                if (gameController.isGaming()) {
                    StatisticsFactory.getLoginStatIns()
                            .addLogObject(new LogObject(14082)
                                    .putParam("sid", sessionId)
                                    .putParam("status", 1));
                    setRoomMode(3);
                }
            }

            @Override
            public void onMinimumClick(StreamInfo streamInfo) {
                gameController.onGameMinimumClick(streamInfo);
            }

            @Override
            public void onVideoClick() {
                setRoomMode(2);
            }
        });
    }

    /**
     * Creates a fresh game controller each call, resets it and inflates the game view into the
     * game container using the current user id for both id arguments and the lower-cased zone.
     */
    private void initGameView(Activity activity, HostContract.View view, boolean fullGameMode) {
        gameController = new LoopsWebGameController(activity, LoopsGameFactory.getInstance(), lifecycle);
        view.setIsFullGameMode(fullGameMode);
        gameController.reset();
        gameController.initGameView(LayoutInflater.from(activity), view.getGameContainer(),
                Configs.GetUserId(), Configs.GetUserId(), Configs.getZone().toLowerCase(),
                new UrlActionHandler(activity));
        gameController.setSessionID(sessionId);
    }


    /**
     * Applies a room mode to every part of the screen. A request for 7 keeps the current mode, and
     * a current foreground game becomes mode 2: for example mode 3 plus a PK request gives 2, mode
     * 1 stays 1. roomMode and LiveStateManager are updated even while the activity is finishing;
     * only the view updates are skipped.
     */
    private void setRoomMode(int mode) {
        int newMode = mode;
        // PK (7) keeps the current layout; a foreground game is moved to mode 2
        if (mode == 7) {
            newMode = roomMode;
        }

        if (mode == 7 && LiveStateManager.isGameInForeground(newMode)) {
            newMode = 2;
        }
        roomMode = newMode;
        LiveStateManager.getInstance().setGamingMode(newMode, liveBean);
        MoLog.d("HostPresenterImpl", "setRoomMode - Watcher?" + "mode=" + mode);
        MoLog.d("HostPresenterImpl", "setRoomMode - Watcher?" + "newMode=" + newMode);
        if (activity != null && !activity.isFinishing()) {
            // Both game surfaces are hidden first, then only the one matching the new mode is
            // shown, so a mode that is neither foreground nor background game leaves both hidden.
            view.setGameContainerVisible(false, false);
            view.setGameFloatVisible(false);
            boolean gameBeginTrigger = false;
            if (LiveStateManager.isGameInForeground(newMode)) {
                view.setGameContainerVisible(true, gameBeginTrigger);
                view.setGameFloatVisible(false);
                GameUtil.callbackGameViewStateToHtml(1);
            } else if (LiveStateManager.isGameInBackground(newMode)) {
                view.setGameContainerVisible(false, gameBeginTrigger);
                view.setGameFloatVisible(true);
                GameUtil.callbackGameViewStateToHtml(2);
            }
            if (tinyWidgetPresenter != null) {
                tinyWidgetPresenter.setRoomMode(newMode);
            }
            if (goLiveChatPresenter != null) {
                goLiveChatPresenter.setRoomMode(newMode);
            }
            if (topPresenter != null) {
                topPresenter.setRoomMode(newMode);
            }
            // Gaming mode follows the requested mode, not the resolved one, so a PK request, 7,
            // always clears it.
            LiveStateManager.getInstance().setGamingMode(mode == 3 || mode == 5);
            if (zegoPresenter != null) {
                zegoPresenter.setRoomMode(newMode);
            }
            // Re-lays out the views through onImmersionModeChanged after every mode change.
            EventBus.getDefault().post(new EBLiveEvent.ImmersionModeChanged());

            if(PKMatchManager.getInstance().inPKMode()){
                EventBus.getDefault().post(new EBPKEvent.RoomModeChangeWhilePK(newMode));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveGameShowProfile(EBGame.GameShowProfile event) {
        // Opens the tapped user's profile with a report model marked as coming from the host side
        // of this session.
        ReportModel reportModel = new ReportModel();
        reportModel.setLocation(AbuseReportDialog.Location.host.value);
        reportModel.setSessionId(sessionId);
        reportModel.setTitle(title);
        ProfileDialog.show(activity, event.userId, reportModel);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedGameStart(EBGame.GameStart event) {
        setRoomMode(3);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedGameEnd(EBGame.GameEnd event) {

        // Portrait is forced even for a duplicate game-end event.
        Util.setToVerticalMode(activity);

        if (isGameViewDestroy) {
            return;
        }
        // Mode 4 is applied before the controller is destroyed, and the flag set last makes any
        // later game-end event stop after the orientation change.
        setRoomMode(4);
        if (!TextUtils.isEmpty(event.gameEndMsg)) {
            CoreApp.showNote(event.gameEndMsg);
        }
        gameController.destroy();
        zegoPresenter.gameTeletextDestroy();
        isGameViewDestroy = true;

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedGameLoadingProgress(EBGame.GameLoadProgress event) {
        BallPulseLoadingView pullLoadView = view.getGameLoadingLayout();
        // Variant of the loading overlay that re-adds the view only when it is not already
        // visible, so repeated progress events do not keep re-inserting it.
        if ((event.current == event.total || event.current == 0) && pullLoadView != null) {
            pullLoadView.setVisibility(View.GONE);
            pullLoadView.stopAnimation();
        } else if (pullLoadView != null && pullLoadView.getVisibility() != View.VISIBLE) {
            ViewGroup viewGroup = view.getGameContainer();
            viewGroup.removeView(pullLoadView);
            viewGroup.addView(pullLoadView);
            pullLoadView.bringToFront();
            pullLoadView.setVisibility(View.VISIBLE);
            pullLoadView.startAnimation();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onlevelupInlive(LevelupInLiveToReportEvent event) {
        if (liveBean != null) {
            MaintainManager.getsInstance().levelUpInLiveReport(liveBean.getSession_id(), liveBean.getHostId());
        }
    }

    /**
     * Forwards a full-screen request only when it differs from the stored full-screen flag; a
     * request matching the current state is dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventNotifyFullScreen(EBGame.NotifyFullScreen event) {
        if ((LiveStateManager.getInstance().isGamingFullscreen() && event.isFullScreen())
                || (!LiveStateManager.getInstance().isGamingFullscreen() && !event.isFullScreen())) {
            return;
        }
        view.onGameViewFullScreenClicked(event.isFullScreen());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveSpecialGift(RecieveClubSpecialGiftMsg msg) {
        if (view != null) {
            view.onShowReceiverSpecialGift(msg.getGiftMsg());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebsocketTopfansChanged(ReceiveTopFanMsg msg) {
        diForTopfansChanged(msg.msg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEBPurchaseDirectSuccess(EBProduct.EBPurchaseDirectSuccess event) {
        // After a direct purchase the progress is reloaded and the game page is told to refresh
        // its shop items.
        requestCurrentBuyProgress();
        if (gameController != null) {
            gameController.sendJsWindowFunctionToGame("purchaseSuccessrefreshShopItems");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEBUpdateProgress(EBProduct.EBUpdateProgress event) {
        // Progress updates for other game ids are ignored.
        if (gameInfosBean != null && gameInfosBean.getRealGameId() == event.gameId) {
            requestCurrentBuyProgress();
        }
    }

    /**
     * Only one-dollar-buy games show product info. After rendering it, the server progress is
     * loaded; a save offer takes precedence over a popup, and either dialog is logged with
     * diForProduct(14, 1). A missing response or content leaves the rendered info as is.
     */
    private void requestCurrentBuyProgress() {
        if (gameInfosBean == null || !gameInfosBean.isOneDollarBuy()) {
            return;
        }
        view.renderProductInfo(gameInfosBean);
        ProductApiManager.getInstance().getBuyProductProgress(gameInfosBean.getRealGameId())
                .compose(eventLifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<BuyProductProgressBeanResponse>() {
                    @Override
                    public void onNext(@NonNull BuyProductProgressBeanResponse response) {
                        super.onNext(response);
                        if (response == null || response.getContent() == null) {
                            return;
                        }
                        view.updatePurchaseProgress(response.getContent());
                        if (response.getContent().isSave()){
                            ProductHintDialog1.show(activity.getFragmentManager(),
                                    response.getContent(),
                                    gameInfosBean != null ? gameInfosBean.getRealGameId() : 0,
                                    liveBean != null ? liveBean.getSession_id() : "");
                            diForProduct(14, 1);
                        }   else if (response.getContent().isPopup()) {
                           ProductHintDialog.show(activity.getFragmentManager(), response.getContent(),
                                   gameInfosBean != null ? gameInfosBean.getRealGameId() : 0,
                                   liveBean != null ? liveBean.getSession_id() : "");
                           diForProduct(14, 1);
                       }
                    }

                    @Override
                    public void onFailure(int errorCode) {
                        super.onFailure(errorCode);
                    }
                });
    }

    @Override
    public void diForProduct(int eventType, int productType) {
        // Nothing is logged before liveBean is built or while no game is attached.
        if (liveBean == null || gameInfosBean == null) {
            return;
        }

        ProductApiManager.getInstance().diForLiveRoomProductEvent(gameInfosBean.getRealGameId(), productType, eventType, liveBean.getSession_id());

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedHostChangeGameEvent(EBGame.HostChangeGameEvent event) {
        // A non-numeric game id is logged and ignored; any other exception is printed so the event
        // handler does not throw.
        try {
            if(!TextUtils.isEmpty(event.gameId)){
                int gameId = Integer.parseInt(event.gameId);
                shareBtnPresenter.setGameId(gameId);
                GameCenterDialog.changeCurrentGame(liveBean , gameId);
            }
        } catch (NumberFormatException ex) {
            MoLog.e("HostPresenterImpl", "EBGame.HostChangeGameEvent.invalid_gameId");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedHostCloseGame(EBGame.HostCloseGameEvent event) {
        // -1 clears the game id on the share button, as closeLiveGame also does.
        shareBtnPresenter.setGameId(-1);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedDynamicBgChange(DynamicBackgroundEvent event) {
        // Events without gifted users or without an unlock stage are not logged.
        if (event == null || event.getDynamicBackgroundMsg().getGiftUv() <= 0 || event.getDynamicBackgroundMsg().getBackgroundUnlockStage() <= 0) {
            return;
        }
        // flag is the inverse of the camera setting: an enabled camera logs 0, a disabled one logs
        // 1.
        int isFront = CameraSettings.getInstance().isEnable() ? 1 : 0;
        StatisticsFactory.getLoginStatIns()
                .addLogObject(new LogObject(14562)
                        .putParam("host_id", Configs.GetUserId())
                        .putParam("sid", liveBean.getSession_id())
                        .putParam("live_type", liveType)
                        .putParam("gifts", event.getDynamicBackgroundMsg().getGiftUv())
                        .putParam("flag", isFront ^ 1)
                        .putParam("item_id", event.getDynamicBackgroundMsg().getBackgroundUnlockStage()));
    }

    /**
     * Logs the top-fan list as two comma-joined strings. Each entry adds a leading comma and the
     * first character is then deleted, so diamonds 50 and 20 give ",50,20" and then "50,20"; an
     * empty or missing list logs nothing.
     */
    private void diForTopfansChanged(TopFanMsg msg) {
        StringBuffer gifts = new StringBuffer();
        StringBuffer uids = new StringBuffer();
        if (null == msg || msg.getTopfans() == null || msg.getTopfans().size() <= 0) {
            return;
        }
        for (TopFanBean topFanBean : msg.getTopfans()) {
            gifts.append("," + topFanBean.getSentDiamonds());
            uids.append("," + topFanBean.getUser().getId());
        }
        gifts.delete(0, 1);
        uids.delete(0, 1);
        StatisticsFactory.getLoginStatIns()
                .addLogObject(new LogObject(14575)
                        .putParam("host_id", Configs.GetUserId())
                        .putParam("sid", sessionId)
                        .putParam("item_id", gifts.toString())
                        .putParam("combo_id", uids.toString())
                        .putParam("live_type", LiveTypeUtil.isGameLiveType(liveType) ? 3 : liveType)
                        .putParam("flag", !CameraSettings.getInstance().isEnable() ? 1 : 0));
    }

    /**
     * Brings the floating game back to the foreground layout, mode 3, and logs the click.
     */
    @Override
    public void floatGameClick() {
        setRoomMode(3);
        StatisticsFactory.getLoginStatIns()
                .addLogObject(new LogObject(14611)
                        .putParam("user_id", Configs.GetUserId())
                        .putParam("host_id", Configs.GetUserId())
                        .putParam("sid", sessionId));
    }

    /**
     * Minimises the game to mode 2; the log status is 1 when the game was full screen and 2
     * otherwise.
     */
    @Override
    public void miniGameClick() {
        setRoomMode(2);
        StatisticsFactory.getLoginStatIns()
                .addLogObject(new LogObject(14610)
                        .putParam("status", LiveStateManager.getInstance().isGamingFullscreen() ? 1 : 2)
                        .putParam("user_id", Configs.GetUserId())
                        .putParam("host_id", Configs.GetUserId())
                        .putParam("sid", sessionId));
    }

    /**
     * Asks for confirmation before closing the game; only Yes calls requestCloseGame, and both
     * answers are logged with type 1 or 0. The entry chosen by logExitType is logged as soon as
     * the dialog opens, before the user answers.
     */
    @Override
    public void closeGameClick(int logExitType) {
        CommonDialogManager.showAlert(activity, Util.getText(R.string.exit_game_confirm), (dialog, w) -> {
            requestCloseGame();
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14613)
                    .putParam("user_id", Configs.GetUserId())
                    .putParam("flag", logExitType)
                    .putParam("type", 1)
                    .putParam("sid", sessionId));
        }, (dialog, w) ->
                StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14613)
                        .putParam("user_id", Configs.GetUserId())
                        .putParam("flag", logExitType)
                        .putParam("type", 0)
                        .putParam("sid", sessionId)), Util.getText(R.string.yes), Util.getText(R.string.no));

        if (logExitType == 1) {
            StatisticsFactory.getLoginStatIns()
                    .addLogObject(new LogObject(14609)
                            .putParam("user_id", Configs.GetUserId())
                            .putParam("sid", sessionId));
        } else
            StatisticsFactory.getLoginStatIns()
                    .addLogObject(new LogObject(14612)
                            .putParam("user_id", Configs.GetUserId())
                            .putParam("host_id", Configs.GetUserId())
                            .putParam("sid", sessionId));
    }

    @Override
    public void sendDIForGameFullScreen() {
        // A null gameInfosBean throws inside the builder chain; the exception is caught and
        // printed so nothing is logged.
        try {
            StatisticsFactory.getLoginStatIns()
                    .addLogObject(new LogObject(14620)
                            .putParam("status", LiveStateManager.getInstance().isGamingFullscreen() ? 1 : 2)
                            .putParam("type", gameInfosBean.getRealGameId())
                            .putParam("user_id", Configs.GetUserId())
                            .putParam("host_id", Configs.GetUserId())
                            .putParam("sid", sessionId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server whether the game may close. On success a running game's view is rebuilt
     * empty and its info cleared, then the room leaves game mode and the server and watchers are
     * told; a bad request shows the server message.
     */
    private void requestCloseGame() {
        GameRequestManager.getInstance().checkCloseGame(Configs.GetUserId(), sessionId)
                .compose(RxLifecycle.bindUntilEvent(lifecycle, ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<ResponseBody>() {
                    @Override
                    public void onNext(@NonNull ResponseBody response) {
                        super.onNext(response);
                        if(gameInfosBean != null){
                            gameController.reset();
                            gameController.initGameView(LayoutInflater.from(activity), view.getGameContainer(),
                                    Configs.GetUserId(), Configs.GetUserId(), Configs.getZone().toLowerCase(),
                                    new UrlActionHandler(activity));
                            gameController.setSessionID(sessionId);
                            gameInfosBean = null;
                            LiveStateManager.getInstance().resetGameInfosBean();
                        }
                        closeLiveGame();
                        closeGameNotifyServerAndWatcher();
                    }

                    @Override
                    public boolean onBadRequest(ErrorBean errorBean) {
                        if (errorBean != null) {
                            CoreApp.showNote(errorBean.getMsg());
                        }
                        return super.onBadRequest(errorBean);
                    }
                });
    }

    /**
     * Detaches the game from the stream presenter, liveBean and share button, returns to mode 1,
     * and turns off gaming and full screen before the immersion event re-lays out the views.
     */
    private void closeLiveGame() {
        zegoPresenter.setGameInfoBean(null);
        liveBean.setGameInfo(null);
        shareBtnPresenter.setGameId(-1);
        liveBean.setPlaying_game(false);
        setRoomMode(1);
        LiveStateManager.getInstance().setGamingMode(false);
        view.setGameFloatVisible(false);
        LiveStateManager.getInstance().setGamingFullscreen(false);
        EventBus.getDefault().post(new EBLiveEvent.ImmersionModeChanged());
        immersionModeChanged = false;
    }

    /**
     * The response body is not inspected; a bad request shows the server message.
     */
    private void closeGameNotifyServerAndWatcher() {
        GameRequestManager.getInstance().tryCloseGame(Configs.GetUserId(), sessionId)
                .compose(RxLifecycle.bindUntilEvent(lifecycle, ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<ResponseBody>() {
                    @Override
                    public void onNext(@NonNull ResponseBody response) {
                        super.onNext(response);
                    }

                    @Override
                    public boolean onBadRequest(ErrorBean errorBean) {
                        if (errorBean != null) {
                            CoreApp.showNote(errorBean.getMsg());
                        }
                        return super.onBadRequest(errorBean);
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedOpenTopUpPage(EBGame.OpenTopUpPage event) {
        TopUpCoinsActivity.startTopupActivity(activity, 7);
    }

    /**
     * Opens a banner action. For one-click pay banners the availability check decides: a
     * successful check with a jump URL opens that URL, any other result or an error shows the
     * activity page. Other banners open share URLs directly and show the page otherwise. The click
     * is logged in every case.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedOpenAcPage(EBOpActivity.OpenOpActivityPage event) {
        if (event != null && event.liveBannerBean != null) {
            LiveBannerBean liveBannerBean = event.liveBannerBean;
            Context context = this.activity;

            LiveBean liveBean = this.liveBean;
            int hostId = liveBean == null ? -1 : liveBean.getHostId();
            if (event.liveBannerBean.isOneClickPay()) {
                MoLog.j("liveBannerBean.isOneClickPay:true");
                // The host id is -1 when liveBean is not built yet.
                TopupManager.getInstance().checkOneClickPayAvailability(OneClickPayBean.FROM_NUDGE_INSIDE, hostId)
                        .compose(RxLifecycle.bindUntilEvent(this.lifecycle, ActivityEvent.DESTROY))
                        .doOnNext(availability -> {
                            if (availability != null && availability.isSuccess() && !Util.isNullOrEmpty(availability.getJumpUrl())) {
                                UrlActionHandler handler = new UrlActionHandler(context);
                                handler.handlerUrl(availability.getJumpUrl());
                                Util.diForOnclickPay(availability.getJumpUrl(), 1, "nudge_inside");
                            } else {
                                view.showOpActivityPage(liveBannerBean);
                                Util.diForOnclickPay(event.liveBannerBean.getOpenUrl(), 1, "nudge_inside");
                            }
                        })
                        .doOnError(error -> {
                            view.showOpActivityPage(liveBannerBean);
                            Util.diForOnclickPay(event.liveBannerBean.getOpenUrl(), 1, "nudge_inside");
                        })
                        .subscribe(availability -> {

                        }, error -> {
                        });
            } else {
                 if (Util.isOneClickShareUrl(liveBannerBean.getOpenUrl())) {
                    UrlActionHandler handler = new UrlActionHandler(context);
                    handler.handlerUrl(liveBannerBean.getOpenUrl());
                } else {
                    MoLog.j("liveBannerBean.isOneClickPay:false");
                    view.showOpActivityPage(liveBannerBean);
                    Util.diForOnclickPay(event.liveBannerBean.getOpenUrl(), 1, "nudge_inside");
                }
            }
            StatisticsFactory.getLoginStatIns()
                    .addLogObject(new LogObject(14147)
                            .putParam("location", liveBannerBean.getPosition())
                            .putParam("title", liveBannerBean.getTitle())
                            .putParam("sid", sessionId));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedInsufficientDeposit(EBGame.InsufficientDeposit event) {
        CommonDialogManager.showAlert(activity, Util.getText(R.string.not_enough_coins),
                Util.getText(R.string.please_top_up_coins), (dialog, w) -> {
                    TopUpCoinsActivity.startTopupActivity(activity, 7);
                    StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(18)
                            .putParam("f", "insufficient_coin"));
                }, (dialog, which) -> {

                }, Util.getText(R.string.top_up), Util.getText(R.string.cancel));
    }

    /**
     * A game already attached is cleared and its view rebuilt empty before the new game is
     * created.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveHostCreateGameRequestSuccessEvent(EBGame.HostCreateGameRequestSuccessEvent event) {
        if(gameInfosBean != null){
            gameController.reset();
            gameController.initGameView(LayoutInflater.from(activity), view.getGameContainer(),
                    Configs.GetUserId(), Configs.GetUserId(), Configs.getZone().toLowerCase(),
                    new UrlActionHandler(activity));
            gameController.setSessionID(sessionId);
            gameInfosBean = null;
            LiveStateManager.getInstance().resetGameInfosBean();
        }
        createLiveGame(event.gameInfosBean);
    }


    /**
     * Losing the network stops the heartbeat and sets isDisconnecting. On reconnect after a loss,
     * and only while the status is ECheckWithServerSuccess, the session is fetched: a matching id
     * restarts the heartbeat and, when not on Wi-Fi, asks whether to continue on mobile data; a
     * mismatch or error ends the live with endOther.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkStateChange(EBPhoneStateEvent.NetworkState networkState) {
        if (NetworkStateManager.isConnected()) {
            if (isDisconnecting && tGoLiveStatus.equals(EBGoLive.TGoLiveStatus.ECheckWithServerSuccess)) {
                BroadcastSessionManager.getInstance().getBroadcastSession()
                        .compose(RxLifecycle.bindUntilEvent(lifecycle, ActivityEvent.DESTROY))
                        .subscribe(new BaseHttpObserver<GetBroadcastSessionBean>() {
                            @Override
                            public void onNext(GetBroadcastSessionBean response) {
                                MoLog.d("UPLOAD_LOG_TAG", "ID_ON_NETWORK_STATE_CHANGE getBroadcastSession success");
                                if (response != null && response.getSession() != null
                                        && response.getSession().getId().equals(sessionId)) {
                                    if (zegoPresenter != null) {
                                        zegoPresenter.startHeartbeat();
                                    }
                                    if (!NetworkStateManager.getIsWifiConnect()) {
                                        CommonDialogManager.showAlert(activity,
                                                Util.getText(R.string.wifi_change_to_data_tips),
                                                (dialogInterface, i) -> {
                                                }, (dialogInterface, i) -> {
                                                    // Answering No ends the live without endOther; Yes
                                                    // just closes the alert.
                                                    EventBus.getDefault().post(new EBGoLive.GoLiveStatusEvent(EBGoLive.TGoLiveStatus.EGoLiveEnd));
                                                },
                                                Util.getText(R.string.yes), Util.getText(R.string.no));
                                    }
                                } else {
                                    EventBus.getDefault().post(new EBGoLive.GoLiveStatusEvent(EBGoLive.TGoLiveStatus.EGoLiveEnd).setEndOther(true));
                                }
                            }

                            @Override
                            public void onFailure(int errorCode) {
                                MoLog.e("UPLOAD_LOG_TAG", "ID_ON_NETWORK_STATE_CHANGE getBroadcastSession fail:" + errorCode);
                                EventBus.getDefault().post(new EBGoLive.GoLiveStatusEvent(EBGoLive.TGoLiveStatus.EGoLiveEnd).setEndOther(true));
                                }
                        });
            }
            // Cleared on every connected event, so the session check runs once per loss.
            isDisconnecting = false;
        } else {
            if (zegoPresenter != null) {
                zegoPresenter.stopHeartbeat();
            }
            isDisconnecting = true;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveSessionOfflineMsg(ReceiveSessionOfflineMsg event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedStickerDownload(BeautyDownEvent event) {
        // The status reported by the download is passed with its URL to StickerManager.
        String url = event.downloadUrl;

        StickerManager.getInstance().handleDownloadResult(url, event.status);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRedPocketClickMsg(EBGift.RedPacketClcikEvent event) {
        // The send dialog needs liveBean, so clicks before the live room is built are ignored.
        if (liveBean != null) {
            SendRedPacketDialog.show(activity.getFragmentManager(), liveBean, 0);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEBLiveEventPublishSuccess(EBLiveEvent.PublishSuccess event) {
        // Publish results are turned into go-live statuses; onEventGoLive has no case for them, so
        // they only replace tGoLiveStatus.
        EventBus.getDefault().post(new EBGoLive.GoLiveStatusEvent(EBGoLive.TGoLiveStatus.EConnectSDKSuccess));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEBLiveEventPublishFail(EBLiveEvent.PublishFail event) {
        // Failures are logged with the SDK error code before the status is posted.
        StatisticsFactory.getLoginStatIns()
                .addLogObject(new LogObject(14065)
                        .putParam("sid", sessionId)
                        .putParam("reason",0)
                        .putParam("error_code",event.errorCode));
        EventBus.getDefault().post(new EBGoLive.GoLiveStatusEvent(EBGoLive.TGoLiveStatus.EConnectSDKFail));
    }


    @Override
    public void productLick() {
        // The product dialog needs both the session and an attached game.
        if (liveBean == null || gameInfosBean == null) {
            return;
        }
        ProductionDetailDialog.show(activity.getFragmentManager(),
                gameInfosBean.getRealGameId(), liveBean.getSession_id());
    }

    /**
     * Matching is refused with a note while forbiddenPK is true; otherwise the entrance opens for
     * this session.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedDuoLiveMatchEntrance(EBDuoLiveMatchEvent.RequestNewMatch event) {
        if(forbiddenPK()){
            CoreApp.showNote(Util.getText(R.string.disable_online_match_toast));
            return;
        }
        DuoLiveMatchEntranceFragment.launch(activity.getFragmentManager() , liveBean.getSession_id());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveStopDuoLiveMatch(EBDuoLiveMatchEvent.RequestEndMatch event) {
        StatisticsFactory.getLoginStatIns()
                .addLogObject(new LogObject(14371)
                        .putParam("sid",sessionId)
                        .putParam("req_id", DuoLiveMatchManager.getInstance().getUUid()));

        // The OK button, labelled Stay, only logs flag 1; the cancel button, labelled End, logs
        // flag 0 and stops the match.
        CommonDialogParam.Builder builder = new CommonDialogParam.Builder()
                .context(activity)
                .content(Util.getText(R.string.end_online_match_content))
                .onOkListener((dialog, which) -> StatisticsFactory.getLoginStatIns()
                        .addLogObject(new LogObject(14372)
                                .putParam("sid",sessionId)
                                .putParam("flag",1)
                                .putParam("req_id",  DuoLiveMatchManager.getInstance().getUUid())))
                .onCancelListener((dialog, which) -> {
                    StatisticsFactory.getLoginStatIns()
                            .addLogObject(new LogObject(14372)
                                    .putParam("sid",sessionId)
                                    .putParam("flag",0)
                                    .putParam("req_id", DuoLiveMatchManager.getInstance().getUUid()));
                    stopDuoLiveMatch();
                })
                .buttonOk(Util.getText(R.string.stay))
                .buttonCancel(Util.getText(R.string.end));
        CommonDialogManager.showAlert(builder);
    }

    /**
     * Starts the duo-live stream as the side that did not start it, only after every check passes:
     * room not in mode 4, match data present, this host on one side of the match but not the host
     * side, the match id equal to duoLiveMatchId, and no connection already in progress.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedDuoLiveMatchNextMsg(ReceivedDuoLiveMatchNextMsg event) {
        if(roomMode == 4){
            return;
        }
        MoLog.d("UPLOAD_LOG_TAG" , "[DuoLiveMatch] onReceivedDuoLiveMatchNextMsg，.......");
        if(event == null || event.getMatchData() == null){
            return;
        }
        MoLog.d("UPLOAD_LOG_TAG" , "[DuoLiveMatch] onReceivedDuoLiveMatchNextMsg，......." + event.getMatchData().toString());
        DuoLiveDataBean matchData = event.getMatchData();
        DuoLiveMatchUser host = matchData.getHost();

        boolean matchWaitingForUserHost = liveHostInDuoLiveMatchMsg(matchData) && host != null;
        if(!matchWaitingForUserHost){
            //ignore
            return;
        }
        if(host.getHostId() == liveBean.getHostId()){
            //ignoring
            return;
        }
        if(!TextUtils.equals(duoLiveMatchId , matchData.getId())){
            //not mine.
            return;
        }
        if(DuoLiveMatchManager.getInstance().inConnectingMode()){
            return ;
        }
        if(roomMode != 6){
            enterDuoLiveMode();
        }

        // false marks this host as not the initiator; the local start path passes true.
        zegoPresenter.startDuoLive(liveBean.getSession_id()  , liveBean.getStreamId() , false);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedDuoLiveMatchStateMsg(ReceivedDuoLiveMatchStateMsg event) {
        return ;
    }

    /**
     * Connects only for a connected-state match whose id differs from the stored one while the
     * room is in mode 6. The id is stored afterwards in every case, so a stored "a" and a new
     * connected "b" connect once, and a repeat of "b" does not connect again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveStartDuoLiveMatch(ReceivedDuoLiveMatchStartMsg event) {
        if(event != null){
            MoLog.d("UPLOAD_LOG_TAG" , "[DuoLiveMatch] onReceiveStartDuoLiveMatch，......." + event.getMatchData() );
        }else{
            return ;
        }
        DuoLiveDataBean matchData = event.getMatchData();
        boolean isMatched = matchData != null;
        if(!isMatched) {
            return;
        }
        if(matchData.isConnectedState()){
            boolean mustConnecting = !TextUtils.equals(duoLiveMatchId , matchData.getId()) &&
                    roomMode == 6;
            if(mustConnecting){
                zegoPresenter.connectDuoLive(matchData);
            }
        }
        duoLiveMatchId = matchData.getId();
    }

    /**
     * Handles a stop message with the same filters as the next-match handler, except that it does
     * not check whether this host is in the match, and the connecting check comes before the host
     * checks.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedDuoLiveMatchStopMsg(ReceivedDuoLiveMatchStopMsg event) {
        MoLog.d("UPLOAD_LOG_TAG" , "[DuoLiveMatch] onReceivedDuoLiveMatchStopMsg，.......");
        if(roomMode == 4){
            return;
        }

        if(event == null || event.getMatchData() == null){
            return;
        }
        MoLog.d("UPLOAD_LOG_TAG" , "[DuoLiveMatch] onReceivedDuoLiveMatchStopMsg，......." + event.getMatchData().toString());

        DuoLiveDataBean matchData = event.getMatchData();
        DuoLiveMatchUser host = matchData.getHost();
        boolean waitingForNextReAchieve = DuoLiveMatchManager.getInstance().inConnectingMode()
                 ;
        if(waitingForNextReAchieve){
            return;
        }
        boolean matchWaitingForUserHost = host != null;
        if(!matchWaitingForUserHost){
            return;
        }
        if(host.getHostId() == liveBean.getHostId()){
            return ;
        }

        if(!TextUtils.equals(duoLiveMatchId , matchData.getId())){
            return;
        }
        if(roomMode != 6){
            enterDuoLiveMode();
        }
        zegoPresenter.startDuoLive(liveBean.getSession_id() , liveBean.getStreamId()  , false);
    }

    /**
     * PK and matching are allowed only in modes 1 and 4 and never while guest video is active; for
     * example a room in mode 3 is forbidden.
     */
    public boolean forbiddenPK() {
        return (roomMode != 1  &&
            roomMode != 4 )
                ||  LiveStateManager.getInstance().inGuestVideo();
    }

    /**
     * Starts an idle PK built locally. It requires liveBean and PKMatchManager in its disabled
     * mode, and turns off direct start. When this host sends the request it becomes the PK host
     * and the chosen user, if any, the invited host; otherwise this host is the invited side.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveStartPKIdle(EBPKEvent.StartPKIdle event){
        if(liveBean == null){
            return;
        }
        if(!PKMatchManager.getInstance().inDisabledMode()){
            return;
        }
        PKMatchManager.getInstance().setDirectStart(Boolean.FALSE);
        PKUserInfoBean host = PKUserInfoBean.builder()
                .hostId(liveBean.getHostId())
                .sessionId(liveBean.getSession_id())
                .streamId(liveBean.getStreamId())
                .build();
        PKDataBean.PKDataBeanBuilder builder = PKDataBean.builder();
        if(event.isSendAction()) {
            //发送pk请求,以自己为VS主体
            builder.host(host);
            UserBean userBean = event.user;
            if(userBean != null){
                PKUserInfoBean inviteHost = PKUserInfoBean.builder()
                        .hostId(userBean.getId())
                        .user(userBean)
                        .build();
                builder.inviteHost(inviteHost);
            }
        }else{
            //以自己为被VS主体
            builder.inviteHost( host);
        }
        PKDataBean pkDataBean = builder.build();

        zegoPresenter.startPkIdle(pkDataBean);
        enterPKMode();
        tinyWidgetPresenter.hideAcceptPK();
    }

    /**
     * The room leaves PK mode before the stream presenter stops the idle stage.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveStopPKIdle(EBPKEvent.StopPKIdle event){
        exitPKMode();
        zegoPresenter.stopPkIdle();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveStopPK(EBPKEvent.StopPK event){
        MoLog.pk("主播端接收到用户在pk中点击关闭按钮");
        zegoPresenter.fetchStopPK();
    }

    /**
     * Tells the server the match changed state, using "0" when no id is known, and posts
     * MatchTerminated whether the request succeeds or fails. The stream and room mode are reset at
     * once, without waiting for the response.
     */
    private void stopDuoLiveMatch() {
        if(TextUtils.isEmpty(duoLiveMatchId)){
            duoLiveMatchId = "0";
        }
        DuoLiveMatchManager.getInstance().changeState(duoLiveMatchId)
        .compose(RxLifecycle.bindUntilEvent(lifecycle, ActivityEvent.DESTROY))
        .subscribe(new BaseHttpObserver<ResponseBody>() {
            @Override
            public void onNext(ResponseBody response) {
                super.onNext(response);
                EventBus.getDefault().post(new EBDuoLiveMatchEvent.MatchTerminated());
            }

            @Override
            public void onFailure(int errorCode) {
                super.onFailure(errorCode);
                EventBus.getDefault().post(new EBDuoLiveMatchEvent.MatchTerminated());
            }
        });
        zegoPresenter.stopDuoLive();
        exitDuoLiveMode();
    }

    private void enterDuoLiveMode() {
        setRoomMode(6);
    }
    /**
     * Returns to mode 4 and forgets the match id, so later next or stop messages for the old match
     * no longer pass the id check.
     */
    private void exitDuoLiveMode() {
        setRoomMode(4);
        this.duoLiveMatchId = null;
    }

    /**
     * True when this host appears as the host or the invited host of the match; null match data
     * gives false. liveBean must already be built.
     */
    private boolean liveHostInDuoLiveMatchMsg(DuoLiveDataBean matchData){
        if(matchData != null){
            int liveHostId = liveBean.getHostId();
            DuoLiveMatchUser host = matchData.getHost();
            DuoLiveMatchUser inviteHost = matchData.getInviteHost();
            return (host != null  && host.getHostId() == liveHostId)
                    ||
                    (inviteHost != null && inviteHost.getHostId() == liveHostId);
        }
        return false;
    }

    /**
     * Starts a match from this device as the initiator; it is ignored before liveBean exists or
     * unless DuoLiveMatchManager is in its disabled mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveLocalStartDuoLiveMatch(EBDuoLiveMatchEvent.MatchConnecting event) {
        if(liveBean == null){
            return;
        }
        if(!DuoLiveMatchManager.getInstance().inDisabledMode()){
            return;
        }
        enterDuoLiveMode();
        zegoPresenter.startDuoLive(liveBean.getSession_id() , liveBean.getStreamId() , true);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveGuardExpired(ReceiveGuardExpireMsg event) {
        // The expiry tip is not shown in immersion mode.
        if (LiveStateManager.getInstance().isImmersionMode())
            return;

        view.showTips(true, Util.getText(R.string.your_guardian_knight_expired));

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveOrientationChange(EBConfiguration.OnScreenOrientationChange event) {


        if (event.getOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            view.setLandMode();
        } else {
            view.setVerticalMode();
        }

    }

    /**
     * Stops the stream before the view closes with its reveal animation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveClosePage(EBGoLive.OnClosePage event) {
        if (zegoPresenter != null) {
            zegoPresenter.stop();
        }
        view.finishWithRevealAnimation();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public  void onReceivePushReward( LivePushRewardEvent event){
        // Shows the reward dialog for the current session id.
        new LivePushRewardDialog(activity, event.getLivePushRewardBean() , sessionId).show();
    }

}
