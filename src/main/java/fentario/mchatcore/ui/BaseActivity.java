/*
 * Base activity that the app's screens extend to share start-up, lifecycle wiring and cross-screen
 * popups. onCreate is final: it sets transitions, analytics, the lifecycle proxy, the newbie-task
 * presenter and EventBus, and calls the subclass's onCreateCustom in the middle. The static
 * gCurrInstance points at the most recently started screen and is cleared in onStop only if it
 * still points there. In-app notification events become banners whose tap opens a gamification
 * dialog through openGamiDialog. The lifecycle callbacks forward to the ScreenLifecycleProxy, the
 * float video controller, the clipboard share-code tracker and a server "in app" flag.
 */
package fentario.mchatcore.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.facebook.FacebookSdk;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.trello.rxlifecycle4.LifecycleProvider;
import com.trello.rxlifecycle4.android.ActivityEvent;
import com.trello.rxlifecycle4.components.support.RxAppCompatActivity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.DataStoreManager;
import fentario.mchatcore.LifecycleHandler;
import fentario.mchatcore.ScreenLifecycle;
import fentario.mchatcore.ScreenLifecycleProxy;
import fentario.mchatcore.configure.ScreenChangeManager;
import fentario.mchatcore.event.EBApp;
import fentario.mchatcore.event.EBHome;
import fentario.mchatcore.event.EBPhoneStateEvent;
import fentario.mchatcore.event.EBUser;
import fentario.mchatcore.event.InAppNotificationEvent;
import fentario.mchatcore.firebase.database.FireBaseConfigs;
import fentario.mchatcore.gamification.model.MilestoneStatusResponse;
import fentario.mchatcore.language.LanguageManager;
import fentario.mchatcore.logic.floatview.FloatVideoController;
import fentario.mchatcore.logic.inapppurchase.IAPProxy;
import fentario.mchatcore.logic.list.HomeDataManager;
import fentario.mchatcore.logic.network.NetworkStateManager;
import fentario.mchatcore.logic.oneclickpay.OneClickPayWidget;
import fentario.mchatcore.logic.sharelink.ChopShareCodeTracker;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.RetrofitManager;
import fentario.mchatcore.net.retrofit.entities.OwnerProfileBeen;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.ui.activity.login.LoginActivity;
import fentario.mchatcore.ui.activity.video.host.HostActivity;
import fentario.mchatcore.ui.activity.video.player.LiveStateManager;
import fentario.mchatcore.ui.activity.video.watcher.WatcherActivity;
import fentario.mchatcore.ui.gamification.GamificationFlowRouter;
import fentario.mchatcore.ui.gamification.SpinManager;
import fentario.mchatcore.ui.gamification.model.TaskEnterSource;
import fentario.mchatcore.ui.gamification.presenter.NewbieTaskPresenter;
import fentario.mchatcore.ui.gamification.repo.CoinsChallengeRepository;
import fentario.mchatcore.ui.gamification.view.NewbieTaskView;
import fentario.mchatcore.ui.main.v2.MainActivity;
import fentario.mchatcore.ui.view.BannerManager;
import fentario.mchatcore.ui.webview.WebViewActivity;
import fentario.mchatcore.util.ApiCompatUtil;
import fentario.mchatcore.util.EmotionUtil;
import fentario.mchatcore.util.LotteryHelper;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.PermissionRequestUtil;
import fentario.mchatcore.util.SecurityUtils;
import fentario.mchatcore.util.StatusBarUtil;
import fentario.mchatcore.util.Util;
import fentario.mchatcore.util.WeakListener;
import fentario.rings.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Subclasses supply a title view or a title text and their own creation step; this class handles
 * the newbie-task presenter's view callbacks.
 */
public abstract class BaseActivity extends RxAppCompatActivity implements NewbieTaskView {

