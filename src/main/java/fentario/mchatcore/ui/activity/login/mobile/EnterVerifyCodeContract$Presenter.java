package fentario.mchatcore.ui.activity.login.mobile;

/**
 * Presenter for code entry, resend and countdown.
 */
public interface EnterVerifyCodeContract$Presenter {
    void verifyCode(String verifyCode, String areaCode, String mobile);

    /**
     * Called from onDestroy to release work bound to the screen.
     */
    void clear();

    void resendSms(String areaCode, String phoneNumber);

    void resendSmsVoice(String areaCode, String phoneNumber);

    void countdownSMS();
}
