package fentario.mchatcore.ui.activity.video.watcher;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.facebook.appevents.AppEventsLogger;
import com.trello.rxlifecycle4.RxLifecycle;
import com.trello.rxlifecycle4.android.ActivityEvent;

import io.branch.referral.util.BranchEvent;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import java.util.concurrent.TimeUnit;
import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.event.EBGame;
import fentario.mchatcore.firebase.analytics.FireBaseAnalyticsManager;
import fentario.mchatcore.firebase.analytics.FirebaseEvent;
import fentario.mchatcore.logic.IpManager;
import fentario.mchatcore.logic.UserManager;
import fentario.mchatcore.logic.chat.ChatGuideManager;
import fentario.mchatcore.logic.chat.ChatMessageManager;
import fentario.mchatcore.logic.publicbroadcast.PublicBroadcastManager;
import fentario.mchatcore.logic.statistics.FocusStatisticsBean;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.contact.TMonetPeerGender;
import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.model.publicbroadcast.BroadcastSource;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.EnterBroadcastBeen;
import fentario.mchatcore.net.retrofit.entities.ErrorBean;
import fentario.mchatcore.net.retrofit.entities.Friendship;
import fentario.mchatcore.net.retrofit.entities.GameInfosBean;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.net.retrofit.entities.PersonalBigGiftNoticeBean;
import fentario.mchatcore.net.retrofit.entities.gift.PersonalBigGiftEvent;
import fentario.mchatcore.net.retrofit.entities.ladies.TopicSettingResponseBean;
import fentario.mchatcore.net.websocket.chat.TextMsg;
import fentario.mchatcore.net.websocket.event.ReceiveTextMsg;
import fentario.mchatcore.net.websocket.opactivity.LiveBannerBean;
import fentario.mchatcore.ui.activity.privatemessage.FriendsManager;
import fentario.mchatcore.ui.activity.privatemessage.db.PrivateMsgDBOperation;
import fentario.mchatcore.ui.activity.video.pk.PKCommonCenterDialog;
import fentario.mchatcore.ui.activity.video.player.LiveStateManager;
import fentario.mchatcore.ui.activity.video.player.ViewLiveContract;
import fentario.mchatcore.ui.activity.video.player.WatchLivePresenter;
import fentario.mchatcore.ui.activity.video.watcher.chat.ChatLayerContract;
import fentario.mchatcore.ui.commonView.shareInfo.ShareBtnContract;
import fentario.mchatcore.util.GameUtil;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;
import fentario.mchatcore.util.sp.SharePrefsManager;
import fentario.rings.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Watcher-side presenter for one live room. It enters the broadcast, starts the per-room timers
 * and heartbeat, and tears them down again through clearTasks. Most of its state is per-room and
 * is reset when the viewer slides to another room.
 */
public class WatcherPresenterImpl implements WatcherContract.Presenter {

    private WatcherContract.View view;
    private ChatLayerContract.Presenter chatLayerPresenter;
    private ViewLiveContract.ZegoWatchPresenter zegoPresenter;
    private ShareBtnContract.Presenter shareBtnPresenter;
    private BroadcastSource broadcastSource;

    private Disposable watcherHeartbeatTask;
    private Disposable showSendGiftHintDialogTask;
    private Disposable previewCountTask;
    private Disposable detectOpenAlreadyTask;
    private Disposable showWebDialogDispose;
    private Disposable fetchWebDialogDispose;
    private Disposable fetchPreOrNextTask;
    private Disposable personalBigGiftNoticeTask;
    private Disposable lastLadiesWelcomeBulletDispose;
    private Disposable lastLadiesWelcomeTextDispose;
    private Disposable showBackgroundActionDispose;
    private Disposable requestBuyProgressDispose;
    private Disposable requestProductInfoDispose;
    private Disposable requestTicketInfoDispose;
    private Disposable requestTicketInfoTask;
    private Disposable showTicketHintDispose;

    private Disposable delayedOnLivePlayedDispose;

    private Disposable checkSpinxDispose;
    private Disposable enterRoomDispose;
    private Disposable fetchClubInfoDispose;
    private Disposable checkPreNextRoomTask;

