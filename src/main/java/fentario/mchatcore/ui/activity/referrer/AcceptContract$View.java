/*
 * Callbacks the accept presenter uses to show notes, flag an invalid code, toggle claim loading
 * and close.
 */
package fentario.mchatcore.ui.activity.referrer;

import android.content.Context;

import androidx.annotation.StringRes;

public interface AcceptContract$View {
    Context getContext();
    void showMsg(@StringRes int msg);

    void showMsg(String msg);

    void showInvalidCode(String msg);

    void showClaimLoading();

    void stopLoading();

    void onFinish();
}
