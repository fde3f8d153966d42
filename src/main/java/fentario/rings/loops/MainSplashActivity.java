/*
 * Routes an app launch to its first screen: it holds the system splash screen, may show a startup
 * ad, records launch statistics, and then opens the main page, the login page, a guest sign-in, or
 * the target of a push or deep link. onCreate runs the checks and calls init, which leads through
 * onSystemReady and requestPermission to requestPermissionSuccess. That method shows the ad,
 * releases the splash, and for a logged-in user schedules dealWithIntent once the ad time has
 * passed. dealWithIntent sends open_url pushes to UrlActionHandler, VIEW links to handleViewAction
 * and everything else to gotoNextPage. showAdDuration and startTime are set by
 * requestPermissionSuccess and read by goMainPage, which LoginPresenter calls back after guest
 * auth.
 */
package fentario.rings.loops;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.splashscreen.SplashScreen;

import com.facebook.appevents.AppEventsLogger;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.ads.conversiontracking.AdWordsConversionReporter;
import com.trello.rxlifecycle4.LifecycleProvider;
import com.trello.rxlifecycle4.android.ActivityEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.DataStoreManager;
import fentario.mchatcore.LoopsStartupManager;
import fentario.mchatcore.ScreenLifecycle;
import fentario.mchatcore.SharedPreferencesFactory;
import fentario.mchatcore.database.onymous.DBOnymousCommonManager;
import fentario.mchatcore.event.EBHome;
import fentario.mchatcore.firebase.analytics.FireBaseAnalyticsManager;
import fentario.mchatcore.firebase.analytics.FirebaseEvent;
import fentario.mchatcore.firebase.database.FireBaseConfigs;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.logic.UserManager;
import fentario.mchatcore.logic.deeplink.AppDeeplink;
import fentario.mchatcore.logic.deeplink.DeeplinkUrlHandler;
import fentario.mchatcore.logic.publicbroadcast.PublicBroadcastManager;
import fentario.mchatcore.logic.referrer.AppFlyerManager;
import fentario.mchatcore.logic.referrer.ReferrerManager;
import fentario.mchatcore.logic.replay.ReplayManager;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.manager.DailyRewardManager;
import fentario.mchatcore.model.LoginType;
import fentario.mchatcore.model.contact.TMonetPeerGender;
import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.push.entity.InAppNotificationPushDataBean;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.AdvItem;
import fentario.mchatcore.net.retrofit.entities.ReplayBean;
import fentario.mchatcore.net.retrofit.entities.SessionQueryBean;
import fentario.mchatcore.task.ITaskHandler;
import fentario.mchatcore.task.KTask;
import fentario.mchatcore.ui.activity.login.LoginContract;
import fentario.mchatcore.ui.activity.login.LoginPresenter;
import fentario.mchatcore.ui.activity.login.tools.LastAccountManager;
import fentario.mchatcore.ui.activity.privatemessage.FriendsManager;
import fentario.mchatcore.ui.activity.profile.UserProfileActivity;
import fentario.mchatcore.ui.activity.video.host.HostActivity;
import fentario.mchatcore.ui.activity.video.player.LiveStateManager;
import fentario.mchatcore.ui.dialog.CommonDialogManager;
import fentario.mchatcore.ui.gamification.MilestoneTracker;
import fentario.mchatcore.ui.gamification.SpinManager;
import fentario.mchatcore.ui.gamification.dailyReward.RewardState;
import fentario.mchatcore.ui.main.advertise.UrlActionHandler;
import fentario.mchatcore.ui.startupad.AdvertismentManager;
import fentario.mchatcore.util.ClipboardUtil;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Navigator;
import fentario.mchatcore.util.PermissionRequestUtil;
import fentario.mchatcore.util.Util;
import fentario.mchatcore.util.sp.SharePrefsManager;

