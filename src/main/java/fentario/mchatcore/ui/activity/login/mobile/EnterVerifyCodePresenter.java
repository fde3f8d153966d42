/*
 * Presenter for a verification-code screen that either signs the user in by phone or runs an add,
 * update or delete check on the number, depending on the PhoneAction it was built with. verifyCode
 * is the entry point. LOGIN goes through phoneLogin and PhoneLoginObserver, which picks an account
 * and continues in checkUser or checkMutiAccountHasPwd. VERIFY goes through codeLogin and
 * CodeLoginObserver, and any other action goes to PhoneVerify, whose result returns through
 * onSuccess or onFailure. Both login paths meet in onLoginSucc, which saves the phone and routes
 * to the next page. resendSms and resendSmsVoice send new codes behind a captcha policy and start
 * countdowns whose text reaches the view through two listeners.
 */
package fentario.mchatcore.ui.activity.login.mobile;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.facebook.appevents.AppEventsLogger;
import com.trello.rxlifecycle4.LifecycleProvider;
import com.trello.rxlifecycle4.android.ActivityEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import fentario.mchatcore.Configs;
import fentario.mchatcore.DataStoreManager;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.SharedPreferencesFactory;
import fentario.mchatcore.event.EBUser;
import fentario.mchatcore.firebase.database.entity.VerifyCodeLimit;
import fentario.mchatcore.logic.captcha.CaptchaProxy;
import fentario.mchatcore.logic.captcha.CaptchaRequestPolicy;
import fentario.mchatcore.logic.captcha.CaptchaStatistic;
import fentario.mchatcore.logic.captcha.CaptchaWithHttpObserver;
import fentario.mchatcore.logic.login.LoginLogicManager;
import fentario.mchatcore.logic.login.MbLoginManager;
import fentario.mchatcore.logic.network.NetworkStateManager;
import fentario.mchatcore.logic.referrer.AppFlyerManager;
import fentario.mchatcore.model.LoginType;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.BodyPhoneLogin;
import fentario.mchatcore.net.retrofit.entities.BodySmsCode;
import fentario.mchatcore.net.retrofit.entities.ErrorBean;
import fentario.mchatcore.net.retrofit.entities.LoginCheckBean;
import fentario.mchatcore.net.retrofit.entities.LoginCheckPwdBean;
import fentario.mchatcore.net.retrofit.entities.LoginResultBean;
import fentario.mchatcore.net.retrofit.entities.MultiAccountsResult;
import fentario.mchatcore.ui.activity.login.SetPwdActivity;
import fentario.mchatcore.ui.activity.login.mobile.common.PhoneAction;
import fentario.mchatcore.ui.activity.login.mobile.common.PhoneVerify;
import fentario.mchatcore.ui.activity.login.mobile.common.ReqData;
import fentario.mchatcore.ui.login.AuthData;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Navigator;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

public class EnterVerifyCodePresenter implements EnterVerifyCodeContract.Presenter, PhoneVerify.PhoneVerifyResultListener {
    private final static String TAG = "EnterVerifyCodePresenter";
    /**
     * Host activity. It builds requests, opens the next pages and is finished once a flow
     * completes.
     */
    private Activity activity;
    private EnterVerifyCodeContract.View view;
    /**
     * Chosen once at construction. It decides the branch in verifyCode and the toast text in
     * showSuccessToast.
     */
    private PhoneAction phoneAction;
    private PhoneVerify phoneVerify;
    private LifecycleProvider<ActivityEvent> eventLifecycleProvider;
    /**
     * When true, a successful login skips the password check and goes straight to the set-password
     * page, in both onLoginSucc and checkMutiAccountHasPwd.
     */
    private boolean isFromResetPwd;
    /**
     * Created lazily by getCaptchaRequestPolicy. Never read directly, so that SMS and voice
     * resends and their failure warnings share one instance.
     */
    private CaptchaRequestPolicy captchaRequestPolicy;

