/*
 * Drives the login screen: it starts guest, phone or third-party authentication, sends the result
 * through the server login call, and routes the user to the main page, preference selection or
 * phone verification. A third-party `Platform` reports back through the `OnAuthListener`
 * callbacks. `onSuccess` checks whether the account is registered and, for unregistered social
 * accounts, runs a captcha before `thirdPartyLogin`. `LoginObserver` then branches on guest
 * status, new-user status and zone, and upgrades a stored guest session through
 * `dismissGuestLoginAfterSuccess` and `updateProfileInfo`. Subscriptions are bound to the
 * activity's DESTROY event where possible, and `destroy()` disposes the rest and detaches the view
 * and activity.
 */
package fentario.mchatcore.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.facebook.appevents.AppEventsLogger;
import com.trello.rxlifecycle4.LifecycleProvider;
import com.trello.rxlifecycle4.LifecycleTransformer;
import com.trello.rxlifecycle4.RxLifecycle;
import com.trello.rxlifecycle4.android.ActivityEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.DataStoreManager;
import fentario.mchatcore.ScreenLifecycle;
import fentario.mchatcore.SharedPreferencesFactory;
import fentario.mchatcore.event.EBHome;
import fentario.mchatcore.firebase.database.FireBaseConfigs;
import fentario.mchatcore.firebase.database.entity.VerifyCodeLimit;
import fentario.mchatcore.logic.UserInterest.UserInterestManager;
import fentario.mchatcore.logic.UserManager;
import fentario.mchatcore.logic.captcha.CaptchaProxy;
import fentario.mchatcore.logic.captcha.CaptchaRequestPolicy;
import fentario.mchatcore.logic.captcha.CaptchaStatistic;
import fentario.mchatcore.logic.captcha.CaptchaWithHttpObserver;
import fentario.mchatcore.logic.login.LoginLogicManager;
import fentario.mchatcore.logic.login.MbLoginManager;
import fentario.mchatcore.logic.network.NetworkStateManager;
import fentario.mchatcore.logic.referrer.AppFlyerManager;
import fentario.mchatcore.logic.referrer.ReferrerManager;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.LoginType;
import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.BodySmsCode;
import fentario.mchatcore.net.retrofit.entities.ErrorBean;
import fentario.mchatcore.net.retrofit.entities.LoginCheckRegisteredBean;
import fentario.mchatcore.net.retrofit.entities.LoginResultBean;
import fentario.mchatcore.net.retrofit.entities.OwnerProfileBeen;
import fentario.mchatcore.ui.activity.login.mobile.common.PhoneAction;
import fentario.mchatcore.ui.activity.login.tools.LastAccountManager;
import fentario.mchatcore.ui.activity.preference.PreferenceGroupActivity;
import fentario.mchatcore.ui.activity.subscription.SubscribeManager;
import fentario.mchatcore.ui.activity.subscription.dialog.LevelUpTaskDialogManager;
import fentario.mchatcore.ui.activity.video.host.privateroom.PrivateRoomManager;
import fentario.mchatcore.ui.dialog.CommonDialogManager;
import fentario.mchatcore.ui.gamification.MilestoneTracker;
import fentario.mchatcore.ui.gamification.repo.MilestoneRepository;
import fentario.mchatcore.ui.invitation.InvitaionManager;
import fentario.mchatcore.ui.login.AuthData;
import fentario.mchatcore.ui.login.Platform;
import fentario.mchatcore.ui.login.ThirdPartPlatformManager;
import fentario.mchatcore.ui.main.advertise.UrlActionHandler;
import fentario.mchatcore.ui.main.v2.MessageRedDotAndTipsManager;
import fentario.mchatcore.ui.qrcode.shared.QRBusinessCardWidget;
import fentario.mchatcore.ui.startupad.AdvertismentManager;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Navigator;
import fentario.mchatcore.util.Util;
import fentario.mchatcore.util.sp.SharePrefsManager;
import fentario.rings.R;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

public class LoginPresenter implements LoginContract.Presenter, ScreenLifecycle.Listener, Platform.OnAuthListener {
    /**
     * Set to null by destroy(), so callbacks that can run afterwards go through the null-checking
     * static helpers instead of calling it directly.
     */
    private LoginContract.View view;
    private FragmentActivity activity;
    /**
     * Compared with the requested type in auth() to decide whether the current platform client
     * must be cleared and rebuilt.
     */
    private LoginType lastType;
    /**
     * Third-party auth client for the current social login type; cleared when the type changes and
     * in onDestroy, and un-authed after failures.
     */
    private Platform platform;
    /**
     * Assigned only for guest logins when no eventProvider exists; destroy() disposes it.
     */
    private Disposable loginDisposable; // Not managed by compose().
    /**
     * Created lazily by getCaptchaRequestPolicy and then reused, so the captcha flow and the SMS
     * flow share one policy instance.
     */
    private CaptchaRequestPolicy captchaRequestPolicy;
    /**
     * Each new guest-mode write disposes the previous subscription first, so only the latest
     * completion navigates.
     */
    private Disposable guestModeDisposable;
    private Disposable guestDismissDisposable;
    /**
     * Optional; when null, bindUntilDestroy falls back to a binding that never ends the stream.
     */
    private LifecycleProvider<ActivityEvent> eventProvider;

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    /**
     * A null AuthData counts as not requiring a captcha.
     */
    private boolean isCaptchaRequiredLoginType(AuthData authData) {
        return authData != null && isCaptchaRequiredLoginType(authData.getLoginType());
    }

