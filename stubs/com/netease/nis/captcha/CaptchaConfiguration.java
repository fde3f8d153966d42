// Stands in for the NetEase YiDun captcha SDK's CaptchaConfiguration (the SDK is not available here; see Captcha).
package com.netease.nis.captcha;

import android.content.Context;

public class CaptchaConfiguration {
    final CaptchaListener listener;

    private CaptchaConfiguration(Builder builder) {
        listener = builder.mListener;
    }

    public enum ModeType {
        MODE_CAPTCHA
    }

    public enum LangType {
        LANG_EN, LANG_AR
    }

    public static class Builder {
        private CaptchaListener mListener;

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder captchaId(String captchaId) {
            return this;
        }

        public Builder mode(ModeType mode) {
            return this;
        }

        public Builder touchOutsideDisappear(boolean disappear) {
            return this;
        }

        public Builder languageType(LangType langType) {
            return this;
        }

        public Builder hideCloseButton(boolean hide) {
            return this;
        }

        public Builder listener(CaptchaListener listener) {
            mListener = listener;
            return this;
        }

        public CaptchaConfiguration build(Context context) {
            return new CaptchaConfiguration(this);
        }
    }
}
