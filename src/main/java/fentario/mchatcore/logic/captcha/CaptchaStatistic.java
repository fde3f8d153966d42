/*
 * Logs captcha lifecycle events to the login statistics. Each event is tagged with a mobile string
 * and a channel number fixed by the subclass. The constructor is private, so only the nested
 * subclasses exist, and they are created through `CaptchaProxy.StatisticsFactory`. Callers invoke
 * the `on*` methods as the captcha is shown, passed, failed or cancelled.
 */
package fentario.mchatcore.logic.captcha;

import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.LoginType;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.ui.login.AuthData;

public abstract class CaptchaStatistic {

    private String mobile;
    private int channel;

    private CaptchaStatistic(String mobile, int channel) {
        this.mobile = mobile;
        this.channel = channel;
    }

    /** 验证失败(credit 为验证码) */
    public void onVerifyFailed() {
        // Failure and success share event id 14587 and differ only by status: 0 here, 1 in
        // `onVerifySucceeded`.
        StatisticsFactory.getLoginStatIns()
                .addLogObject(
                        new LogObject(14587)
                                .putParam("status", 0)
                                .putParam("mobile", mobile)
                                .putParam("channel", channel));
    }

    /** 验证成功(credit 为验证码) */
    public void onVerifySucceeded() {
        StatisticsFactory.getLoginStatIns()
                .addLogObject(
                        new LogObject(14587)
                                .putParam("status", 1)
                                .putParam("mobile", mobile)
                                .putParam("channel", channel));
    }

    /** 验证码界面已展示 */
    public void onVerifyShowed() {
        // Being shown and being cancelled each have their own event id and carry no status.
        StatisticsFactory.getLoginStatIns()
                .addLogObject(
                        new LogObject(14586)
                                .putParam("mobile", mobile)
                                .putParam("channel", channel));
    }

    /** 用户主动取消验证码界面 */
    public void onVerifyCanceled() {
        StatisticsFactory.getLoginStatIns()
                .addLogObject(
                        new LogObject(14588)
                                .putParam("mobile", mobile)
                                .putParam("channel", channel));
    }

    static int channelOf(LoginType loginType) {
        return getLoginChannel(loginType);
    }

    /**
     * Maps login types to channels: MOBILE 1, FACEBOOK 5, TWITTER 6, GOOGLE 7. Null or any other
     * type gives -1. Channels 2 to 4 are used by `CallMe`, `ResendSMS` and `ResetPassword`.
     */
    private static int getLoginChannel(LoginType what) {
        int chl = -1;
        if (what == null) {
            return -1;
        }
        switch (what) {
            case MOBILE:
                chl = 1;
                break;
            case FACEBOOK:
                chl = 5;
                break;
            case TWITTER:
                chl = 6;
                break;
            case GOOGLE:
                chl = 7;
                break;
        }
        return chl;
    }

    public static final class LoginMethod extends CaptchaStatistic {

        LoginMethod(AuthData authData) {
            // The mobile field gets the third-party user id from the auth data, and the channel
            // comes from its login type.
            super(authData.getTpUserId(), CaptchaStatistic.channelOf(authData.getLoginType()));
        }
    }

    public static final class CallMe extends CaptchaStatistic {
        CallMe(String mobile) {
            super(mobile, 2);
        }
    }

    public static final class ResendSMS extends CaptchaStatistic {
        ResendSMS(String mobile) {
            super(mobile, 3);
        }
    }

    public static final class ResetPassword extends CaptchaStatistic {
        ResetPassword(String mobile) {
            super(mobile, 4);
        }
    }
}
