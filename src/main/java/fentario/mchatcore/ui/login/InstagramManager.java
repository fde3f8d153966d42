/*
 * Exchanges an Instagram authorization code through a singleton created on first use; the exchange
 * only ever reports failure, by calling the callback's onFailure directly on the caller's thread.
 */
package fentario.mchatcore.ui.login;

import java.io.IOException;

import okhttp3.Callback;

/**
 * Stand-in for the exchange of an Instagram authorization code for an access token, a call to
 * Instagram's server, which is not part of this build: every exchange fails, so no one is signed
 * in through Instagram.
 */
class InstagramManager {
    private static InstagramManager sInstance;

    static synchronized InstagramManager getsInstance() {
        if (sInstance == null) {
            sInstance = new InstagramManager();
        }
        return sInstance;
    }

    /**
     * Answers on the callback as the HTTP client would; the answer is always a failure.
     */
    void getChangeCode(String code, Callback callback) {
        // The Call argument is null, so callbacks must not use it, and the failure arrives before
        // getChangeCode returns.
        callback.onFailure(null, new IOException("Instagram sign-in is not available"));
    }
}
