/*
 * Runs the sign-in screen in one of two forms. The full-screen form shows either a page listing
 * the login platforms or a page offering the account used last. The form used when the intent
 * carries extra_dialog_mode is a bottom sheet. Each login tap logs statistics, stores the
 * requested LoginType in mExpectLoginType, checks the network permissions and then calls
 * presenter.auth, whose outcome comes back through the LoginContract.View loading and error
 * callbacks. pageStatus records which page is in front and is flipped when an animated slide
 * between the two layouts ends. LoginMediaProxy plays the preview media and follows the activity's
 * pause, resume and destroy.
 */
package fentario.mchatcore.ui.activity.login;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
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
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.imageloader2.ImageLoader;
import fentario.mchatcore.language.LanguageManager;
import fentario.mchatcore.logic.network.NetworkStateManager;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.LoginType;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.ui.BaseCustomEnterAnimationActivity;
import fentario.mchatcore.ui.activity.login.tools.LastAccountManager;
import fentario.mchatcore.ui.dialog.CommonDialogManager;
import fentario.mchatcore.ui.dialog.LoadingDialog;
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

public class LoginFullActivity extends BaseCustomEnterAnimationActivity implements LoginContract.View {

    /**
     * Values for pageStatus. Only PAGE_STATUS_LAST_LOGIN means the last-account layout is in
     * front; isShowingLastLoginPage treats any other value as the new-login page.
     */
    private static final int PAGE_STATUS_NEW_LOGIN = 1;
    private static final int PAGE_STATUS_LAST_LOGIN = 2;

    AppCompatImageView videoPreview;
    TextureVideoView mVideoView;
    View layoutNewLogin;
    View layoutLastLogin;
    View layoutDialogLogin;
    View loginViaMobile;
    View loginViaFacebook;
    View loginViaFacebook3;
    View loginViaInstagram;
    View loginViaTwitter;
    View loginViaGoogle;
    View loginViaGoogle3;
    TextView tvRevelaMoreLoginMethods;
    View loginViaMoreMethods;
    SimpleDraweeView btnLastLoginAccImg;
    TextView tvLastLoginAccName;
    View btnLastLoginAccPlatform;
    ImageView imgLoginPlatform;
    TextView tvLoginPlatform;
    TextView tvLastLoginHint;
    ImageView btnBack;

    View term1;
    View term2;
    ImageView iv_finger_tap;

    TextView btnSkipLogin;
    TextView tvAlreadyHaveAccount;
    ImageView icTopRectangle;
    View ivLoopsPlay;
    TextView tvGameChatLive;

    Guideline guidelineTop20;

    /**
     * Held so that repeated showLoading calls reuse one dialog. dismissLoading sets it back to
     * null when it closes a dialog that is showing.
     */
    LoadingDialog loadingDialog;

    /**
     * Platform of the remembered account, filled by initLastLoginViews and used as the login type
     * when the remembered account is tapped. It stays null when that method has not run, as in
     * dialog mode.
     */
    private LoginType lastAccountLoginType;

    private LoginContract.Presenter presenter;

    /**
     * Login type waiting for the permission check. The click handlers set it before
     * requestPermission, and requestPermissionSuccess clears it after auth starts, so a later
     * permission result with nothing pending does nothing.
     */
    private LoginType mExpectLoginType;
    /**
     * Holds 0 until initView or setupDialogMode assigns one of the two page constants.
     */
    private int pageStatus;
    private LoginMediaProxy loginMediaProxy;
    /**
     * Lets presenter.eventLaunch fire on the first onStart of this instance only, not on each
     * return from the background.
     */
    private boolean mReported = false;

    /**
     * Read once from the intent in onCreateCustom. When true, the page is a bottom sheet with its
     * own two login buttons, and skip only closes it.
     */
    private boolean isDialogMode = false;

    @Override
    protected View getCustomTitle() {
        return null;
    }

    @Override
    protected String getMainTitle() {
        return null;
    }

