/*
 * Presenter for the main screen. It sits between the view, a preference sub-presenter and many app
 * managers, and reacts to lifecycle calls and EventBus events. onCreate registers with EventBus,
 * reads the starting tab from the launch intent and runs one-time startup work; onResume repeats
 * checks such as the update dialog, CDN pre-resolution and the game red dot. defaultIndex is
 * shared state: loadDefaultIndex sets it and onInitTagsSuccess or onNewIntent consume it. Location
 * permission runs through onSwitchToNearBy, requestLocationPermission and
 * onRequestPermissionsResult, linked by the isRequestingLocationPermission flag.
 */
package fentario.mchatcore.ui.main.v2;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.app.NotificationManagerCompat;

import com.trello.rxlifecycle4.android.ActivityEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import kotlin.Unit;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.DataStoreManager;
import fentario.mchatcore.ScreenLifecycle;
import fentario.mchatcore.SharedPreferencesFactory;
import fentario.mchatcore.event.EBHome;
import fentario.mchatcore.event.OnInitTabsEvent;
import fentario.mchatcore.event.TaskInfoUpdateEvent;
import fentario.mchatcore.event.UploadRefCodeStatusEvent;
import fentario.mchatcore.firebase.database.FireBaseConfigs;
import fentario.mchatcore.firebase.database.entity.SettingGeneralBean;
import fentario.mchatcore.gamification.model.ContentWrapper;
import fentario.mchatcore.live.ZegoApiManager;
import fentario.mchatcore.logic.IpManager;
import fentario.mchatcore.logic.UserManager;
import fentario.mchatcore.logic.list.HomeDataManager;
import fentario.mchatcore.logic.location.LoopsAddressClient;
import fentario.mchatcore.logic.prefetch.PrefetchManager;
import fentario.mchatcore.logic.publicbroadcast.PublicBroadcastBlockManager;
import fentario.mchatcore.logic.sharelink.DeeplinkShareCodeTracker;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.manager.DailyRewardManager;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.DialogHalfBGBean;
import fentario.mchatcore.ui.activity.preference.PreferenceViewSelectContract;
import fentario.mchatcore.ui.activity.preference.PreferenceViewSelectPresenter;
import fentario.mchatcore.ui.activity.privatemessage.PrivateMsgNetworkHandler;
import fentario.mchatcore.ui.activity.subscription.SubscribeManager;
import fentario.mchatcore.ui.dialog.NewVersionDialog;
import fentario.mchatcore.ui.dialog.beauty.StickerManager;
import fentario.mchatcore.ui.dialog.share.SocialShareDialog;
import fentario.mchatcore.ui.fragments.upcoming.CheckGoLivePermissionUtils;
import fentario.mchatcore.ui.gamification.SpinManager;
import fentario.mchatcore.ui.gamification.dailyReward.DailyRewardRepositories;
import fentario.mchatcore.ui.gamification.model.DailyRewardInfo;
import fentario.mchatcore.ui.main.MainPageIabHelper;
import fentario.mchatcore.ui.main.RequestPermissionDialog;
import fentario.mchatcore.ui.pruduct.manager.ProductApiManager;
import fentario.mchatcore.util.ApiCompatUtil;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.PermissionRequestUtil;
import fentario.mchatcore.util.SecurityUtils;
import fentario.mchatcore.util.sp.SharePrefsManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the screen lifecycle listener so that, once the constructor registers it, the hosting
 * screen's create, resume and destroy calls arrive here.
 */
