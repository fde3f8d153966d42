/*
 * Presenter contract for the accept screen: claim a code, flagged as typed or passed in.
 */
package fentario.mchatcore.ui.activity.referrer;

public interface AcceptContract$Presenter {
    void claim(String code, int userId, boolean isInputCode);
}