  /**
   * Count of clipboard read attempts in the current round; set back to 0 on success and in onStop.
   */
  private int clipRetryTimes = 0;
  private FloatVideoController floatVideoController;
  /**
   * Most recently started instance across all screens; read by getCurrentActivity and
   * trackDeviceClipboard.
   */
  private static BaseActivity gCurrInstance;
  private Disposable clipRetryDisposable;
  private OneClickPayWidget oneClickPayWidget;
  /**
   * Last orientation seen, so onConfigurationChanged notifies ScreenChangeManager only when the
   * value actually changes.
   */
  private int screenOrientation;
  /**
   * True for subclasses of BaseCustomEnterAnimationActivity, which skip the default slide
   * animations in onCreate and finish.
   */
  private boolean hasCustomEnterAnimation;
  /**
   * Built in onCreate; the lifecycle callbacks below call it without a null check.
   */
  private ScreenLifecycleProxy lifecycleProxy;

  public static BaseActivity getCurrentActivity() {
    return gCurrInstance;
  }

  private static void setInstance(BaseActivity instance) {
    gCurrInstance = instance;
  }

  /**
   * When true, a touch-down on the activity hides the soft keyboard after a short delay.
   */
  private boolean hideKeyboardWhenTouch;
  protected NewbieTaskPresenter newbieTaskPresenter;

  private ProgressDialog mLoadingBar;
  protected FirebaseAnalytics mFirebaseAnalytics;


  @Override
  public void applyOverrideConfiguration(Configuration overrideConfiguration) {
    super.applyOverrideConfiguration(overrideConfiguration);
  }

  @Override
  protected void attachBaseContext(Context newBase) {
    // Wraps the base context with the locale from LanguageManager before the activity inflates any
    // resources.
    super.attachBaseContext(LanguageManager.setLocale(newBase));
  }

  public void clearLightStatusBar() {
    if (ApiCompatUtil.fullyImmersion()) {
      StatusBarUtil.clearLightStatusBar(this);
    }
  }

