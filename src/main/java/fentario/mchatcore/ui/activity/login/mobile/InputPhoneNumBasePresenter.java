/*
 * Shared presenter logic that requests an SMS verification code for a phone number and routes the
 * outcome to the next page or to view errors. Requests go through MbLoginManager with captcha
 * support and are bound to the activity lifecycle so they stop at DESTROY. They show the view's
 * loading dialog on subscribe and deliver results on the main thread. Success opens the code
 * verification page, while an optional earlier password check can send a login to the password
 * page instead. Error handlers map server codes and numeric statuses to view messages, limit
 * dialogs or a captcha warning, and subclasses can override the protected handlers.
 */
package fentario.mchatcore.ui.activity.login.mobile;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.trello.rxlifecycle4.LifecycleProvider;
import com.trello.rxlifecycle4.LifecycleTransformer;
import com.trello.rxlifecycle4.android.ActivityEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;

import fentario.mchatcore.Configs;
import fentario.mchatcore.ScreenLifecycle;
import fentario.mchatcore.firebase.database.entity.VerifyCodeLimit;
import fentario.mchatcore.logic.captcha.CaptchaProxy;
import fentario.mchatcore.logic.captcha.CaptchaRequestPolicy;
import fentario.mchatcore.logic.captcha.CaptchaStatistic;
import fentario.mchatcore.logic.captcha.CaptchaWithHttpObserver;
import fentario.mchatcore.logic.login.MbLoginManager;
import fentario.mchatcore.model.LoginType;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.BodySmsCode;
import fentario.mchatcore.net.retrofit.entities.Country;
import fentario.mchatcore.net.retrofit.entities.ErrorBean;
import fentario.mchatcore.net.retrofit.entities.LoginCheckPwdBean;
import fentario.mchatcore.ui.activity.login.mobile.common.PhoneAction;
import fentario.mchatcore.ui.login.AuthData;
import fentario.mchatcore.util.Navigator;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

import okhttp3.ResponseBody;

public abstract class InputPhoneNumBasePresenter<Presenter> implements ScreenLifecycle.Listener {
    /**
     * True outside production; it lets the daily SMS limit error count as success, so the flow
     * still reaches the verify page.
     */
    public final static boolean DryRunMode = !Configs.IsProductionEnv();

    /**
     * Activity lifecycle that bindLifeCycle uses to end requests at a chosen event.
     */
    private final LifecycleProvider<ActivityEvent> lifecycle;
    private final InputPhoneNumContract$BaseInputPhoneNumView<Presenter> view;
    private final Activity activity;

