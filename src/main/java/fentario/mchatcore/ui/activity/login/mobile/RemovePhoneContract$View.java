/*
 * Callbacks only: the remove-phone presenter reports loading, network, general and limit errors,
 * and success through them.
 */
package fentario.mchatcore.ui.activity.login.mobile;

/**
 * Screen that removes the account's phone number: the presenter reports the request's progress and
 * outcome here.
 */
public interface RemovePhoneContract$View {
    void showLoading();

    void showNetError();

    void showErrorMsg(String msg);

    /**
     * Carries its own title besides the message.
     */
    void showLimitError(String title, String msg);

    /**
     * The phone number was checked and removed.
     */
    void checkOnSucc();
}