  public void delayEnteringTransition(long delayMillis) {
    // Holds the shared-element enter transition, then resumes it on the main thread once the timer
    // fires, e.g. 300 ms later for delayMillis 300.
    postponeEnterTransition();
    Observable.timer(delayMillis, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
        .subscribe(aLong -> startPostponedEnterTransition());
  }

  public void dismissLoadingBar() {
    // No dialog work while the activity is finishing or destroyed.
    if (isInvalidContext()) {
      return;
    }
    if (mLoadingBar != null && mLoadingBar.isShowing()) {
      mLoadingBar.dismiss();
      // Clearing the field makes the next showLoadingBar build a fresh dialog.
      mLoadingBar = null;
    }
  }

  @Override
  public void finish() {
    super.finish();
    // The exit slide mirrors the one from onCreate: left-to-right languages use push_right_in/out
    // here and push_left_in/out on open, and right-to-left languages swap them.
    if (!hasCustomEnterAnimation) {
      overridePendingTransition(LanguageManager.isRLanguage() ? R.anim.push_left_in : R.anim.push_right_in,
          LanguageManager.isRLanguage() ? R.anim.push_left_out : R.anim.push_right_out);
    }
  }

  public LifecycleProvider<ActivityEvent> getActivityLifecycleProvider() {
    return this;
  }

  /**
   * Opens the daily task only when its spin is enabled; on any screen other than MainActivity it
   * first posts a sticky event to close the home spin dialog.
   */
  private void getDailyTaskStatus(Activity mActivity) {
    if (LotteryHelper.isDailyTaskSpinEnable()) {
      if (!(mActivity instanceof MainActivity))
        EventBus.getDefault().postSticky(new EBHome.DismissHomeSpinDialog());
      TaskEnterSource.set(4);
      LotteryHelper.openDailyTask(mActivity, null, null);
    }
  }

  protected UserBean getCurrentUser() {
    // Returns null when the profile manager or its cached owner profile is absent, so callers must
    // null-check.
    if (ProfileDataManager.getInstance() == null) {
      return null;
    }
    OwnerProfileBeen ownerProfileBeen = ProfileDataManager.getInstance().getCachedOwnerProfile();
    if (ownerProfileBeen != null) {
      return ownerProfileBeen.getUser();
    }
    return null;
  }

  protected abstract View getCustomTitle();

  protected abstract String getMainTitle();

  public ScreenLifecycle.Provider getScreenLifecycleProvider() {
    return lifecycleProxy;
  }

  protected String getSubTitle() {
    return null;
  }

  protected CharSequence getTitleString() {
    // Emoticon images in the title are scaled to 22 dp, e.g. 66 px at density 3.
    return EmotionUtil.ReplaceTextEmotion(getMainTitle(), (int) (22 * Configs.GetScreenDensity()));
  }

  private fentario.mchatcore.net.retrofit.fun.TinyApiService getApiService() {
    return RetrofitManager.getApiService();
  }

  private void getTaskStatus(Activity mActivity, String gameId, String url) {
    // Needs the API service and a cached user with a positive id; otherwise the request is skipped
    // silently and the presenter gets no call.
    if (getApiService() != null && getCurrentUser() != null && getCurrentUser().getId() > 0) {
      SpinManager.updateNewUserTaskEnterType(2);
      newbieTaskPresenter.getNewbieTaskStatus(true, false);
    }
  }

  protected boolean hasPermissions(boolean fromUser, int requestCode, String... permissions) {
    // Null means nothing to ask for. Otherwise only permissions not yet granted are kept; with
    // fromUser false the answer is whether that list is empty, with fromUser true any missing ones
    // are requested under requestCode and false is returned so the caller waits for the result
    // callback.
    if (permissions == null) return true;
    List<String> permissionNeedRequest = PermissionRequestUtil.filterNeedAuthorizePermission(this, permissions);
    if (!fromUser) {
      return permissionNeedRequest.isEmpty();
    }
    if (permissionNeedRequest.isEmpty()) {
      return true;
    }
    PermissionRequestUtil.requestMultiplePermission(this, permissionNeedRequest.toArray(new String[0]), requestCode);
    return false;
  }

  public boolean inLivingPage(Class<?> clazz) {
    // Matches the exact classes only, so subclasses of the two live screens do not count.
    return clazz.equals(WatcherActivity.class) || clazz.equals(HostActivity.class);
  }

  protected boolean isInvalidContext() {
    return isFinishing() || isDestroyed();
  }

  public boolean livingPage() {
    return getClass().equals(WatcherActivity.class) || getClass().equals(HostActivity.class);
  }

  protected void onActionBarUpButtonClick() {
    finish();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    try {
      // The in-app purchase proxy gets the result first; when it claims it, super is not called
      // and the result stops here.
      if (IAPProxy.getInstance().onActivityResult(requestCode, resultCode, data)) {
        MoLog.j("IAPProxy handled onActivityResult successfully");
        return;
      }
    } catch (Exception e) {
      MoLog.j("IAPProxy handled onActivityResult unsuccessfully" + e.getMessage());
      e.printStackTrace();
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onAppForeground(EBApp.Foreground event) {
    // Web view screens do not refresh the newbie lottery cache on foreground.
    if (event.activity instanceof WebViewActivity) {
      return;
    }
    HomeDataManager.getIns().getNewbieLotteryDataCache();
  }

  @Override
  public void onBackPressed() {
    // If the framework back handling throws, the activity is still closed instead of left open.
    try {
      super.onBackPressed();
    } catch (Exception e) {
      if (!isFinishing())
        finish();
    }
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    try {
      super.onConfigurationChanged(newConfig);
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Only the live watcher and host screens report orientation changes, and only when the new
    // orientation differs from the stored one.
    if (!livingPage()) return;
    int newScreenOrientation = newConfig.orientation;
    if (screenOrientation != newScreenOrientation) {
      screenOrientation = newScreenOrientation;
      ScreenChangeManager.getInstance().onScreenChanged(this, screenOrientation);
    }
  }

  @SuppressLint("RxLeakedSubscription")
  @Override
  protected final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Decided once here and read again by finish.
    hasCustomEnterAnimation = this instanceof BaseCustomEnterAnimationActivity;
    if (!hasCustomEnterAnimation) {
      overridePendingTransition(LanguageManager.isRLanguage() ? R.anim.push_right_in : R.anim.push_left_in,
          LanguageManager.isRLanguage() ? R.anim.push_right_out : R.anim.push_left_out);
    }
    setImmersionStatusBar();
    // no emulator run
    if (SecurityUtils.isEmulator() && !Configs.IsDebug() && Configs.IsProductionEnv()) {
      CoreApp.showNote("not support for emulator");
      finish();
      return;
    }
    recordEnterPage(getClass().getSimpleName());
    mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
    lifecycleProxy = new ScreenLifecycleProxy();
    WeakListener.addObject(this);
    // Uses reflection to set ViewConfiguration's permanent menu key flag to false, so the action
    // bar shows its overflow button even on devices with a hardware menu key.
    getOverflowMenu();
    newbieTaskPresenter = new NewbieTaskPresenter();
    newbieTaskPresenter.attachView(this);
    // Subclass setup runs before updateActionBar, so a toolbar installed there via setupToolbar is
    // the one that gets titled.
    onCreateCustom(savedInstanceState);
    updateActionBar();
    lifecycleProxy.onCreate(savedInstanceState);
    // Registering here delivers any pending sticky InAppNotificationEvent to onNotificationEvent
    // right away.
    EventBus.getDefault().register(this);
    screenOrientation = getRequestedOrientation();
    floatVideoController = new FloatVideoController(this);
    oneClickPayWidget = new OneClickPayWidget(this, lifecycle());
  }

  /**
   * Name match ignores case; null when the class declares no such field.
   */
  private Field getDeclaredFieldIgnoreCase(Class<?> cls, String fieldName) {
    for (Field field : cls.getDeclaredFields()) {
      if (field.getName().equalsIgnoreCase(fieldName)) {
        return field;
      }
    }
    return null;
  }

  private void recordEnterPage(String currentPage) {
    BaseActivityHelper.record(currentPage);
    BaseActivityHelper.recordSoon(currentPage);
  }

  private void setImmersionStatusBar() {
    if (ApiCompatUtil.fullyImmersion()) {
      StatusBarUtil.lightStatusBar(this);
    }
  }

  protected abstract void onCreateCustom(Bundle savedInstanceState);

  private void getOverflowMenu() {
    // If the field is not found, nothing changes; a failed write is only printed.
    Field field = getDeclaredFieldIgnoreCase(ViewConfiguration.class, "sHasPermanentMenuKey");
    if (field != null) {
      ViewConfiguration config = ViewConfiguration.get(this);
      field.setAccessible(true);

      try {
        field.setBoolean(config, false);
      } catch (IllegalArgumentException | IllegalAccessException e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  protected void onDestroy() {
    // Unregisters before the proxy and presenter are torn down so no event reaches a
    // half-destroyed screen.
    EventBus.getDefault().unregister(this);
    ApiCompatUtil.fixInputMethodManagerLeak(this);
    if (lifecycleProxy != null) {
      lifecycleProxy.onDestroy();
      lifecycleProxy.clear();
    }
    if (newbieTaskPresenter != null) {
      newbieTaskPresenter.detachView();
    }
    super.onDestroy();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onLogout(EBUser.Logout logout) {
    // A logout closes every registered screen except the login screen itself.
    if (this instanceof LoginActivity) {
      return;
    }
    finish();
  }

  /**
   * Hook for subclasses, called on the main thread when a network event arrives and
   * NetworkStateManager reports no connection.
   */
  protected void onNetworkDisable() {

  }

  protected void onNetworkResume() {
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onNetworkStateChange(EBPhoneStateEvent.NetworkState networkState) {
    if (NetworkStateManager.isConnected()) {
      onNetworkResume();
    } else {
      onNetworkDisable();
    }
  }

  @Override
  public void onNewbieTaskError(Throwable throwable) {
    // do nothing
  }

  @Override
  public void onNewbieTaskLoaded(MilestoneStatusResponse response, boolean silent, boolean isRetry) {
    // With the newer flow, a state of 2 or more ends here; the legacy flow keeps going whatever
    // the state.
    boolean useLegacyTaskFlow = GamificationFlowRouter.useLegacyTaskFlow(response.getContent().getExpGroup());
    if (response.getContent().getState() >= 2 && !useLegacyTaskFlow) {
      return;
    }
    // A cached true means the coins-challenge popup takes priority; null means the check has not
    // run yet, so it is started and the lottery waits for a later load; only false falls through.
    Boolean popupShouldShow = CoinsChallengeRepository.getCachedPopupShouldShow();
    if (Boolean.TRUE.equals(popupShouldShow)) {
      return;
    }
    if (popupShouldShow == null) {
      CoinsChallengeRepository.kickPopupCheckIfNotYet();
      return;
    }
    if (!(this instanceof MainActivity))
      EventBus.getDefault().postSticky(new EBHome.DismissHomeSpinDialog());
    LotteryHelper.openNewbieLottery(this, "", "", null, null, response);
  }

  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void onNotificationEvent(final InAppNotificationEvent event) {
    // Non-sticky call, so the event itself is not checked here; only dialog, orientation and
    // screen type decide.
    if (showBannerCondition(null, false)) {
      BannerManager.hideAllBanners();
      Util.playVibrate(this, false);
      // The banner shown is logged under 14694 and a tap on it under 14695, both with the message
      // text.
      logFloatingNotification(14694, event.getMessage());
      BannerManager.showBanner(this, event.getMessage(), event.getbuttonTitle(), event.getimageType(), () -> {
        logFloatingNotification(14695, event.getMessage());
        // The tap reads gameId and url from the event's open URL and passes them to
        // openGamiDialog.
        Uri uri = Uri.parse(event.getopenUrl());
        String gameId = uri.getQueryParameter("gameId");
        String url = uri.getQueryParameter("url");
        openGamiDialog(BaseActivity.this, gameId, url);
        return null;
      }, event.getIcon(), 10000);
      // Removing the sticky copy keeps onStart on another screen from showing the same banner
      // again.
      EventBus.getDefault().removeStickyEvent(event);
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (getSupportActionBar() != null && item.getItemId() == android.R.id.home) {
      // The up arrow triggers onActionBarUpButtonClick only when DISPLAY_HOME_AS_UP is set; super
      // still runs afterwards either way.
      if ((getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0) {
        onActionBarUpButtonClick();
      }
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  protected void onPause() {
    // Keyboard is hidden before super so it does not stay open over the next screen.
    Util.hideSoftKeyboard(this);
    super.onPause();
    lifecycleProxy.onPause();
    floatVideoController.onPause();
  }

  @Override
  protected void onRestart() {
    // Refreshes the title before the activity becomes visible again, since subclass values may
    // have changed while it was stopped.
    updateActionBar();
    super.onRestart();
  }

  @Override
  protected void onResume() {
    super.onResume();
    CoreApp.getInst().checkForCrashes(this);
    // Tells LiveStateManager whether the resumed screen is exactly the watcher or host class.
    LiveStateManager.getInstance().setInLivingPage(inLivingPage(getClass()));
    if (FacebookSdk.isInitialized()) {
      try {
        FacebookSdk.sdkInitialize(getApplicationContext());
      } catch (Exception e) {
      }
    }
    lifecycleProxy.onResume();
    floatVideoController.onResume();
    // Called after onStart has set gCurrInstance to this activity, which is the one it reads.
    trackDeviceClipboard();
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    lifecycleProxy.onSaveInstanceState(outState);
  }

  @Override
  protected void onStart() {
    try {
      // The in-app flag is sent as true when LifecycleHandler reports the application not visible,
      // and this is checked before super.onStart runs.
      if (!LifecycleHandler.isApplicationVisible()) {
        updateInApp(true);
      }
    } catch (Exception e) {
      MoLog.d("onStart inApp api: ", e.getMessage());
    }
    super.onStart();
    setInstance(this);
    // onStop unregisters, so a restarted activity has to register again here.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
    lifecycleProxy.onStart();
    // Picks up a notification that arrived while no screen could show it; with a null event the
    // condition is false and nothing is shown.
    final InAppNotificationEvent event = EventBus.getDefault().getStickyEvent(InAppNotificationEvent.class);
    if (showBannerCondition(event, true)) {
      BannerManager.hideAllBanners();
      Util.playVibrate(this, false);
      logFloatingNotification(14694, event.getMessage());
      BannerManager.showBanner(this, event.getMessage(), event.getbuttonTitle(), event.getimageType(), () -> {
        logFloatingNotification(14695, event.getMessage());
        Uri uri = Uri.parse(event.getopenUrl());
        String gameId = uri.getQueryParameter("gameId");
        String url = uri.getQueryParameter("url");
        openGamiDialog(BaseActivity.this, gameId, url);
        return null;
      }, event.getIcon(), 10000);
      EventBus.getDefault().removeStickyEvent(event);
    }
  }

  @Override
  protected void onStop() {
    super.onStop();
    // Only clears the static pointer if a newer screen has not already replaced it in its own
    // onStart.
    if (gCurrInstance == this) {
      setInstance(null);
    }
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
    lifecycleProxy.onStop();
    // Stops any pending clipboard retry and resets the count, so the next onResume starts a new
    // round of attempts.
    clipRetryTimes = 0;
    Util.disposable(clipRetryDisposable);
    // After this screen stops, the flag is sent as false only if the whole application has left
    // the foreground.
    if (!LifecycleHandler.isApplicationInForeground()) {
      updateInApp(false);
    }
  }

  public void onSystemReady() {

  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      if (hideKeyboardWhenTouch) {
        // Keyboard hiding is delayed 50 ms on the main thread after the touch-down.
        AndroidSchedulers.mainThread().scheduleDirect(() -> Util.hideSoftKeyboard(BaseActivity.this), 50, TimeUnit.MILLISECONDS);
      }
    }
    return super.onTouchEvent(event);
  }

  public void openGamiDialog(Activity mActivity, String gameId, String url) {
    // gameId "666" opens the daily task; "555" logs event 14690 and reloads the newbie task
    // status; any other id, including null, does nothing.
    if (Objects.equals(gameId, "666")) {
      getDailyTaskStatus(mActivity);
    } else if (Objects.equals(gameId, "555")) {
      StatisticsFactory.addLog(14690, 6, 0, 0);
      getTaskStatus(mActivity, gameId, url);
    }
  }

  public void registerLifeCycleListener(ScreenLifecycle.Listener listener) {
    lifecycleProxy.registerLifeCycleListener(listener);
  }

  public void setHideKeyboardWhenTouch(boolean hide) {
    this.hideKeyboardWhenTouch = hide;
  }

  public void setKeepScreenStatus(boolean on) {
    if (on) {
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    } else {
      getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
  }

  public void setupToolbar(final Toolbar toolbar) {
    setSupportActionBar(toolbar);
    toolbar.setNavigationIcon(R.drawable.ic_back);
    // The toolbar's back icon routes through onBackPressed, so its exception handling applies.
    toolbar.setNavigationOnClickListener(v -> BaseActivity.this.onBackPressed());
  }

  public boolean showingFloatVideo() {
    return floatVideoController.isFloatWindowShowing();
  }

  public void showLoadingBar() {
    showLoadingBar(Util.getText(R.string.loading), android.R.attr.progressBarStyleSmall, false, false);
  }

  public void showLoadingBar(String content) {
    showLoadingBar(content, android.R.attr.progressBarStyleSmall, false, false);
  }

  /**
   * Reuses one ProgressDialog per activity; null or empty content is shown as an empty message.
   */
  void showLoadingBar(String content, int progressStyle, boolean indeterminate, boolean cancelable) {
    if (isInvalidContext()) {
      return;
    }
    if (Util.isNullOrEmpty(content)) {
      content = "";
    }

    if (mLoadingBar == null) mLoadingBar = new ProgressDialog(this);
    mLoadingBar.getWindow().setGravity(Gravity.CENTER);
    mLoadingBar.setProgressStyle(progressStyle);
    mLoadingBar.setMessage(content);
    mLoadingBar.setIndeterminate(indeterminate);
    mLoadingBar.setCancelable(cancelable);
    mLoadingBar.setOnKeyListener(((dialog, keyCode, event) -> {
      // Back always dismisses the bar, even when cancelable is false; the menu key is consumed so
      // it does nothing while loading.
      if (keyCode == KeyEvent.KEYCODE_BACK) {
        dismissLoadingBar();
        return true;
      }
      if (keyCode == KeyEvent.KEYCODE_MENU) {
        return true;
      }
      return false;
    }));
    mLoadingBar.show();
  }

  private boolean showBannerCondition(InAppNotificationEvent event, boolean isSticky) {
    boolean gamiDialogOpen = LotteryHelper.isGamiDialogOpen(this);
    // Sticky callers need a non-null event; for non-sticky callers this part is always true.
    boolean event_condition = (isSticky && event != null) || !isSticky;
    boolean portrait_condition = (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
    // the banner is not allowed in HostActivity, WatcherActivity, WebViewActivity or LoginActivity
    boolean allow_condition = !(this instanceof HostActivity) && !(this instanceof WatcherActivity)
        && !(this instanceof WebViewActivity) && !(this instanceof LoginActivity);
    // Banner shows only in portrait, with no gamification dialog open, and never on host, watcher,
    // web view or login screens or their subclasses.
    return !gamiDialogOpen && portrait_condition && allow_condition && event_condition;
  }

  private void logFloatingNotification(int id, String message) {
    LogObject logObject = new LogObject(id)
        .putParam("user_id", Configs.GetUserId())
        .putParam("content", TextUtils.isEmpty(message) ? "" : message);
    // flag is 1 for a guest and 2 otherwise; with no cached value the log is added later from the
    // async callback instead of now.
    Boolean cachedGuestUser = DataStoreManager.cachedIsGuestUser();
    if (cachedGuestUser != null) {
      logObject.putParam("flag", cachedGuestUser ? 1 : 2);
      StatisticsFactory.getLoginStatIns().addLogObject(logObject);
    } else {
      DataStoreManager.isGuestUser(isGuest -> {
        logObject.putParam("flag", isGuest ? 1 : 2);
        StatisticsFactory.getLoginStatIns().addLogObject(logObject);
        return null;
      });
    }
  }

  private void startChopShareCodeTracker(Activity activity) {
    try {
      if (Configs.GetUserId() > 0) {
        // Each attempt increments the count: attempts 1 to 4 schedule another try 500 ms later and
        // attempt 5 does not, so a round has at most five reads.
        clipRetryTimes++;
        // Runs only for a logged-in user, when the tracker exists and is trackable, has not
        // already read the clipboard and remote config allows pasteboard access.
        if (ChopShareCodeTracker.getsInstance() != null && ChopShareCodeTracker.getsInstance().isTrackable()
            && !ChopShareCodeTracker.getsInstance().hasClipboard()
            && FireBaseConfigs.getInstance().getSettingGeneralConfig().isAllowPasteboard()) {
          if (ChopShareCodeTracker.getsInstance().getClipboard()) {
            MoLog.i("startChopShareCodeTracker", "ClipboardManager/OK");
            ChopShareCodeTracker.getsInstance().verifyClip(activity);
            clipRetryTimes = 0;
          } else if (clipRetryTimes <= 4) { // try 5 times
            MoLog.i("startChopShareCodeTracker", "ClipboardManager?retry=" + clipRetryTimes);
            // Holding the latest scheduled retry lets onStop dispose it when the screen stops.
            clipRetryDisposable = AndroidSchedulers.mainThread()
                .scheduleDirect(() -> startChopShareCodeTracker(activity), 500, TimeUnit.MILLISECONDS);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @SuppressLint("RxLeakedSubscription")
  private void updateInApp(Boolean inApp) {
    // Requires the API service and a cached user with a positive id; the call runs on the io
    // scheduler with no result handling and is cut off at this activity's DESTROY.
    if (getApiService() != null && getCurrentUser() != null && getCurrentUser().getId() > 0) {
      getApiService()
          .updateInApp(Configs.GetUserId(), inApp)
          .subscribeOn(Schedulers.io())
          .compose(bindUntilEvent(ActivityEvent.DESTROY))
          .subscribe();
    }
  }

  public void updateActionBar() {
    if (getSupportActionBar() != null) {
      getSupportActionBar().setElevation(0);
      // A custom title view replaces the text title; otherwise the main and sub titles are set,
      // and the subclass hook runs in both cases.
      if (getCustomTitle() != null) {
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setCustomView(getCustomTitle());
      } else {
        getSupportActionBar().setDisplayShowCustomEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        CharSequence title = getTitleString();
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setSubtitle(getSubTitle());
      }
      updateActionBarCustom();
    }
  }

  protected void updateActionBarCustom() {
    // Do nothing - custom updates
  }

  public void trackDeviceClipboard() {
    try {
      // Reads the static current activity, not this; nothing happens when that activity is null or
      // otherwise invalid.
      Activity activity = gCurrInstance;
      if (!Util.isInvalidActivity(activity)) {
        // Posting to the decor view defers the clipboard read until the main thread has finished
        // its current work.
        activity.getWindow().getDecorView().post(() -> startChopShareCodeTracker(activity));
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

}