    /**
     * Only these three social types get a captcha, and only when onSuccess finds that the account
     * is not yet registered.
     */
    private boolean isCaptchaRequiredLoginType(LoginType type) {
        return type == LoginType.FACEBOOK || type == LoginType.GOOGLE || type == LoginType.TWITTER;
    }

    /**
     * Order matters: the presenter attaches to the view and lifecycle first, then stale platform
     * auth is cleared, and only then are the first-login stat and any pending kick-out alert
     * handled; the lifecycle provider may be null.
     */
    public LoginPresenter(LoginContract.View view, FragmentActivity activity, ScreenLifecycle.Provider lifecycleProvider, LifecycleProvider<ActivityEvent> eventProvider) {
        this.activity = activity;
        this.eventProvider = eventProvider;
        this.view = view;
        this.view.setPresenter(this);
        if (lifecycleProvider != null) {
            lifecycleProvider.registerLifeCycleListener(this);
        }
        // un-auth old platform
        LoginLogicManager.getInstance().unAuthOldPlatform(activity);
        logFirstLoginStat();
        /**
         * splash 页面不弹出 踢下线 弹窗
         */
        maybeShowKickoutDialogOnPresenterAttach(activity);
    }


    /**
     * Any exception while reading the remote config leaves the URL null. The URL is opened only
     * while the new-user flag is set, and the flag is always cleared afterwards, so the page opens
     * at most once for each time the flag is raised.
     */
    private void checkNewUserOpenUrlDirectly() {
        String newUserOpenUrl = null;
        try {
            newUserOpenUrl = FireBaseConfigs.getInstance().getTargetZoneConfigBean().getCommon().getNewUserOpenDirectlyUrl();
        } catch (Exception e) {
        }
        if (!TextUtils.isEmpty(newUserOpenUrl) && CoreApp.isIsNewUser()) {
            UrlActionHandler urlActionHandler = new UrlActionHandler(activity);
            urlActionHandler.handlerUrl(newUserOpenUrl);
        }
        CoreApp.setIsNewUser(false);
    }