    public EnterVerifyCodePresenter(Activity activity, EnterVerifyCodeContract.View view, LifecycleProvider<ActivityEvent> eventLifecycleProvider, PhoneAction phoneAction, boolean isFromResetPwd) {
        this.activity = activity;
        this.view = view;
        this.eventLifecycleProvider = eventLifecycleProvider;
        this.phoneAction = phoneAction;
        this.isFromResetPwd = isFromResetPwd;
        // Registering this presenter as the listener is what routes PhoneVerify results back into
        // onSuccess and onFailure below.
        phoneVerify = new PhoneVerify(eventLifecycleProvider);
        phoneVerify.setPhoneVerifyResultListener(this);
    }


    @Override
    public void verifyCode(String code, String areaCode, String phone) {
        // The stored phone has the area code prefixed with no separator. verify and codeLogin read
        // this field, so it must be set before either branch runs.
        this.phone = concatPhoneWithArea(areaCode, phone);
        if (phoneAction == PhoneAction.LOGIN) {
            // Login takes the area code and number separately, not the concatenated field.
            phoneLogin(areaCode, phone, code);
        } else if (phoneAction == PhoneAction.VERIFY) {
            // Code login sends the already combined phone with no separate area code.
            codeLogin(code, this.phone);
        } else {
            // Every action other than LOGIN and VERIFY is checked through PhoneVerify, for example
            // ADD, UPDATE or DELETE.
            verify(code);
        }
    }

    private CaptchaRequestPolicy getCaptchaRequestPolicy() {
        // Creates the policy on first use with newFirebaseValuePolicy and returns the same object
        // afterwards.
        return captchaRequestPolicy == null ? (captchaRequestPolicy = CaptchaRequestPolicy.newFirebaseValuePolicy()) : captchaRequestPolicy;
    }

    /**
     * Posts a profile update event, shows the success toast, closes itself and opens the account manager page.
     *
     * @param bean the verify result
     */
    @Override
    public void onSuccess(LoginResultBean bean) {
        // Listeners elsewhere are told the profile changed before this screen closes.
        EventBus.getDefault().post(new EBUser.NeedUpdateProfileEvent());
        view.dismissLoading();
        showSuccessToast();
        // finish only schedules the close, so the activity can still be used to open the account
        // manager page just after.
        activity.finish();
        if (phoneAction == PhoneAction.DELETE) {
            //after delete phone num
            Navigator.openAccountManagerPage(activity);
        } else {
            Navigator.openAccountManagerPage(activity);
        }

    }
    /**
     * Combined area code and number, written by verifyCode and read by verify and codeLogin.
     */
    private String phone;

    /**
     * PhoneVerify failure callback. A null bean shows the generic failure text. Otherwise the
     * limit and invalid-code codes get dedicated views, and any other code shows the server
     * message.
     */
    @Override
    public void onFailure(ErrorBean errorBean) {
        if (errorBean != null) {
            MoLog.w(TAG, "phone login onBadRequest:" + errorBean.getCode() + "\t" + errorBean.getMsg());
            if (errorBean.getCode() == ErrorBean.CODE_PHONE_EXCEED_LIMIT) {
                view.showAccountExceed(errorBean.getMsg());
            } else if (errorBean.getCode() == ErrorBean.CODE_PHONE_INVALID_CODE) {
                view.showInvalidCode(errorBean.getMsg());
            } else {
                view.showErrorMsg(errorBean.getMsg());
            }


        } else {
            view.showErrorMsg(Util.getText(R.string.failed_to_perforn));
        }
    }


    /**
     * Verifies the code for the current phone action.
     *
     * @param code the verification code
     */
    private void verify(String code) {
        // Loading stays shown until the PhoneVerify result arrives. onSuccess dismisses it.
        view.showLoading();
        ReqData data = new ReqData.Builder()
                .code(code)
                .phone(phone)
                .platform(SharedPreferencesFactory.getLastLoginType(activity))
                .uid(Configs.GetUserId())
                .build();
        phoneVerify.verify(phoneAction, data);
    }

