/*
 * Drives the host's overlay widgets in a live room. It builds child presenters for top fans, the
 * bottom menu and the guest-video waiting panel, then routes lifecycle calls, view clicks and
 * EventBus messages to them and to the view. A self-reposting UI task ticks the live-duration
 * clock once a second while the screen is started, and go-live status events decide when that
 * clock starts, stops and reports. Official-live messages switch the room into and out of an
 * official house mode after a five-second countdown, with flags ensuring that only one switch runs
 * at a time. Room mode changes fan out to the view, the bottom menu, the top info presenter and,
 * in official mode, the official header.
 */
package fentario.mchatcore.ui.activity.video.host.tinyWidget;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentActivity;

import com.trello.rxlifecycle4.LifecycleProvider;
import com.trello.rxlifecycle4.android.ActivityEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.ScreenLifecycle;
import fentario.mchatcore.SharedPreferencesFactory;
import fentario.mchatcore.event.EBAudioLive;
import fentario.mchatcore.event.EBBroadcast;
import fentario.mchatcore.event.EBFullScreenGame;
import fentario.mchatcore.event.EBGoLive;
import fentario.mchatcore.event.EBGuestVideo;
import fentario.mchatcore.event.EBLiveEvent;
import fentario.mchatcore.event.EBPKEvent;
import fentario.mchatcore.event.EBRoomMessage;
import fentario.mchatcore.firebase.analytics.FireBaseAnalyticsManager;
import fentario.mchatcore.firebase.analytics.FirebaseEvent;
import fentario.mchatcore.logic.UserManager;
import fentario.mchatcore.logic.chat.ChatMessageManager;
import fentario.mchatcore.logic.guest.GuestManager;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.ReportModel;
import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.net.retrofit.entities.OfficialLiveBean;
import fentario.mchatcore.net.retrofit.entities.OnlineCountBean;
import fentario.mchatcore.net.retrofit.entities.OwnerProfileBeen;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.net.retrofit.entities.ValidRoomGuestBean;
import fentario.mchatcore.net.websocket.chat.OnlineCountMsg;
import fentario.mchatcore.net.websocket.event.ReceiveFollowHostMsg;
import fentario.mchatcore.net.websocket.event.ReceiveGuardExpireMsg;
import fentario.mchatcore.net.websocket.event.ReceiveNewGuardMsg;
import fentario.mchatcore.net.websocket.event.ReceiveOfficialLiveMsg;
import fentario.mchatcore.net.websocket.event.ReceiveOnlineCountMsg;
import fentario.mchatcore.net.websocket.event.ReceiveUnFollowHostMsg;
import fentario.mchatcore.task.ITaskHandler;
import fentario.mchatcore.task.KWeakTask;
import fentario.mchatcore.ui.activity.video.host.guestVideoWaiting.GuestVideoWaitingContact;
import fentario.mchatcore.ui.activity.video.host.guestVideoWaiting.GuestVideoWaitingPresenterImpl;
import fentario.mchatcore.ui.activity.video.host.tinyWidget.bottommenu.LiveBottomMenuPresenter;
import fentario.mchatcore.ui.activity.video.ladies.LadiesRoomSettingActivity;
import fentario.mchatcore.ui.activity.video.player.LiveStateManager;
import fentario.mchatcore.ui.commonView.BroadcastParticipator;
import fentario.mchatcore.ui.commonView.topfans.TopInfoContract;
import fentario.mchatcore.ui.commonView.topfans.TopInfoPresenterImpl;
import fentario.mchatcore.ui.dialog.AbuseReportDialog;
import fentario.mchatcore.ui.dialog.GuarderProfileDialogFragment;
import fentario.mchatcore.ui.dialog.ProfileDialog.OfficialHouseCountDownFragment;
import fentario.mchatcore.ui.dialog.ProfileDialog.ProfileDialog;
import fentario.mchatcore.ui.dialog.share.ShareTypeEnum;
import fentario.mchatcore.ui.dialog.share.SocialShareDialog;
import fentario.mchatcore.ui.pruduct.ProductListDialog;
import fentario.mchatcore.ui.pruduct.manager.ProductApiManager;
import fentario.mchatcore.ui.widget.OfficialLive.OfficialLiveHeaderInLiveRoomPresenter;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;
import fentario.mchatcore.util.sp.SharePrefsManager;
import fentario.rings.R;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements ITaskHandler so that KWeakTask callbacks for the duration timer arrive in handlerTask
 * on the UI queue.
 */
public class TinyWidgetPresenterImpl implements TinyWidgetContract.Presenter, ITaskHandler {
    private static final String TAG = "TinyWidgetPresenterImpl";

