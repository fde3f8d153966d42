// Stands in for the NetEase YiDun captcha SDK's CaptchaListener (the SDK is not available here; see Captcha).
package com.netease.nis.captcha;

public interface CaptchaListener {
    void onReady();

    void onValidate(String result, String validate, String message);

    void onError(int code, String message);

    void onClose(Captcha.CloseType closeType);
}
