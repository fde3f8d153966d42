/*
 * Wraps the YiDun captcha SDK in an Observable. The constructor builds the configuration, with the
 * language set to Arabic or English and the captcha id read from remote config, and registers this
 * object as the SDK listener. `validate` returns an Observable whose subscription stores the
 * emitter and starts the captcha on the main thread. The SDK callbacks then become `Result` values
 * or errors on that emitter. `cancel` drops the emitter and the activity reference, so later
 * callbacks emit nothing.
 */
package fentario.mchatcore.logic.captcha;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.netease.nis.captcha.Captcha;
import com.netease.nis.captcha.CaptchaConfiguration;
import com.netease.nis.captcha.CaptchaListener;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;

import java.lang.ref.WeakReference;

import fentario.mchatcore.language.LanguageManager;
import fentario.mchatcore.logic.captcha.CaptchaProxy.Result;
import fentario.mchatcore.util.MoLog;

public class YiDunCaptcha extends CaptchaPlugin implements CaptchaListener {
    final String TAG = YiDunCaptcha.class.getSimpleName();

    private ObservableEmitter<Result> callback;
    final CaptchaConfiguration.ModeType modeType = CaptchaConfiguration.ModeType.MODE_CAPTCHA;
    final CaptchaConfiguration.LangType langType;
    final CaptchaConfiguration configuration;
    /**
     * The activity is held through a weak reference, and `cancel` clears it.
     */
    final WeakReference<Activity> activity;

    YiDunCaptcha(@NonNull Activity activity) {
        // A limit of 0 means unlimited, so `isUserAttemptsReached` stays false and failed
        // validations leave the captcha open for another try.
        super.setUserAttemptsLimit(0);
        this.activity = new WeakReference<>(activity);
        this.langType =
                LanguageManager.isRLanguage()
                        ? CaptchaConfiguration.LangType.LANG_AR
                        : CaptchaConfiguration.LangType.LANG_EN;
        this.configuration = getConfiguration().build(activity);
    }

    private CaptchaConfiguration.Builder getConfiguration() {
        return new CaptchaConfiguration.Builder()
                .debug(MoLog.isPrintable())
                .captchaId(getApiKey())
                .mode(this.modeType)
                .touchOutsideDisappear(false)
                .languageType(this.langType)
                .hideCloseButton(false)
                .listener(this);
    }

    /**
     * All three notify helpers drop events once the emitter is null or disposed. They catch and
     * print anything the emitter throws.
     */
    private void notifyOnComplete() {
        try {
            if (callback != null && !callback.isDisposed()) {
                callback.onComplete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void notifyOnError(Throwable throwable) {
        try {
            if (callback != null && !callback.isDisposed()) {
                callback.onError(throwable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void notifyOnNext(Result result) {
        try {
            if (callback != null && !callback.isDisposed()) {
                callback.onNext(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Initialises the shared SDK instance with this configuration. `validate` calls it right away,
     * before anyone subscribes.
     */
    private Captcha request() {
        return Captcha.getInstance().init(configuration);
    }

    private void terminate() {
        // The SDK's destroy is posted to the main thread.
        AndroidSchedulers.mainThread().scheduleDirect(() -> Captcha.getInstance().destroy());
    }

    public void cancel() {
        callback = null;
        activity.clear();
    }

    protected String getApiKey() {
        String apiKey;
        try {
            apiKey = CaptchaProxy.GetConfigFromRepo().getApp_id();
        } catch (Exception e) {
            apiKey = "";
        }
        return apiKey;
    }

    /**
     * 验证码关闭回调
     *
     * @param closeType 关闭状态
     */
    @Override
    public void onClose(Captcha.CloseType closeType) {
        // A close after a successful verification is ignored here, because `onValidate` has
        // already completed the stream. Any other close emits the closed result with the close
        // type's name, without completing, and then drops the emitter.
        if (closeType != Captcha.CloseType.VERIFY_SUCCESS_CLOSE) {
            notifyOnNext(Result.create(9672002, "", closeType.name()));
            cancel();
        }
    }

    /**
     * 验证码错误回调
     *
     * @param code 错误码
     * @param message 错误信息
     */
    @Override
    public void onError(int code, String message) {
        // The error is sent as a `CaptchaProxy.Exception`, so `CaptchaWithHttpObserver` can report
        // its code. The SDK is then destroyed and the emitter dropped.
        notifyOnError(CaptchaProxy.Exception.create(code, message));
        terminate();
        cancel();
    }

    /** 验证码资源加载完毕 */
    @Override
    public void onReady() {}

    /**
     * 验证结果回调
     *
     * @param result 验证结果反馈
     * @param validate 验证成功的token, 失败为空串
     * @param message 验证结果的描述信息
     */
    @Override
    public void onValidate(String result, String validate, String message) {
        // Every validation counts as an attempt, whether it passed or failed.
        incrementUserAttempts();

        if (!TextUtils.isEmpty(validate)) {
            // A non-empty token means success: the result is emitted, the stream completes and the
            // emitter is dropped. The SDK is not destroyed on this path.
            notifyOnNext(Result.create(9672000, validate, message));
            notifyOnComplete();
            cancel();
        } else {
            // An empty token emits a failed result but keeps the stream open for a retry. The SDK
            // is ended only once the attempt limit is reached, which never happens with a limit of
            // 0.
            notifyOnNext(Result.create(9672001, "", message));
            if (isUserAttemptsReached()) {
                terminate();
                cancel();
            }
        }
    }

    /** 尝试开始验证码验证 */
    public Observable<Result> validate() {
        // Each call forgets the previous emitter. Each subscription then replaces `callback`, so
        // only the latest subscriber receives the SDK callbacks.
        callback = null;
        final Captcha captcha = request();

        return Observable.create(
                (ObservableEmitter<Result> emitter) -> {
                    callback = emitter;

                    // The captcha is started on the main thread, whatever thread the subscription
                    // runs on.
                    AndroidSchedulers.mainThread()
                            .scheduleDirect(
                                    () -> {
                                        captcha.validate();
                                    });
                });
    }
}
