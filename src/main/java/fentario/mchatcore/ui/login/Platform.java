/*
 * Defines the contract every third-party sign-in follows. startAuth begins a sign-in and reports
 * to OnAuthListener, the host screen forwards its activity results through onActivityResult, and
 * clear ends the attempt.
 */
package fentario.mchatcore.ui.login;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

/**
 * One third-party sign-in (Facebook, Twitter, Google, Instagram), made by
 * ThirdPartPlatformManager.create. startAuth runs the platform's sign-in and reports to the
 * listener; the screen passes its activity results on through onActivityResult.
 */
public interface Platform {

    /**
     * BasePlatform delivers each of these callbacks on the main thread.
     */
    interface OnAuthListener {
        void onSuccess(AuthData authData);

        void onCancel();

        void onFailure(String reason);
    }

    /**
     * Listener of startFetchFriendsInLoops in BasePlatform.
     */
    interface OnFetchListener {
    }

    void startAuth(FragmentActivity activity, OnAuthListener listener);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * Signs out of the platform, so the next sign-in asks for an account again.
     */
    void unAuth(FragmentActivity activity);

    /**
     * Drops the activity and the listener of the last startAuth.
     */
    void clear();
}