    public InputPhoneNumBasePresenter(@NonNull Activity activity, @NonNull InputPhoneNumContract$BaseInputPhoneNumView<Presenter> view,
                                      @Nullable ScreenLifecycle.Provider screenLifecycleProvider, LifecycleProvider<ActivityEvent> lifecycle) {
        this.activity = activity;
        this.view = view;
        this.lifecycle = lifecycle;
        // Registers for screen lifecycle callbacks only when a provider is given; every callback
        // below is empty.
        if (screenLifecycleProvider != null)
            screenLifecycleProvider.registerLifeCycleListener(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    private void checkAccountWithPwd(int requestCode,
                                     String areaCode,
                                     String phoneNum,
                                     PhoneAction action, final boolean checkLimit, final boolean captcha) {
        // Asks whether the number has an account password. A positive count opens the password
        // login page, while a zero count or a failed request falls back to sending an SMS code.
        // isExceedLimit runs only when checkLimit is true, because && short-circuits.
        MbLoginManager.getInstance().checkHasPwd(areaCode, phoneNum)
                .compose(bindLifeCycle(ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> {
                    view.showLoading();
                })
                .subscribe(new BaseHttpObserver<LoginCheckPwdBean>() {
                    @Override
                    public void onNext(@NonNull LoginCheckPwdBean loginCheckPwdBean) {
                        super.onNext(loginCheckPwdBean);
                        if (loginCheckPwdBean.getCount() > 0) {
                            handleMobileNumberWithAccPassword(requestCode, areaCode, phoneNum, action, loginCheckPwdBean);
                        } else {
                            requestSMSCode(requestCode, areaCode, phoneNum, action, false, checkLimit && isExceedLimit(), captcha);
                        }
                    }

                    @Override
                    public void onFailure(int code) {
                        super.onFailure(code);
                        requestSMSCode(requestCode, areaCode, phoneNum, action, false, checkLimit && isExceedLimit(), captcha);
                    }

                    @Override
                    public boolean onBadRequest(ErrorBean error) {
                        // Dismisses loading without a dialog before the base class handles the
                        // error.
                        view.showErrorMsg("");
                        return super.onBadRequest(error);
                    }
                });
    }

    public void sendSMSCodeForVerification(final int requestCode, final String areaCode,
                                           final String phoneNum, final PhoneAction action) {
        if (DryRunMode) {
            // Both modes pass the same flags: no password check, no limit check, and captcha on.
            sendSMSCodeForVerification(requestCode, areaCode, phoneNum, action, false, false, true);
        } else {
            sendSMSCodeForVerification(requestCode, areaCode, phoneNum, action, false, false, true);
        }
    }

    private void sendSMSCodeForVerification(final int requestCode, final String areaCode,
                                            final String phoneNum, final PhoneAction action,
                                            final boolean checkAccPassword, final boolean checkLimit, boolean useCaptcha) {
        // Only LOGIN can go through the password check first; other actions request a code
        // directly.
        if (action == PhoneAction.LOGIN) {
            if (checkAccPassword) {
                checkAccountWithPwd(requestCode, areaCode, phoneNum, action, checkLimit, useCaptcha);
            } else {
                requestSMSCode(requestCode, areaCode, phoneNum, action, false, checkLimit && isExceedLimit(), useCaptcha);
            }
        } else {
            requestSMSCode(requestCode, areaCode, phoneNum, action, false, checkLimit && isExceedLimit(), useCaptcha);
        }


    }

    private void requestSMSCode(final int requestCode,
                                final String areaCode,
                                final String phoneNum,
                                final PhoneAction action,
                                final boolean isResend, final boolean exceedLimit, boolean useCaptcha) {
        // Clears countdowns before every request, including the limit-exceeded path.
        MbLoginManager.getInstance().resetAllCountdown();
        if (exceedLimit) {
            // 2011 matches no case in the int error handler, so the user sees the generic
            // failed-to-send text.
            handleSendSMSCodeError(requestCode, 2011);
            return;
        }
        final BodySmsCode bodySmsCode = new BodySmsCode.Builder()
                .areaCode(areaCode)
                .phone(phoneNum)
                .resend(isResend)
                .userAgent(Configs.GetUserAgent())
                .build();

        // Trimmed area code plus trimmed number, with empty or null parts as "": for example "
        // +966" and "512 " give "+966512". It is used only to tag captcha statistics.
        String _phoneNum = (TextUtils.isEmpty(areaCode) ? "" : areaCode.trim()) +
                (TextUtils.isEmpty(phoneNum) ? "" : phoneNum.trim());

        CaptchaRequestPolicy policy = CaptchaRequestPolicy.newFirebaseValuePolicy();

        // A resend gets a resend statistic, a first LOGIN request gets a login-method statistic,
        // and anything else gets none.
        CaptchaStatistic statistic = null;
        if (isResend) {
            statistic = CaptchaProxy.StatisticsFactory.ResendSMS(_phoneNum);
        } else if (action == PhoneAction.LOGIN) {
            statistic = CaptchaProxy.StatisticsFactory.LoginMethod(AuthData.newBuilder()
                    .tpUserId(_phoneNum)
                    .loginType(LoginType.MOBILE)
                    .build());
        }
        MbLoginManager.getInstance().sendSMSCode(
                getActivity(),
                bodySmsCode,
                useCaptcha,
                policy,
                statistic)
                .compose(bindLifeCycle(ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> {
                    // Loading appears as soon as the subscription starts.
                    view.showLoading();
                })
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new CaptchaWithHttpObserver<ResponseBody>() {
            @Override
            public void onNext(@NonNull ResponseBody responseBody) {
                handleSendSMSCodeSuccess(requestCode, bodySmsCode, action, responseBody);
            }


            @Override
            public boolean onBadRequest(ErrorBean error) {
                // 2016: SMS limit reached; treated as success in dry-run mode
                if (error.getCode() == ErrorBean.CODE_SMS_CODE_DAILY_LIMIT && DryRunMode) {
                    handleSendSMSCodeSuccess(requestCode, bodySmsCode, action, null);
                    return true;
                }
                handleSendSMSCodeError(requestCode, error);
                return true;
            }

            @Override
            public void onFailure(int status) {
                // Failures arrive as a numeric status and use the int-code handler.
                handleSendSMSCodeError(requestCode, status);
            }

        });

    }

    protected void handleMobileNumberWithAccPassword(int requestCode, String areaCode,
                                                     String phoneNum, PhoneAction action, LoginCheckPwdBean response) {
        // Loading closes before navigation; override this to change where a password-protected
        // number goes.
        view.dismissLoading();
        openVerifyPwdPage(requestCode, areaCode, phoneNum, action, response);
    }

    protected void handleSendSMSCodeSuccess(int requestCode, BodySmsCode code, PhoneAction action, ResponseBody response) {
        view.dismissLoading();
        // response is null when a dry-run limit error is treated as success, so overrides must not
        // assume a body.
        openVerifyPage(requestCode, code, action);
    }

    protected void handleSendSMSCodeError(int requestCode, ErrorBean error) {
        // A null error, or one without a message, passes "", which the activity's view turns into
        // a plain loading dismissal.
        if (error != null) {
            // 2015: captcha verification failed
            if (error.getCode() == ErrorBean.CODE_SMS_CODE_INVALID_CAPTCHA) {
                view.showErrorMsg(Util.getText(R.string.captcha_verification_error));
            } else if (!TextUtils.isEmpty(error.getMsg())) {
                view.showErrorMsg(error.getMsg());
            } else {
                view.showErrorMsg("");
            }
        } else {
            view.showErrorMsg("");
        }
    }

    protected void handleSendSMSCodeError(int requestCode, int code) {
        // 2016 shows the title and message of MbLoginManager's VerifyCodeLimit; with the
        // activity's view, a null limit only dismisses loading.
        if (code == 2016) {
            VerifyCodeLimit verifyCodeLimit = MbLoginManager.getVerifyLimit();
            view.showLimitError(verifyCodeLimit);
        } else if (code == 9672002) {
            view.showErrorMsg("");
        } else if (code == 9672003) {
            // Besides clearing loading, this code shows the captcha policy's warning, which is
            // skipped when the activity is no longer valid.
            view.showErrorMsg("");
            //resend pop up
            CaptchaRequestPolicy policy = CaptchaRequestPolicy.newFirebaseValuePolicy();
            if (policy != null && !Util.isInvalidActivity(activity)) {
                policy.showWarning(activity);
            }
        } else if (code == 9672004) {
            view.showErrorMsg("");
        } else {
            // Any unlisted code, including 2011 from requestSMSCode, gets the generic failure
            // text.
            view.showErrorMsg(Util.getText(R.string.failed_send_message));
        }
    }

    /**
     * check SMS request count
     */
    protected boolean isExceedLimit() {
        // The limit counts as exceeded whenever checkSmsCode returns false for this activity.
        return !MbLoginManager.checkSmsCode(activity);
    }

    protected final <T> LifecycleTransformer<T> bindLifeCycle(ActivityEvent activityEvent) {
        // Emissions stop once the activity reaches the given event, so callbacks do not reach a
        // destroyed view.
        return lifecycle.bindUntilEvent(activityEvent);
    }

    protected final Activity getActivity() {
        return activity;
    }

    protected void openVerifyPage(int requestCode, BodySmsCode body, PhoneAction action) {
        String areaCode = "" + body.getAreaCode();
        String phoneNum = "" + body.getPhone();
        // Number and area code are taken from the request body and trimmed before opening the
        // page.
        Navigator.openVerifyNumPage(getActivity(), phoneNum.trim(), areaCode.trim(), requestCode, action, false);
    }

    protected void openVerifyPwdPage(int requestCode, String areaCode, String phoneNum, PhoneAction action, LoginCheckPwdBean response) {
        // The last argument is true whenever this is reached from checkAccountWithPwd, which calls
        // here only for a positive count.
        PwdLoginActivity.openPwdLoginPage(getActivity(), areaCode, phoneNum, requestCode, response.getCount() > 0);
    }

    protected void lookupCountryCode(String countryCode, Observer<ArrayList<Country>> observer) {
        // The code only gates the fetch; the observer gets the whole country list, fetched on io
        // and delivered on main. An empty code means no fetch and no callback.
        if (!TextUtils.isEmpty(countryCode)) {
            MbLoginManager.getInstance().fetchCountryList(activity)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindLifeCycle(ActivityEvent.DESTROY))
                    .subscribe(observer);
        }
    }

}
