/*
 * Receives the outcome of a Twitter email request for one session. It forwards that session and
 * the email to PlatformTwitter3.completeSignIn, using the platform held by the enclosing session
 * callback.
 */
package fentario.mchatcore.ui.login;

import android.util.Log;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

class PlatformTwitter3$2$1 extends Callback<String> {
    final PlatformTwitter3$2 authCallback;
    final TwitterSession session;

    PlatformTwitter3$2$1(PlatformTwitter3$2 authCallback, TwitterSession session) {
        this.authCallback = authCallback;
        this.session = session;
    }

    @Override
    public void failure(TwitterException e) {
        // A failed email request does not stop sign-in, which continues with an empty email.
        Log.d("OnAuth", "requestEmail failure " + e.toString());
        PlatformTwitter3.completeSignIn(authCallback.twitter, session, "");
    }

    @Override
    public void success(Result<String> result) {
        Log.d("OnAuth", "requestEmail onsuccess " + result.data);
        // A null email is also replaced with an empty string, so completeSignIn gets a non-null
        // email from both paths here.
        final String email = result.data != null ? result.data : "";
        PlatformTwitter3.completeSignIn(authCallback.twitter, session, email);
    }

}