public class MainPresenter
        implements MainContract.Presenter, ScreenLifecycle.Listener {
    private static final String TAG = "MainPresenter";
    private PreferenceViewSelectContract.Presenter preferencePresenter;
    private final DeeplinkShareCodeTracker deeplinkShareCodeTracker;
    /**
     * Tab to open once the tabs are initialised; -1 means none was requested, and only values
     * above 0 trigger a custom switch.
     */
    private int defaultIndex = -1;
    /**
     * Guards diForLocation so the address request and its log run at most once per presenter, even
     * though onResume and onRequestPermissionsResult both call it.
     */
    private boolean di4Location;

    /**
     * Set the first time the rationale dialog is shown; once true, onSwitchToNearBy returns early
     * for the rest of this presenter's life and requests nothing.
     */
    private boolean showedLocationPermissionDialog;
    private Observable<ActivityEvent> lifecycle;
    // 用于首页onRequestPermissionsResult事件回调
    private CheckGoLivePermissionUtils checkPermissionUtils;
    private Activity activity;
    private MainContract.View view;
    private MainPageIabHelper mMainPageIabHelper = null;
    /**
     * True from the moment requestLocationPermission launches the system prompt until the next
     * onRequestPermissionsResult; it decides which branch that result takes.
     */
    boolean isRequestingLocationPermission = false;
    /**
     * Held so showUpdateVersion never stacks a second dialog; the dismiss listener clears it.
     */
    private NewVersionDialog newVersionDialog;
    /**
     * Last values pushed to the view, starting at -1 and false so the first event with
     * non-negative counts always registers as a change.
     */
    private int preNotfCount = -1;
    private int preMsgCount = -1;
    private boolean preShowRedDot = false;

    private int clipRetryTimes = 0;//剪切板复制重试的次数

    /**
     * Sets itself on the view, builds the preference sub-presenter from the view's preference
     * view, and registers for lifecycle calls. It also uploads cached purchase tokens each time it
     * is constructed.
     */
    public MainPresenter(Activity context, MainContract.View view, Observable<ActivityEvent> lifecycle, ScreenLifecycle.Provider screenLifecycleProvider) {
        this.activity = context;
        this.view = view;
        this.lifecycle = lifecycle;

        view.setPresenter(this);

        preferencePresenter = new PreferenceViewSelectPresenter(context, view.getPreferenceView(), lifecycle);

        screenLifecycleProvider.registerLifeCycleListener(this);
        deeplinkShareCodeTracker = DeeplinkShareCodeTracker.newInstance();

        // Only a positive user id marks the device as signed in; zero or a negative id leaves the
        // stored flag untouched.
        if (Configs.GetUserId() > 0) {
            SharePrefsManager.with(CoreApp.getInst()).setBool("KEY_HAS_SIGNED_IN", true);
        }
        SubscribeManager.getsInstance().uploadCachedPurchaseToken(activity);
    }

    /**
     * Shorthand with game id 0 and no extras.
     */
    @Override
    public void goLive(View me, int type) {
        goLive(me, type, 0);
    }

    /**
     * Delegates with an empty extras map.
     */
    public void goLive(View me, int type, int gameId) {
        goLive(me, type, gameId, Collections.EMPTY_MAP);
    }

    /**
     * Type 2 hands off to the view's own go-live click handling, with no logging or permission
     * check; every other type logs an event and starts a permission check.
     */
    @Override
    public void goLive(View me, int type, int gameId, Map<String, String> extras) {
        MoLog.i(TAG, "goLive?type=" + type + "&gameId=" + gameId);
        if (2 == type) {
            view.onPerformGoLiveClick();
        } else {
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14396));
            // Kept in a field because the permission result arrives later in
            // onRequestPermissionsResult, which forwards it here; each call replaces the previous
            // helper.
            checkPermissionUtils = new CheckGoLivePermissionUtils(activity, null, me, type, gameId);
            checkPermissionUtils.setExtras(extras);
            checkPermissionUtils.requestPermission();
        }
    }

    /**
     * Requests the current address on an IO thread and logs longitude and latitude only when the
     * client reports a non-empty address; errors and completion are ignored.
     */
    private void diForLocation() {
        if (di4Location) {
            return;
        }

        // Set before subscribing, so a second call made while the request is in flight also
        // returns early, and a failed lookup is not retried.
        di4Location = true;
        LoopsAddressClient.getInstance().requestAddress().subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io()).subscribe(new Observer<Address>() {
            @Override public void onSubscribe(Disposable d) {

            }

            @Override public void onNext(Address address) {
                if (!LoopsAddressClient.getInstance().isEmptyAddress(address)) {
                    StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14286)
                            .putParam("longitude", address.getLongitude())
                            .putParam("latitude", address.getLatitude()));
                }
            }

            @Override public void onError(Throwable e) {

            }

            @Override public void onComplete() {

            }
        });
    }


    /**
     * Logs the notification state only when it differs from the stored value. Example: stored -1
     * (never recorded) with notifications on gives type 1, so 1 is saved and one event is logged;
     * a later call with notifications still on logs nothing.
     */
    private void initNotificationPermissionForDI() {
        boolean areNotificationsEnabled = NotificationManagerCompat.from(activity).areNotificationsEnabled();
        int type = areNotificationsEnabled ? 1 : 0;
        int hasNotificationPermission = SharePrefsManager.with(activity).defaultInt(-1).getInt("KEY_HAS_NOTIFICATION_PERMISSION");
        if (hasNotificationPermission != type) {
            SharePrefsManager.with(activity).setInt("KEY_HAS_NOTIFICATION_PERMISSION", type);
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14516)
                    .putParam("uid", Configs.GetUserId())
                    .putParam("type", type));
        }
    }

    /**
     * An explicit intent extra wins, and a missing int reads as -1. Otherwise a new user, per the
     * Firebase-minutes check, gets the remote tab id when it is positive, or 19. When neither
     * applies, defaultIndex keeps its earlier value.
     */
    private void loadDefaultIndex(Intent intent) {
        if (null != intent && intent.hasExtra("EXT_DEFAULT_INDEX_KEY")) {
            defaultIndex = intent.getIntExtra("EXT_DEFAULT_INDEX_KEY", -1);
        } else if (UserManager.getInstance().isNewUserFromFirebaseMinutes()) {
            SettingGeneralBean settingGeneralBean = FireBaseConfigs.getInstance().getSettingGeneralConfig();
            if (settingGeneralBean != null && settingGeneralBean.getNewUserAutoTabIdV3() > 0) {
                defaultIndex = settingGeneralBean.getNewUserAutoTabIdV3();
            } else {
                defaultIndex = 19;
            }
        }

        MoLog.d(TAG, "loadDefaultIndex:" + defaultIndex);
    }

    /**
     * Runs on every resume.
     */
    private void prefetchOuterIp() {
        // 获取外网IP
        IpManager.getInstance().fetchOuterNetIp();
    }

    /**
     * Splits the remote semicolon-separated CDN domain list and hands it to IpManager for
     * asynchronous resolution. Example: "a.com;b.com" gives two entries, while ";" alone gives a
     * zero-length array, which the length check skips. A null config or an empty string skips it
     * too.
     */
    private void preparseCDNDomains() {
        SettingGeneralBean settingGeneralBean = FireBaseConfigs.getInstance().getSettingGeneralConfig();
        if (settingGeneralBean != null) {
            String domains = settingGeneralBean.getVideoCdnDomains();
            if (!TextUtils.isEmpty(domains)) {
                String[] domainArray = domains.split(";");
                if (domainArray != null && domainArray.length > 0) {
                    IpManager.getInstance().asyncResolveDomainName(domainArray);
                }
            }
        }
    }

    /**
     * True if the red dot flag, the notification count or the message count differs from what was
     * last shown.
     */
    private boolean redDotStatusChanged(EBHome.NewMessageCount event) {
        return     preShowRedDot   != event.showRedDot
                || preNotfCount    != event.notifCount
                || preMsgCount     != event.msgCount;
    }

    /**
     * Posted for every permission result, whether it came from a location request or not.
     */
    private void requestLocationPermissionResult() {
        EventBus.getDefault().post(new EBHome.OnLocationPermissionRequestResult());
    }

    /**
     * Checks only when no dialog is held; if checkAndShow returns null, the next resume checks
     * again.
     */
    private void showUpdateVersion() {
        if (newVersionDialog == null) {
            newVersionDialog = NewVersionDialog.checkAndShow(activity);
            if (newVersionDialog != null) {
                newVersionDialog.setOnDismissListener(dialog -> newVersionDialog = null);
            }
        }
    }

    /**
     * One-time startup tasks, called only from onCreate.
     */
    private void startupLogic() {
        DialogHalfBGBean.prefetchProfileBg();
        SocialShareDialog.initShareContext(activity);
        PrefetchManager.getInstance().startPrefetch();
        PrivateMsgNetworkHandler.getsInstance().retrieveAllMsg();
        StickerManager.getInstance().saveFirstUpdateTime();
        ProductApiManager.getInstance().init();
    }


    /**
     * Creates the Zego manager instance only off emulators; on an emulator nothing is initialised.
     */
    private void zegoInitSdk() {
        boolean isEmu = SecurityUtils.isEmulator();
        if (!isEmu) {
            ZegoApiManager.getInstance();
        } else {
            //模拟器
        }
    }

    /**
     * Fetches daily reward info on IO and handles it on the main thread; failures do nothing. An
     * unfinished reward reads the stored shown flag through a callback and sets the coin amount,
     * while a finished one hides the icon.
     */
    @Override
    public void dailyRewardInfoRequest(Boolean promptDialog) {
        DailyRewardRepositories.INSTANCE.dailyRewardInfoRequest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseHttpObserver<ContentWrapper<DailyRewardInfo>>() {
                    @Override
                    public void onFailure(int code) {

                    }

                    @Override
                    public void onNext(ContentWrapper<DailyRewardInfo> dailyRewardInfoContentWrapper) {
                        if (!dailyRewardInfoContentWrapper.getContent().getFinished()) {
                            // The callback returns Unit because it is a Kotlin function type.
                            // Inside it, a claimable reward zeroes the countdown, hides the daily
                            // task entry and posts a sticky event so a subscriber that registers
                            // later still receives it.
                            DataStoreManager.isDailyRewardShown(show -> {
                                if(show) {
                                    DailyRewardManager.setShowIcon(true);
                                }
                                if (dailyRewardInfoContentWrapper.getContent().getClaimable()) {
                                    //当可以进行签到，需要对新的签到属性进行赋值
                                    DailyRewardManager.setCountdown(activity, 0L);
                                    SpinManager.canShowDailyTaskEnter(false);
                                    EventBus.getDefault().postSticky(new EBHome.EventShowDailyRewardPushNotif());
                                } else {
                                    DailyRewardManager.setCountdown(activity, dailyRewardInfoContentWrapper.getContent().getCountdown());
                                }
                                return Unit.INSTANCE;
                            });
                            DailyRewardManager.setCoins(dailyRewardInfoContentWrapper.getContent().getRewardAmount());
                        } else {
                            DailyRewardManager.setShowIcon(false);
                        }
                        //每日签到页未签到，且弹窗promptDialog为true，弹出弹窗。
                        view.updateDailyRewardState(!dailyRewardInfoContentWrapper.getContent().getFinished() && promptDialog);
                    }
                });
    }

    /**
     * Returns true only when the preference view was showing and has been dismissed, so the caller
     * knows the action was consumed.
     */
    @Override
    public boolean dismissPreferenceIfShowing() {
        if (view.getPreferenceView().isShowing()) {
            preferencePresenter.dissmiss();
            return true;
        }
        return false;
    }

    @Override
    public boolean isRequestingLocationPermission() {
        return isRequestingLocationPermission;
    }

    /**
     * Registers with EventBus first so events posted during startup reach the handlers, and loads
     * defaultIndex before OnInitTabsEvent can arrive so the custom tab applies.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        loadDefaultIndex(activity.getIntent());

        zegoInitSdk();

        mMainPageIabHelper = new MainPageIabHelper(activity, lifecycle);
        mMainPageIabHelper.init();

        startupLogic();
        initNotificationPermissionForDI();
    }

    /**
     * Unregisters from EventBus, pairing the register in onCreate.
     */
    @Override
    public void onDestroy() {
        SocialShareDialog.clearShareContext(activity);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventManualRefresh(EBHome.TabManuallyRefresh event) {
        view.manuallyRefresh();
    }

    /**
     * Example: last shown was red dot on, 2 messages and 3 notifications. An event with 2 and 4
     * refreshes both counts, an event with the red dot off hides the tips, and an identical event
     * does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventNewMessageCount(EBHome.NewMessageCount event) {

        // 红点状态改变时，或者数量改变时，都需要刷新Tips
        if (redDotStatusChanged(event)) {
            if (event.showRedDot) {
                view.showMsgRedDot(true);
                view.updateMsgCountInInboxTips(event.msgCount);
                view.updateNotifCountInInboxTips(event.notifCount);
            } else {
                view.showMsgRedDot(false);
                view.hideInboxTips();
            }
            // Stored only after the view is updated, so each handled event becomes the baseline
            // for the next comparison.
            preShowRedDot = event.showRedDot;
            preMsgCount = event.msgCount;
            preNotfCount = event.notifCount;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventShowManualRefreshButton(EBHome.ShowManualRefreshButton event) {
        view.showRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMyGameRedDotEvent(EBHome.GetMyGameRedDotEvent event) {
        if (view != null) {
            view.showRedDotMe(event.showMyGame && event.showRedDot);
        }
    }

    /**
     * A pending positive defaultIndex is used once and reset to -1; otherwise the default tab is
     * chosen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInitTagsSuccess(OnInitTabsEvent event) {
        if (defaultIndex > 0) {
            HomeDataManager.getIns().switchToCustomTab(defaultIndex);
            defaultIndex = -1;
        } else {
            HomeDataManager.getIns().switchToDefaultTab(true);
        }
    }

    /**
     * Unless the intent asks to stay, jumps to the live tab first. A trending value of 1 then
     * overrides any tab extra. Otherwise loadDefaultIndex runs again and switches at once when the
     * index is positive, leaving defaultIndex set, so a later OnInitTabsEvent would switch to it
     * again.
     */
    @Override
    public void onNewIntent(Intent intent) {

        boolean stayInCurrentTab = intent.getBooleanExtra("EXTRA_NEW_INTENT_STAY_IN_CURRENT_TAB", false);

        if (!stayInCurrentTab) {
            view.jumpToLiveTab();
        }

        int jumpToTrending = intent.getIntExtra("EXT_DEFAULT_JUMP_TRENDING_KEY", -1);
        if (jumpToTrending == 1) {
            HomeDataManager.getIns().switchToTrendingTab();
        } else {
            loadDefaultIndex(intent);
            if (defaultIndex > 0) {
                HomeDataManager.getIns().switchToCustomTab(defaultIndex);
            }
        }
    }
    @Override
    public void onPause() {
    }

    /**
     * Shows the preference selector and loads its data when the select-preference click event
     * arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveNewGuardInfoEvent(EBHome.OnSelectPreferenceClickEvent event) {
        preferencePresenter.showAll();
        preferencePresenter.initData();
    }

    /**
     * The flag, not requestCode, separates the location prompt from go-live permissions. The
     * location branch clears the flag and the granting state and restarts the user guide. The
     * other branch forwards to the go-live helper, then starts the one-time address lookup.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        requestLocationPermissionResult();
        if (isRequestingLocationPermission) {
            isRequestingLocationPermission = false;
            HomeDataManager.getIns().setGrantingPermission(false);
            HomeDataManager.getIns().restartUserGuide();
        } else {
            if (null != checkPermissionUtils) {
                checkPermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
            diForLocation();
        }
    }

    /**
     * Play Services failures are printed and swallowed so the remaining resume work still runs.
     */
    @Override
    public void onResume() {
        try {
            if (ApiCompatUtil.checkPlayServices(activity)) {
                ApiCompatUtil.makeGooglePlayServicesAvailable(activity);
            }
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
        PublicBroadcastBlockManager.getInst().synchronizedBlockedUserIds();
        showUpdateVersion();
        preparseCDNDomains();
        prefetchOuterIp();
        HomeDataManager.getIns().checkGameRedDot();

        // The address lookup starts only once the location permission has been requested at least
        // once, as recorded in shared preferences.
        if(SharedPreferencesFactory.getHasRequestLocationPermission(activity)){
            diForLocation();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onStart() {


    }

    @Override
    public void onStop() {

    }

    /**
     * If the permission was never requested, a confirm dialog appears first and the request runs
     * only from its callback; otherwise the request goes straight through.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchToNearBy(EBHome.SwitchToNearByTab event) {
        if (showedLocationPermissionDialog) {
            return;
        }
        if (!SharedPreferencesFactory.getHasRequestLocationPermission(activity)) {
            showedLocationPermissionDialog = true;

            // 第一次授权弹窗，需要用户确认
            RequestPermissionDialog requestPermissionDialog = new RequestPermissionDialog(activity, () ->
                requestLocationPermission()
            );
            requestPermissionDialog.show();
        } else {
            requestLocationPermission();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTaskInfoUpdate(TaskInfoUpdateEvent event) {
        // Shows or hides the task tip with the event's task name when a view is attached.
        if (view != null) {
            view.showTaskTips(event.isShow(), event.getTaskName());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadRefCodeStatusSuccess(UploadRefCodeStatusEvent event) {
        // Plays the coins animation only when the event reports the code was uploaded.
        if (event.hasUpload) {
            view.showCoinsAnimation();
        }
    }

    /**
     * Keeps only the coarse and fine location permissions that still need authorising. When both
     * are granted the list is empty and nothing happens, so the flag stays false. Otherwise it
     * marks the granting state, records that the permission was requested, and sets the flag
     * before the prompt so the result goes to the location branch.
     */
    public void requestLocationPermission(){
        ArrayList<String> permissionProblema = PermissionRequestUtil.filterNeedAuthorizePermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        if (permissionProblema.size() > 0) {
            HomeDataManager.getIns().setGrantingPermission(true);
            SharedPreferencesFactory.setHasRequestLocationPermission(activity, true);
            isRequestingLocationPermission = true;
            PermissionRequestUtil.requestMultiplePermission(activity, permissionProblema.toArray(new String[permissionProblema.size()]));
        }
    }
}
