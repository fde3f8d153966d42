/*
 * Shows the sign-in screen either full screen or as a bottom sheet (dialog mode, chosen by an
 * intent extra), and sends the chosen platform to LoginPresenter. A platform tap records
 * statistics and stores the type in mExpectLoginType, then requestPermission checks two
 * permissions. Only after they are granted does requestPermissionSuccess hand the type to
 * presenter.auth and clear it. In full-screen mode pageStatus picks between the new-login page (1)
 * and the last-account page (2), and switchLoginMode slides between them. The video proxy follows
 * onResume, onPause and onDestroy, and onDestroy may report an unfinished wallet login.
 */
package fentario.mchatcore.ui.activity.login;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.facebook.drawee.view.SimpleDraweeView;

import io.branch.referral.util.BranchEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.event.EBHome;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.imageloader2.ImageLoader;
import fentario.mchatcore.language.LanguageManager;
import fentario.mchatcore.logic.UserManager;
import fentario.mchatcore.logic.network.NetworkStateManager;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.LoginType;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.ui.BaseCustomEnterAnimationActivity;
import fentario.mchatcore.ui.activity.login.tools.LastAccountManager;
import fentario.mchatcore.ui.dialog.CommonDialogManager;
import fentario.mchatcore.ui.dialog.LoadingDialog;
import fentario.mchatcore.ui.gamification.MilestoneTracker;
import fentario.mchatcore.ui.gamification.model.GuestSkipStatisticLogger;
import fentario.mchatcore.ui.widget.IOSDragDismissHelper;
import fentario.mchatcore.ui.widget.TextureVideoView;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Navigator;
import fentario.mchatcore.util.PermissionRequestUtil;
import fentario.mchatcore.util.UIUtil;
import fentario.mchatcore.util.Util;
import fentario.mchatcore.util.device.DeviceInfoUtil;
import fentario.mchatcore.util.sp.SharePrefsManager;
import fentario.rings.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Also serves as the LoginContract.View that the presenter reports back to for loading, errors and
 * navigation.
 */
