/*
 * Base for the sign-in platforms. startAuth stores the activity and the listener, subclasses
 * report through onSuccess, onCancel and onFailure, and clear drops both so that later reports are
 * ignored.
 */
package fentario.mchatcore.ui.login;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import fentario.mchatcore.util.MoLog;

/**
 * Keeps the activity and listener of startAuth and hands the result to the listener on the main
 * thread, since platforms report from their own callback threads.
 */
abstract class BasePlatform implements Platform {
    protected FragmentActivity activity;
    private OnAuthListener listener;

    @Override
    public void startAuth(FragmentActivity activity, OnAuthListener listener) {
        // Subclasses that override startAuth call super first, so the activity and the listener
        // are set before their sign-in starts.
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only logs the codes; PlatformFacebook calls this first and then passes the result to its
        // callback manager.
        MoLog.d("OnAuth", "onActivityResult " + requestCode + " " + resultCode);
    }

    @Override
    public void clear() {
        activity = null;
        listener = null;
    }

    /**
     * Platforms that can list the user's friends override this; the base lists none.
     */
    public void startFetchFriendsInLoops(Context context, OnFetchListener fetchListener) {
    }

    protected void onSuccess(AuthData authData) {
        // The listener is read inside the posted task, not when the task is posted, so a clear
        // that runs before the task finds a null listener and the result is dropped.
        AndroidSchedulers.mainThread().scheduleDirect(() -> {
            if (listener != null) {
                listener.onSuccess(authData);
            }
        });
    }

    protected void onCancel() {
        AndroidSchedulers.mainThread().scheduleDirect(() -> {
            if (listener != null) {
                listener.onCancel();
            }
        });
    }

    protected void onFailure(String reason) {
        MoLog.d("OnAuth", "onFailure " + reason);
        AndroidSchedulers.mainThread().scheduleDirect(() -> {
            if (listener != null) {
                listener.onFailure(reason);
            }
        });
    }
}
