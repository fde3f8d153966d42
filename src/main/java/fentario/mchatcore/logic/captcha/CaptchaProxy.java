/*
 * Groups the captcha pieces: reading captcha settings from remote config, a coded exception, a
 * result value, factories for statistics trackers, and the YiDun entry point. `validateWithPolicy`
 * records a request on the policy before checking it. It opens the YiDun captcha only when the
 * policy still allows it. Otherwise it returns an immediate result carrying the limit message
 * instead of showing anything.
 */
package fentario.mchatcore.logic.captcha;

import android.app.Activity;

import io.reactivex.rxjava3.core.Observable;

import java.util.Locale;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import fentario.mchatcore.firebase.database.FireBaseConfigs;
import fentario.mchatcore.firebase.database.entity.CaptchaConfigBean;
import fentario.mchatcore.ui.login.AuthData;

public abstract class CaptchaProxy {
    /**
     * A null anywhere in this getter chain throws. The callers in this document, `getApiKey` and
     * `newFirebaseValuePolicy`, catch that and fall back.
     */
    public static CaptchaConfigBean GetConfigFromRepo() {
        return FireBaseConfigs.getInstance().getCommonConfig().getCaptcha();
    }

    @EqualsAndHashCode(callSuper = true)
    @ToString
    public static class Exception extends java.lang.Exception {
        public static Exception create(int code, String message) {
            return new Exception(code, message);
        }

        private Exception(int code, String message) {
            super(message);
            setCode(code);
        }

        @Getter @Setter private int code;
    }

    @Getter
    @EqualsAndHashCode
    @ToString
    public static class Result {
        /**
         * Codes produced in this document: 9672000 with a non-empty token from a passed
         * validation, 9672001 from a failed validation, 9672002 when the captcha closes without
         * success, and 9672003 when the policy blocks the request.
         */
        public static Result create(int code, String token, String message) {
            return new Result(code, token, message);
        }

        private Result(int code, String token, String message) {
            this.code = code;
            this.token = token;
            this.message = message;
        }

        private int code;
        private String message;
        private String token;
    }

    public abstract static class StatisticsFactory {
        public static CaptchaStatistic LoginMethod(AuthData authData) {
            return new CaptchaStatistic.LoginMethod(authData);
        }

        public static CaptchaStatistic CallMe(String mobile) {
            return new CaptchaStatistic.CallMe(mobile);
        }

        public static CaptchaStatistic ResendSMS(String mobile) {
            return new CaptchaStatistic.ResendSMS(mobile);
        }

        public static CaptchaStatistic ResetPassword(String mobile) {
            return new CaptchaStatistic.ResetPassword(mobile);
        }
    }

    public abstract static class YiDun {
        public static Observable<Result> validateWithPolicy(Activity activity, CaptchaRequestPolicy policy) {
            // A null policy falls back to `DEF_LIMIT`, which is the shared `NO_LIMIT` instance.
            // Its span is 0, so it always passes and its state never changes.
            policy = policy != null ? policy : CaptchaRequestPolicy.DEF_LIMIT;
            // The request is counted before the check. With a limit of 2 and a 60s span, the third
            // call within 60s makes the count 3, which is over 2, so the limit result is returned.
            // The message uses `Locale.ENGLISH` so the digits stay Western under other locales.
            policy.newRequest();
            return policy.isValidCondition()
                    ? new YiDunCaptcha(activity).validate()
                    : Observable.just(
                            Result.create(
                                    9672003,
                                    "",
                                    String.format(
                                            Locale.ENGLISH,
                                            "Limit is %d request(s) within %d second(s)",
                                            policy.getFrequencyLimit(),
                                            policy.getFrequencyCDSpan())
                            )
                    );
        }
    }
}
