/*
 * Pairs the verification-code screen with its presenter: the presenter checks the code, resends it
 * by SMS or voice and runs the countdown, reporting back through the view.
 */
package fentario.mchatcore.ui.activity.login.mobile;

import fentario.mchatcore.ui.BaseView;

public interface EnterVerifyCodeContract {

    /**
     * View callbacks for the verification-code screen; each error callback should dismiss loading.
     */
    public interface View extends BaseView<EnterVerifyCodeContract.Presenter> {

        void showInvalidCode(String message);

        void showErrorMsg(String message);

        void showAccountExceed(String message);

        void showLoading();

        void dismissLoading();

        void showNetError();

        void showLimitError(String title, String msg);

        /**
         * The boolean enables the resend control and chooses its prompt text.
         */
        void setResendText(String content, boolean type);
        /**
         * Voice counterpart of setResendText, with the same meaning for the boolean.
         */
        void setResendVoiceText(String content, boolean type);

        /**
         * Called once the code is accepted and the login is complete.
         */
        void onLoginSucc();

    }

    /**
     * Presenter for code entry, resend and countdown.
     */
    public interface Presenter {
        /**
         * The code is checked against the area code and number it was sent to.
         */
        void verifyCode(String verifyCode, String areaCode, String mobile);

        /**
         * Called from onDestroy to release work bound to the screen.
         */
        void clear();

        void resendSms(String areaCode, String phoneNumber);

        /**
         * Asks for the code again by a voice call instead of SMS.
         */
        void resendSmsVoice(String areaCode, String phoneNumber);

        /**
         * Starts the countdown that drives setResendText until a resend is allowed.
         */
        void countdownSMS();
    }
}
