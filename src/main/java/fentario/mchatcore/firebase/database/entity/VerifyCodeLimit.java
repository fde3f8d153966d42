/*
 * Holds a resend count and an error title and message as public fields, with getters only.
 */
package fentario.mchatcore.firebase.database.entity;

public class VerifyCodeLimit {
    public int resendCount;
    public String errorTitle;
    public String errorMsg;
    public String getErrorMsg() {
        return errorMsg;
    }
    public String getErrorTitle() {
        return errorTitle;
    }
    public int getResendCount() {
        return resendCount;
    }
}
