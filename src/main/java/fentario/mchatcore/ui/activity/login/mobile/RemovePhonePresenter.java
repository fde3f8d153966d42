/*
 * Starts phone removal by requesting an SMS code for the entered number, after checking
 * connectivity and the local send limit. checkRemove is the entry point: it resets countdowns,
 * then either reports a network or limit error to the view or calls fetchMsgCode. The request goes
 * through the login manager with a lazily created captcha policy and is bound to the activity's
 * DESTROY event. Loading, success and error states are reported back to the view on the main
 * thread.
 */
package fentario.mchatcore.ui.activity.login.mobile;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.trello.rxlifecycle4.LifecycleProvider;
import com.trello.rxlifecycle4.android.ActivityEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

import fentario.mchatcore.Configs;
import fentario.mchatcore.firebase.database.entity.VerifyCodeLimit;
import fentario.mchatcore.logic.captcha.CaptchaRequestPolicy;
import fentario.mchatcore.logic.captcha.CaptchaWithHttpObserver;
import fentario.mchatcore.logic.login.MbLoginManager;
import fentario.mchatcore.logic.network.NetworkStateManager;
import fentario.mchatcore.net.retrofit.entities.BodySmsCode;
import fentario.mchatcore.net.retrofit.entities.ErrorBean;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

import okhttp3.ResponseBody;

public class RemovePhonePresenter {
  private RemovePhoneContract$View view;
  private Activity activity;
  private LifecycleProvider<ActivityEvent> eventLifecycleProvider;
  /**
   * Null until the first request, then set once by getCaptchaRequestPolicy.
   */
  private CaptchaRequestPolicy captchaRequestPolicy;

  public RemovePhonePresenter(
      RemovePhoneContract$View v, Activity activity, LifecycleProvider<ActivityEvent> lifecycle) {
    view = v;
    this.activity = activity;
    eventLifecycleProvider = lifecycle;
  }

  public void checkRemove(final String inputPhone) {
    // The countdown reset runs before any check, so it happens even when the request is then
    // refused.
    MbLoginManager.getInstance().resetAllCountdown();
    if (!NetworkStateManager.isConnected()) {
      view.showNetError();
      return;
    }
    // A false result means sending is blocked. The limit's title and message are shown only when a
    // VerifyCodeLimit exists; otherwise the method returns without telling the view anything.
    if (!MbLoginManager.checkSmsCode(activity)) {
      VerifyCodeLimit verifyCodeLimit = MbLoginManager.getVerifyLimit();
      if (null != verifyCodeLimit) {
        view.showLimitError(
            verifyCodeLimit.getErrorTitle(), verifyCodeLimit.getErrorMsg());
      }
      return;
    }
    fetchMsgCode(inputPhone);
  }

  private void fetchMsgCode(final String phone) {
    BodySmsCode bodySmsCode =
            new BodySmsCode.Builder()
                .phone(phone)
                .userAgent(Configs.GetUserAgent())
                .build();
    // Binding to DESTROY disposes the request when the activity is destroyed. observeOn moves the
    // result callbacks to the main thread so they can touch the view. showLoading runs at
    // subscription time.
    MbLoginManager.getInstance()
            .sendSMSCode(activity, bodySmsCode, true, getCaptchaRequestPolicy(), null)
            .compose(eventLifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
            .doOnSubscribe(disposable -> view.showLoading())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                    new CaptchaWithHttpObserver<ResponseBody>() {
                      @Override
                      public void onNext(@NonNull ResponseBody bean) {
                        view.checkOnSucc();
                      }

                      @Override
                      public boolean onBadRequest(ErrorBean errorBean) {
                        // Returning true marks the error as handled. A captcha error gets a fixed
                        // message, and any other error with a non-empty msg shows that msg.
                        // Everything else, including a null bean, falls through to the base
                        // handling.
                        if (errorBean != null) {
                          if (errorBean.getCode() == ErrorBean.CODE_SMS_CODE_INVALID_CAPTCHA) {
                            view.showErrorMsg(Util.getText(R.string.captcha_verification_error));
                            return true;
                          } else if (!TextUtils.isEmpty(errorBean.getMsg())) {
                            view.showErrorMsg(errorBean.getMsg());
                            return true;
                          }
                        }
                        return super.onBadRequest(errorBean);
                      }

                      @Override
                      public void onFailure(int code) {
                        // Three specific failure codes get their own branches, and one of them
                        // also shows the captcha policy warning. Any other code shows the generic
                        // send-failure text.
                        if (code == 9672002) {
                          view.showErrorMsg("");
                        } else if (code == 9672003) {
                          view.showErrorMsg("");
                          getCaptchaRequestPolicy().showWarning(activity);
                        } else if (code == 9672004) {
                          view.showErrorMsg("");
                        } else {
                          view.showErrorMsg(Util.getText(R.string.failed_send_message));
                        }
                      }
                    });
  }

  /**
   * The policy is created on first use and then reused, so the request and the failure handler
   * share one instance.
   */
  private CaptchaRequestPolicy getCaptchaRequestPolicy() {
    if (captchaRequestPolicy == null) {
      captchaRequestPolicy = CaptchaRequestPolicy.newFirebaseValuePolicy();
    }
    return captchaRequestPolicy;
  }
}