    /**
     * Activity lifecycle stream. enterBroadcast binds the enter request to it with
     * bindUntilEvent(DESTROY), so a response that arrives after the activity is destroyed is
     * dropped instead of touching the view.
     */
    Observable<ActivityEvent> lifecycle;

    private Activity activity;
    private LiveBean videoBean;
    private GameInfosBean gameInfo;
    private boolean hasSlide;
    /**
     * Set to true only after a successful enter. Game setup in onNext runs only while this is
     * still false, so a repeated enter for the same room does not initialise the game again.
     */
    private boolean enterSuccess = false;
    private boolean isEnd;
    /**
     * Counts successful enters. It is only ever increased by one per successful onNext.
     */
    private int enterSuccessCount = 0;
    /**
     * Starts at 4. broadcastGameState reacts only to 3 and 2, so the initial value reports no game
     * view state.
     */
    private int roomMode = 4;

    private boolean needShowGiftPanel;

    private Disposable checkPrivateRoomTask;
    PKCommonCenterDialog pkCommonDialog;

    private void autoPostLadiesWelcomeTextMsg(TopicSettingResponseBean topicBean) {
        TextMsg textMsg = new TextMsg();
        // If the announcement is empty, the localized default ladies-room text is used instead.
        // The owner profile must already be cached, otherwise getNameToDisplay is called on null.
        String str = "@" + ProfileDataManager.getInstance().getCachedOwnerProfile().getNameToDisplay()
                + " " + (TextUtils.isEmpty(topicBean.getSetting().getAnnounce()) ? Util.getText(R.string.ladies_room_text_default) : topicBean.getSetting().getAnnounce());
        textMsg.setMsgText(str);
        textMsg.setSenderAvatar(videoBean.getUser().getProfile_url());
        textMsg.setSenderId(videoBean.getHostId());
        textMsg.setSenderLevel(videoBean.getUser().getLevel());
        textMsg.setSenderName(videoBean.getUser().getNameToDisplay());
        textMsg.setUser(videoBean.getUser());
        // The sender fields are filled from the host in videoBean, so videoBean and its user must
        // not be null here.
        textMsg.setMsgType(1);
        textMsg.setHostId(videoBean.getHostId());
        textMsg.setSessionId(videoBean.getSession_id());
        EventBus.getDefault().post(new ReceiveTextMsg(textMsg));
    }

    /**
     * Static setters and getters like this one are how the anonymous observers in enterBroadcast
     * reach private state through an explicit instance.
     */
    static void setCheckPreNextRoomTask(WatcherPresenterImpl impl, Disposable checkPreNextRoomTask) {
        impl.checkPreNextRoomTask = checkPreNextRoomTask;
    }

    /**
     * Reports the game view state to the HTML game: mode 3 sends 1 and mode 2 sends 2. Any other
     * mode sends nothing.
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

    /**
     * A pending gift-panel request takes priority. The swipe guide is only considered when no gift
     * panel was requested. The flag is cleared after use, so the panel opens at most once per
     * request.
     */
    private void checkNeedShowGiftPanel() {
        if (needShowGiftPanel) {
            chatLayerPresenter.onGiftActionClick();
            needShowGiftPanel = false;
        } else {
            checkNeedShowSwipeGuide();
        }
    }

    /**
     * The guide is shown once. The preference is turned off right after showing it. It is skipped
     * for ended rooms and in immersion mode, and in those cases the preference is left on so the
     * guide can appear later.
     */
    private void checkNeedShowSwipeGuide() {
        if (ChatGuideManager.getInstance().shouldPreviewGuide() && !isEnd && !LiveStateManager.getInstance().isImmersionMode()) {
            view.showPreviewGuide();
            ChatGuideManager.getInstance().setPreviewGuide(false);
        }
    }