public class LoginActivity extends BaseCustomEnterAnimationActivity
    implements LoginContract.View {
  /**
   * View references are looked up by id in onCreateCustom and are null before it runs; the
   * numbered variants belong to different page layouts of pg_login.
   */
  AppCompatImageView videoPreview;
  TextureVideoView mVideoView;
  View ivLoopsPlay;
  ImageView icTopRectangle;
  View layoutNewLogin;
  View layoutLastLogin;
  /**
   * Only the dialog-mode layout; setupDialogMode makes it visible and hides the two full-screen
   * pages.
   */
  View layoutDialogLogin;
  View loginViaMobile;
  View loginViaFacebook;
  View loginViaFacebook3;
  View loginViaFacebook5;
  View loginViaGoogle;
  View loginViaGoogle3;
  View loginViaInstagram;
  View loginViaTwitter;
  View loginViaX;
  View loginViaMoreMethods;
  /**
   * Tapping it hides itself and fades in loginViaMoreMethods; isShowingMoreLoginMethods later
   * reads that visibility.
   */
  TextView tvRevelaMoreLoginMethods;

  /**
   * Row for the last used account; a tap on any of these three views re-authenticates with
   * lastAccountLoginType.
   */
  SimpleDraweeView btnLastLoginAccImg;
  View btnLastLoginAccPlatform;
  TextView tvLastLoginAccName;

  ImageView imgLoginPlatform;
  TextView tvLoginPlatform;

  TextView tvLastLoginHint;
  ImageView btnBack;
  TextView btnSkipLogin;
  View term1;
  View term2;
  ImageView iv_finger_tap;
  TextView tvAlreadyHaveAccount;
  TextView tvGameChatLive;
  Guideline guidelineTop20;
  Guideline loginPlatformGuideTop;
  private TextView tvWelcomeTitle;
  private TextView tvWelcomeSubtitle;

  /**
   * Created lazily by showLoading and set back to null by dismissLoading only if it was still
   * showing.
   */
  LoadingDialog loadingDialog;

  /**
   * 1 means the new-login page and 2 the last-account page; switchLoginMode changes it only when
   * its slide animation ends.
   */
  private int pageStatus;
  private LoginContract.Presenter presenter;
  /**
   * Pending login type, held between a tap and the permission grant; requestPermissionSuccess
   * consumes and clears it, and onDestroy reads it for the wallet report.
   */
  private LoginType mExpectLoginType;
  private LoginType lastAccountLoginType;

  /**
   * Guards onStart so presenter.eventLaunch runs once per activity instance, not on every return
   * to the foreground.
   */
  private boolean mReported = false;

  private LoginMediaProxy loginMediaProxy;
  private boolean isDialogMode = false;

  /**
   * Dialog-mode entry that is not part of the wallet login flow.
   */
  public static void startAsDialog(Context context) {
    startAsDialog(context, false);
  }

  /**
   * The slide-in transition goes to the current activity when there is one. Otherwise it goes to
   * the caller only if it is an Activity, so a plain Context gets no custom transition. The posted
   * event asks the home screen to cancel its automatic live entry.
   */
  public static void startAsDialog(Context context, boolean fromWalletLoginFlow) {
    Intent intent = new Intent(context, LoginActivity.class);
    intent.putExtra("extra_dialog_mode", true);
    intent.putExtra("extra_from_wallet_login_flow", fromWalletLoginFlow);
    context.startActivity(intent);
    if (getCurrentActivity() == null) {
      if (context instanceof Activity) {
        ((Activity) context).overridePendingTransition(R.anim.slide_in_bottom, 0);
      }
    } else {
      getCurrentActivity().overridePendingTransition(R.anim.slide_in_bottom, 0);
    }
    EventBus.getDefault().post(new EBHome.HomeCancelAutoEnterLiveEvent(true));
  }

  /**
   * When set, onDestroy reports a wallet login that ended without an outcome, unless
   * markWalletLoginOutcomeReported was called first.
   */
  private boolean fromWalletLoginFlow = false;
  private boolean walletLoginOutcomeReported = false;

  @Override
  protected View getCustomTitle() {
    return null;
  }

  @Override
  protected String getMainTitle() {
    return null;
  }

  @Override
  protected void onCreateCustom(Bundle savedInstanceState) {
    // Both extras are read before any layout work, because dialog mode changes window size,
    // visible pages and statistics codes.
    isDialogMode = getIntent().getBooleanExtra("extra_dialog_mode", false);
    fromWalletLoginFlow = getIntent().getBooleanExtra("extra_from_wallet_login_flow", false);
    getWindow()
        .getDecorView()
        .setSystemUiVisibility(
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    clearLightStatusBar();
    // All findViewById calls below depend on this layout being set first.
    setContentView(R.layout.pg_login);

    videoPreview = (AppCompatImageView) findViewById(R.id.video_preview);
    mVideoView = (TextureVideoView) findViewById(R.id.video_view);
    layoutNewLogin = findViewById(R.id.layout_page1);
    layoutLastLogin = findViewById(R.id.layout_page2);
    layoutDialogLogin = findViewById(R.id.layout_page3);
    loginViaMobile = findViewById(R.id.phone_link_button);
    loginViaFacebook = findViewById(R.id.facebook_link_button);
    loginViaFacebook3 = findViewById(R.id.facebook_link_button3);
    loginViaInstagram = findViewById(R.id.instagram_link_button);
    loginViaTwitter = findViewById(R.id.twitter_link_button);
    loginViaGoogle = findViewById(R.id.google_link_button);
    loginViaGoogle3 = findViewById(R.id.google_link_button3);
    loginViaFacebook5 = findViewById(R.id.fb_link_button5);
    loginViaX = findViewById(R.id.x_link_button);
    tvRevelaMoreLoginMethods = (TextView) findViewById(R.id.login_retrieve_account);
    loginViaMoreMethods = findViewById(R.id.login_via_more_methods);

    btnLastLoginAccImg = (SimpleDraweeView) findViewById(R.id.img_head);
    tvLastLoginAccName = (TextView) findViewById(R.id.tv_name);
    btnLastLoginAccPlatform = findViewById(R.id.layout_last_link_platform);
    imgLoginPlatform = (ImageView) findViewById(R.id.img_last_link_platform);
    tvLoginPlatform = (TextView) findViewById(R.id.label_last_link_platform);

    tvLastLoginHint = (TextView) findViewById(R.id.login_hint);
    btnBack = (ImageView) findViewById(R.id.img_back);
    term1 = findViewById(R.id.term1);
    term2 = findViewById(R.id.term2);
    iv_finger_tap = findViewById(R.id.iv_finger_tap);
    btnSkipLogin = findViewById(R.id.btn_skip_login);
    tvAlreadyHaveAccount = findViewById(R.id.tv_already_have_account);
    icTopRectangle = findViewById(R.id.icTopRectangle);
    ivLoopsPlay = findViewById(R.id.iv_loops_play);
    tvGameChatLive = findViewById(R.id.tv_game_chat_live);
    guidelineTop20 = findViewById(R.id.guidelineTop20);
    loginPlatformGuideTop = findViewById(R.id.login_platform_guide_top);
    tvWelcomeTitle = findViewById(R.id.tv_welcome_title);
    tvWelcomeSubtitle = findViewById(R.id.tv_welcome_subtitle);

    // The presenter is created before the click handlers are bound, since every login path ends in
    // presenter.auth.
    presenter = new LoginPresenter(this, this, getScreenLifecycleProvider(), getActivityLifecycleProvider());

    // Dialog mode: the sheet is 81.6% of the screen height. Full-screen mode: full height, a 15%
    // top guideline and a white status bar with dark icons.
    if (isDialogMode) {
      setupDialogMode();
      icTopRectangle.setVisibility(View.VISIBLE);
      // The integer passed to the GuestSkipStatisticLogger calls marks the step: 1 here on entry,
      // and 3 to 6 for the taps handled further down.
      GuestSkipStatisticLogger.GuestEnterPageLogin(1);
      setSpannableText();
    } else {
      setupScreenHeight(1.0);
      guidelineTop20.setGuidelinePercent(0.15F);
      findViewById(R.id.root).setBackgroundColor(getColor(R.color.white));
      getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      getWindow().setStatusBarColor(Color.WHITE);
      // setSystemUiVisibility replaces the whole flag set, so the LAYOUT_FULLSCREEN flag set above
      // is dropped in full-screen mode.
      getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

      GuestSkipStatisticLogger.firstEnterPageLogin(1, isFirstLogin());
    }
    // initView runs after setupDialogMode; its isDialogMode guards keep the layouts that
    // setupDialogMode already hid from showing again.
    initView();
    initFirstLoadLoops();
  }

  /**
   * Logs the Branch event once, then sets KEY_HAS_OPENED_APP, so later launches skip it for as
   * long as the preference survives.
   */
  private void initFirstLoadLoops() {
    if (!SharePrefsManager.with(this).getBool("KEY_HAS_OPENED_APP")) {
      BranchEvent event = new BranchEvent("first_load_loops");
      event.addCustomDataProperty("device_id", Configs.getPI())
          .setCustomerEventAlias("first_load_loops")
          .logEvent(this);
      SharePrefsManager.with(this).setBool("KEY_HAS_OPENED_APP", true);
    }
  }

  /**
   * Fills the last-account row from LastAccountManager and stores the platform in
   * lastAccountLoginType, which the row's click handler later uses.
   */
  private void initLastLoginViews() {
    // Last login user head pic
    FrescoProxy.displayImage(
        btnLastLoginAccImg, LastAccountManager.getInstance().getLastAccountImgUrl());
    // Last login user nick name
    tvLastLoginAccName.setText(LastAccountManager.getInstance().getLastAccountNickName());
    LoginType loginType = LastAccountManager.getInstance().getLastAccountPlatform();
    lastAccountLoginType = loginType;
    // NONE leaves the platform icon and label as the layout defines them; unmatched platforms hide
    // the icon and get the generic label.
    if (loginType != LoginType.NONE) {
      // Last login user platform logo
      switch (loginType) {
        case MOBILE:
          imgLoginPlatform.setImageResource(R.drawable.ic_login_last_via_phone);
          tvLoginPlatform.setText(Util.getText(R.string.login_button_text));
          break;
        case FACEBOOK:
          imgLoginPlatform.setImageResource(R.drawable.ic_login_last_via_facebook);
          tvLoginPlatform.setText(Util.getText(R.string.login_with_facebook));
          break;
        case GOOGLE:
          imgLoginPlatform.setImageResource(R.drawable.ic_login_last_via_google);
          tvLoginPlatform.setText(Util.getText(R.string.login_with_google));
          break;
        case INSTAGRAM:
          imgLoginPlatform.setImageResource(R.drawable.ic_login_last_via_instagram);
          tvLoginPlatform.setText(Util.getText(R.string.login_button_text));
          break;
        case TWITTER:
          imgLoginPlatform.setImageResource(R.drawable.ic_login_last_via_twitter);
          tvLoginPlatform.setText(Util.getText(R.string.login_button_text));
          break;
        default:
          imgLoginPlatform.setVisibility(View.GONE);
          tvLoginPlatform.setText(Util.getText(R.string.login_button_text));
          break;
      }
    }
  }

  /**
   * All five buttons start hidden, then only those whose type appears in
   * LoginType.getSupportedLoginTypes become visible; supported types with no button in the map are
   * skipped by the null check.
   */
  private void initLoginMethods() {
    Map<LoginType, View> enabledLoginMap =
        Collections.unmodifiableMap(
            new HashMap<LoginType, View>() {
              {
                put(LoginType.FACEBOOK, loginViaFacebook);
                put(LoginType.TWITTER, loginViaTwitter);
                put(LoginType.GOOGLE, loginViaGoogle);
                put(LoginType.INSTAGRAM, loginViaInstagram);
                put(LoginType.MOBILE, loginViaMobile);
              }
            });
    for (View v : enabledLoginMap.values()) {
      v.setVisibility(View.GONE);
    }
    for (LoginType type : LoginType.getSupportedLoginTypes()) {
      View v = enabledLoginMap.get(type);
      if (v != null) {
        v.setVisibility(View.VISIBLE);
      }
    }
  }

  /**
   * Page choice example: not a first login, last platform GOOGLE, not dialog mode, so page 2 with
   * the back button. The same user with last platform INSTAGRAM gets page 1.
   */
  private void initView() {
    loginMediaProxy = new LoginMediaProxy(videoPreview, mVideoView);

    initLoginMethods();
    if (isFirstLogin() || isLastLoginVia(LoginType.INSTAGRAM) || isDialogMode) {
      // First login, last login via Instagram, or dialog mode: show the first page
      setPageStatus(1);
      if (!isDialogMode) layoutNewLogin.setVisibility(View.VISIBLE);
      layoutLastLogin.setVisibility(View.GONE);
      btnBack.setVisibility(View.GONE);
      if (!isDialogMode) tvRevelaMoreLoginMethods.setVisibility(View.VISIBLE);
    } else { // Successfully login at least once
      setPageStatus(2);
      layoutNewLogin.setVisibility(View.GONE);
      layoutLastLogin.setVisibility(View.VISIBLE);
      tvRevelaMoreLoginMethods.setVisibility(View.INVISIBLE);
      btnBack.setVisibility(View.VISIBLE);
    }

    // Can only be true in the page-2 branch above, because dialog mode always selects page 1.
    if (isShowingLastLoginPage() && !isDialogMode) {
      initLastLoginViews();
    }

    // Binds the full-screen buttons; the three dialog-mode platform buttons are bound in
    // setupDialogMode instead.
    UIUtil.bindClickOn(term1, this::onViewClicked);
    UIUtil.bindClickOn(term2, this::onViewClicked);
    UIUtil.bindClickOn(btnSkipLogin, v -> onSkipClicked());

    UIUtil.bindClickOn(loginViaFacebook, v -> onLoginClicked(LoginType.FACEBOOK));
    UIUtil.bindClickOn(loginViaGoogle, v -> onLoginClicked(LoginType.GOOGLE));
    UIUtil.bindClickOn(loginViaInstagram, v -> onLoginClicked(LoginType.INSTAGRAM));
    UIUtil.bindClickOn(loginViaTwitter, v -> onLoginClicked(LoginType.TWITTER));
    UIUtil.bindClickOn(loginViaMobile, v -> onLoginClicked(LoginType.MOBILE));
    UIUtil.bindClickOn(tvRevelaMoreLoginMethods, this::onViewClicked);
    UIUtil.bindClickOn(btnLastLoginAccImg, this::onViewClicked);
    UIUtil.bindClickOn(tvLastLoginAccName, this::onViewClicked);
    UIUtil.bindClickOn(btnLastLoginAccPlatform, this::onViewClicked);
    UIUtil.bindClickOn(tvLastLoginHint, this::onViewClicked);
    UIUtil.bindClickOn(btnBack, this::onViewClicked);
    ImageLoader.load(iv_finger_tap, R.drawable.ic_swipe_click_tap_play);
  }

  /**
   * Falls back to false if reading the visibility throws.
   */
  private boolean isShowingMoreLoginMethods() {
    try {
      return loginViaMoreMethods.getVisibility() == View.VISIBLE;
    } catch (Exception e) {
      return false;
    }
  }

  /**
   * The network check comes first, so offline taps log no statistics and set no pending type.
   */
  private void onLoginClicked(LoginType type) {
    if (!NetworkStateManager.isConnected()) {
      CoreApp.showNote(Util.getText(R.string.network_unavailable));
      return;
    }
    if (type == LoginType.NONE) {
      return;
    }
    mExpectLoginType = type;
    if (type == LoginType.GOOGLE) {
      StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14258));
      if (isDialogMode) {
        GuestSkipStatisticLogger.GuestEnterPageLogin(3);
      } else {
        GuestSkipStatisticLogger.firstEnterPageLogin(3, isFirstLogin());
      }
      // logFirstLoginStat codes: 2 Google, 3 Facebook, 4 Twitter, 5 mobile. Instagram and guest
      // log only their LogObject.
      logFirstLoginStat(2);
    } else if (type == LoginType.FACEBOOK) {
      StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14259));
      if (isDialogMode) {
        GuestSkipStatisticLogger.GuestEnterPageLogin(6);
      } else {
        GuestSkipStatisticLogger.firstEnterPageLogin(6, isFirstLogin());
      }
      logFirstLoginStat(3);
    } else if (type == LoginType.INSTAGRAM) {
      StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14257));
    } else if (type == LoginType.TWITTER) {
      StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14256));
      logFirstLoginStat(4);
    } else if (type == LoginType.MOBILE) {
      StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14161));
      logFirstLoginStat(5);
    } else if (type == LoginType.GUEST) {
      StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14077));
    }
    // Authentication itself waits for the permission check; mExpectLoginType carries the type
    // across it.
    requestPermission();
  }

  /**
   * In dialog mode, skip just closes the sheet. In full-screen mode it signs in as GUESTSKIP
   * directly through presenter.auth, bypassing the permission check, so mExpectLoginType keeps
   * that value.
   */
  private void onSkipClicked() {
    if (isDialogMode) {
      GuestSkipStatisticLogger.GuestEnterPageLogin(5);
      finish();
      return;
    }
    LoginType type = LoginType.GUESTSKIP;
    mExpectLoginType = type;
    StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14077), true);
    GuestSkipStatisticLogger.firstEnterPageLogin(5, isFirstLogin());
    presenter.auth(type);
  }

  /**
   * Dispatches on view identity; the network check applies to every branch, including the term
   * links and the back button.
   */
  private void onViewClicked(View v) {
    if (!NetworkStateManager.isConnected()) {
      CoreApp.showNote(Util.getText(R.string.network_unavailable));
      return;
    }
    if (v == tvRevelaMoreLoginMethods) {
      tvRevelaMoreLoginMethods.setVisibility(View.INVISIBLE);
      // The 500 is the duration argument for the fade-in of the hidden methods panel.
      Util.showWithAlpha(500, loginViaMoreMethods, null);
      if (isDialogMode) {
        GuestSkipStatisticLogger.GuestEnterPageLogin(4);
      } else {
        GuestSkipStatisticLogger.firstEnterPageLogin(4, isFirstLogin());
      }
    } else if (v == tvLastLoginHint) {
      // Hint and back button both call switchLoginMode, which picks the slide direction from the
      // current page.
      switchLoginMode();
    } else if (v == btnBack) {
      // last login mode
      switchLoginMode();
    } else if (v == term1) {
      if (presenter != null) {
        presenter.gotoTermOfUse();
      }
    } else if (v == term2) {
      if (presenter != null) {
        presenter.gotoPrivacyPolicy();
      }
    } else if (v == btnLastLoginAccPlatform
        || v == btnLastLoginAccImg
        || v == tvLastLoginAccName) {
      // use last login platform user
      StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14336));
      // lastAccountLoginType is set only by initLastLoginViews; if it is null,
      // requestPermissionSuccess does nothing.
      mExpectLoginType = lastAccountLoginType;
      requestPermission();
    }
  }

  /**
   * When nothing is missing, auth proceeds synchronously. Otherwise the flow continues in
   * onRequestPermissionsResult once the user answers.
   */
  public void requestPermission() {
    ArrayList<String> missingPermissions =
        PermissionRequestUtil.filterNeedAuthorizePermission(
            this,
            Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_NETWORK_STATE);
    if (missingPermissions.size() > 0) { // Permission not granted, request permission
      PermissionRequestUtil.requestMultiplePermission(
          this, missingPermissions.toArray(new String[0]));
    } else {
      requestPermissionSuccess();
    }
  }

  @Override
  public void onRequestPermissionsResult(
      int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    int len = permissions.length;
    for (int i = 0; i < len; i++) {
      String permission = permissions[i];
      // -1 is PackageManager.PERMISSION_DENIED. Denied with no rationale to show means the system
      // will not ask again, so the alert offers the app settings instead. The pending type stays
      // set and auth does not run.
      if (grantResults[i] == -1 && !shouldShowRequestPermissionRationale(permission)) {
        CommonDialogManager.showAlert(
            this,
            "",
            Util.getText(R.string.tips_for_update_permission_s, "Loops"),
            (dialog, which) -> Util.openAppInfo((Activity) LoginActivity.this),
            (dialog, which) -> dialog.dismiss(),
            Util.getText(R.string.settings),
            Util.getText(R.string.cancel));
        return;
      }
    }
    // Reached only when no permission was denied in that permanent way.
    handlerGrantResult(requestCode, permissions, grantResults);
  }

  /**
   * Ignores other request codes. Any denial returns silently and leaves mExpectLoginType in place
   * until the next tap overwrites it.
   */
  private void handlerGrantResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResult) {
    if (requestCode == PermissionRequestUtil.REQUEST_PERMISSION_DEFAULT) {
      for (int result : grantResult) {
        if (result != PackageManager.PERMISSION_GRANTED) {
          return;
        }
      }
      requestPermissionSuccess();
    }
  }

  private void requestPermissionSuccess() {
    // The null check plus the reset make the pending type single-use, so a repeated success
    // callback cannot start a second auth.
    if (mExpectLoginType != null) {
      presenter.auth(mExpectLoginType);
      mExpectLoginType = null;
    }
  }

  /**
   * Styles and links only the first "Login" in the localized string; if a translation lacks that
   * word, the text is shown plain.
   */
  private void setSpannableText() {
    String text = getString(R.string.already_have_an_account_login);
    SpannableString spannableString = new SpannableString(text);

    // Set text content: find the position of "Login" in text
    int startIndex = text.indexOf("Login");
    if (startIndex < 0) {
      tvAlreadyHaveAccount.setText(text);
      return;
    }
    // Example: for "Already have an account? Login", indexOf gives 25, so the span covers 25 to
    // 30.
    int endIndex = startIndex + 5; // "Login" length is 5 characters

    // Set green color: #00B106
    ForegroundColorSpan greenColorSpan = new ForegroundColorSpan(Color.parseColor("#00B106"));
    spannableString.setSpan(
        greenColorSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    // Set bold (Bold)
    StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
    spannableString.setSpan(boldSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    // Set click event
    ClickableSpan clickableSpan =
        new ClickableSpan() {
          @Override
          public void onClick(@NonNull View widget) {
            // Click event: directly execute Navigator.openLoginFullPage(this)
            Navigator.openLoginFullPage(LoginActivity.this);
            // Same cancel-auto-enter event that startAsDialog posts, sent again as the full login
            // page opens.
            EventBus.getDefault().post(new EBHome.HomeCancelAutoEnterLiveEvent(true));
          }

          @Override
          public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            // Repeats the green and bold here because the ClickableSpan draw state would otherwise
            // apply the link colour and underline.
            ds.setColor(Color.parseColor("#00B106")); // Set text color
            ds.setTypeface(Typeface.DEFAULT_BOLD); // Set bold
            ds.setUnderlineText(false); // Remove underline
          }
        };
    spannableString.setSpan(clickableSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    // Display in TextView and enable click event
    tvAlreadyHaveAccount.setText(spannableString);
    // Without LinkMovementMethod the TextView never routes taps to the ClickableSpan.
    tvAlreadyHaveAccount.setMovementMethod(LinkMovementMethod.getInstance());
    // Remove click highlight effect
    tvAlreadyHaveAccount.setHighlightColor(Color.TRANSPARENT);
  }

  private void setupDialogMode() {
    setupScreenHeight(0.816f);

    // Make inner layout consume click to prevent hierarchy passthrough
    View innerLayout = findViewById(R.id.root);
    // A clickable root consumes touches inside the sheet, so only touches outside it reach the
    // decor view's listener below.
    innerLayout.setOnClickListener(v -> {});

    // Touching outside the content dismisses the page
    getWindow().getDecorView().setOnTouchListener((v, event) -> {
      if (event.getAction() == MotionEvent.ACTION_DOWN) {
        // Outside taps dismiss on ACTION_DOWN. finish calls dismissAction again, but the first
        // call clears the flag, so the sticky event is posted at most once.
        dismissAction();
        finish();
        return true;
      }
      return false;
    });

    // Set videoPreview width and height to 80dp
    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) videoPreview.getLayoutParams();
    // dp to px with rounding: at density 3.0, 80 gives 240.5, truncated to 240. The 162 by 32 size
    // below gives 486 by 96.
    params.width = params.height = (int) (80 * getResources().getDisplayMetrics().density + 0.5f);
    videoPreview.setLayoutParams(params);

    ConstraintLayout.LayoutParams ivLoopsPlayParams = (ConstraintLayout.LayoutParams) ivLoopsPlay.getLayoutParams();
    ivLoopsPlayParams.width = (int) (162 * getResources().getDisplayMetrics().density + 0.5f);
    ivLoopsPlayParams.height = (int) (32 * getResources().getDisplayMetrics().density + 0.5f);
    ivLoopsPlay.setLayoutParams(ivLoopsPlayParams);

    btnBack.setVisibility(View.GONE);
    tvGameChatLive.setVisibility(View.GONE);
    tvRevelaMoreLoginMethods.setVisibility(View.GONE);
    videoPreview.setVisibility(View.GONE);
    ivLoopsPlay.setVisibility(View.GONE);
    tvWelcomeTitle.setVisibility(View.VISIBLE);
    tvWelcomeSubtitle.setVisibility(View.VISIBLE);

    // Dialog mode uses only layout_page3. Its X button authenticates as TWITTER.
    setPageStatus(1);
    layoutNewLogin.setVisibility(View.GONE);
    layoutLastLogin.setVisibility(View.GONE);
    layoutDialogLogin.setVisibility(View.VISIBLE);

    UIUtil.bindClickOn(loginViaFacebook5, v -> onLoginClicked(LoginType.FACEBOOK));
    UIUtil.bindClickOn(loginViaGoogle3, v -> onLoginClicked(LoginType.GOOGLE));
    UIUtil.bindClickOn(loginViaX, v -> onLoginClicked(LoginType.TWITTER));

    View rootLayout = findViewById(R.id.root);
    getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    // The transparent window background and 0.60 dim make the activity behind show through as a
    // darkened backdrop.
    getWindow().setDimAmount(0.60f);
    // Dragging the sheet down dismisses it with the same dismissAction-then-finish order as an
    // outside tap.
    new IOSDragDismissHelper(this, rootLayout, () -> {
      dismissAction();
      finish();
      return null;
    }).attach();
  }

  /**
   * The window is full width and anchored to the bottom. The root height is set inside post(),
   * after the view is attached and has layout params. Example: 2400 px at 0.816 gives 1958.4,
   * truncated to 1958.
   */
  private void setupScreenHeight(double heightRatio) {
    View rootLayout = findViewById(R.id.root);

    // 1. Make the window background transparent
    getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    // 2. Adjust window attributes: full width, anchored to the bottom
    WindowManager.LayoutParams lp = getWindow().getAttributes();
    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
    lp.gravity = Gravity.BOTTOM;
    getWindow().setAttributes(lp);

    rootLayout.post(() -> {
      ViewGroup.LayoutParams params = rootLayout.getLayoutParams();
      // Height as a fraction of the screen height
      params.height = (int) (getResources().getDisplayMetrics().heightPixels * heightRatio);
      rootLayout.setLayoutParams(params);
      if (params instanceof FrameLayout.LayoutParams) {
        ((FrameLayout.LayoutParams) params).gravity = Gravity.BOTTOM;
      }
    });
  }

  protected boolean isFirstLogin() {
    return LastAccountManager.getInstance().isFirstLogin();
  }

  protected boolean isLastLoginVia(LoginType loginType) {
    return (LastAccountManager.getInstance().getLastAccountPlatform() == loginType);
  }

  /**
   * Returns whether currently showing last login page, otherwise shows first login page
   */
  protected boolean isShowingLastLoginPage() {
    return pageStatus == 2;
  }

  private void setPageStatus(int status) {
    pageStatus = status;
  }

  private void logFirstLoginStat(int type) {
    try {
      // KEY_FIRST_LOGGED_IN read as 0 counts as a first login. Errors are only printed, so
      // statistics can never block the login tap.
      boolean isFirstLogin =
          SharePrefsManager.with(CoreApp.getInst()).getInt("KEY_FIRST_LOGGED_IN") == 0;
      if (isFirstLogin) {
        LogObject lo =
            new LogObject(14668).putParam("type", type).putParam("device_id", Configs.getPI());
        StatisticsFactory.getLoginStatIns().addLogObject(lo, true);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Checked on every start, so a kick-out notice queued while the page was hidden still appears.
    LoginPresenter.showPendingKickoutDialogIfAny(this);
    if (!mReported) {
      mReported = true;
      presenter.eventLaunch();
    }
  }

  @Override
  public void goMainPage(boolean needLocationAuth) {
  }

  @Override
  public void goLoginPage() {
  }

  @Override
  public void setPresenter(LoginContract.Presenter presenter) {
  }

  @Override
  public void bindView(View view) {
  }

  /**
   * An empty message shows no alert but still dismisses the loading dialog.
   */
  @Override
  public void showErrorMsg(String msg) {
    if (!TextUtils.isEmpty(msg)) {
      CommonDialogManager.showAlert(LoginActivity.this, msg, null, null);
    }
    dismissLoading();
  }

  @Override
  public void showLimitError(String title, String msg) {
    CommonDialogManager.showAlert(
        LoginActivity.this, title, msg, (dialog, which) -> {}, null, null, null, false, false);
    dismissLoading();
  }

  @Override
  public void showLoading() {
    // Reuses an existing dialog so repeated calls do not stack loading dialogs.
    loadingDialog = loadingDialog == null ? LoadingDialog.show(this) : loadingDialog;
  }

  public void dismissLoading() {
    // If the dialog exists but is no longer showing, the reference is kept and the next
    // showLoading reuses it.
    if (loadingDialog != null) {
      if (loadingDialog.isShowing()) {
        loadingDialog.dismiss();
        loadingDialog = null;
      }
    }
  }

  @Override
  public void showNetworkError() {
    CoreApp.showNote(Util.getText(R.string.no_internet_hint));
    dismissLoading();
  }

  @Override
  protected void onResume() {
    // Failures from super or the video proxy are logged, and the guest check below still runs.
    try {
      super.onResume();
      if (loginMediaProxy != null) {
        loginMediaProxy.resume();
      }
    } catch (Exception e) {
      MoLog.e(e);
    }
    // Configs.isGuest() returns a string. A dialog-mode sheet closes itself once the user is no
    // longer a guest, for example after returning from a login flow.
    if ("false".equals(Configs.isGuest()) && isDialogMode) {
      finish();
    }
  }

  @Override
  protected void onPause() {
    try {
      super.onPause();
      if (loginMediaProxy != null) {
        loginMediaProxy.pause();
      }
    } catch (Exception e) {
      MoLog.e(e);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (presenter != null) {
      presenter.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  protected void onDestroy() {
    try {
      // Launched from the wallet login flow, still a guest and no outcome reported yet:
      // report the wallet login as not completed.
      if (fromWalletLoginFlow && !walletLoginOutcomeReported && "true".equals(Configs.isGuest())) {
        // mExpectLoginType may already be cleared by requestPermissionSuccess. A null wallet type
        // is sent as an empty string with result code 2.
        String walletType = MilestoneTracker.loginTypeToWalletLoginType(mExpectLoginType);
        MilestoneTracker.walletLogin(walletType != null ? walletType : "", 2);
        walletLoginOutcomeReported = true;
      }
    } catch (Exception ignore) {}
    // The video proxy is released after the report and before super.onDestroy.
    if (loginMediaProxy != null) {
      loginMediaProxy.release();
    }
    super.onDestroy();
  }

  public boolean isFromWalletLoginFlow() {
    return fromWalletLoginFlow;
  }

  /**
   * Lets other code record that the wallet login outcome was already sent, which suppresses the
   * report in onDestroy.
   */
  public void markWalletLoginOutcomeReported() {
    walletLoginOutcomeReported = true;
  }

  public boolean isWalletLoginOutcomeReported() {
    return walletLoginOutcomeReported;
  }

  @Override
  public void finish() {
    // dismissAction also runs here, so every close path posts the newbie-dialog event when the
    // bypass prompt flag is set.
    super.finish();
    dismissAction();
    if (isDialogMode) {
      this.overridePendingTransition(0, R.anim.slide_out_bottom);
    }
  }

  /**
   * Posts a sticky event when the login page is dismissed, so newbie dialogs can be shown.
   */
  private void dismissAction() {
    // Clearing the flag before posting makes repeated calls post the event at most once.
    if (UserManager.getInstance().isShowBypassPromptLogin()) {
      UserManager.getInstance().setShowBypassPromptLogin(false);
      EventBus.getDefault().postSticky(new EBHome.CanShowNewbieDialogAfterLoginDismiss());
    }
  }

  @Override
  public void onBackPressed() {
    // On the last-account page, back slides to the new-login page instead of closing the activity.
    if (isShowingLastLoginPage()) {
      switchLoginMode();
    } else {
      super.onBackPressed();
    }
  }

  private void switchLoginMode() {
    boolean oldIsLastLogin = isShowingLastLoginPage();
    // Both pages stay visible while they slide; onAnimationEnd hides the one that ends off screen.
    btnBack.setVisibility(View.GONE);
    layoutLastLogin.setVisibility(View.VISIBLE);
    layoutNewLogin.setVisibility(View.VISIBLE);

    int page1StartX;
    int page1EndX;
    int page2StartX;
    int page2EndX;
    // default is ltr
    if (oldIsLastLogin) {
      if (LanguageManager.isRLanguage()) {
        page1StartX = DeviceInfoUtil.getScreenWidth(this);
        page1EndX = 0;
        page2StartX = 0;
        page2EndX = -DeviceInfoUtil.getScreenWidth(this);
      } else {
        page1StartX = -DeviceInfoUtil.getScreenWidth(this);
        page1EndX = 0;
        page2StartX = 0;
        page2EndX = DeviceInfoUtil.getScreenWidth(this);
      }
    } else {
      if (LanguageManager.isRLanguage()) {
        page1StartX = 0;
        page1EndX = DeviceInfoUtil.getScreenWidth(this);
        page2StartX = -DeviceInfoUtil.getScreenWidth(this);
        page2EndX = 0;
      } else {
        page1StartX = 0;
        page1EndX = -DeviceInfoUtil.getScreenWidth(this);
        page2StartX = DeviceInfoUtil.getScreenWidth(this);
        page2EndX = 0;
      }
    }

    ObjectAnimator objectAnimatorNew =
        ObjectAnimator.ofFloat(layoutNewLogin, "translationX", page1StartX, page1EndX);
    ObjectAnimator objectAnimatorLast =
        ObjectAnimator.ofFloat(layoutLastLogin, "translationX", page2StartX, page2EndX);

    objectAnimatorLast.addListener(
        new Animator.AnimatorListener() {

          @Override
          public void onAnimationStart(Animator animation) {}

          @Override
          public void onAnimationEnd(Animator animation) {
            // pageStatus changes only when the slide ends, so isShowingLastLoginPage still reports
            // the old page while the animation runs.
            setPageStatus(oldIsLastLogin ? 1 : 2);
            if (isShowingLastLoginPage()) {
              // Currently showing last login panel
              tvRevelaMoreLoginMethods.setVisibility(View.INVISIBLE);
              btnBack.setVisibility(View.VISIBLE);
              layoutNewLogin.setVisibility(View.GONE);
            } else {
              // Currently switching to first login panel
              tvRevelaMoreLoginMethods.setVisibility(
                  isShowingMoreLoginMethods() ? View.INVISIBLE : View.VISIBLE);
              btnBack.setVisibility(View.GONE);
              layoutLastLogin.setVisibility(View.GONE);
            }
          }

          @Override
          public void onAnimationCancel(Animator animation) {}

          @Override
          public void onAnimationRepeat(Animator animation) {}
        });
    // Both animators use the default duration and start together, so the pages move in step.
    objectAnimatorNew.start();
    objectAnimatorLast.start();
  }
}
