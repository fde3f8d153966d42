/*
 * Twitter Kit session callback for PlatformTwitter3. It keeps the platform in the twitter field so
 * that nested callbacks, such as the email request callback, can reach it.
 */
package fentario.mchatcore.ui.login;

import android.util.Log;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

class PlatformTwitter3$2 extends Callback<TwitterSession> {
    PlatformTwitter3 twitter;

    PlatformTwitter3$2(PlatformTwitter3 twitter) { this.twitter = twitter; }

    @Override
    public void failure(TwitterException exception) {
        Log.d("OnAuth", "Callback<TwitterSession> authCallback failed");
        Log.d("OnAuth", "exception.getMessage() = " + exception.getMessage());
        // Failure still calls completeSignIn, with a null session and an empty email, so
        // completeSignIn must accept a missing session.
        PlatformTwitter3.completeSignIn(twitter, null, "");
    }

    @Override
    public void success(Result<TwitterSession> result) {
        final TwitterSession session = result.data;
        Log.d("OnAuth", "Callback<TwitterSession> mCallback success");
        throw null;
    }
}