    /**
     * Only a viewer who is currently a video or audio guest gets the dialog. The field keeps a
     * reference to it after it is shown.
     */
    private void checkShowDisconnectDialog() {
        if (LiveStateManager.getInstance().isVideoOrAudioGuest()) {
            MoLog.pk("inGuestVideo in PK");
            pkCommonDialog = new PKCommonCenterDialog(activity,
                    R.drawable.ip_live_pk_img_200x200_3,
                    activity.getString(R.string.pk_notify_guest_disconnect_title),
                    activity.getString(R.string.pk_notify_guest_disconnect_due_pk_initiated),
                    (dialog, which) -> onDisconnectDialogClick(dialog, which),
                    null
                    );
            pkCommonDialog.show();
        }
    }

    private void clearPrevRoomInfo() {
        chatLayerPresenter.clearPreRoom();
    }

    /**
     * Stops the heartbeat first, then disposes every per-room task. Any new Disposable field must
     * be added here, or it will keep running after leaving the room. Util.disposable is passed
     * fields that may still be null.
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
        // An empty game id is sent with GameEnd.
        EventBus.getDefault().post(new EBGame.GameEnd(""));
    }

    static void setEnterSuccessCount(WatcherPresenterImpl impl, int enterSuccessCount) {
        impl.enterSuccessCount = enterSuccessCount;
    }

    /**
     * One-shot 20-second timer. The timeout handler gets the tick value, which is always 0 for
     * timer.
     */
    private void detectOpenAlreadyTask() {
        detectOpenAlreadyTask = Observable
                .timer(20L, TimeUnit.SECONDS)
                .subscribe(aLong -> onDetectOpenAlreadyTimeout(aLong));
    }


