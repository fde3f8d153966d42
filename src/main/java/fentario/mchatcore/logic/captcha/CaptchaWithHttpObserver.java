/*
 * Extends the base HTTP observer so that a `CaptchaProxy.Exception` reaches `onFailure` with its
 * own code. Every other unexpected error goes to the base handling.
 */
package fentario.mchatcore.logic.captcha;

import fentario.mchatcore.net.retrofit.BaseHttpObserver;

/**
 * 配合 {@link CaptchaProxy} 来处理 HTTP 请求的验证码特殊处理
 *
 * @param <T> 接口响应结果数据
 */
public abstract class CaptchaWithHttpObserver<T> extends BaseHttpObserver<T> {

    @Override
    protected void onUnexpectedException(Throwable e) {
        if (e instanceof CaptchaProxy.Exception) {
            CaptchaProxy.Exception captchaException = (CaptchaProxy.Exception) e;
            onFailure(captchaException.getCode());
            captchaException.printStackTrace();
        } else {
            super.onUnexpectedException(e);
        }
    }
}