    /**
     * The new intent delivered to this running instance is not read. Instead
     * Navigator.openLoginPage is called with the same arguments the in-text login link uses.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Navigator.openLoginPage(this, false, true);
    }

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        isDialogMode = getIntent().getBooleanExtra("extra_dialog_mode", false);
        // Clearing the fullscreen and translucent-status flags and adding
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets setStatusBarColor paint the bar white. The
        // light-status-bar flag then draws dark icons on it.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().setStatusBarColor(Color.WHITE);
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.pg_login_full);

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
        iv_finger_tap = (ImageView) findViewById(R.id.iv_finger_tap);
        btnSkipLogin = (TextView) findViewById(R.id.btn_skip_login);
        tvAlreadyHaveAccount = (TextView) findViewById(R.id.tv_already_have_account);
        icTopRectangle = (ImageView) findViewById(R.id.icTopRectangle);
        ivLoopsPlay = findViewById(R.id.iv_loops_play);
        tvGameChatLive = (TextView) findViewById(R.id.tv_game_chat_live);
        guidelineTop20 = (Guideline) findViewById(R.id.guidelineTop20);

        // The presenter is built after every view is looked up and before setupDialogMode or
        // initView can bind a click that reaches it. This activity is passed for both of the first
        // two arguments.
        presenter = new LoginPresenter(this, this, getScreenLifecycleProvider(), getActivityLifecycleProvider());

        // Dialog mode shrinks the window into a bottom sheet and turns the already-have-an-account
        // text into a link. Full-screen mode only moves the top guideline to 15 percent of the
        // height.
        if (isDialogMode) {
            setupDialogMode();
            icTopRectangle.setVisibility(View.VISIBLE);
            GuestSkipStatisticLogger.GuestEnterPageLogin(1);
            setSpannableText();
        } else {
            guidelineTop20.setGuidelinePercent(0.15f);
        }

        initView();

        initFirstLoadLoops();
    }

    /**
     * Logs a Branch event once until the app's preferences are cleared. KEY_HAS_OPENED_APP is set
     * only after the event is logged, so later launches skip it.
     */
    private void initFirstLoadLoops() {
        if (!SharePrefsManager.with(this).getBool("KEY_HAS_OPENED_APP")) {
            BranchEvent branchEvent = new BranchEvent("first_load_loops");
            branchEvent.addCustomDataProperty("device_id", Configs.getPI());
            branchEvent.setCustomerEventAlias("first_load_loops").logEvent(this);
            SharePrefsManager.with(this).setBool("KEY_HAS_OPENED_APP", true);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!mReported) {
            mReported = true;
            presenter.eventLaunch();
        }
    }

    @Override
    public void bindView(View parent) {
    }

    /**
     * Fills the last-login page from LastAccountManager with the avatar, the nickname, and the
     * platform icon and label. For LoginType.NONE the switch is skipped, and icon and label keep
     * their layout defaults. A type without its own case hides the icon and shows the generic
     * login text.
     */
    private void initLastLoginViews() {
        FrescoProxy.displayImage(btnLastLoginAccImg, LastAccountManager.getInstance().getLastAccountImgUrl());
        tvLastLoginAccName.setText(LastAccountManager.getInstance().getLastAccountNickName());
        lastAccountLoginType = LastAccountManager.getInstance().getLastAccountPlatform();
        if (lastAccountLoginType != LoginType.NONE) {
            switch (lastAccountLoginType) {
                default:
                    imgLoginPlatform.setVisibility(View.GONE);
                    tvLoginPlatform.setText(Util.getText(R.string.login_button_text));
                    break;
                case MOBILE:
                    imgLoginPlatform.setImageResource(R.drawable.ic_login_last_via_phone);
                    tvLoginPlatform.setText(Util.getText(R.string.login_button_text));
                    break;
                case INSTAGRAM:
                    imgLoginPlatform.setImageResource(R.drawable.ic_login_last_via_instagram);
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
                case TWITTER:
                    imgLoginPlatform.setImageResource(R.drawable.ic_login_last_via_twitter);
                    tvLoginPlatform.setText(Util.getText(R.string.login_button_text));
                    break;
            }
        }
    }