    private TinyWidgetContract.View mView;
    private GuestVideoWaitingContact.Presenter mGuestVideoWaitingPresenter;
    private Activity mActivity;
    LifecycleProvider<ActivityEvent> activityEventLifecycleProvider;
    private ScreenLifecycle.Provider screenLifecycleProvider;
    private TopInfoContract.Presenter mTopInfoPresenter;
    private LiveBottomMenuPresenter liveBottomMenuPresenter;
    /**
     * Last concurrent-user count taken from online-count messages. It is replayed to the
     * full-screen game when that presenter reports ready.
     */
    private int mOnlineViewer = 0;
    private SocialShareDialog socialShareDialog;
    private String mTitle = "";
    private String mSessionId = "";
    private LiveBean liveBean;
    /**
     * The one pending tick of the duration timer. Each tick replaces it with a fresh task, and
     * stopRecording and onDestroy remove it from the UI queue to end the chain.
     */
    private KWeakTask mRecordTimeUpdateTask;
    /**
     * Epoch millis when the live started, with 0 meaning not set yet. startRecording, the tick
     * handler and the live-end handler each fill it lazily, so elapsed time is never measured from
     * the epoch. For example, a start of 1,000,000 and a tick at 1,065,000 pass 65,000 ms to
     * Util.generateTime.
     */
    private long mStartTime = 0;
    /**
     * Replaced wholesale, never merged, each time a pending-guest update event arrives.
     */
    private List<Integer> mCurrentPendingGuestId = new ArrayList<>();
    /**
     * Stops a second viewer dialog from stacking on top of the first. The dialog's dismiss
     * listener resets it.
     */
    boolean isShowingViewerDialog = false;
    private boolean showTurnOffCameraTips;
    private OfficialLiveHeaderInLiveRoomPresenter officialLiveHeaderInLiveRoomPresenter;
    private ProfileDialog profileDialog;//HostProfileDialog
    private long currentGuestCountMsgVersion = 0;
    /**
     * Set when the server confirms the go-live. onTapGuard also requires webSocketConnect before
     * it opens the guard dialog.
     */
    private boolean goLiveSuccess;
    /**
     * Set only when the chat socket reports a connection for the current user's own room.
     */
    private boolean webSocketConnect;
    private boolean inDuoLiveMode;
    private boolean inPkMode;
    /**
     * Follows onResume and onPause. While false, new official-live entries are skipped and the
     * exit countdown dialog is not shown.
     */
    private boolean activityRuning = true;
    private boolean isInOfficialHouseLiveMode = false;
    // true while entering or leaving the official house live mode
    private boolean preparingToggleOfficialHouseLiveMode = false;
    /**
     * The value -12300 marks that no mode has arrived yet. The official enter and exit paths
     * replay setRoomMode only once a real mode has been stored.
     */
    private int roomMode = -12300;
    /**
     * Released through Util.disposable when the live ends and when the full-screen game presenter
     * reports ready.
     */
    private Disposable showDuoLiveMatchDisposable;
    /**
     * Handle for the five-second click-game tip timer. Disposing it hides the tip through its
     * doOnDispose step.
     */
    private Disposable clickGameTipsDisposable = null;

    public TinyWidgetPresenterImpl(Activity activity, TinyWidgetContract.View view,
                                   ScreenLifecycle.Provider screenLifecycleProvider,
                                   LiveBean liveBean, String sessionTitle,
                                   String sessionId,
                                   Observable<ActivityEvent> activityEventObservable,
                                   LifecycleProvider<ActivityEvent> activityEventLifecycleProvider,
                                   int bottomMenuMode) {

        this.mActivity = activity;
        this.mView = view;
        this.mTitle = sessionTitle;
        this.liveBean = liveBean;
        this.screenLifecycleProvider = screenLifecycleProvider;
        this.activityEventLifecycleProvider = activityEventLifecycleProvider;
        this.mSessionId = sessionId;

        EventBus.getDefault().register(this);
        screenLifecycleProvider.registerLifeCycleListener(this);

        // The top info presenter runs in host role, with the current user id standing in as the
        // host id.
        mTopInfoPresenter = new TopInfoPresenterImpl(activity, mView.getTopFanInfoView(), BroadcastParticipator.EHost, sessionTitle, sessionId, Configs.GetUserId(), screenLifecycleProvider, activityEventLifecycleProvider);
        liveBottomMenuPresenter = new LiveBottomMenuPresenter(mActivity, mView.getBottomMenuView(), liveBean, screenLifecycleProvider, activityEventLifecycleProvider, bottomMenuMode);
        mGuestVideoWaitingPresenter = new GuestVideoWaitingPresenterImpl(mActivity, mView.getGuestVideoWaitingView(), sessionTitle, sessionId, screenLifecycleProvider);
    }