import fentario.rings.R;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class MainSplashActivity extends AppCompatActivity implements ITaskHandler, LoginContract.View {
    private final static String TAG = MainSplashActivity.class.getSimpleName();

    /**
     * Set from the KEY_HIDADV intent extra in onCreate; when true, requestPermissionSuccess skips
     * the startup ad.
     */
    private boolean hidADv = false;

    /**
     * Set either by setPresenter or by gotoNextPage when it starts a guest sign-in; onDestroy
     * destroys it if one exists.
     */
    private LoginContract.Presenter loginPresenter;
    /**
     * Installed in onCreate with a keep-on-screen condition of true; requestPermissionSuccess
     * swaps that condition for false to let the splash go.
     */
    private SplashScreen splash;
    /**
     * Ad display time in whole seconds, used both as the routing delay in requestPermissionSuccess
     * and as the minimum wait in goMainPage. It stays 0 when no ad is shown.
     */
    private int showAdDuration = 0;
    /**
     * SystemClock.elapsedRealtime() in milliseconds, taken when the ad is shown; goMainPage
     * measures the ad's elapsed time from it.
     */
    private long startTime = 0L;

    @Override
    public void setPresenter(LoginContract.Presenter presenter) {
        this.loginPresenter = presenter;
    }

    //Records the first install time, or reports the day-1 retention event once
    private void checkAndReportDay1Event() {
        // A stored value of 0 means no install time has been saved yet, so this launch counts as
        // the first.
        long first_install_time = SharePrefsManager.with(this).getLong("first_install_time");
        if (first_install_time == 0) {
            first_install_time = System.currentTimeMillis();
            SharePrefsManager.with(this).setLong("first_install_time", first_install_time);
        } else {
            if (!SharePrefsManager.with(this).getBool("has_report_day1")) {
                long current_time = System.currentTimeMillis();
                // Whole hours since the first launch, rounded down. Example: 30 hours and 40
                // minutes gives 30, which is inside the 24 to 48 window, so the event is logged
                // and the flag is set. At 49 hours nothing is logged and the flag stays false.
                long diff = (current_time - first_install_time) / (1000l * 3600l);
                if (diff >= 24 && diff <= 48) {
                    AppEventsLogger.newLogger(CoreApp.getInst()).logEvent("day1_rentention");
                    SharePrefsManager.with(this).setBool("has_report_day1", true);
                }
            }
        }
    }

    /**
     * Extras are read from getIntent(), while the action and data come from the intent parameter.
     * Both callers pass getIntent(), and onNewIntent calls setIntent first, so the two refer to
     * the same intent.
     */
    private void dealWithIntent(Context context, Intent intent) {
        if (getIntent().getExtras() != null) {
            // A push that carries open_url is handled completely by UrlActionHandler, and the
            // method returns before the action is looked at.
            String openUrl = getIntent().getExtras().getString("open_url");
            // The reward popup payload is read from push_reward_popup_extra, or from extra if that
            // key is empty. The value then drives both the near-miss log and the URL handler.
            String pushRewardPopupExtra = getIntent().getExtras().getString("push_reward_popup_extra");
            if (TextUtils.isEmpty(pushRewardPopupExtra)) {
                pushRewardPopupExtra = getIntent().getExtras().getString("extra");
            }
            if (!TextUtils.isEmpty(openUrl)) {
                logNearMissPushNotificationClickIfNeeded(pushRewardPopupExtra, getPushNotificationContent(getIntent().getExtras()));
                handleOpenUrlIntent(openUrl, pushRewardPopupExtra);
                return;
            }
        }

        String action = null;
        // A relaunch from recents carries the old action and data, so the action is ignored and the
        // launch is treated as a plain start.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0) {
            action = intent.getAction();
        }

        if (action == null) {
            gotoNextPage();
        } else if (action.equals(Intent.ACTION_VIEW)) {
            // A VIEW intent without data ends here without routing anywhere, so the splash stays
            // open.
            Uri data = intent.getData();
            if (data == null) {
                return;
            }
            handleViewAction(data);
        } else if (action.equals("fentario.android.sys.PushClient.host_leaving.onClick")) {
            // The host-leaving push action opens HostActivity with CLEAR_TOP, which reuses an
            // existing host screen in the task if there is one.
            Intent hostIntent = new Intent(context, HostActivity.class);
            hostIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(hostIntent);
            finish();
        } else {
            gotoNextPage();
        }
    }

    /**
     * Returns this activity only when its runtime class implements LifecycleProvider, and null
     * otherwise; the result goes to LoginPresenter unchanged.
     */
    private LifecycleProvider<ActivityEvent> getActivityLifecycleProvider() {
        if (this instanceof LifecycleProvider) {
            return (LifecycleProvider<ActivityEvent>) this;
        } else {
            return null;
        }
    }

    @Nullable
    private String getPushNotificationContent(Bundle extras) {
        String pushContent = extras.getString("push_body");
        if (TextUtils.isEmpty(pushContent)) {
            pushContent = extras.getString("body");
        }
        if (TextUtils.isEmpty(pushContent)) {
            pushContent = extras.getString("message");
        }
        if (TextUtils.isEmpty(pushContent)) {
            pushContent = extras.getString("content");
        }
        if (TextUtils.isEmpty(pushContent)) {
            pushContent = extras.getString("extra");
        }
        return pushContent;
    }

    /**
     * Follows the same pattern as getActivityLifecycleProvider: this activity if it implements
     * ScreenLifecycle.Provider, otherwise null.
     */
    private ScreenLifecycle.Provider getScreenLifecycleProvider() {
        if (this instanceof ScreenLifecycle.Provider) {
            return (ScreenLifecycle.Provider) this;
        } else {
            return null;
        }
    }

    private void gotoNextPage() {
        // The login page is shown only to someone who has signed in before, and not last through
        // Instagram. Example: a returning user whose last platform was Instagram, or a first-time
        // user, gets a guest-skip auth instead, and LoginPresenter later calls goMainPage or
        // goLoginPage.
        boolean gotoLoginPage = !isFirstLogin() && !isLastLoginVia(LoginType.INSTAGRAM);

        // A ready user opens the main page straight away, whatever login history is stored.
        if (isUserReady()) {
            Navigator.openMainPage(MainSplashActivity.this);
            finish();
        } else {
            if (gotoLoginPage) {
                goLoginPage();
            } else {
                loginPresenter = new LoginPresenter(MainSplashActivity.this, MainSplashActivity.this, getScreenLifecycleProvider(), getActivityLifecycleProvider());
                loginPresenter.auth(LoginType.GUESTSKIP);
            }
        }
    }

    private void handleLiveResult(AppDeeplink.LiveResult liveResult) {
        // A live link that carries a code copies the code to the clipboard and opens the main
        // page; the session is not looked up.
        if (!TextUtils.isEmpty(liveResult.getCode())) {
            ClipboardUtil.copyTextReal(liveResult.getCode());
            Navigator.openMainPage(MainSplashActivity.this);
            finish();
            return;
        }

        int hostId = liveResult.getUserId();
        String sessionId = liveResult.getSessionId();

        if (Util.isNullOrEmpty(sessionId)) {
            gotoNextPage();
            return;
        }

        // Decided before the query starts. When the link points to the viewer's own session, a
        // live result only finishes the splash and opens no page.
        final boolean isCurrentHost = (Configs.GetUserId() == hostId);

        PublicBroadcastManager.getInst().sessionQuery(sessionId).subscribe(new BaseHttpObserver<SessionQueryBean>() {
            @Override
            public void onNext(SessionQueryBean result) {
                // The query reply arrives later, so it is ignored if the activity is already
                // finishing.
                if (isFinishing()) {
                    return;
                }

                int state = result.getState();
                // A live session opens the live. Any other state, or a failed query, falls back to
                // normal routing.
                if (state == SessionQueryBean.STATE_LIVE) {
                    if (isCurrentHost) {
                        finish();
                    } else {
                        // Only female users may open a ladies-only live. Anyone else sees a hint
                        // and is sent to the main page.
                        if (result.getLiveSession().isLadiesLive() && UserManager.getInstance().getUser().getGender() != TMonetPeerGender.EGENDER_FEMALE.getIntValue()) {
                            CoreApp.showNote(Util.getText(R.string.ladies_room_hint));
                            Navigator.openMainPage(MainSplashActivity.this);
                            finish();
                        } else {
                            Navigator.openLive(MainSplashActivity.this, result.getLiveSession(), "others", true);
                            finish();
                        }
                    }
                } else {
                    proceedToNextPage(MainSplashActivity.this);
                }
            }

            @Override
            public void onFailure(int type) {
                proceedToNextPage(MainSplashActivity.this);
            }
        });
    }

    private void handleOpenProfileResult(AppDeeplink.OpenProfileResult result) {
        Map<String, String> deeplinkParams = new HashMap<>();
        // The string concatenation turns a null uri into the text "null" instead of failing.
        deeplinkParams.put("uri", "" + result.getUri());
        deeplinkParams.put("signedIn", this.isUserReady() + "");
        FireBaseAnalyticsManager.getIns().logEvent(FirebaseEvent.QR_CODE_URL_SCHEME_REDIRECT, deeplinkParams);

        // Without a ready user the profile is not opened. The splash still finishes below, so that
        // launch shows no screen from this activity.
        if (this.isUserReady()) {
            UserProfileActivity.startActivityInstance(this, result.getUserId(), 27);
        }

        if (!isFinishing()) {
            finish();
        }
    }

    private void handleOpenUrlIntent(String urlStr, String pushRewardPopupExtra) {
        // Unlike handleReferralResult, this uses the constructor that takes 3 and sets the reward
        // popup extra, so push-specific handling reaches UrlActionHandler.
        UrlActionHandler urlActionHandler = new UrlActionHandler(this, 3, new UrlActionHandler.IUrlActionHandlerCallback() {
            @Override
            public void callbackResult(boolean isLivePage) {
                MoLog.d("URL_HANDLER", "callback " + isLivePage);
                // Daily reward state is reset to claimable, and a sticky EventBus event is posted
                // so a home screen that subscribes later still receives it.
                if (urlStr.contains("showDailyReward")) {
                    SpinManager.canShowDailyTaskEnter(false);
                    DailyRewardManager.setCountdown(MainSplashActivity.this, 0L);
                    DailyRewardManager.setUiState(RewardState.CLAIMABLE);
                    EventBus.getDefault().postSticky(new EBHome.EventShowDailyRewardPushNotif());
                    // gotoNextPage runs once per callback. With showDailyReward and a live page it
                    // runs here; on a page that is not live it runs in the block below, where this
                    // branch is skipped.
                    if (isLivePage) {
                        gotoNextPage();
                    }
                }
                if (!isLivePage) {
                    gotoNextPage();
                    // The URL text is checked for gameId markers to set how SpinManager task
                    // entries are shown; a URL with neither marker changes nothing.
                    if (urlStr.contains("gameId=555")) {
                        SpinManager.updatePushNotifTaskEnterType(true);
                        SpinManager.updateNewUserTaskEnterType(3);
                    } else if (urlStr.contains("gameId=666")) {
                        SpinManager.updatePushNotifDailyTaskEnterType(true);
                    }
                }

                // The handler may already have finished the activity through gotoNextPage, so
                // finish is called only when it has not.
                if (!isFinishing()) {
                    finish();
                }
            }
        }, true);
        urlActionHandler.setPushRewardPopupExtra(pushRewardPopupExtra);
        urlActionHandler.handlerUrl(urlStr);
    }

    private void handleReferralResult(AppDeeplink.ReferralResult referralResult) {
        String urlStr = referralResult.getUrl();

        // Uses the shorter constructor with no push extra. After the handler answers, a page that
        // is not live falls back to normal routing, and the splash then finishes.
        UrlActionHandler urlActionHandler = new UrlActionHandler(this, new UrlActionHandler.IUrlActionHandlerCallback() {
            @Override
            public void callbackResult(boolean isLivePage) {
                MoLog.d("URL_HANDLER", "callback " + isLivePage);
                if (!isLivePage) {
                    gotoNextPage();
                }
                if (!isFinishing()) {
                    finish();
                }
            }
        }, true);

        urlActionHandler.handlerUrl(urlStr);
    }

    private void handleReplayResult(AppDeeplink.ReplayResult replayResult) {
        int hostId = replayResult.getUserId();
        long replayId = replayResult.getReplayId();

        // A replay id of 0 or less skips the query and routes normally.
        if (replayId > 0) {
            ReplayManager.getInstance().queryReplay(replayId).subscribe(new BaseHttpObserver<List<ReplayBean>>() {
                @Override
                public void onNext(@NonNull List<ReplayBean> replayBeans) {
                    if (isFinishing()) {
                        return;
                    }
                    // Only the first replay in the reply is opened. An empty list, like a failed
                    // query, falls back to normal routing.
                    if (replayBeans.size() > 0) {
                        ReplayBean replayBean = replayBeans.get(0);
                        Navigator.openReplayPlayPage(MainSplashActivity.this, replayBean);
                        finish();
                    } else {
                        proceedToNextPage(MainSplashActivity.this);
                    }
                }

                @Override
                public void onFailure(int type) {
                    proceedToNextPage(MainSplashActivity.this);
                }
            });
        } else {
            gotoNextPage();
        }
    }

    private void handleUpcomingResult(AppDeeplink.UpcomingResult upcomingResult) {
        int hostId = upcomingResult.getUserId();
        String upcomingId = upcomingResult.getUpcomingId();
        MoLog.d(TAG, "open upcoming " + upcomingId);
        // The upcoming id is only logged. The main page opens with argument 1, and the splash
        // finishes.
        Navigator.openMainPage(MainSplashActivity.this, 1);
        finish();
    }

    private void handleViewAction(Uri uri) {
        MoLog.d(TAG, "handleViewAction <isFentarioLoopsScheme> : " + AppDeeplink.isFentarioLoopsScheme(uri));
        MoLog.d(TAG, "handleViewAction <isWebScheme> : " + AppDeeplink.isWebUrlScheme(uri));

        DeeplinkUrlHandler deeplinkUrlHandler = new DeeplinkUrlHandler();
        // DeeplinkUrlHandler turns the URI into one ActionResult subtype, and the chain below
        // sends it to the matching handler. Each result is logged after its handler has already
        // started navigation.
        AppDeeplink.ActionResult appDeeplinkActionResult = deeplinkUrlHandler.handleUri(uri);

        if (appDeeplinkActionResult instanceof AppDeeplink.ReferralResult) {

            AppDeeplink.ReferralResult referralResult = (AppDeeplink.ReferralResult) appDeeplinkActionResult;
            handleReferralResult(referralResult);
            MoLog.d(TAG, "handleReferralResult : " + referralResult.toString());

        } else if (appDeeplinkActionResult instanceof AppDeeplink.OpenProfileResult) {

            AppDeeplink.OpenProfileResult openProfileResult = (AppDeeplink.OpenProfileResult) appDeeplinkActionResult;
            handleOpenProfileResult(openProfileResult);
            MoLog.d(TAG, "handleOpenProfileResult : " + openProfileResult.toString());

        } else if (appDeeplinkActionResult instanceof AppDeeplink.LiveResult) {

            AppDeeplink.LiveResult liveResult = (AppDeeplink.LiveResult) appDeeplinkActionResult;
            handleLiveResult(liveResult);
            MoLog.d(TAG, "handleLiveResult : " + liveResult.toString());

        } else if (appDeeplinkActionResult instanceof AppDeeplink.UpcomingResult) {

            AppDeeplink.UpcomingResult upcomingResult = (AppDeeplink.UpcomingResult) appDeeplinkActionResult;
            handleUpcomingResult(upcomingResult);
            MoLog.d(TAG, "handleUpcomingResult : " + upcomingResult.toString());

        } else if (appDeeplinkActionResult instanceof AppDeeplink.ReplayResult) {

            AppDeeplink.ReplayResult replayResult = (AppDeeplink.ReplayResult) appDeeplinkActionResult;
            handleReplayResult(replayResult);
            MoLog.d(TAG, "handleReplayResult : " + replayResult.toString());

        } else {

            // Any other result type, including a null result, falls through to normal routing.
            gotoNextPage();

        }
    }

    /**
     * Only REQUEST_PERMISSION_DEFAULT is acted on; other request codes are ignored. An empty
     * grantResults array counts as all granted.
     */
    private void handlerGrantResult(int nRequestCode, int[] grantResults) {
        switch (nRequestCode) {
            case PermissionRequestUtil.REQUEST_PERMISSION_DEFAULT:
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        // The first denied permission posts task 25927 to the UI thread, and
                        // handlerTask shows the alert that finishes the activity.
                        new KTask(this, 25927).PostToUI(null);
                        return;
                    }
                }
                // all permissions granted
                requestPermissionSuccess();
                break;
        }
    }


    private void init() {
        onSystemReady();
    }

    private void initAppsFlyer() {
        AppFlyerManager.initSDK(this);
    }

    private void initFirebaseDynamicLink() {
        ReferrerManager.getInstance().registerDynamicLink(this);
    }

    private void initIncomingLinks() {
        // init facebook
        LoopsStartupManager.initFacebookSdk();

        ReferrerManager.getInstance().handleIncomingLinks(this);
    }

    /**
     * True only when the payload is JSON whose action field is near_miss_popup. An empty string or
     * malformed JSON returns false, and no exception escapes.
     */
    private boolean isNearMissPush(@Nullable String pushRewardPopupExtra) {
        if (TextUtils.isEmpty(pushRewardPopupExtra)) {
            return false;
        }
        try {
            JSONObject jsonObject = new JSONObject(pushRewardPopupExtra);
            String action = jsonObject.optString("action");
            return "near_miss_popup".equals(action);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Checks auto login, a positive user id, a cached owner profile and granted network
     * permissions, in that order, and returns false at the first check that fails.
     */
    private boolean isUserReady() {
        // auto login must be enabled
        if (!Configs.IsAutoLoginEnabled()) {
            return false;
        }
        // user must be logged in
        if (Configs.GetUserId() <= 0) {
            return false;
        }
        // check if user's profile data is downloaded or not
        if (ProfileDataManager.getInstance().getCachedOwnerProfile() == null) {
            return false;
        }
        // check if user has granted all needed permission or not
        List<String> permissions = PermissionRequestUtil.filterNeedAuthorizePermission(this, Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);

        if (permissions.size() > 0) {
            return false;
        }
        // user is ready
        return true;
    }

    private void logNearMissPushNotificationClickIfNeeded(String pushRewardPopupExtra, @Nullable String pushContent) {
        if (!isNearMissPush(pushRewardPopupExtra)) {
            return;
        }
        // Built at once with the user id and the push text, or an empty string when there is no
        // text. The guest flag is added before the object is submitted.
        final LogObject logObject = new LogObject(14695)
                .putParam("user_id", Configs.GetUserId())
                .putParam("content", TextUtils.isEmpty(pushContent) ? "" : pushContent);
        // A cached guest state is used synchronously. Otherwise the object is submitted from the
        // asynchronous callback, so the log may arrive after navigation has started.
        Boolean isGuestUser = DataStoreManager.cachedIsGuestUser();
        if (isGuestUser != null) {
            // The flag is 1 for a guest user and 2 for any other user.
            logObject.putParam("flag", isGuestUser ? 1 : 2);
            StatisticsFactory.getLoginStatIns().addLogObject(logObject);
            return;
        }
        DataStoreManager.isGuestUser(isGuest -> {
            logObject.putParam("flag", isGuest ? 1 : 2);
            StatisticsFactory.getLoginStatIns().addLogObject(logObject);
            return null;
        });
    }

    /**
     * A static entry point that the anonymous observers in handleLiveResult and handleReplayResult
     * use to reach gotoNextPage.
     */
    static void proceedToNextPage(MainSplashActivity activity) {
        activity.gotoNextPage();
    }

    private void requestPermissionSuccess() {
        // The ad is shown only when one is available and hidADv is false; otherwise showAdDuration
        // keeps its current value and the splash condition is not changed here.
        AdvItem advItem = AdvertismentManager.getsInstance().getCurrentShowImage();
        if (!hidADv && advItem != null) {
            final SimpleDraweeView imgAdv = findViewById(R.id.img_adv);

            if (!TextUtils.isEmpty(advItem.getUrl())) {
                FrescoProxy.displayImage(imgAdv, advItem.getUrl());
            }

            // Tapping the ad sends its open URL to a plain UrlActionHandler. An empty open URL
            // makes the tap do nothing.
            imgAdv.setOnClickListener((View v) -> {
                if (advItem != null && !TextUtils.isEmpty(advItem.getOpenUrl())) {
                    UrlActionHandler urlActionHandler = new UrlActionHandler(MainSplashActivity.this);
                    urlActionHandler.handlerUrl(advItem.getOpenUrl());
                }
            });

            startTime = SystemClock.elapsedRealtime();

            // An ad without an image URL, or with a duration of 0, uses 3 seconds.
            if (!TextUtils.isEmpty(advItem.getUrl())) {
                if (advItem.getDuration() != 0) {
                    showAdDuration = advItem.getDuration();
                } else {
                    showAdDuration = 3;
                }
            } else {
                showAdDuration = 3;
            }

            // The cast truncates, so a duration of 3 becomes 3.188 and then 3 again.
            showAdDuration = (int) (showAdDuration + 0.188);
            AndroidSchedulers.mainThread().scheduleDirect(() -> {
                // After 188 ms the keep-on-screen condition becomes false, and the system splash
                // gives way to the ad layout.
                splash.setKeepOnScreenCondition(() -> false);
            }, 188, TimeUnit.MILLISECONDS);
        }

        // Only a logged-in user is routed from here; onCreate already called gotoNextPage for a
        // logged-out user.
        if (Configs.GetUserId() > 0) {
            AndroidSchedulers.mainThread().scheduleDirect(() -> {
                // The user id is checked again after the ad delay, because a logout during the ad
                // sends the user to normal routing instead of syncing data.
                if (Configs.GetUserId() <= 0) {
                    gotoNextPage();
                } else {
                    // Following list, friends list and the local database are prepared before the
                    // intent is handled, so the pages opened next can use them.
                    PublicBroadcastManager.getInst().updateFollowingList();
                    FriendsManager.getInstance().syncFriendsList();
                    DBOnymousCommonManager.initialize();
                    dealWithIntent(this, getIntent());
                }
            }, showAdDuration, TimeUnit.SECONDS);
        }

        // Runs on every call, whether or not an ad or routing was scheduled.
        FireBaseConfigs.getInstance().startLoadRegionZoneConfig();
    }

    @Override
    public void bindView(View root) {
    }

    @Override
    public void dismissLoadingBar() {
        ;
    }

    @Override
    public void finish() {
        // Each finish of this activity, including the ones inside the deep-link handlers, uses the
        // fade-in and fade-out transition.
        super.finish();
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }

    @Override
    public void goLoginPage() {
        // NOTE: on Android 12 and above, finish at once; below, finish after a short delay
        if (Build.VERSION.SDK_INT >= 31) {
            finish();
        } else {
            AndroidSchedulers.mainThread().scheduleDirect(() -> {
                finish();
            }, 388, TimeUnit.MILLISECONDS);
        }
        // The login page is started right after finish is either called or scheduled, and its exit
        // animation is replaced with a fade-out.
        Navigator.openLoginPage(MainSplashActivity.this, false, false);
        overridePendingTransition(0, R.anim.fadeout);
    }

    @Override
    public void goMainPage(boolean showByPass) {
        // Elapsed whole seconds since the ad started are compared with the ad duration. If the ad
        // has not run long enough, this method calls itself again after the remaining time.
        // Example: duration 3 and 1200 ms elapsed gives 1 elapsed second, so the retry comes after
        // 3000 - 1200 = 1800 ms and then passes.
        long elapsedSeconds = (SystemClock.elapsedRealtime() - startTime) / 1000;
        // The ad duration is converted to milliseconds, so that the retry delay below can subtract
        // the elapsed milliseconds.
        long delay = showAdDuration;
        delay = delay * 1000;
        if (elapsedSeconds >= showAdDuration) {
            // A bypass login sets the bypass prompt flag. Otherwise the flag is cleared and a
            // sticky event lets the home screen show its newbie dialog.
            if (showByPass) {
                UserManager.getInstance().setShowBypassPromptLogin(true);
            } else {
                UserManager.getInstance().setShowBypassPromptLogin(false);
                EventBus.getDefault().postSticky(new EBHome.CanShowNewbieDialogAfterLoginDismiss());
            }
            Navigator.openMainPage(MainSplashActivity.this);
            finish();
        } else {
            AndroidSchedulers.mainThread().scheduleDirect(() -> {
                goMainPage(showByPass);
            }, delay - (SystemClock.elapsedRealtime() - startTime), TimeUnit.MILLISECONDS);
        }
    }

    @Override
    public void handlerTask(int nTaskId, int nRequestKey, int nRequestSubKey, Object pData) {
        switch (nTaskId) {
            case 25927: {
                // Task 25927 comes from handlerGrantResult after a denied permission. The alert
                // cannot be dismissed without its button, and the button finishes the activity.
                CommonDialogManager.showAlert(MainSplashActivity.this, "", Util.getText(R.string.you_must_accept_the_authorization_to_continue),
                        (DialogInterface dialog, int which) -> {
                            finish();
                        }, null, null, null, false, true);
                break;
            }
            // These task ids are received and ignored.
            case 25921:
            case 25922:
            case 25923:
                break;
            case 25924: {
                // Uses the message text when pData is a String, otherwise a default text, and then
                // closes the splash.
                Toast.makeText(this, pData instanceof String ? (String) pData : "You have been baned!", Toast.LENGTH_LONG).show();
                finish();
                break;
            }
            default:
                MoLog.e(TAG, "un deal with handler task");
                break;
        }
    }

    protected boolean isFirstLogin() {
        return LastAccountManager.getInstance().isFirstLogin();
    }

    protected boolean isLastLoginVia(LoginType type) {
        return LastAccountManager.getInstance().getLastAccountPlatform() == type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The SplashScreen API must be installed before super.onCreate. The condition that returns
        // true keeps the system splash up until requestPermissionSuccess releases it.
        splash = SplashScreen.installSplashScreen(this);
        splash.setKeepOnScreenCondition(() -> true);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pg_splash);

        initAppsFlyer();
        initFirebaseDynamicLink();
        initIncomingLinks();


        // the splash init log is reported from a background thread
        new Thread(new Runnable() {
            @Override
            public void run() {
                StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14709).putParam("device_id", Configs.getPI()), true);
            }
        }, "SplashInitBg").start();

        String openUrl = null;
        if (getIntent().getExtras() != null) {
            openUrl = getIntent().getExtras().getString("open_url");
            int openid = getIntent().getExtras().getInt("open_id");
            hidADv = getIntent().getExtras().getBoolean("KEY_HIDADV");
            // An in-app notification launch logs its host and push ids; the serialized inAppBean
            // extra is read only when inApp is true.
            if (getIntent().getExtras().getBoolean("inApp")) {
                InAppNotificationPushDataBean.InAppPayload inAppPayloadBean = (InAppNotificationPushDataBean.InAppPayload) getIntent().getSerializableExtra("inAppBean");
                StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14511)
                        .putParam("uid", Configs.GetUserId())
                        .putParam("host_id", inAppPayloadBean.getHostId())
                        .putParam("push_id", inAppPayloadBean.getPushId()));
                MoLog.d(TAG, "openUrl11111:" + inAppPayloadBean.getHostId() + "  " + inAppPayloadBean.getPushId());
            }

            MoLog.d(TAG, "openUrl:" + openUrl);
            MoLog.d(TAG, "openid:" + openid);

            String pushType = getIntent().getExtras().getString("push_type");
            if (!TextUtils.isEmpty(pushType)) {
                String groupId = getIntent().getExtras().getString("group_id");
                String amountStr = getIntent().getExtras().getString("amount_usd");
                // A missing or non-numeric amount_usd is passed to MilestoneTracker as null
                // instead of failing the launch.
                Double amount = null;
                if (!TextUtils.isEmpty(amountStr)) {
                    try {
                        amount = Double.parseDouble(amountStr);
                    } catch (NumberFormatException e) {
                        amount = null;
                    }
                }
                MilestoneTracker.task1V3PushOpened(groupId, amount, pushType);
            }
        }

        if (!TextUtils.isEmpty(openUrl)) {
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14010).putParam("url", openUrl));
        }

        // While the user is in a live, a push URL or a deep link only closes the splash, so the
        // live screen is not replaced.
        if (LiveStateManager.getInstance().isLiving() && !TextUtils.isEmpty(openUrl)) {
            finish();
            return;
        }

        Uri deepLinkUri = null;
        if (getIntent() != null) {
            deepLinkUri = getIntent().getData();
        }

        if (LiveStateManager.getInstance().isLiving() && deepLinkUri != null) {
            finish();
            return;
        }

        //a plain launcher start while the app already runs in another task just closes the splash
        if (!isTaskRoot()
                && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)
                && getIntent().getAction() != null
                && getIntent().getAction().equals(Intent.ACTION_MAIN) && TextUtils.isEmpty(openUrl)) {
            finish();
            return;
        }

        // Registers the launch data as the conversion referrer before any routing happens.
        AdWordsConversionReporter.registerReferrer(getApplicationContext(), getIntent().getData());

        // A logged-out user is routed at once; init below still runs, but requestPermissionSuccess
        // then schedules no second routing.
        if (Configs.GetUserId() <= 0) {
            gotoNextPage();
        }
        init();
        checkAndReportDay1Event();
    }

    @Override
    protected void onDestroy() {
        // The presenter exists only when setPresenter was called or gotoNextPage started a guest
        // auth.
        if (loginPresenter != null) {
            loginPresenter.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        MoLog.d(TAG, "onNewIntent");
        //IMPORTANT : must setIntent, otherwise getintent always return the first one
        setIntent(intent);
        // A new intent on an existing splash runs the whole ad and routing flow again, so
        // dealWithIntent sees the new extras and action.
        requestPermissionSuccess();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean isUserClickNeverAskAgain = false;
        // permissions and grantResults are parallel arrays. The loop stops at the first denied
        // permission for which no rationale would be shown.
        for (int i = 0; i < permissions.length; i++) {
            final String permission = permissions[i];
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                final boolean showRequestPermissionRationale;
                showRequestPermissionRationale = shouldShowRequestPermissionRationale(permission);

                // A denied permission for which shouldShowRequestPermissionRationale returns false
                // is treated as a "never ask again" choice and stored in shared preferences.
                if (!showRequestPermissionRationale) {
                    isUserClickNeverAskAgain = true;
                    SharedPreferencesFactory.setKeyUserDeniedSplashPermissionAsk(MainSplashActivity.this, true);
                    break;
                }
            }
        }
        MoLog.d(TAG, "isUserClickNeverAskAgain:" + String.valueOf(isUserClickNeverAskAgain));
        handlerGrantResult(requestCode, grantResults);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Branch deep links are registered on every start with the current intent, including a
        // start that follows onNewIntent.
        ReferrerManager.getInstance().registerBranchDeepLink(this, getIntent());
    }

    public void onSystemReady() {
        // No runtime permission request is made on this path: requestPermission calls
        // requestPermissionSuccess directly.
        requestPermission();
    }

    public void requestPermission() {
        requestPermissionSuccess();
    }

    @Override
    public void showErrorMsg(String error) {

    }

    @Override
    public void showNetworkError() {

    }

    @Override
    public void showLimitError(String title, String content) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showLoadingBar(String loadingMsg) {

    }


}