    /**
     * KEY_FIRST_LOGGED_IN stays 0 until saveFirstLoggedUID stores a uid, so this event is logged
     * on every presenter creation until the first successful login.
     */
    private void logFirstLoginStat() {
        try {
            boolean firstLogged = SharePrefsManager.with(CoreApp.getInst()).getInt("KEY_FIRST_LOGGED_IN") == 0;
            if (firstLogged) {
                StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14668)
                        .putParam("info", Configs.GetUserAgent())
                        .putParam("device_id", Configs.getPI()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used when a stored guest session logs into a real account. It marks guest updates as
     * skipped, turns guest mode off on an IO thread, and loads the profile on the main thread; on
     * failure it hides the loading bar and shows the login-failed note.
     */
    private void dismissGuestLoginAfterSuccess(int uid) {
        SharedPreferencesFactory.setSkipGuestUpdate(activity, true);
        if (guestDismissDisposable != null && !guestDismissDisposable.isDisposed()) {
            guestDismissDisposable.dispose();
        }
        guestDismissDisposable =
                DataStoreManager.setGuestModeRx(false)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(() -> updateProfileInfo(uid),
                                e -> {
                                    dismissLoadingBarIfAttached(view);
                                    CoreApp.showNote(Util.getText(R.string.login_failed));
                                });
    }

    /**
     * Static and null-tolerant because it can run after destroy() has cleared the view.
     */
    static void dismissLoadingBarIfAttached(LoginContract.View view) {
        if (view != null) {
            view.dismissLoadingBar();
        }
    }

    /**
     * Called from destroy() so that a pending guest-mode write cannot navigate after teardown.
     */
    private void disposeGuestStateSubscriptions() {
        if (guestModeDisposable != null && !guestModeDisposable.isDisposed()) {
            guestModeDisposable.dispose();
        }
        if (guestDismissDisposable != null && !guestDismissDisposable.isDisposed()) {
            guestDismissDisposable.dispose();
        }
    }

    /**
     * Entry point for every login button. It requires connectivity, and then either opens the
     * phone page, performs a guest login directly through LoginLogicManager, or starts the
     * platform's auth flow, whose outcome arrives in onSuccess, onFailure or onCancel.
     */
    @Override
    public void auth(LoginType type) {
        if (!NetworkStateManager.isConnected()) {
            CoreApp.showNote(Util.getText(R.string.no_internet_hint));
            return;
        }

        // When the type changes, the old client is always cleared, but a new one is created only
        // for third-party types; guest and mobile keep the cleared reference.
        if (lastType != type) {
            if (platform != null) {
                platform.clear();
            }
            // 再打开三方登录前清除数据
            if (type != LoginType.GUEST && type != LoginType.GUESTSKIP && type != LoginType.MOBILE) {
                platform = ThirdPartPlatformManager.create(type);
            }
        }
        if (type == LoginType.MOBILE) {
            Navigator.openPhoneNumPage(activity, PhoneAction.LOGIN);
            return;
        }
        if (type == LoginType.GUEST || type == LoginType.GUESTSKIP) {
            // GUESTSKIP logs in silently, without the loading bar.
            if (type != LoginType.GUESTSKIP) {
                view.showLoadingBar(Util.getText(R.string.login_in));
            }
            AuthData authData = AuthData.newBuilder()
                    .loginType(type)
                    .build();
            // With a lifecycle provider the login ends automatically on DESTROY; without one, the
            // disposable is kept so destroy() can end it.
            if (eventProvider != null) {
                LoginLogicManager.getInstance().login(activity, authData)
                        .compose(eventProvider.bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new LoginObserver(authData));
            } else {
                loginDisposable = LoginLogicManager.getInstance().login(activity, authData).subscribeWith(new LoginObserver(authData));
            }
        } else {
            if (platform != null) {
                try {
                    // For Facebook the loading bar is not shown before auth; onActivityResult
                    // shows it once the platform result comes back.
                    if (type != LoginType.FACEBOOK) {
                        view.showLoadingBar(Util.getText(R.string.login_in));
                    }
                    platform.startAuth(activity, this);
                } catch (Exception e) {
                    // If auth fails to start, the loading bar is hidden and the client state is
                    // reset so the next attempt starts fresh.
                    e.printStackTrace();
                    view.dismissLoadingBar();
                    if (platform != null) {
                        platform.clear();
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        // no op on resume
    }

    @Override
    public void onStart() {
        // no op.
    }

    @Override
    public void onPause() {
        // no op on pause
    }

    @Override
    public void onStop() {
        // no op on stop
    }

    /**
     * Clears only the platform client; Rx subscriptions and the view and activity references are
     * released in destroy().
     */
    @Override
    public void onDestroy() {
        if (platform != null) {
            platform.clear();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // no op on save instance state
    }

    /**
     * Disposes the unbound guest login and the guest-mode writes, then drops the view and
     * activity; later callbacks must tolerate a null view.
     */
    @Override
    public void destroy() {
        if (loginDisposable != null && !loginDisposable.isDisposed()) {
            loginDisposable.dispose();
        }
        disposeGuestStateSubscriptions();
        view = null;
        activity = null;
    }

    /**
     * Forwards the result to the platform, which then calls back into this presenter as its auth
     * listener. Request code 10 is the one fetchMsgCode passes when it opens the verify page, so
     * returning from phone verification un-auths the social platform.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (platform != null) {
            view.showLoadingBar(Util.getText(R.string.login_in));
            platform.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == 10) { // verify number
            unAuthPlatform();
        }
    }

    @Override
    public void gotoPrivacyPolicy() {
        // Opens the fixed privacy-policy page through the in-app URL handler.
        new UrlActionHandler(activity).handlerUrl("https://www.site.example/#/app/privacy-policy");
    }

    @Override
    public void gotoTermOfUse() {
        // Opens the fixed terms-of-use page the same way.
        new UrlActionHandler(activity).handlerUrl("https://www.site.example/#/app/term-of-use");
    }

    @Override
    public void eventLaunch() {
        // Fire-and-forget launch report; both outcomes are only logged.
        LoginLogicManager.getInstance().eventLaunch().subscribe(new BaseHttpObserver<ResponseBody>() {
            @Override
            public void onNext(@NonNull ResponseBody responseBody) {
                MoLog.d("LoginPresenter", "====== launch report succeeded: " + responseBody);
            }

            @Override
            public void onFailure(int code) {
                MoLog.d("LoginPresenter", "====== launch report onFailure: " + code);
            }
        });
    }

    /**
     * Platform auth succeeded. Example: a new Google account reports isNotRegistered, so the
     * captcha runs first; an existing Google account, or any unregistered guest or phone account,
     * goes straight to thirdPartyLogin.
     */
    @Override
    public void onSuccess(AuthData authData) {
        LoginLogicManager.getInstance().checkIsRegistered(activity, authData)
                .compose(bindUntilDestroy())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseHttpObserver<LoginCheckRegisteredBean>() {
                    @Override
                    public void onNext(LoginCheckRegisteredBean loginCheckRegisteredBean) {
                        if (loginCheckRegisteredBean.isNotRegistered() && isCaptchaRequiredLoginType(authData)) {
                            requestCaptcha(authData);
                        } else {
                            thirdPartyLogin(authData);
                        }
                    }

                    @Override
                    public boolean onBadRequest(ErrorBean errorBean) {
                        // A server error with a body shows its message; a null body falls back to
                        // the base handling.
                        if (errorBean != null) {
                            CoreApp.showNote(errorBean.getMsg());
                            return false;
                        }
                        return super.onBadRequest(errorBean);
                    }

                    @Override
                    public void onFailure(int code) {
                        // Any transport failure drops the platform auth and hides the loading bar
                        // through onCancel.
                        unAuthPlatform();
                        onCancel();
                    }
                });
    }

    @Override
    public void onCancel() {
        // Also used internally after failed or cancelled captcha and registration checks, only to
        // hide the loading bar.
        view.dismissLoadingBar();
    }

    @Override
    public void onFailure(String desc) {
        view.dismissLoadingBar();
        // An empty description hides the loading bar without showing a note.
        if (!TextUtils.isEmpty(desc)) {
            CoreApp.showNote(desc);
        }
    }

    private void unAuthPlatform() {
        if (platform != null) {
            platform.unAuth(activity);
        }
    }

    /**
     * Sends "login" events to the attribution loggers, for new users only. It is reached only
     * after onNext has ruled out an empty zone, so lower-casing the zone cannot hit null.
     */
    private void tpDI(@NonNull LoginResultBean bean) {
        if (bean.isNewUser()) {
            Map<String, Object> attributes = new HashMap<>();
            attributes.put("uid", Configs.GetUserId());
            attributes.put("zone", bean.getZone().toLowerCase());
            AppFlyerManager.logEvent(activity.getApplicationContext(), "login", attributes);
            AppEventsLogger.newLogger(activity).logEvent("login");
        }
    }


    /**
     * Shared by guest and third-party logins. It keeps the AuthData so that wallet outcome
     * reporting and the device-changed SMS verification know which login method was used.
     */
    private class LoginObserver extends BaseHttpObserver<LoginResultBean> {
        final AuthData authData;

        public LoginObserver(AuthData authData) {
            this.authData = authData;
        }

        /**
         * Stores only the first positive uid; for example, uid 0 is ignored, and a later login as
         * uid 42 does not overwrite an earlier 17.
         */
        private void saveFirstLoggedUID(int uid) {
            try {
                if (uid > 0 && SharePrefsManager.with(CoreApp.getInst()).getInt("KEY_FIRST_LOGGED_IN") == 0) {
                    SharePrefsManager.with(CoreApp.getInst()).setInt("KEY_FIRST_LOGGED_IN", uid);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Clears the bypass prompt once and posts a sticky event so that home can show the newbie
         * dialog after login.
         */
        private void updateShowBypassPromptLogin() {
            if (UserManager.getInstance().isShowBypassPromptLogin()) {
                UserManager.getInstance().setShowBypassPromptLogin(false);
                EventBus.getDefault().postSticky(new EBHome.CanShowNewbieDialogAfterLoginDismiss());
            }
        }

        /**
         * Branches first on an empty zone, then on guest status, then on the stored guest state.
         * The empty-zone branch skips the attribution events and sends even new non-guest users to
         * the main page, while the zoned branch sends new users through deep-link interests to
         * preference selection.
         */
        @Override
        public void onNext(@NonNull LoginResultBean loginResultBean) {
            super.onNext(loginResultBean);
            saveFirstLoggedUID(loginResultBean.getUserID());
            MilestoneRepository.INSTANCE.prefetchExpGroup(loginResultBean.getUserID());
            if (TextUtils.isEmpty(loginResultBean.getZone())) {
                if (loginResultBean.isNewUser()) {
                    // Set before navigating so that checkNewUserOpenUrlDirectly can later act on
                    // it.
                    CoreApp.setIsNewUser(true);
                }
                if (loginResultBean.isGuest()) {
                    // Remembers the guest uid so that updateProfileInfo can tell a guest upgrade
                    // apart from a login as a different account.
                    SharedPreferencesFactory.setSkipGuestId(activity, loginResultBean.getUserID());
                    setGuestMode(loginResultBean.getZone());
                } else {
                    // The persisted guest flag, not the response, decides whether this is an
                    // upgrade from an existing guest session.
                    DataStoreManager.isGuestUser(isGuestUser -> {
                        if (isGuestUser) {
                            reportWalletLoginSuccessIfWalletFlow(authData);
                            dismissGuestLoginAfterSuccess(loginResultBean.getUserID());
                        } else {
                            updateShowBypassPromptLogin();
                            enterMainActivity();
                            // Clears the remembered guest uid because no guest session is being
                            // upgraded.
                            SharedPreferencesFactory.setSkipGuestId(CoreApp.getInst(), 0);
                        }
                        return null;
                    });
                }
                return;
            }
            tpDI(loginResultBean);
            if (loginResultBean.isGuest()) {
                if (loginResultBean.isNewUser()) {
                    CoreApp.setIsNewUser(true);
                }
                SharedPreferencesFactory.setSkipGuestId(activity, loginResultBean.getUserID());
                setGuestMode(loginResultBean.getZone());
            } else {
                DataStoreManager.isGuestUser((isGuestUser) -> {
                    if (isGuestUser) {
                        reportWalletLoginSuccessIfWalletFlow(authData);
                        dismissGuestLoginAfterSuccess(loginResultBean.getUserID());
                    } else {
                        if (loginResultBean.isNewUser()) {
                            CoreApp.setIsNewUser(true);
                            // New zoned users set their interests before preference selection;
                            // existing users go straight to the main page.
                            saveUserInterestFromDeeplink();
                        } else {
                            enterMainActivity();
                        }
                        updateShowBypassPromptLogin();
                        SharedPreferencesFactory.setSkipGuestId(activity, 0);
                    }
                    return null;
                });
            }
        }

        @Override
        public boolean onBadRequest(ErrorBean errMsg) {
            // A null error body returns early, without un-authing or leaving the page.
            view.dismissLoadingBar();
            if (errMsg == null) return true;
            unAuthPlatform();
            // A device change is not reported as a wallet failure, because the login continues
            // through SMS verification; in that case the error message carries the phone number.
            if (errMsg.getCode() != ErrorBean.CODE_LOGIN_DEVICE_CHANGED) {
                reportWalletLoginFailureIfWalletFlow(authData);
            }
            if (errMsg.getCode() == ErrorBean.CODE_FORBIDDEN_USER) {
                CoreApp.showNote(errMsg.getMsg());
            } else if (errMsg.getCode() == ErrorBean.CODE_LOGIN_INVALID_CAPTCHA) {
                CoreApp.showNote(Util.getText(R.string.captcha_verification_error));
            } else if (errMsg.getCode() == ErrorBean.CODE_LOGIN_DEVICE_CHANGED) {
                String phone = errMsg.getMsg();
                sendVerifyCode(phone, authData);
            } else {
                CoreApp.showNote(errMsg.getMsg());
            }
            // Runs for every non-null error code, including the device-changed case, after its SMS
            // flow has started.
            view.goLoginPage();
            return true;
        }

        @Override
        public void onFailure(int code) {
            super.onFailure(code);
            // Reports the wallet outcome before the UI reset, so the failure is recorded even
            // though the login page is shown again.
            reportWalletLoginFailureIfWalletFlow(authData);
            view.dismissLoadingBar();
            CoreApp.showNote(Util.getText(R.string.login_failed));
            view.goLoginPage();
            unAuthPlatform();
        }
    }

    /**
     * Reads interests captured from the referral deep link. Whether the upload succeeds or fails,
     * the user ends up on preference selection; with no interests the upload is skipped.
     */
    private void saveUserInterestFromDeeplink() {
        ArrayList<Integer> interests = ReferrerManager.getInstance().getDeepLinkInterest();
        if(interests != null && !interests.isEmpty()) {
            UserInterestManager.getInstance().saveUserInterestToServer(interests)
                    .subscribe(new BaseHttpObserver<ResponseBody>() {
                        @Override
                        public void onNext(ResponseBody body) {
                            super.onNext(body);
                            enterPreferenceSelectActivity();
                        }

                        @Override
                        public void onFailure(int code) {
                            super.onFailure(code);
                            // no retry on failure
                            enterPreferenceSelectActivity();
                        }
                    });
        } else {
            enterPreferenceSelectActivity();
        }
    }

    /**
     * @param phone        手机号
     * @param authDataStr thirdparty login 的 AuthData
     */
    public void sendVerifyCode(String phone, AuthData authDataStr) {
        // Countdowns are reset before any checks, so a refused send also clears them.
        MbLoginManager.getInstance().resetAllCountdown();
        if (!NetworkStateManager.isConnected()) {
            view.showNetworkError();
            return;
        }
        // check sms code limit
        if (!MbLoginManager.checkSmsCode(activity)) {
            VerifyCodeLimit verifyCodeLimit = MbLoginManager.getVerifyLimit();
            if (verifyCodeLimit != null) {
                view.showLimitError(verifyCodeLimit.getErrorTitle(), verifyCodeLimit.getErrorMsg());
            }
            unAuthPlatform();
            return;
        }
        fetchMsgCode(phone, authDataStr);
    }

    /**
     * Sends the SMS with a captcha policy and per-login-method statistics. On success it opens the
     * verify page with request code 10, and onActivityResult un-auths the platform when that page
     * returns.
     */
    private void fetchMsgCode(String phone,  AuthData authDataStr) {
        BodySmsCode.Builder builder = new BodySmsCode.Builder()
                .phone(phone)
                .userAgent(Configs.GetUserAgent());
        BodySmsCode bodySmsCode = builder.build();
        CaptchaStatistic captchaStatistic = CaptchaProxy.StatisticsFactory.LoginMethod(authDataStr);
        MbLoginManager.getInstance().sendSMSCode(activity, bodySmsCode, true, getCaptchaRequestPolicy(), captchaStatistic)
                .compose(bindUntilDestroy())
                .doOnSubscribe(disposable -> view.showLoading())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CaptchaWithHttpObserver<ResponseBody>() {
                    @Override
                    public void onNext(@NonNull ResponseBody responseBody) {
                        view.dismissLoadingBar();
                        Navigator.openVerifyNumPage(activity, phone, null, 10, PhoneAction.VERIFY, false);
                    }

                    @Override
                    public boolean onBadRequest(ErrorBean errorBean) {
                        // Any bad request drops the social auth before the message is chosen.
                        unAuthPlatform();
                        if (errorBean != null) {
                            // A captcha rejection uses local text; any other error with a message
                            // shows the server text, and an empty message falls back to the base
                            // handling.
                            if (errorBean.getCode() == ErrorBean.CODE_SMS_CODE_INVALID_CAPTCHA) {
                                view.showErrorMsg(Util.getText(R.string.captcha_verification_error));
                                return true;
                            }
                            if (!TextUtils.isEmpty(errorBean.getMsg())) {
                                view.showErrorMsg(errorBean.getMsg());
                                return true;
                            }        
                        }
                        return super.onBadRequest(errorBean);
                    }

                    @Override
                    public void onFailure(int errorCode) {
                        // These three codes clear the error text instead of showing a generic
                        // failure; 9672003 also shows the policy warning, just as requestCaptcha
                        // does for the same code.
                        if (errorCode == 9672002) {
                            view.showErrorMsg("");
                        } else if (errorCode == 9672003) {
                            view.showErrorMsg("");
                            getCaptchaRequestPolicy().showWarning(activity);
                        } else if (errorCode == 9672004) {
                            view.showErrorMsg("");
                        } else {
                            view.showErrorMsg(Util.getText(R.string.failed_send_message));
                        }
                    }
                });
    }

    /**
     * Shows the captcha and records its statistics. Only the succeeded code continues the login,
     * with the token copied into a new AuthData (empty when absent); cancel, 9672003 and errors
     * reset the UI, while a failed check only records the statistic.
     */
    private void requestCaptcha(AuthData authDataStr) {
        CaptchaStatistic captchaStatistic = CaptchaProxy.StatisticsFactory.LoginMethod(authDataStr);
        CaptchaProxy.YiDun.validateWithPolicy(activity, getCaptchaRequestPolicy())
                .doOnSubscribe(disposable -> {
                    if (captchaStatistic != null) {
                        captchaStatistic.onVerifyShowed();
                    }
                })
                .compose(bindUntilDestroy())
                .subscribe(initData -> {
                    if (9672000 == initData.getCode()) { // verify succeeded
                        if (captchaStatistic != null) {
                            captchaStatistic.onVerifySucceeded();
                        }
                        AuthData authData = AuthData.newBuilder(authDataStr).tpCaptchaValidate(TextUtils.isEmpty(initData.getToken()) ? "" : initData.getToken()).build();
                        thirdPartyLogin(authData);
                    } else if (9672001 == initData.getCode()) { // verify failed
                        if (captchaStatistic != null) {
                            captchaStatistic.onVerifyFailed();
                        }
                    } else if (9672002 == initData.getCode()) { // verify canceled
                        if (captchaStatistic != null) {
                            captchaStatistic.onVerifyCanceled();
                        }
                        unAuthPlatform();
                        onCancel();
                    } else if (9672003 == initData.getCode()) {
                        unAuthPlatform();
                        onCancel();
                        getCaptchaRequestPolicy().showWarning(activity);
                    }
                }, throwable -> {
                    unAuthPlatform();
                    onCancel();
                });
    }

    /**
     * Final server login for social accounts, bound to the activity lifetime.
     */
    private void thirdPartyLogin(AuthData authData) {
        LoginLogicManager.getInstance().login(activity, authData).compose(bindUntilDestroy()).subscribe(new LoginObserver(authData));
    }

    /**
     * Runs after a guest session has been upgraded. The profile fetch decides where to navigate,
     * while the user-agent update, message tips, private-room access, ads, free background and
     * invitation check start alongside it without being awaited.
     */
    private void updateProfileInfo(int userId) {
        ProfileDataManager.getInstance().getOwnerProfile()
                .compose(bindUntilDestroy())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseHttpObserver<OwnerProfileBeen>() {
                    @Override
                    public void onNext(OwnerProfileBeen owner) {
                        LastAccountManager.getInstance().saveLastAccount(owner.getNameToDisplay(), owner.getAvatar()); // 保存上次的账户信息
                        SubscribeManager.getsInstance().checkMembershipDowngrade(activity); // fetch 会员状态
                        LevelUpTaskDialogManager.levelUpCheckTask(activity, owner.getLevel());
                        QRBusinessCardWidget.prefetchImageResources(activity, owner.getUser());
                        view.dismissLoadingBar();
                        if (UserManager.getInstance().isShowBypassPromptLogin()) {
                            UserManager.getInstance().setShowBypassPromptLogin(false);
                        }
                        // Example: the remembered guest uid is 500; a login as uid 500 only posts
                        // the newbie-dialog event and finishes, while a login as uid 700 opens the
                        // main page. The remembered uid is then cleared.
                        if (userId != SharedPreferencesFactory.getSkipGuestId(activity)) {
                            EventBus.getDefault().postSticky(new EBHome.DismissHomeSpinDialog());
                            Navigator.openMainPage(activity);
                        } else {
                            EventBus.getDefault().postSticky(new EBHome.CanShowNewbieDialogAfterLoginDismiss());
                        }
                        SharedPreferencesFactory.setSkipGuestId(activity, 0);
                        activity.finish();
                    }

                    @Override
                    public void onFailure(int errorCode) {
                        view.dismissLoadingBar();
                        CoreApp.showNote(Util.getText(R.string.login_failed));
                    }
                });
        LoginLogicManager.getInstance().updateUserAgent()
                .compose(bindUntilDestroy())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseHttpObserver<>());
        MessageRedDotAndTipsManager.getInstance().registerMsgListener();
        MessageRedDotAndTipsManager.getInstance().fetchMsgTips();
        PrivateRoomManager.getsInstance().fetchPrivateRoomAccess();
        AdvertismentManager.getsInstance().fetchAdvList(activity);
        getFreeBackground();
        // The deep-link stat is sent only when referral data exists, tagged with the now-logged-in
        // uid.
        String deepLinkStr = ReferrerManager.getInstance().getAllDeepLinkString();
        if (!TextUtils.isEmpty(deepLinkStr)) {
            StatisticsFactory.getLoginStatIns()
                    .addLogObject(
                            new LogObject(14514)
                            .putParam("url", deepLinkStr)
                            .putParam("uid", Configs.GetUserId()),
                            true
                    );
        }
        InvitaionManager.getsInstance().checkNeedShowUplodRefDialog(activity);
        // Runs last because it clears the new-user flag.
        checkNewUserOpenUrlDirectly();
    }

    /**
     * Reports a wallet login success at most once per LoginActivity, and only when the flow came
     * from the wallet and the login type maps to a wallet type; every exception is swallowed so
     * reporting cannot break the login.
     */
    private void reportWalletLoginSuccessIfWalletFlow(AuthData authData) {
        if (authData == null) return;
        try {
            if (!(activity instanceof LoginActivity)) return;
            LoginActivity loginActivity = (LoginActivity) activity;
            if (!loginActivity.isFromWalletLoginFlow() || loginActivity.isWalletLoginOutcomeReported()) return;
            String walletLoginType = MilestoneTracker.loginTypeToWalletLoginType(authData.getLoginType());
            if (walletLoginType != null) {
                MilestoneTracker.walletLogin(walletLoginType, 1);
                loginActivity.markWalletLoginOutcomeReported();
            }
        } catch (Exception ignored) {}
    }

    /**
     * Mirror of the success reporter, passing 0 instead of 1; it shares the same reported flag, so
     * only the first outcome is recorded.
     */
    private void reportWalletLoginFailureIfWalletFlow(AuthData authData) {
        if (authData == null) return;
        try {
            if (!(activity instanceof LoginActivity)) return;
            LoginActivity loginActivity = (LoginActivity) activity;
            if (!loginActivity.isFromWalletLoginFlow() || loginActivity.isWalletLoginOutcomeReported()) return;
            String walletLoginType = MilestoneTracker.loginTypeToWalletLoginType(authData.getLoginType());
            if (walletLoginType != null) {
                MilestoneTracker.walletLogin(walletLoginType, 0);
                loginActivity.markWalletLoginOutcomeReported();
            }
        } catch (Exception ignored) {}
    }

    /**
     * Hides the loading bar before leaving; finishing the activity keeps login out of the back
     * stack.
     */
    private void enterMainActivity() {
        view.dismissLoadingBar();
        Navigator.openMainPage(activity);
        activity.finish();
    }

    /**
     * Creates the remote-config-based policy on first use and caches it in the field.
     */
    private CaptchaRequestPolicy getCaptchaRequestPolicy() {
        CaptchaRequestPolicy policy = captchaRequestPolicy;
        if (policy == null) {
            policy = CaptchaRequestPolicy.newFirebaseValuePolicy();
        }
        captchaRequestPolicy = policy;
        return policy;
    }

    /**
     * Without an event provider, the binding waits on Observable.never(), so the stream is never
     * cut short by lifecycle.
     */
    private <T> LifecycleTransformer<T> bindUntilDestroy() {
        if (eventProvider != null) {
            return eventProvider.bindUntilEvent(ActivityEvent.DESTROY);
        }
        return RxLifecycle.bind(Observable.never());
    }

    /**
     * Fire-and-forget request; both callbacks only defer to the base observer.
     */
    private void getFreeBackground() {
        ProfileDataManager.getInstance().getFreeBackground()
                .compose(bindUntilDestroy())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseHttpObserver<ResponseBody>() {
                    @Override
                    public void onNext(@NonNull ResponseBody responseBody) {
                        super.onNext(responseBody);
                    }

                    @Override
                    public void onFailure(int errorCode) {
                        super.onFailure(errorCode);
                    }
                });
    }

    /**
     * Same teardown order as enterMainActivity, but the destination is interest selection.
     */
    private void enterPreferenceSelectActivity() {
        view.dismissLoadingBar();
        PreferenceGroupActivity.startPreferenceGroupActivity(activity);
        activity.finish();
    }

    /**
     * Persists guest mode off the main thread, then opens the main page as a non-new user if the
     * view is still attached; a failed write only shows a note.
     */
    private void setGuestMode(String zone) {
        if (guestModeDisposable != null && !guestModeDisposable.isDisposed()) {
            guestModeDisposable.dispose();
        }
        guestModeDisposable = DataStoreManager.setGuestModeRx(true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    goMainPageIfAttached(view, false);
                }, e -> {
                    e.printStackTrace();
                    CoreApp.showNote(Util.getText(R.string.login_failed));
                });
    }

    /**
     * Static and null-tolerant because it runs from an async callback that may arrive after
     * destroy().
     */
    static void goMainPageIfAttached(LoginContract.View view, boolean newUser) {
        if (view != null) {
            view.goMainPage(newUser);
        }
    }

    /**
     * Matches hosts by class-name suffix; a null activity is never a splash host.
     */
    private static boolean isSplashHost(FragmentActivity activity) {
        if (activity == null) {
            return false;
        }
        String className = activity.getClass().getName();
        return className.endsWith(".SplashActivity") || className.endsWith(".MainSplashActivity");
    }

    /**
     * An empty stored text clears the pending flags even on splash. On a splash host with text,
     * the flags are kept so that showPendingKickoutDialogIfAny can show the alert later; once it
     * is shown, both flags are cleared, so it appears only once.
     */
    private void maybeShowKickoutDialogOnPresenterAttach(FragmentActivity activity) {
        if (SharedPreferencesFactory.getShouldShowKickoutDialog(activity)) {
            String message = SharedPreferencesFactory.getKickOutText(activity);
            if (Util.isNullOrEmpty(message)) {
                SharedPreferencesFactory.setShouldShowKickoutDialog(CoreApp.getInst(), false);
                SharedPreferencesFactory.setKickOutText(CoreApp.getInst(), "");
                return;
            }
            if (isSplashHost(activity)) {
                return;
            }
            CommonDialogManager.showAlert(activity, message);
            SharedPreferencesFactory.setShouldShowKickoutDialog(CoreApp.getInst(), false);
            SharedPreferencesFactory.setKickOutText(CoreApp.getInst(), "");
        }
    }

    /**
     * Lets other screens show a deferred kick-out alert. It skips finishing, destroyed and splash
     * activities before reading the flags, and applies the same empty-text cleanup and show-once
     * clearing.
     */
    public static void showPendingKickoutDialogIfAny(FragmentActivity activity) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (isSplashHost(activity)) {
            return;
        }
        if (SharedPreferencesFactory.getShouldShowKickoutDialog(activity)) {
            String message = SharedPreferencesFactory.getKickOutText(activity);
            if (Util.isNullOrEmpty(message)) {
                SharedPreferencesFactory.setShouldShowKickoutDialog(CoreApp.getInst(), false);
                SharedPreferencesFactory.setKickOutText(CoreApp.getInst(), "");
                return;
            }
            CommonDialogManager.showAlert(activity, message);
            SharedPreferencesFactory.setShouldShowKickoutDialog(CoreApp.getInst(), false);
            SharedPreferencesFactory.setKickOutText(CoreApp.getInst(), "");
        }
    }
}