    public void phoneLogin(String areaCode, String mobile, String code) {
        // Without a network only the net error is shown and no request is built.
        if (!NetworkStateManager.isConnected()) {
            view.showNetError();
            return;
        }
        // Any empty field makes the call return without showing a message.
        if (TextUtils.isEmpty(areaCode) || TextUtils.isEmpty(mobile) || TextUtils.isEmpty(code)) {
            return;
        }
        BodyPhoneLogin phoneLogin = new BodyPhoneLogin.Builder().areaCode(areaCode)
                .phone(mobile)
                .code(code)
                .userAgent(Configs.GetUserAgent())
                .build();

        // The login request is tagged as a MOBILE login. Binding until DESTROY drops the result if
        // the activity dies first, and loading shows only once the request is subscribed.
        LoginLogicManager.getInstance().phoneLogin(phoneLogin, AuthData.newBuilder().loginType(LoginType.MOBILE).build())
            .compose(eventLifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
            .doOnSubscribe(disposable -> view.showLoading())
            .subscribe(new PhoneLoginObserver(mobile, areaCode));
    }

    /**
     * login
     */
    private void codeLogin(String code, String phone) {
        // Same guards as phoneLogin, but the phone here is already the area-plus-number string.
        if (!NetworkStateManager.isConnected()) {
            view.showNetError();
            return;
        }
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
            return;
        }

        LoginLogicManager.getInstance().codeLogin(activity, code, phone)
            .compose(eventLifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
            .doOnSubscribe(disposable -> view.showLoading())
            .subscribe(new CodeLoginObserver(phone, null));
    }

    /**
     * phone login success
     * new mobile would go SetPwdPage otherwise go selectAccountPage
     */
    class PhoneLoginObserver extends BaseHttpObserver<MultiAccountsResult> {
        /**
         * Kept so the account checks that follow can reopen the set-password page with the same
         * number.
         */
        private String areaCode;
        private String phone;
        public PhoneLoginObserver(String phone, String areaCode) {
            this.areaCode = areaCode;
            this.phone = phone;
        }

        @Override
        public void onNext(@NonNull MultiAccountsResult multiAccountsResult) {
            MoLog.w(TAG, "phone login success:" + multiAccountsResult);
            // The result lists the accounts tied to this number. A null list ends the flow here
            // with no page change.
            List<MultiAccountsResult.UnSecureAccountsBean> beans = multiAccountsResult.getUnSecureAccounts();
            if (beans != null) {
                // Exactly one account is verified with checkUser. Two or more, and also an empty
                // list, fall into the loop below.
                if (beans.size() == 1) {
                    //single account
                    checkUser(beans.get(0), phone, areaCode);
                } else {
                    //muti accounts
                    for (MultiAccountsResult.UnSecureAccountsBean bean : beans) {
                        // Only the first account whose platform resolves to MOBILE is used. If
                        // none matches, nothing further happens.
                        if (LoginType.parseTPId(LoginLogicManager.parseLoginPlatform(bean.getPlatform())) == LoginType.MOBILE) {
                            checkMutiAccountHasPwd(bean, phone, areaCode);
                            return;
                        }
                    }
                }
            }
        }

        @Override
        public boolean onBadRequest(ErrorBean errorBean) {
            // Returns true to mark the error as handled here. A null bean returns false and leaves
            // it unhandled.
            if (errorBean != null) {
                MoLog.w(TAG, "phone login onBadRequest:" + errorBean.getCode() + "\t" + errorBean.getMsg());
                if (errorBean.getCode() == ErrorBean.CODE_PHONE_INVALID_CODE) {
                    view.showInvalidCode(errorBean.getMsg());
                } else {
                    view.showErrorMsg(errorBean.getMsg());
                }
                return true;
            }
            return false;
        }

        @Override
        public void onFailure(int errorCode) {
            MoLog.w(TAG, "phone login fail:" + errorCode);
            // A failure that reaches here shows the generic failure text instead of a server
            // message.
            view.showErrorMsg(Util.getText(R.string.failed_to_perforn));
        }
    }

    /**
     * Handles the result of a code login.
     */
    class CodeLoginObserver extends BaseHttpObserver<LoginResultBean> {
        private String areaCode;
        private String phone;
        public CodeLoginObserver(String phone, String areaCode) {
            this.areaCode = areaCode;
            this.phone = phone;
        }
        @Override
        public void onNext(@NonNull LoginResultBean loginResultBean) {
            MoLog.w(TAG, "phone login success:" + loginResultBean);
            // Code login passes true for skipPwdCheck, so success goes straight to jumpToMain
            // without a password check.
            onLoginSucc(loginResultBean, phone, areaCode, true);
        }
        @Override
        public boolean onBadRequest(ErrorBean errorBean) {
            if (errorBean != null) {
                MoLog.w(TAG, "phone login onBadRequest:" + errorBean.getCode() + "\t" + errorBean.getMsg());
                if (errorBean.getCode() == ErrorBean.CODE_PHONE_INVALID_CODE) {
                    view.showInvalidCode(errorBean.getMsg());
                } else {
                    view.showErrorMsg(errorBean.getMsg());
                }
                return true;
            }
            return false;
        }

        @Override
        public void onFailure(int errorCode) {
            MoLog.w(TAG, "phone login fail:" + errorCode);
            view.showErrorMsg(Util.getText(R.string.failed_to_perforn));
        }
    }

    /**
     * Shared end of both login paths. It stops the SMS countdown, logs new-user statistics and
     * saves the phone for later display. It then picks the next page: set-password when resetting,
     * otherwise main or profile-init directly, or after a password check when skipPwdCheck is
     * false.
     */
    private void onLoginSucc(@NonNull LoginResultBean bean, String phone, String area, boolean skipPwdCheck) {
        MbLoginManager.getInstance().stopSMSCodeCountdown();
        statistics(bean);
        // The area code is joined with a space here. For example, "44" and "7700" are saved as "44
        // 7700", unlike the unspaced "447700" from concatPhoneWithArea.
        String loginPhoneString = TextUtils.isEmpty(area) ? phone : area + " " + phone;
        MbLoginManager.saveLoginPhone(activity, loginPhoneString);
        // The view is told of the login before any navigation or finish happens.
        view.onLoginSucc();
        if (isFromResetPwd) {
            // The false flag here differs from the true passed by checkMutiAccountHasPwd.
            SetPwdActivity.opensetPwdPage(activity, area, phone, bean, false);
            activity.finish();
        } else {
            if (skipPwdCheck) {
                jumpToMain(bean);
            } else {
                checkHasPwd(bean, area, phone);
            }
        }
    }

    private void showSuccessToast() {
        String text = null;
        // Only ADD, UPDATE and DELETE choose a text. For any other action text stays null when
        // passed to showNote.
        switch (phoneAction){
            case ADD:
                text = Util.getText(R.string.add_mobile_success);
                break;
            case UPDATE:
                text = Util.getText(R.string.update_mobile_success);
                break;
            case DELETE:
                text = Util.getText(R.string.remove_mobile_success);
                break;
        }
        CoreApp.showNote(text);

    }

    private void statistics(LoginResultBean loginResultBean) {
        // Only new users are reported. One "login" event with uid and lowercased zone goes to
        // AppFlyerManager, and a bare "login" event goes through AppEventsLogger.
        if (loginResultBean.isNewUser()) {
            Map<String, Object> params = new HashMap<>();
            params.put("uid", Configs.GetUserId());
            params.put("zone", loginResultBean.getZone().toLowerCase());
            AppFlyerManager.logEvent(activity.getApplicationContext(), "login", params);
            AppEventsLogger logger = AppEventsLogger.newLogger(activity);
            logger.logEvent("login");
        }
    }

    /**
     * Single-account path. It checks the account's user id, zone and token with the server before
     * treating the login as done.
     */
    private void checkUser(MultiAccountsResult.UnSecureAccountsBean bean, String phone, String area) {
        LoginLogicManager.getInstance().checkUser(bean.getUserId(), bean.getZone(), bean.getToken())
                .compose(eventLifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> view.showLoading())
                .subscribe(new BaseHttpObserver<LoginCheckBean>() {
                    @Override
                    public void onNext(LoginCheckBean loginCheckBean) {
                        // The copy is built from the account bean, then its password and token are
                        // replaced with the values from the check response.
                        LoginResultBean loginResultBean = LoginResultBean.copy(bean);
                        loginResultBean.setPassword(loginCheckBean.getPassword());
                        loginResultBean.setToken(loginCheckBean.getToken());
                        // Persisting comes first so the account is stored before onLoginSucc
                        // navigates. The false flag makes onLoginSucc run checkHasPwd.
                        persistAccount(loginResultBean, bean);
                        onLoginSucc(loginResultBean, phone, area, false);
                    }

                    @Override
                    public boolean onBadRequest(ErrorBean errorBean) {
                        if (errorBean != null) {
                            // A forbidden user is logged out. A kick-out dialog flag and the
                            // server message are stored for later display, and the error counts as
                            // handled.
                            if (errorBean.getCode() == ErrorBean.CODE_FORBIDDEN_USER) {
                                CoreApp.getInst().Logout(errorBean.getMsg());
                                SharedPreferencesFactory.setShouldShowKickoutDialog(CoreApp.getInst(), true);
                                SharedPreferencesFactory.setKickOutText(CoreApp.getInst(), errorBean.getMsg());
                                return true;
                            }
                        }
                        // Other errors, and a null bean, fall back to the base observer's
                        // handling.
                        return super.onBadRequest(errorBean);
                    }

                    @Override
                    public void onFailure(int errorCode) {
                        view.showNetError();
                    }
                });
    }

    public void persistAccount(LoginResultBean loginResultBean, MultiAccountsResult.UnSecureAccountsBean bean) {
        // Either argument null makes this a no-op.
        if (loginResultBean == null || bean == null) {
            return;
        }
        AuthData authData = AuthData.newBuilder()
                .loginType(LoginType.parseTPId(LoginLogicManager.parseLoginPlatform(bean.getPlatform())))
                .build();
        LoginLogicManager.getInstance().doOnLoginSuccess(activity, loginResultBean, authData);
        // the account signed in by phone is no guest, though a guest sign-in came first
        DataStoreManager.setGuestModeRx(false).subscribe(() -> { }, e -> MoLog.w("persistAccount", "guest mode: " + e));
    }

    /**
     * Opens the select-account page if the phone already has a password, otherwise the set-password page.
     */
    private void checkMutiAccountHasPwd(@NonNull MultiAccountsResult.UnSecureAccountsBean bean, final String phone, final String area) {
        // The result is built only from the chosen account bean. No server check like checkUser is
        // done on this multi-account path.
        final LoginResultBean loginResultBean = LoginResultBean.copy(bean);
        loginResultBean.setPassword(bean.getPassword());
        loginResultBean.setToken(bean.getToken());
        if (isFromResetPwd) {
            // In a reset flow the set-password page opens at once and no password check is made.
            SetPwdActivity.opensetPwdPage(activity, area, phone, loginResultBean, true);
            activity.finish();
            return;
        }

        MbLoginManager.getInstance().checkHasPwd(area, phone).subscribe(new BaseHttpObserver<LoginCheckPwdBean>() {
            @Override
            public void onNext(LoginCheckPwdBean loginCheckPwdBean) {
                super.onNext(loginCheckPwdBean);
                view.dismissLoading();
                // A count above zero means the number has a password, so the user picks among the
                // accounts. Zero or a null body goes to set-password.
                if (loginCheckPwdBean != null && loginCheckPwdBean.getCount() > 0) {
                    Navigator.openSelectAccountPage(activity);
                    activity.finish();
                } else {
                    SetPwdActivity.opensetPwdPage(activity, area, phone, loginResultBean, true);
                    activity.finish();
                }
            }

            @Override
            public void onFailure(int errorCode) {
                super.onFailure(errorCode);
                view.dismissLoading();
                // On failure the user is still sent to account selection, so the screen does not
                // stay open.
                Navigator.openSelectAccountPage(activity);
                activity.finish();
            }

            @Override
            public boolean onBadRequest(ErrorBean errorBean) {
                // Delegates to the base observer without adding handling.
                return super.onBadRequest(errorBean);
            }
        });

    }

    private void jumpToMain(@NonNull LoginResultBean loginResultBean) {
        // New users go to profile setup first. Both branches close this screen.
        if (loginResultBean.isNewUser()) {
            Navigator.openProfileInitPage(activity);
            activity.finish();
        } else {
            Navigator.openMainPageByMobile(activity);
            activity.finish();
        }
    }

    private void checkHasPwd(@NonNull final LoginResultBean loginResultBean, final String area, final String phone) {
        // Unlike the login requests, this check is subscribed without the DESTROY binding.
        MbLoginManager.getInstance().checkHasPwd(area, phone).subscribe(new BaseHttpObserver<LoginCheckPwdBean>() {
            @Override
            public void onNext(LoginCheckPwdBean loginCheckPwdBean) {
                super.onNext(loginCheckPwdBean);
                if (loginCheckPwdBean != null && loginCheckPwdBean.getCount() > 0) {
                    jumpToMain(loginResultBean);
                }//这里如果没有密码，就走完了login ,就该走setpage 去输入密码。
                else {
                    SetPwdActivity.opensetPwdPage(activity, area, phone, loginResultBean, false);
                    activity.finish();
                }
            }

            @Override
            public void onFailure(int errorCode) {
                super.onFailure(errorCode);
                // If the password check fails, the login is treated as complete and goes to the
                // main or profile-init page.
                jumpToMain(loginResultBean);
            }

            @Override
            public boolean onBadRequest(ErrorBean errorBean) {
                // Delegates to the base observer without adding handling.
                return super.onBadRequest(errorBean);
            }
        });
    }

    @Override
    public void resendSms(String areaCode, String phone) {
        if (!NetworkStateManager.isConnected()) {
            view.showNetError();
            return;
        }
        // An empty area code is allowed, but an empty phone ends the call silently.
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        // checkSmsCode gates sending. When it refuses, the stored VerifyCodeLimit, if any,
        // supplies the title and message shown instead.
        if(MbLoginManager.checkSmsCode(activity)){
            BodySmsCode bodySmsCode = new BodySmsCode.Builder()
                    .areaCode(areaCode)
                    .phone(phone)
                    .userAgent(Configs.GetUserAgent())
                    .resend(true)
                    .build();
            // Statistic key is trimmed area code plus trimmed phone with no separator. For
            // example, " 44" and "7700 " give "447700", and a null area code gives just the phone.
            CaptchaStatistic statistic = CaptchaProxy.StatisticsFactory.ResendSMS(
                    (TextUtils.isEmpty(areaCode)? "" : areaCode.trim()) +
                    (TextUtils.isEmpty(phone)? "" : phone.trim())
            );
            MbLoginManager
                .getInstance()
                .sendSMSCode(activity, bodySmsCode, true, getCaptchaRequestPolicy(), statistic)
                .compose(eventLifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(__ -> countdownSMS())
                .doOnError(__ -> {
                    // Errors that are not CaptchaProxy.Exception still start the countdown, so a
                    // failed send also disables resend for a while. Captcha exceptions leave the
                    // button usable.
                    if (!(__ instanceof CaptchaProxy.Exception)) {
                        countdownSMS();
                    }
                })
                .subscribe(new CaptchaWithHttpObserver<ResponseBody>() {
                    @Override
                    public void onNext(@NonNull ResponseBody responseBody) {
                        MoLog.w(TAG, "send sms success:" + responseBody);
                    }

                    @Override
                    public boolean onBadRequest(ErrorBean errorBean) {
                        if (errorBean != null) {
                            // Daily-limit errors show the server message with no title. A rejected
                            // captcha shows the captcha error text. Both count as handled.
                            if (errorBean.getCode() == ErrorBean.CODE_DAILY_LIMIT) {
                                view.showLimitError(null, errorBean.getMsg());
                                return true;
                            } else if (errorBean.getCode() == ErrorBean.CODE_SMS_CODE_INVALID_CAPTCHA) {
                                view.showErrorMsg(Util.getText(R.string.captcha_verification_error));
                                return true;
                            }
                        }
                        return super.onBadRequest(errorBean);
                    }

                    @Override
                    public void onFailure(int errorCode) {
                        // The three listed codes take their own branches, and only the middle one
                        // also asks the captcha policy to show its warning. Any other code shows
                        // the send-failed text.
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
        } else {
            // May be null, in which case nothing is shown.
            VerifyCodeLimit verifyCodeLimit = MbLoginManager.getVerifyLimit();
            if(verifyCodeLimit != null){
                view.showLimitError(verifyCodeLimit.getErrorTitle(), verifyCodeLimit.getErrorMsg());
            }
        }
    }

    @Override
    public void resendSmsVoice(String areaCode, String phone) {
        if (!NetworkStateManager.isConnected()) {
            view.showNetError();
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        // Same as resendSms except there is no checkSmsCode gate and no resend flag on the body.
        BodySmsCode bodySmsCode = new BodySmsCode.Builder()
                .areaCode(areaCode)
                .phone(phone)
                .userAgent(Configs.GetUserAgent())
                .build();
        // The statistic is built through CallMe instead of ResendSMS, using the same trimmed
        // area-plus-phone key.
        CaptchaStatistic statistic = CaptchaProxy.StatisticsFactory.CallMe(
                (TextUtils.isEmpty(areaCode)? "" : areaCode.trim()) +
                (TextUtils.isEmpty(phone)? "" : phone.trim())
        );
        MbLoginManager
            .getInstance()
            .sendVoiceCode(activity, bodySmsCode, true, getCaptchaRequestPolicy(), statistic)
            .compose(eventLifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(__ -> countdownVoice())
            .doOnError(__ -> {
                // As for SMS, the voice countdown starts on success and on any error except a
                // CaptchaProxy.Exception.
                if (!(__ instanceof CaptchaProxy.Exception)) {
                    countdownVoice();
                }
            })
            .subscribe(new CaptchaWithHttpObserver<ResponseBody>() {
            @Override
                    public void onNext(@NonNull ResponseBody responseBody) {
                        MoLog.w(TAG, "send call success:" + responseBody);
                    }

            @Override
            public boolean onBadRequest(ErrorBean errorBean) {
                if (errorBean != null) {
                    if (errorBean.getCode() == ErrorBean.CODE_DAILY_LIMIT) {
                        view.showLimitError(null, errorBean.getMsg());
                        return true;
                    } else if (errorBean.getCode() == ErrorBean.CODE_VOICE_CODE_INVALID_CAPTCHA) {
                        view.showErrorMsg(Util.getText(R.string.captcha_verification_error));
                        return true;
                    }
                }
                return super.onBadRequest(errorBean);
            }

                    @Override
                    public void onFailure(int errorCode) {
                        // Same failure-code branches as the SMS resend.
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


    @Override
    public void countdownSMS() {
        // A countdown that is still running is resumed from the manager's remaining seconds. For
        // example, 23 left restarts at 23, while 0 starts a fresh 60 seconds.
        int countDown = MbLoginManager.getInstance().getSMSCodeCountdownSeconds();
        if (countDown != 0) {
            countDown(countDown);
        } else {
            countDown(60);
        }
    }

    public void countdownVoice() {
        // Same rule as countdownSMS, using the manager's voice-code seconds.
        int countDown = MbLoginManager.getInstance().getVoiceCodeCountdownSeconds();
        if (countDown != 0) {
            countDownVoice1(countDown);
        } else {
            countDownVoice1(60);
        }
    }

    private String concatPhoneWithArea(String areaCode, String phone) {
        // An empty area code yields the phone alone. Otherwise the two are joined with no
        // separator.
        String combinePhone = TextUtils.isEmpty(areaCode) ? phone : (areaCode + phone);
        return combinePhone;
    }

    private void countDown(int countDown) {
        // The listener field is read at call time and passed along, so the text goes to
        // setResendText. The false flag marks this as the SMS countdown.
        MbLoginManager.getInstance().countdown(countDown, onCountdownListener, eventLifecycleProvider, false);
    }


    private void countDownVoice1(int countDown) {
        // Voice variant. The true flag is passed and the second listener routes the text to
        // setResendVoiceText.
        MbLoginManager.getInstance().countdown(countDown, onCountdownListener2, eventLifecycleProvider, true);
    }

    private OnCountdownListener onCountdownListener = new OnCountdownListener() {

        @Override
        public void onCountdownText(String s, boolean clickable) {
            // Checks for a null view before updating the resend text.
            if (view != null) {
                view.setResendText(s, clickable);
            }
        }
    };

    private OnCountdownListener onCountdownListener2 = new OnCountdownListener() {

        @Override
        public void onCountdownText(String s, boolean clickable) {
            // Same null check for the voice resend text.
            if (view != null) {
                view.setResendVoiceText(s, clickable);
            }
        }
    };

    @Override
    public void clear() {
        if (onCountdownListener != null) {
            onCountdownListener = null;
        }
        if (onCountdownListener2 != null) {
            onCountdownListener2 = null;
        }
        MbLoginManager.getInstance().stopSMSCodeCountdown();
    }

    public interface OnCountdownListener {
        /**
         * Receives each countdown step's text and whether the resend control should be clickable.
         */
        void onCountdownText(String str, boolean clickble);
    }

}
