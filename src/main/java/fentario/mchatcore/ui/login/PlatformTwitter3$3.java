/*
 * Twitter Kit callback for a credential verification request. It keeps an email and an auth token
 * supplied when it is created. On success it reads the verified User and starts building AuthData
 * with unknown gender, after checking whether the stored email is null or empty.
 */
package fentario.mchatcore.ui.login;

import android.util.Log;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.User;

import fentario.mchatcore.model.contact.TMonetPeerGender;
import fentario.mchatcore.util.Util;

class PlatformTwitter3$3 extends Callback<User> {
    PlatformTwitter3 twitter;
    final String email;
    final TwitterAuthToken authToken;

    PlatformTwitter3$3(PlatformTwitter3 twitter, String email, TwitterAuthToken authToken) {
        this.email = email;
        this.authToken = authToken;
    }

    @Override
    public void failure(TwitterException e) {
        // The request name in the log separates this failure from the other OnAuth entries.
        Log.d("OnAuth", "accountService.verifyCredentials failure exception.getMessage() = " + e.getMessage());
        e.getMessage();
        throw null;
    }

    @Override
    public void success(Result<User> userResult) {
        Log.d("OnAuth", "accountService.verifyCredentials success");
        final User user = userResult.data;
        if (Util.isNullOrEmpty(email)) {
            throw null;
        }
        AuthData.newBuilder().gender(TMonetPeerGender.EGENDER_UNKNOWN);
        throw null;
    }
}