    /**
     * Exposure statistics. Failures in building the statistics bean are caught so they cannot
     * block the Facebook "watch_live" event below, which is logged even when videoBean is null.
     */
    private void di4Exposure() {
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

    /**
     * Logs one heartbeat statistics record for the current session. It does nothing if there is no
     * room bean yet.
     */
    private void diForWatchHeartbeat() {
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
     * Enters the room on the server. With admin mode on, the audio is simply unmuted and no enter
     * request is sent, so none of the post-enter setup in onNext runs. liveBean is dereferenced in
     * that branch even though it was null-checked above.
     */
    private void enterBroadCast(LiveBean liveBean) {
        // 进入直播间
        if (liveBean != null) {
            // The enter time is recorded before the log is built, so unique_enter_time carries
            // this enter's timestamp.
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
        if (isAdminOn) {
            // Admin mode only unmutes the stream. The shared button and the server enter are
            // skipped.
            zegoPresenter.setMute(false, liveBean.getStreamId());
        } else {
            shareBtnPresenter.setLiveBean(videoBean);
            // Every result path (success, bad request and failure) unmutes the stream, so playback
            // is not left muted whatever the server answers.
            broadcastSource.enterBroadcast(liveBean, hasSlide, (WatchLivePresenter) zegoPresenter)
                    .compose(RxLifecycle.bindUntilEvent(lifecycle, ActivityEvent.DESTROY))
                    .doOnSubscribe(d -> onEnterBroadcastSubscribe(d))
                    .subscribe(new BaseHttpObserver<EnterBroadcastBeen>() {

                        @Override
                        public void onNext(@NonNull EnterBroadcastBeen been) {
                            super.onNext(been);
                            MoLog.d("UPLOAD_LOG_TAG", "enterBroadcast success");
                            zegoPresenter.setMute(false, liveBean.getStreamId());
                            // When the room was reached by sliding, a silenced viewer, or a
                            // non-female viewer in a ladies room, is moved on to the next room at
                            // once and no room state is set up.
                            if (WatcherPresenterImpl.hasSlide(WatcherPresenterImpl.this) && (
                                    been.isSilenced() ||
                                    (WatcherPresenterImpl.getVideoBean(WatcherPresenterImpl.this).isLadiesLive() && (UserManager.getInstance().getUser().getGender() != TMonetPeerGender.EGENDER_FEMALE.getIntValue()))
                            )) {
                                WatcherPresenterImpl.forwardSlideCheckStatusInvalidNext(WatcherPresenterImpl.this);
                                return;
                            }
                            // Game setup runs only on the first successful enter for this room.
                            if (!WatcherPresenterImpl.isEnterSuccess(WatcherPresenterImpl.this)) {
                                if (WatcherPresenterImpl.getVideoBean(WatcherPresenterImpl.this).getGameInfo() != null) {
                                    WatcherPresenterImpl.forwardInitGameController(WatcherPresenterImpl.this,
                                            !WatcherPresenterImpl.isEnterSuccess(WatcherPresenterImpl.this), false);
                                    // If the room-effect bean is missing, the call falls back to
                                    // the overload without the hidden-game flag.
                                    try {
                                        loadLiveGame(WatcherPresenterImpl.getVideoBean(WatcherPresenterImpl.this).getGameInfo(), been.getUserRoomEffectBean().isHiddenGame());
                                    } catch (Exception e) {
                                        loadLiveGame(WatcherPresenterImpl.getVideoBean(WatcherPresenterImpl.this).getGameInfo());
                                    }
                                } else {
                                    WatcherPresenterImpl.forwardSendDI14652(WatcherPresenterImpl.this);
                                }
                            }
                            WatcherPresenterImpl.getRedPacketPresenter(WatcherPresenterImpl.this)
                                    .setLiveBean(WatcherPresenterImpl.getVideoBean(WatcherPresenterImpl.this));
                            // Session status 1 means the host is in maintain state. It drives both
                            // the KOL board page and the maintain view.
                            WatcherPresenterImpl.setMaintain(WatcherPresenterImpl.this, been.getSession_status() == 1);
                            // Marks the enter as successful before the tasks below start, so a
                            // later re-enter skips the game setup.
                            WatcherPresenterImpl.setEnterSuccess(WatcherPresenterImpl.this, true);
                            WatcherPresenterImpl.setEnterSuccessCount(WatcherPresenterImpl.this,
                                    WatcherPresenterImpl.getEnterSuccessCount(WatcherPresenterImpl.this) + 1);
                            if (WatcherPresenterImpl.isFromKol(WatcherPresenterImpl.this)
                                    && WatcherPresenterImpl.isMaintain(WatcherPresenterImpl.this)) {
                                LiveBannerBean bannerBean = new LiveBannerBean();
                                String type = "type=4&hostId=" + liveBean.getHostId();
                                bannerBean.setOpenUrl("https://www.streamapp.example/web-app/app-faqs/kolboard?" + type);
                                WatcherPresenterImpl.getView(WatcherPresenterImpl.this).showOpActivityPage(bannerBean);
                            }
                            WatcherPresenterImpl.getView(WatcherPresenterImpl.this).onShowHostMaintain(been.getSession_status() == 1);
                            WatcherPresenterImpl.getZegoPresenter(WatcherPresenterImpl.this).playGuests();
                            setRoomMode(WatcherPresenterImpl.getRoomMode(WatcherPresenterImpl.this));
                            new BranchEvent("branch_bdc_enter").addCustomDataProperty("host_id", String.valueOf(liveBean.getHostId()))
                                    .addCustomDataProperty("sid", liveBean.getSession_id())
                                    .addCustomDataProperty("user_id", String.valueOf(Configs.GetUserId()))
                                    .setCustomerEventAlias("branch_bdc_enter")
                                    .logEvent(WatcherPresenterImpl.getActivity(WatcherPresenterImpl.this));
                            // After 10 seconds, a stored personal big-gift notice is read off the
                            // database and posted, but only while the activity is alive. The
                            // Disposable is stored in the heartbeat field, so clearTasks cancels
                            // it.
                            WatcherPresenterImpl.setWatcherHeartbeatTask(WatcherPresenterImpl.this, AndroidSchedulers.mainThread()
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
                            // Ticks every minute starting at 0. At tick 10, about ten minutes in,
                            // a send-gift hint is decided once. After that, the
                            // showSendGiftHintDialogTask is disposed. If the activity is gone, it
                            // is disposed without showing anything.
                            WatcherPresenterImpl.setMinuteTask(WatcherPresenterImpl.this, Observable.interval(0, 1, TimeUnit.MINUTES).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
                                if (WatcherPresenterImpl.getActivity(WatcherPresenterImpl.this) == null
                                        || WatcherPresenterImpl.getActivity(WatcherPresenterImpl.this).isFinishing()) {
                                    Util.disposable(WatcherPresenterImpl.getShowSendGiftHintDialogTask(WatcherPresenterImpl.this));
                                } else if (aLong == 10L) {
                                    // If broadcast following is active, the follow state comes
                                    // from PublicBroadcastManager. Otherwise it is queried from
                                    // the server.
                                    if (PublicBroadcastManager.getInst().isFollowinguserReceiver()) {
                                        WatcherPresenterImpl.forwardSendGiftHintDialog(WatcherPresenterImpl.this,
                                                PublicBroadcastManager.getInst().isFollowingThisUserId(WatcherPresenterImpl.getVideoBean(WatcherPresenterImpl.this).getHostId()));// 广播开启中
                                    } else {
                                        FriendsManager.getInstance().queryFriendship(UserManager.getInstance().uid(), WatcherPresenterImpl.getVideoBean(WatcherPresenterImpl.this).getHostId()).compose(WatcherPresenterImpl.getEventLifecycleProvider(WatcherPresenterImpl.this).bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new BaseHttpObserver<Friendship>() {
                                            @Override
                                            public void onNext(@NonNull Friendship friendship) {
                                                super.onNext(friendship);
                                                // The hint is shown only if the minute task has not
                                                // been disposed meanwhile. The task is disposed
                                                // right after the query starts, so this check is
                                                // usually false when the reply arrives.
                                                if (WatcherPresenterImpl.getShowSendGiftHintDialogTask(WatcherPresenterImpl.this) != null
                                                        && !WatcherPresenterImpl.getShowSendGiftHintDialogTask(WatcherPresenterImpl.this).isDisposed()) {
                                                    WatcherPresenterImpl.forwardSendGiftHintDialog(WatcherPresenterImpl.this, friendship.isFollowing());
                                                }
                                            }

                                            @Override
                                            public void onFailure(int error_code) {
                                                super.onFailure(error_code);
                                            }
                                        });
                                    }
                                    Util.disposable(WatcherPresenterImpl.getShowSendGiftHintDialogTask(WatcherPresenterImpl.this));
                                }
                            }));
                            if (WatcherPresenterImpl.getVideoBean(WatcherPresenterImpl.this).isLadiesLive()) {
                                WatcherPresenterImpl.callEnterLadiesRoomFetchSetting(WatcherPresenterImpl.this);
                            }
                            WatcherPresenterImpl.callFetchClubState(WatcherPresenterImpl.this);
                            WatcherPresenterImpl.callFetchBackground(WatcherPresenterImpl.this, been.getBackgroundRes());
                            WatcherPresenterImpl.callFetchInLiveWebDialog(WatcherPresenterImpl.this);
                            // The server's waiting minutes are passed to the quick-send-gift task
                            // as its delay.
                            int delaySecond = been.getWaitingMins();
                            WatcherPresenterImpl.forwardInitOrResetQuickSendGiftTask(WatcherPresenterImpl.this, delaySecond);
                            LiveStateManager.getInstance()
                                    .gamiWatchLive(liveBean.getSession_id(), true)
                                    .compose(WatcherPresenterImpl.getEventLifecycleProvider(WatcherPresenterImpl.this).bindUntilEvent(ActivityEvent.DESTROY))
                                    .subscribe();
                            WatcherPresenterImpl.startWatcherHeartbeat(WatcherPresenterImpl.this);
                        }

                        @Override
                        public boolean onBadRequest(ErrorBean errorBean) {
                            zegoPresenter.setMute(false, liveBean.getStreamId());
                            if (errorBean != null) {
                                String msg = errorBean.getMsg();
                                // Code 2013 asks for a room password. The note is shown and a
                                // password dialog opens, and returning true marks the error as
                                // handled.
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
                            // After a slide, a failed enter moves on to the next room. Otherwise
                            // the room is set to ended.
                            if (WatcherPresenterImpl.hasSlide(WatcherPresenterImpl.this)) {
                                WatcherPresenterImpl.forwardSlideCheckStatusInvalidNext(WatcherPresenterImpl.this);
                            } else {
                                setToEnd();
                            }
                            // Failures other than HTTP 400 are logged with reason 4, but only when
                            // a room bean exists.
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

}