    /**
     * Hides the five platform buttons of the full-screen page, then shows back only those
     * LoginType.getSupportedLoginTypes returns. A supported type with no entry in the map is
     * skipped by the null check. The dialog-layout buttons are not in the map and are left alone.
     */
    private void initLoginMethods() {
        Map<LoginType, View> viewMap = Collections.unmodifiableMap(new HashMap<LoginType, View>() {{
            put(LoginType.FACEBOOK, loginViaFacebook);
            put(LoginType.TWITTER, loginViaTwitter);
            put(LoginType.GOOGLE, loginViaGoogle);
            put(LoginType.INSTAGRAM, loginViaInstagram);
            put(LoginType.MOBILE, loginViaMobile);
        }});
        for (View v : viewMap.values()) {
            v.setVisibility(View.GONE);
        }
        for (LoginType type : LoginType.getSupportedLoginTypes()) {
            View button = viewMap.get(type);
            if (button != null) {
                button.setVisibility(View.VISIBLE);
            }
        }
    }


    private void initView() {
        loginMediaProxy = new LoginMediaProxy(videoPreview, mVideoView);

        initLoginMethods();
        // A first login, a last login through INSTAGRAM, or dialog mode all open on the new-login
        // page. Otherwise the last-account page is shown with a back button and with the
        // more-methods link hidden. In dialog mode the new-login layout stays hidden because
        // setupDialogMode already showed the dialog layout.
        if (isFirstLogin() || isLastLoginVia(LoginType.INSTAGRAM) || isDialogMode) {
            pageStatus = PAGE_STATUS_NEW_LOGIN;
            if (!isDialogMode) {
                layoutNewLogin.setVisibility(View.VISIBLE);
            }
            layoutLastLogin.setVisibility(View.GONE);
            btnBack.setVisibility(View.GONE);
            if (!isDialogMode) {
                tvRevelaMoreLoginMethods.setVisibility(View.VISIBLE);
            }
        } else {
            pageStatus = PAGE_STATUS_LAST_LOGIN;
            layoutNewLogin.setVisibility(View.GONE);
            layoutLastLogin.setVisibility(View.VISIBLE);
            tvRevelaMoreLoginMethods.setVisibility(View.INVISIBLE);
            btnBack.setVisibility(View.VISIBLE);
        }
        // Only the last-account page needs its avatar and labels filled.
        if (isShowingLastLoginPage() && !isDialogMode) {
            initLastLoginViews();
        }
        // Platform buttons and the views routed to onViewClicked check the network before acting.
        // The skip button goes straight to onSkipClicked, which has no network check.
        UIUtil.bindClickOn(term1, this::onViewClicked);
        UIUtil.bindClickOn(term2, this::onViewClicked);
        UIUtil.bindClickOn(btnSkipLogin, view -> onSkipClicked());
        UIUtil.bindClickOn(loginViaFacebook, view -> onLoginClicked(LoginType.FACEBOOK));
        UIUtil.bindClickOn(loginViaGoogle, view -> onLoginClicked(LoginType.GOOGLE));
        UIUtil.bindClickOn(loginViaInstagram, view -> onLoginClicked(LoginType.INSTAGRAM));
        UIUtil.bindClickOn(loginViaTwitter, view -> onLoginClicked(LoginType.TWITTER));
        UIUtil.bindClickOn(loginViaMobile, view -> onLoginClicked(LoginType.MOBILE));
        UIUtil.bindClickOn(tvRevelaMoreLoginMethods, this::onViewClicked);
        UIUtil.bindClickOn(btnLastLoginAccImg, this::onViewClicked);
        UIUtil.bindClickOn(tvLastLoginAccName, this::onViewClicked);
        UIUtil.bindClickOn(btnLastLoginAccPlatform, this::onViewClicked);
        UIUtil.bindClickOn(tvLastLoginHint, this::onViewClicked);
        UIUtil.bindClickOn(btnBack, this::onViewClicked);

        ImageLoader.load(iv_finger_tap, R.drawable.ic_swipe_click_tap_play);
    }

    /**
     * Returns false if reading the visibility throws, so callers then treat the more-methods panel
     * as hidden.
     */
    private boolean isShowingMoreLoginMethods() {
        try {
            return loginViaMoreMethods.getVisibility() == View.VISIBLE;
        } catch (Exception ignore) {
        }
        return false;
    }