    /**
     * Fills the header from the cached owner profile, starts the top fans presenter, and puts the
     * bottom menu into host style 0.
     */
    @Override
    public void start() {
        showHostInfo();
        if (mTopInfoPresenter != null) {
            mTopInfoPresenter.start();
        }
        showLiveBottomMenuAsHost();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    /**
     * Restarts the duration ticks whenever the screen becomes visible. mStartTime is kept, so
     * elapsed time continues across a stop and start instead of resetting.
     */
    @Override
    public void onStart() {
        startRecording();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    /**
     * Runs only while the gami-task preference flag is set. It reports the live duration in
     * seconds, ignores the response body and only logs a server failure. The request is bound to
     * DESTROY so it cannot call back into a destroyed activity.
     */
    public void endLiveGamiTask(int duration) {
        if (SharedPreferencesFactory.getGoLiveGamiTaskStart(mActivity)) {
            LiveStateManager.getInstance()
                    .endGamiTaskLive(duration)
                    .compose(activityEventLifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new BaseHttpObserver<ResponseBody>() {
                        @Override
                        public void onNext(ResponseBody responseBody) {

                        }

                        @Override
                        public void onFailure(int responseCode) {
                            MoLog.d(TAG, "stream end with server error");
                        }
                    });
        }
    }

    /**
     * Closing goes through the bottom menu's tryClose, the same path the back key uses.
     */
    @Override
    public void onCloseClick() {
        liveBottomMenuPresenter.tryClose();
    }

    /**
     * The product dialog opens even without game info. The analytics call needs both liveBean and
     * its game info, since it reads the real game id.
     */
    @Override
    public void onProductSwitchClick() {
        ProductListDialog.show(mActivity.getFragmentManager(), liveBean);
        if (liveBean != null && liveBean.getGameInfo() != null) {
            ProductApiManager.getInstance().diForLiveRoomProductEvent(liveBean.getGameInfo().getRealGameId(), 2, 9, liveBean.getSession_id());
        }
    }

    @Override
    public void onRomSettingClick() {
        LadiesRoomSettingActivity.OpenSettingLadiesPage(mActivity, liveBean);
    }

    /**
     * Stops scheduling ticks while the screen is hidden. onStart schedules them again.
     */
    @Override
    public void onStop() {
        stopRecording();
    }

    @Override
    public void onResume() {
        activityRuning = true;
    }

    @Override
    public void onPause() {
        activityRuning = false;
    }

    /**
     * Unregisters from EventBus first so that no further events reach a view about to be cleared.
     * It then removes any pending tick so the timer cannot fire after destroy.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (mRecordTimeUpdateTask != null) {
            CoreApp.getInst().RemoveFromUI(mRecordTimeUpdateTask);
        }
        if (null != mView) {
            mView.clear();
        }
        showTurnOffCameraTips = false;
    }

    @Override
    public void setStartTime(long time) {
        mStartTime = time;
    }

    @Override
    public long getStartTime() {
        return mStartTime;
    }

    /**
     * Besides hiding the header ops, the inPkMode flag makes every later setRoomMode call re-enter
     * PK mode until exitPKMode clears it.
     */
    @Override
    public void enterPKMode() {
        mView.showHeaderOpWrap(false);
        inPkMode = true;
    }

    @Override
    public void exitPKMode() {
        mView.showHeaderOpWrap(true);
        inPkMode = false;
    }

    /**
     * Hides the header ops and marks duo-match mode. setRoomMode enters it for mode 6 and leaves
     * it for mode 4 while in official house mode.
     */
    public void enterDuoLiveMatchMode() {
        mView.showHeaderOpWrap(false);
        inDuoLiveMode = true;
    }

    public void exitDuoLiveMatchMode() {
        mView.showHeaderOpWrap(true);
        inDuoLiveMode = false;
    }

    @Override
    public GuestVideoWaitingContact.Presenter getGuestVideoWaitingPresenter() {
        return this.mGuestVideoWaitingPresenter;
    }

    /**
     * For mode 3, top info changes only in gaming mode: it is shown in goods or games V2 rooms and
     * hidden otherwise. For any other mode, top info is shown unless the room is V2. Then PK (flag
     * set or mode 7) wins, mode 6 enters duo match, and official house mode shows the header ops.
     * For example, mode 4 in official mode first leaves duo match, then shows the header ops.
     */
    @Override
    public void setRoomMode(int mode) {
        if (mode == 3) {
            if (LiveStateManager.getInstance().isGamingMode()) {
                if (LiveStateManager.getInstance().isLiveRoomWithGoodsV2Mode() || LiveStateManager.getInstance().isLiveRoomWithGamesV2Mode()) {
                    mView.showTopInfo();
                } else {
                    mView.hideTopInfo();
                }
            }
        } else {
            if (!LiveStateManager.getInstance().isLiveRoomWithGoodsV2Mode() && !LiveStateManager.getInstance().isLiveRoomWithGamesV2Mode()) {
                mView.showTopInfo();
            }
            if (inPkMode || mode == 7) {
                enterPKMode();
            } else if (mode == 6) {
                enterDuoLiveMatchMode();
            } else if (isInOfficialHouseLiveMode) {
                if (mode == 4) {
                    exitDuoLiveMatchMode();
                }
                if (mode == 3) {
                    mView.showHeaderOpWrap(false);
                } else {
                    mView.showHeaderOpWrap(true);
                }
            }
        }
        // Stored so that the official enter and exit paths can replay it once the top area has
        // been rebuilt.
        roomMode = mode;
        liveBottomMenuPresenter.updateBottomMenuMode(mode);
        // Every mode is forwarded to the bottom menu and the top info presenter, whichever branch
        // ran above.
        mTopInfoPresenter.setRoomMode(mode);
        if (isInOfficialHouseLiveMode && officialLiveHeaderInLiveRoomPresenter != null) {
            officialLiveHeaderInLiveRoomPresenter.setRoomMode(mode);
        }
        // The tip preference defaults to true and is cleared only when the tip is actually
        // displayed. Entering mode 2 or 3 therefore keeps scheduling the tip until it has been
        // shown once.
        if (shouldShowGameTips() && inGameRoom(mode)) {
            onShowClickGameTips(true);
        }
    }

    private boolean inGameRoom(int mode) {
        return mode == 2 || mode == 3;
    }

    /**
     * Reads true when the key has never been written.
     */
    private boolean shouldShowGameTips() {
        return SharePrefsManager.with(mActivity).defaultBool(true).getBool("KEY_SHOW_CLICK_GAME_TIP");
    }

    @Override
    public void receivedPK(int pkType) {
        handleAcceptPKTask(pkType);
    }

    /**
     * Does nothing until the server has confirmed the go-live and the chat socket has connected
     * for this room. Only then does it log the tap with host id and session id and open the
     * guarder profile dialog.
     */
    @Override
    public void onTapGuard() {
        if (null != liveBean) {
            if (goLiveSuccess && webSocketConnect) {
                MoLog.d("UPLOAD_LOG_TAG", "onTapGuard");
                StatisticsFactory.getLoginStatIns().addLogObject(
                        new LogObject(14251)
                                .putParam("host_id", liveBean.getHostId())
                                .putParam("sid", mSessionId)
                );
                GuarderProfileDialogFragment.show(mActivity.getFragmentManager(), liveBean.getUser(), liveBean.getSession_id(), 1);
            }
        }
    }

    @Override
    public void onTapWatching() {
        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14059));
        // A tap in the normal room passes false, while the full-screen game event below passes
        // true.
        showViewerDialog(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowViewerDialogEvent(EBFullScreenGame.ShowWatcherViewersInHost event) {
        showViewerDialog(true);
    }

    /**
     * Casts mActivity to FragmentActivity, so the hosting activity must be one. The flag is set
     * before showing, and the dismiss listener clears it so the dialog can be opened again.
     */
    public void showViewerDialog(boolean fromFullScreen) {
        if (isShowingViewerDialog) {
            return;
        }

        isShowingViewerDialog = true;
        HostViewerDialog dialog = HostViewerDialog.create(fromFullScreen);
        dialog.setSessionId(mSessionId);
        dialog.setTitle(this.mTitle);
        dialog.show(((FragmentActivity) mActivity).getSupportFragmentManager(), "WatcherViewerDialog");
        dialog.setOnDismissListener(() -> isShowingViewerDialog = false);
    }

    // starts the live duration timer
    private void startRecording() {
        if (mStartTime == 0) {
            mStartTime = System.currentTimeMillis();
        }
        if (mRecordTimeUpdateTask != null) {
            CoreApp.getInst().RemoveFromUI(mRecordTimeUpdateTask);
        }

        mRecordTimeUpdateTask = new KWeakTask(this, Task_RecordTimeUpdate);
        mRecordTimeUpdateTask.PostToUI(null, 1000);
    }

    // stops the live duration timer
    private void stopRecording() {
        if (mRecordTimeUpdateTask != null) {
            CoreApp.getInst().RemoveFromUI(mRecordTimeUpdateTask);
        }
    }

    /**
     * Id that KWeakTask passes back as `what`. handlerTask compares it to pick the timer tick.
     */
    private static final int Task_RecordTimeUpdate = 4539988;

    //  记时刷新
    @Override
    public void handlerTask(int what, int arg1, int arg2, Object object) {
        if (what == Task_RecordTimeUpdate) {
            if (mRecordTimeUpdateTask != null) {
                CoreApp.getInst().RemoveFromUI(mRecordTimeUpdateTask);
            }

            long currentTimeMills = System.currentTimeMillis();
            if (mStartTime == 0) {
                mStartTime = currentTimeMills;
            }

            if (mView != null) {
                mView.setTime(Util.generateTime(currentTimeMills - mStartTime));
            }
            EventBus.getDefault().post(new EBFullScreenGame.FullScreenRecordTime(Util.generateTime(currentTimeMills - mStartTime)));

            // Re-arming here keeps the clock running. Without it the display would freeze after
            // the first tick.
            mRecordTimeUpdateTask = new KWeakTask(this, Task_RecordTimeUpdate);
            mRecordTimeUpdateTask.PostToUI(null, 1000);
        }
    }

    private void handleAcceptPKTask(int pkType) {
        stopAcceptPKTask();
    }

    private void stopAcceptPKTask() {
    }

    @Override
    public void hideAcceptPK() {
        stopAcceptPKTask();
    }

    /**
     * Clears the guardian avatar by passing null for the url and resource.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveGuardExpired(ReceiveGuardExpireMsg guardExpireMsg) {
        mView.showGuardianAvatar(null, null, false);
    }

    /**
     * Shows the new guardian's avatar, resource and incognito flag. The toast appears only when
     * the guardian is someone other than the current user and immersion mode is off.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveNewGuardMsg(ReceiveNewGuardMsg newguardMsg) {
        UserBean guardUserBean = newguardMsg.msg.getGuardianInfo();
        if (guardUserBean != null) {
            mView.showGuardianAvatar(guardUserBean.getProfile_url(), newguardMsg.msg.getGuardianResource(), guardUserBean.isOpenIcognitoPrivilege());
            if (Configs.GetUserId() != guardUserBean.getId() && !LiveStateManager.getInstance().isImmersionMode()) {
                CoreApp.showNote(Util.getText(R.string.have_guardian_now));
            }
        }
    }

    /**
     * Sets the waiting panel's guest count to the size of the valid-guest list. A missing bean,
     * list or panel leaves the count unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveValidRoomGuestMsg(EBBroadcast.ValidRoomGuestChanged event) {
        MoLog.w("onReceiveValidRoomGuestMsg", "TinyWidgetPresenterImpl onReceiveValidRoomGuestMsg msg......");

        ValidRoomGuestBean validRoomGuestBean = event.validRoomGuestBean;
        if (validRoomGuestBean != null && validRoomGuestBean.getValidGuests() != null && mGuestVideoWaitingPresenter != null) {
            mGuestVideoWaitingPresenter.setRoomGuestCount(validRoomGuestBean.getValidGuests().size());
        }
    }


    /**
     * Skips quietly when no owner profile is cached, when it has no user, or when the view is
     * gone.
     */
    @Override
    public void showHostInfo() {
        OwnerProfileBeen ownerProfileBeen = ProfileDataManager.getInstance().getCachedOwnerProfile();
        if (ownerProfileBeen != null) {
            UserBean userBean = ownerProfileBeen.getUser();
            if (userBean != null) {
                if (mView != null) {
                    mView.setFollowCount(userBean.getFans_count());
                    mView.setHostName(userBean);
                    mView.showHostAvatarInfoView(userBean);
                }
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatMessageConnected(EBBroadcast.ChatMessageConnected event) {
        // Connection events for other hosts' rooms are ignored, since only the current user's own
        // id counts.
        if (event.hostId == Configs.GetUserId()) {
            webSocketConnect = true;
        }
    }

    /**
     * Messages are dropped while a switch is counting down, so each switch starts a single
     * five-second timer. The header presenter is created lazily on the first valid message. In
     * official mode, a message with 1 to 5 seconds left starts the exit, for example 4 exits while
     * 0 does nothing. Outside it, a message with more than 5 seconds left, for example 30, starts
     * the entry, but only while the activity is in the foreground.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReceivedOfficialLiveMsg(final ReceiveOfficialLiveMsg event) {
        if (event == null || event.msg == null || event.msg.getData() == null
                || preparingToggleOfficialHouseLiveMode) {
            return;
        }
        if (officialLiveHeaderInLiveRoomPresenter == null) {
            officialLiveHeaderInLiveRoomPresenter = new OfficialLiveHeaderInLiveRoomPresenter(mActivity, mView.getOfficialLiveHeaderView(), liveBean, this.screenLifecycleProvider, activityEventLifecycleProvider);
        }
        OfficialLiveBean OfficialLiveBean = event.msg.getData();
        final int remainingSeconds = OfficialLiveBean.getRemainingSeconds();

        if (isInOfficialHouseLiveMode) {
            // 在直播房
            officialLiveHeaderInLiveRoomPresenter.renderView(OfficialLiveBean);

            if (remainingSeconds <= 5 && remainingSeconds > 0) {
                exitOfficialRoom(OfficialLiveBean);
            }
        } else {
            //不在直播房
            if (!activityRuning) {//不在前台也直接返回，不弹出框框
                return;
            }
            if (remainingSeconds > 5) {
                enterOfficialRoom(OfficialLiveBean);
            }
        }
    }

    /**
     * doOnSubscribe runs at once: it raises the preparing flag and shows the entering countdown.
     * After five seconds on the main thread, it switches to official mode, renders the official
     * top info and header, replays the stored room mode, sets the official house id for chat and
     * logs the entry. The timer is bound to DESTROY.
     */
    private void enterOfficialRoom(OfficialLiveBean OfficialLiveBean) {
        Observable.timer(5, TimeUnit.SECONDS)
                .compose(activityEventLifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    MoLog.d(TAG, "enterOfficialRoom start");
                    preparingToggleOfficialHouseLiveMode = true;
                    showOfficialHouseContDownContent(true);
                })
                .subscribe(aLong -> {
                    MoLog.d(TAG, "enterOfficialRoom subscribe");
                    // Set before setRoomMode is replayed below, so that call takes the official
                    // branch and also updates the official header.
                    isInOfficialHouseLiveMode = true;
                    preparingToggleOfficialHouseLiveMode = false;

                    mView.showOfficialTopInfo(OfficialLiveBean);
                    officialLiveHeaderInLiveRoomPresenter.enterOfficialLiveRoom(liveBean);
                    officialLiveHeaderInLiveRoomPresenter.renderView(OfficialLiveBean);
                    if (this.roomMode != -12300) {
                        this.setRoomMode(roomMode);
                        officialLiveHeaderInLiveRoomPresenter.setRoomMode(roomMode);
                    }
                    ChatMessageManager.getInstance().setOfficialHouseId(OfficialLiveBean.getLiveHouseId());
                    StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14341)
                            .putParam("sid", OfficialLiveBean.getSessionId())
                            .putParam("host_id", OfficialLiveBean.getHostId())
                            .putParam("hid", OfficialLiveBean.getLiveHouseId()));
                });
    }

    /**
     * Raises the preparing flag at once, but shows the leaving countdown only while in the
     * foreground. After five seconds it restores the normal top info and top fans and replays the
     * stored mode. It then exits the header, resets the official house id to 0 and logs the exit.
     */
    private void exitOfficialRoom(OfficialLiveBean OfficialLiveBean) {
        Observable.timer(5, TimeUnit.SECONDS)
                .compose(activityEventLifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    MoLog.d(TAG, "exitOfficialRoom start");
                    preparingToggleOfficialHouseLiveMode = true;
                    if (activityRuning) {
                        //不在前台不需要显示特权相关内容
                        showOfficialHouseContDownContent(false);
                    }
                })
                .subscribe(aLong -> {
                    MoLog.d(TAG, "exitOfficialRoom subscribe");
                    // Cleared before the replay so that setRoomMode no longer takes the official
                    // branch or touches the official header.
                    isInOfficialHouseLiveMode = false;
                    preparingToggleOfficialHouseLiveMode = false;
                    mView.showNormalTopInfo();
                    mTopInfoPresenter.showTopFansAfterOfficialLiveEnd();
                    if (this.roomMode != -12300) {
                        this.setRoomMode(roomMode);//设置对应的roomMode,显示UI
                    }
                    officialLiveHeaderInLiveRoomPresenter.exitOfficialLiveRoom();
                    ChatMessageManager.getInstance().setOfficialHouseId(0);
                    StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14342)
                            .putParam("sid", OfficialLiveBean.getSessionId())
                            .putParam("host_id", OfficialLiveBean.getHostId())
                            .putParam("hid", OfficialLiveBean.getLiveHouseId()));
                });
    }

    /**
     * Hides the widget during prepare, on a failed stage and once the end is confirmed, and shows
     * it when the stage starts. Ticks start only after the server check succeeds, which is also
     * what enables guard taps.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGoLive(EBGoLive.GoLiveStatusEvent event) {
        if (event == null) {
            return;
        }

        switch (event.goLiveStatus) {
            case EPrepare:
                mView.hide();
                break;

            case EStartStageSuccess:
                mView.show();
                break;
            // startRecording keeps any start time already set by setStartTime, so a restored
            // session continues its clock.
            case ECheckWithServerSuccess:
                goLiveSuccess = true;
                startRecording();
                mView.showRoomSettingHint();
                break;

            case EStartStageFail:
                mView.hide();
                break;
            // Stops every running part before measuring. The gami task gets the duration in
            // seconds, and listeners get the same duration formatted through GoLiveEnd.
            case EGoLiveEnd:
                if (mGuestVideoWaitingPresenter != null) {
                    mGuestVideoWaitingPresenter.dismiss();
                }
                stopRecording();
                Util.disposable(showDuoLiveMatchDisposable);
                long currentTimeMills = System.currentTimeMillis();
                // If the end arrives before any start time was recorded, the duration comes out as
                // 0 instead of the whole epoch.
                if (mStartTime == 0) {
                    mStartTime = currentTimeMills;
                }
                long liveDuration = currentTimeMills - mStartTime;
                String streamTime = Util.generateTime(liveDuration);
                endLiveGamiTask(Util.getLiveDurationInSec(liveDuration));
                EventBus.getDefault().post(new EBGoLive.GoLiveEnd(streamTime));

                break;
            case EGoLiveEndConfirm:
                mView.hide();
                break;
        }


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventOnCurrentPendingGuestUpdate(EBGoLive.OnCurrentPendingGuestUpdate event) {
        // Clearing first makes the list an exact copy of the event's ids. addAll needs a non-null
        // list.
        mCurrentPendingGuestId.clear();
        mCurrentPendingGuestId.addAll(event.pendingGuestIds);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventOnlineCountMsg(ReceiveOnlineCountMsg event) {
        {
            // Reads the count through msg and getOnlineCount, so both must be present in the
            // message.
            mOnlineViewer = event.msg.getOnlineCount().getConcurrentUsers();
            if (mView != null) {
                mView.setWatchingCount(mOnlineViewer);
            }
        }

    }

    /**
     * Pure mode hides the whole widget layer, and leaving it shows the layer again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventPureModelSetting(EBGoLive.SetPureModel setPureModel) {
        if (setPureModel.isPureModel) {
            mView.hide();
        } else {
            mView.show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveFullScreenGameShowGuestVideoDialogForHost(EBFullScreenGame.FullScreenGameShowGuestVideoDialogForHost event) {
        showGuestVideoPanel(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveShowGuestVideoPanelForHost(EBGuestVideo.ShowGuestVideoPanel event) {
        showGuestVideoPanel(false);
    }

    /**
     * Logs the open, then checks the host's level with GuestManager. A host below the required
     * level gets a tip that includes that level instead of the waiting panel.
     */
    public void showGuestVideoPanel(boolean isFromFullScreen) {
        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14060));
        int liveLevel = UserManager.getInstance().getLevel();
        boolean isEnable = GuestManager.getInstance().hostEnable(liveLevel);
        if (isEnable) {
            mGuestVideoWaitingPresenter.show(mView.getRoot(), isFromFullScreen);
        } else {
            mView.showGuestUnableTip(Util.getText(R.string.guest_enable_tips, GuestManager.getInstance().hostEnableLevel()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveFullScreenGamePresenterReady(EBFullScreenGame.FullScreenGamePresenterReady event) {
        // Re-posts the last known viewer count as a synthetic online-count message, so the new
        // full-screen presenter shows it without waiting for the server. This presenter receives
        // the message too and rewrites the same count.
        Util.disposable(showDuoLiveMatchDisposable);
        OnlineCountMsg onlineCountMsg = new OnlineCountMsg();
        OnlineCountBean onlineCountBean = new OnlineCountBean();
        onlineCountBean.setConcurrentUsers(mOnlineViewer);
        onlineCountMsg.setOnlineCount(onlineCountBean);
        ReceiveOnlineCountMsg receiveOnlineCountMsg = new ReceiveOnlineCountMsg(onlineCountMsg);
        EventBus.getDefault().post(receiveOnlineCountMsg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedBlackScreen(EBRoomMessage.HostBlackScreen event) {
        MoLog.w(TAG, "[Camera] 接收到主播黑屏消息，显示关摄相头提示......");
        // Logs only the first black-screen message for this presenter. onDestroy resets the flag.
        if (showTurnOffCameraTips) {
            return;
        }
        showTurnOffCameraTips = true;
        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14343)
                .putParam("host_id", Configs.GetUserId())
                .putParam("sid", mSessionId));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receivedAudioMicMute(EBGoLive.EnableAudioMic event) {
        mView.showHostMuteIcon(event.enableMic);
    }

    /**
     * The speaking effect is driven only in rooms that are not video type, so video rooms ignore
     * sound-level events.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receivedAudioMicSoundLevel(EBAudioLive.HostSoundLevelChangedEvent event) {
        if (liveBean != null && !liveBean.isVideoType()) {
            mView.showSpeakEffect(event.soundOn);
        }
    }

    /**
     * Writes the lock state into liveBean before re-rendering the bottom menu, so the menu reads
     * the new private flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveLockStateChange(EBBroadcast.LockStateChange event) {
        if (liveBottomMenuPresenter != null && null != event) {
            liveBean.setPrivateRoom(event.locked);
            showLiveBottomMenuAsHost();
        }
    }

    /**
     * Skips the countdown fragment once the activity is finishing or destroyed, so no fragment is
     * shown on a dead activity.
     */
    private void showOfficialHouseContDownContent(boolean enter) {
        if (null != mActivity && !mActivity.isFinishing() && !mActivity.isDestroyed()) {
            OfficialHouseCountDownFragment.show(mActivity.getFragmentManager(), enter);
        }
    }

    private void showLiveBottomMenuAsHost() {
        if (liveBottomMenuPresenter != null) {
            liveBottomMenuPresenter.showViewStyle(0);
        }
    }

    /**
     * The back key is always consumed. A fast second press is ignored, and otherwise close goes
     * through the bottom menu like the close button.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!Util.isFastDoubleClick()) {
                liveBottomMenuPresenter.tryClose();
            }
            return true;
        }
        return false;
    }

    /**
     * Builds a report model that ties the profile to this session and the host's uid. A new dialog
     * opens only when none is showing, so repeated taps do not stack dialogs.
     */
    @Override
    public void showHostProfile() {
        if (liveBean != null) {
            ReportModel profileReportModel = new ReportModel();
            profileReportModel.setLocation(AbuseReportDialog.Location.host.value);
            profileReportModel.setTitle(liveBean.getTitle());
            profileReportModel.setSessionId(mSessionId);
            profileReportModel.setUid(liveBean.getUser().getId());

            if (profileDialog == null || !profileDialog.isShowing()) {
                profileDialog = ProfileDialog.show(mActivity, liveBean.getUser(), profileReportModel, false);
                profileDialog.setHostId(liveBean.getHostId());
                profileDialog.setIsHost(true);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReceiveFollowHostMsg(ReceiveFollowHostMsg event) {
        mView.setFollowCount(event.msg.follower_count);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReceiveUnFollowHostMsg(ReceiveUnFollowHostMsg event) {
        mView.setFollowCount(event.msg.follower_count);
    }

    /**
     * Logs the share only when liveBean exists, but builds the dialog in every case with the five
     * listed targets. The field is cleared when the dialog is dismissed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReceiveFullScreenGameShowShare(EBFullScreenGame.FullScreenGameShowShare event) {
        if (liveBean != null) {
            StatisticsFactory.getLoginStatIns().addLogObject(
                    new LogObject(19)
                            .putParam("host_id", liveBean.getUser().getId())
                            .putParam("channel", 1)
                            .putParam("user_id", Configs.GetUserId())
                            .putParam("sid", liveBean.getSession_id()));
            FireBaseAnalyticsManager.getIns().logEvent(FirebaseEvent.LIVE_SHARE, null);
        }
        List<ShareTypeEnum> shareTypeEnumList = new ArrayList<>();
        shareTypeEnumList.add(ShareTypeEnum.FACEBOOK);
        shareTypeEnumList.add(ShareTypeEnum.TWITTER);
        shareTypeEnumList.add(ShareTypeEnum.WHATSAPP);
        shareTypeEnumList.add(ShareTypeEnum.INSTAGRAM);
        shareTypeEnumList.add(ShareTypeEnum.SNAPCHAT);
        this.socialShareDialog = SocialShareDialog.share(mActivity, liveBean, shareTypeEnumList, SocialShareDialog.EShareFrom.EHost, true);
        this.socialShareDialog.show(dialog -> {
            this.socialShareDialog = null;
        });
    }

    /**
     * Entering immersion hides the click-game tip while the activity is alive, and the top info is
     * refreshed on every change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImmersionModeChanged(EBLiveEvent.ImmersionModeChanged event) {
        if (LiveStateManager.getInstance().isImmersionMode() && isActivityAlive()) {
            mView.hideClickGameTips();
        }
        mView.updateTopInfo();
    }

    private boolean isActivityAlive() {
        return mActivity != null && !mActivity.isDestroyed() && !mActivity.isFinishing();
    }

    /**
     * Any earlier tip timer is disposed first, and its doOnDispose hides the old tip. With enable,
     * subscribing shows the tip, unless in immersion, and clears the preference so it appears
     * once, then hides it after five seconds. Without enable, the tip is hidden at once.
     * isActivityAlive checks guard every view call.
     */
    public void onShowClickGameTips(boolean enable) {
        Util.disposable(clickGameTipsDisposable);
        if (enable) {
            clickGameTipsDisposable = Observable.timer(5, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(disposable -> {
                        if (isActivityAlive() && !LiveStateManager.getInstance().isImmersionMode()) {
                            mView.showClickGameTips();
                            SharePrefsManager.with(mActivity).setBool("KEY_SHOW_CLICK_GAME_TIP", false);
                        }
                    })
                    .doOnDispose(() -> {
                        if (isActivityAlive()) {
                            mView.hideClickGameTips();
                        }
                    })
                    .subscribeWith(new BaseHttpObserver<Long>() {
                        @Override
                        public void onNext(Long aLong) {
                            super.onNext(aLong);
                            if (isActivityAlive()) {
                                mView.hideClickGameTips();
                            }
                        }
                    });
        } else {
            if (isActivityAlive()) {
                mView.hideClickGameTips();
            }
        }

    }

    /**
     * A hide-PK-accept broadcast takes the same path as a direct hideAcceptPK call.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveHidePKAccepte(EBPKEvent.HidePKAccept event) {
        hideAcceptPK();
    }

}
