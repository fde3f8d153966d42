// Stands in for the NetEase YiDun captcha SDK's Captcha (the SDK and its verification service are
// not available here). No captcha window can be shown: validate() reports an error to the listener, unless
// setValidateToken has given the token that the next validation passes with.
package com.netease.nis.captcha;

import android.os.Handler;
import android.os.Looper;

public class Captcha {

    /** Error code reported when the verification service cannot be reached. */
    private static final int ERROR_SERVICE_UNAVAILABLE = 501;

    private static Captcha sInstance;
    private static String sValidateToken;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private CaptchaConfiguration mConfiguration;

    public enum CloseType {
        USER_CLOSE, TIP_CLOSE, VERIFY_SUCCESS_CLOSE
    }

    public static synchronized Captcha getInstance() {
        if (sInstance == null) {
            sInstance = new Captcha();
        }
        return sInstance;
    }

    /** Makes the next validation pass with this token; null makes validations fail again. */
    public static synchronized void setValidateToken(String token) {
        sValidateToken = token;
    }

    public Captcha init(CaptchaConfiguration configuration) {
        mConfiguration = configuration;
        return this;
    }

    /** Reports on the main thread, as the SDK's window does. */
    public void validate() {
        CaptchaConfiguration configuration = mConfiguration;
        if (configuration == null || configuration.listener == null) {
            return;
        }
        CaptchaListener listener = configuration.listener;
        String token;
        synchronized (Captcha.class) {
            token = sValidateToken;
            sValidateToken = null;
        }
        mMainHandler.post(() -> {
            if (token == null) {
                listener.onError(ERROR_SERVICE_UNAVAILABLE, "captcha service unavailable");
                return;
            }
            listener.onReady();
            listener.onValidate("true", token, "passed");
            listener.onClose(CloseType.VERIFY_SUCCESS_CLOSE);
        });
    }

    public void destroy() {
        mConfiguration = null;
    }
}