    /**
     * While offline, a tap only shows a note. Otherwise the type is stored in mExpectLoginType
     * first, so the auth call made after the permission check still knows it. Then a
     * platform-specific statistic is logged, and requestPermission decides whether auth starts now
     * or after the permission dialog.
     */
    private void onLoginClicked(LoginType type) {
        if (!NetworkStateManager.isConnected()) {
            CoreApp.showNote(Util.getText(R.string.network_unavailable));
            return;
        }

        if (type != LoginType.NONE) {
            mExpectLoginType = type;
            if (type == LoginType.GOOGLE) {
                // Besides its own login statistic, each platform passes a per-platform code to the
                // guest or first-enter logger and to logFirstLoginStat. GOOGLE sends 3 to the
                // loggers and 2 to logFirstLoginStat; FACEBOOK sends 6 and 3.
                StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14258));
                if (isDialogMode) {
                    GuestSkipStatisticLogger.GuestEnterPageLogin(3);
                } else {
                    GuestSkipStatisticLogger.firstEnterPageLogin(3, isFirstLogin());
                }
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
                // INSTAGRAM logs only its own statistic with no first-login code. TWITTER and
                // MOBILE pass 4 and 5 to logFirstLoginStat but call neither guest logger.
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
            requestPermission();
        }
    }

    /**
     * Sends the first-login statistic with the platform code and device id only while the
     * preference KEY_FIRST_LOGGED_IN reads 0; this class never writes that key. Exceptions are
     * printed and dropped, so a statistics failure cannot stop the login flow.
     */
    private void logFirstLoginStat(int type) {
        try {
            if (SharePrefsManager.with(CoreApp.getInst()).getInt("KEY_FIRST_LOGGED_IN") == 0) {
                StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14668).putParam("type", type).putParam("device_id", Configs.getPI()), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * In dialog mode, skipping only logs and closes the sheet. On the full page it authenticates
     * as GUESTSKIP at once, without the network check or the permission step the login buttons go
     * through.
     */
    private void onSkipClicked() {
        if (isDialogMode) {
            GuestSkipStatisticLogger.GuestEnterPageLogin(5);
            finish();
        } else {
            mExpectLoginType = LoginType.GUESTSKIP;
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14077), true);
            GuestSkipStatisticLogger.firstEnterPageLogin(5, isFirstLogin());
            presenter.auth(mExpectLoginType);
        }
    }

    /**
     * The network check covers every view routed here, so while offline even the terms links and
     * the back arrow only show the note.
     */
    private void onViewClicked(View view) {
        if (!NetworkStateManager.isConnected()) {
            CoreApp.showNote(Util.getText(R.string.network_unavailable));
            return;
        }
        if (view == tvRevelaMoreLoginMethods) {
            // INVISIBLE rather than GONE keeps the link's space, so the layout does not shift
            // while the extra methods fade in.
            tvRevelaMoreLoginMethods.setVisibility(View.INVISIBLE);
            Util.showWithAlpha(500, loginViaMoreMethods, null);
            if (isDialogMode) {
                GuestSkipStatisticLogger.GuestEnterPageLogin(4);
            } else {
                GuestSkipStatisticLogger.firstEnterPageLogin(4, isFirstLogin());
            }
        } else if (view == tvLastLoginHint) {
            switchLoginMode();
        } else if (view == btnBack) {
            switchLoginMode();
        } else if (view == term1) {
            if (presenter != null) {
                presenter.gotoTermOfUse();
            }
        } else if (view == term2) {
            if (presenter != null) {
                presenter.gotoPrivacyPolicy();
            }
        } else if (view == btnLastLoginAccPlatform || view == btnLastLoginAccImg || view == tvLastLoginAccName) {
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14336));
            mExpectLoginType = lastAccountLoginType;
            requestPermission();
        }
    }

    /**
     * Acts only when a type is pending and clears it after calling auth, so a second permission
     * callback cannot start another auth.
     */
    private void requestPermissionSuccess() {
        if (mExpectLoginType != null) {
            presenter.auth(mExpectLoginType);
            mExpectLoginType = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (presenter != null) {
            presenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * On the last-account page, back slides to the new-login page instead of leaving. On the
     * new-login page the default handling applies.
     */
    @Override
    public void onBackPressed() {
        if (isShowingLastLoginPage()) {
            switchLoginMode();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The media proxy is released before super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        if (loginMediaProxy != null) {
            loginMediaProxy.release();
        }
        super.onDestroy();
    }

    /**
     * Any exception from super.onPause or from pausing the media is logged rather than thrown;
     * onResume handles resuming the same way.
     */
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
    protected void onResume() {
        try {
            super.onResume();
            if (loginMediaProxy != null) {
                loginMediaProxy.resume();
            }
        } catch (Exception e) {
            MoLog.e(e);
        }
    }

    @Override
    public void setPresenter(LoginContract.Presenter presenter) {

    }

    /**
     * Creates a dialog only when none is held, so back-to-back calls during one auth show one
     * dialog.
     */
    @Override
    public void showLoading() {
        loadingDialog = loadingDialog == null ? LoadingDialog.show(this) : loadingDialog;
    }

    /**
     * The reference is cleared only if the dialog is showing at that moment. Otherwise it is kept,
     * and showLoading reuses it rather than creating a new one.
     */
    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * An empty or null message shows no alert, but loading is still dismissed, so the screen is
     * not left behind the loading dialog after a failed auth.
     */
    @Override
    public void showErrorMsg(String errorMsg) {
        if (!TextUtils.isEmpty(errorMsg)) {
            CommonDialogManager.showAlert(this, errorMsg, null, null);
        }
        dismissLoading();
    }

    @Override
    public void showNetworkError() {
        CoreApp.showNote(Util.getText(R.string.no_internet_hint));
        dismissLoading();
    }

    /**
     * The alert's positive action has an empty handler. Loading is dismissed in every case.
     */
    @Override
    public void showLimitError(String title, String reason) {
        CommonDialogManager.showAlert(this, title, reason, (dialog, which) -> {
        }, null, null, null, false, false);
        dismissLoading();
    }

    @Override
    public void goLoginPage() {
    }

    @Override
    public void goMainPage(boolean autoMatchOpen) {
    }


    /**
     * Any value other than PAGE_STATUS_LAST_LOGIN, including the initial 0, counts as the
     * new-login page.
     */
    protected boolean isShowingLastLoginPage() {
        return pageStatus == PAGE_STATUS_LAST_LOGIN;
    }

    /**
     * Only INTERNET and ACCESS_NETWORK_STATE are checked. If filtering leaves any to ask for, the
     * system request is made and auth resumes from onRequestPermissionsResult. If none are left,
     * auth starts at once.
     */
    public void requestPermission() {
        ArrayList<String> permissions = PermissionRequestUtil.filterNeedAuthorizePermission(this, Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        if (permissions.size() > 0) {
            PermissionRequestUtil.requestMultiplePermission(this, permissions.toArray(new String[]{}));
        } else {
            requestPermissionSuccess();
        }
    }

    /**
     * A permission denied while shouldShowRequestPermissionRationale is false triggers a dialog
     * that offers to open the app's settings, and auth is not started. Every other outcome goes to
     * handlerGrantResult, which returns without a message if any result is not granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            //有权限没有通过，需要申请
            if (grantResults[i] == PackageManager.PERMISSION_DENIED && !shouldShowRequestPermissionRationale(permission)) {
                CommonDialogManager.showAlert(this, "",
                        Util.getText(R.string.tips_for_update_permission_s, "Loops"),
                        (dialog, which) -> {
                            Util.openAppInfo(LoginFullActivity.this);
                        },
                        (dialog, which) -> {
                            dialog.dismiss();
                        },
                        Util.getText(R.string.settings), Util.getText(R.string.cancel));
                return;
            }
        }

        handlerGrantResult(requestCode, permissions, grantResults);
    }

    private void handlerGrantResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only results for the default permission request code start auth; any other code is ignored.
        if (requestCode == PermissionRequestUtil.REQUEST_PERMISSION_DEFAULT) {
            for (int result : grantResults) {
                // 申请失败, 只需有一个申请失败即可
                if (result != PackageManager.PERMISSION_GRANTED) return;
            }
            // 申请成功
            requestPermissionSuccess();
        }
    }

    /**
     * Both checks read LastAccountManager on each call, so they reflect the account it currently
     * stores.
     */
    protected boolean isFirstLogin() {
        return LastAccountManager.getInstance().isFirstLogin();
    }

    protected boolean isLastLoginVia(LoginType loginType) {
        return LastAccountManager.getInstance().getLastAccountPlatform() == loginType;
    }

    /**
     * Colors and bolds the word "Login" and makes it a link that opens the login page through
     * Navigator. end is start plus the word's five letters: in a text such as "Already have an
     * account? Login", start is 25 and end is 30, and color, bold and click all share that range.
     */
    private void setSpannableText() {
        String text = getString(R.string.already_have_an_account_login);
        Spannable sp = new SpannableString(text);
        Context context = this;
        // If the localized string has no "Login", the text is shown plain, without the link.
        int start = text.indexOf("Login");
        if (start < 0) {
            tvAlreadyHaveAccount.setText(text);
            return;
        }
        int end = start + 5;
        sp.setSpan(new ForegroundColorSpan(Color.parseColor("#00B106")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Navigator.openLoginPage(context, false, true);
            }

            // Re-applies the color and bold and turns off the underline that ClickableSpan draws
            // by default, so the link looks like the plain colored span.
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#00B106"));
                ds.setTypeface(Typeface.DEFAULT_BOLD);
                ds.setUnderlineText(false);
            }
        };
        sp.setSpan(clickableSpan, start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvAlreadyHaveAccount.setText(sp);
        // LinkMovementMethod is what routes taps to the ClickableSpan. The transparent highlight
        // hides the press background.
        tvAlreadyHaveAccount.setMovementMethod(LinkMovementMethod.getInstance());
        tvAlreadyHaveAccount.setHighlightColor(Color.TRANSPARENT);

    }

    /**
     * Turns the window into a bottom sheet 81.6 percent of the screen high over a dimmed,
     * transparent background. It shows only the dialog layout, sets pageStatus to the new-login
     * page, and closes on a press outside the sheet or through the drag helper.
     */
    private void setupDialogMode() {
        setupScreenHeight(0.816f);
        if (isDialogMode) {
            // The empty click listener makes the root clickable, so touches on the sheet are
            // consumed there. Only a press outside it reaches the decor view's touch listener,
            // which finishes on ACTION_DOWN.
            findViewById(R.id.root).setOnClickListener(v -> {

            });
            getWindow().getDecorView().setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    finish();
                    return true;
                }
                return false;
            });
        }
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) videoPreview.getLayoutParams();
        float density = getResources().getDisplayMetrics().density;
        // Converts dp to pixels with rounding. At density 3, 80 dp gives 80 * 3 + 0.5 = 240.5,
        // cast to 240 px; at density 2.75, 162 dp gives 446 px.
        layoutParams.width = layoutParams.height = (int) (80 * density + 0.5f);
        videoPreview.setLayoutParams(layoutParams);

        layoutParams = (ConstraintLayout.LayoutParams) ivLoopsPlay.getLayoutParams();
        layoutParams.width = (int) (162 * density + 0.5f);
        layoutParams.height = (int) (32 * density + 0.5f);
        ivLoopsPlay.setLayoutParams(layoutParams);
        btnBack.setVisibility(View.GONE);
        tvGameChatLive.setVisibility(View.GONE);
        tvRevelaMoreLoginMethods.setVisibility(View.GONE);
        pageStatus = PAGE_STATUS_NEW_LOGIN;
        layoutNewLogin.setVisibility(View.GONE);
        layoutLastLogin.setVisibility(View.GONE);
        layoutDialogLogin.setVisibility(View.VISIBLE);
        // The dialog layout's two buttons are not in initLoginMethods' map, so their clicks are
        // bound here.
        loginViaFacebook3.setVisibility(View.VISIBLE);
        UIUtil.bindClickOn(loginViaFacebook3, view -> onLoginClicked(LoginType.FACEBOOK));
        UIUtil.bindClickOn(loginViaGoogle3, view -> onLoginClicked(LoginType.GOOGLE));

        View decorView = findViewById(R.id.root);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setDimAmount(0.6f);
        // The helper's dismiss callback ends the sheet through finish, which plays the slide-out
        // exit.
        new IOSDragDismissHelper(this, decorView, () -> {
            dismissAction();
            finish();
            return null;
        }).attach();
    }

    /**
     * Pins the window to the bottom at full width. In a task posted to the root view, it then sets
     * the root's height to ratio times the screen height: for example, 2000 px at 0.816 gives 1632
     * px. When the root's params are FrameLayout params, their gravity is also set to the bottom.
     */
    private void setupScreenHeight(double ratio) {
        View view = findViewById(R.id.root);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);
        view.post(() -> {
            ViewGroup.LayoutParams layoutParams12 = view.getLayoutParams();
            layoutParams12.height = (int) ((getResources().getDisplayMetrics().heightPixels) * ratio);
            view.setLayoutParams(layoutParams12);
            if (layoutParams12 instanceof FrameLayout.LayoutParams) {
                ((FrameLayout.LayoutParams) layoutParams12).gravity = Gravity.BOTTOM;
            }
        });
    }

    /**
     * Slides both layouts horizontally by one screen width at the same time. From the new-login
     * page, the new layout moves out while the last-account layout moves in; from the last-account
     * page the reverse happens, and right-to-left languages mirror the directions. Both layouts
     * are made visible first, so the outgoing one stays on screen during the slide.
     */
    private void switchLoginMode() {
        boolean startShowNewLogin = !isShowingLastLoginPage();
        btnBack.setVisibility(View.GONE);
        layoutLastLogin.setVisibility(View.VISIBLE);
        layoutNewLogin.setVisibility(View.VISIBLE);
        int a1;
        int a2;
        int b1;
        int b2;
        // Example in a left-to-right language with a 1080 px screen, leaving the last-account
        // page: the new layout moves from -1080 to 0, and the last-account layout from 0 to 1080.
        if (startShowNewLogin) {
            if (LanguageManager.isRLanguage()) {
                a1 = 0;
                a2 = DeviceInfoUtil.getScreenWidth(this);
                b1 = -DeviceInfoUtil.getScreenWidth(this);
                b2 = 0;
            } else {
                a1 = 0;
                a2 = -DeviceInfoUtil.getScreenWidth(this);
                b1 = DeviceInfoUtil.getScreenWidth(this);
                b2 = 0;
            }
        } else {
            if (LanguageManager.isRLanguage()) {
                a1 = DeviceInfoUtil.getScreenWidth(this);
                a2 = 0;
                b1 = 0;
                b2 = -DeviceInfoUtil.getScreenWidth(this);
            } else {
                a1 = -DeviceInfoUtil.getScreenWidth(this);
                a2 = 0;
                b1 = 0;
                b2 = DeviceInfoUtil.getScreenWidth(this);
            }
        }
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(layoutNewLogin, "translationX", a1, a2);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(layoutLastLogin, "translationX", b1, b2);
        animator2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // pageStatus changes only when the slide ends, so isShowingLastLoginPage reports
                // the old page during the animation. The outgoing layout is then set GONE, and the
                // back button and more-methods link are matched to the new page; the link stays
                // hidden if its panel was already revealed.
                setPageStatus(startShowNewLogin ? PAGE_STATUS_LAST_LOGIN : PAGE_STATUS_NEW_LOGIN);
                if (isShowingLastLoginPage()) {
                    tvRevelaMoreLoginMethods.setVisibility(View.INVISIBLE);
                    btnBack.setVisibility(View.VISIBLE);
                    layoutNewLogin.setVisibility(View.GONE);
                } else {
                    tvRevelaMoreLoginMethods.setVisibility(isShowingMoreLoginMethods() ? View.INVISIBLE : View.VISIBLE);
                    btnBack.setVisibility(View.GONE);
                    layoutLastLogin.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator1.start();
        animator2.start();
    }

    private void setPageStatus(int pageStatus) {
        this.pageStatus = pageStatus;
    }

    /**
     * Closes through here for the outside press, the drag helper and skip in dialog mode. The exit
     * uses R.anim.slide_out_bottom with no enter animation.
     */
    @Override
    public void finish() {
        super.finish();
        dismissAction();
        overridePendingTransition(0, R.anim.slide_out_bottom);
    }

    private void dismissAction() {

    }
}
