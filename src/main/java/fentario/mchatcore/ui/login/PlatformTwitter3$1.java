/*
 * Twitter Kit callback that holds a PlatformTwitter3 reference.
 */
package fentario.mchatcore.ui.login;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;

import java.util.Objects;

class PlatformTwitter3$1 extends Callback<Object> {
    PlatformTwitter3 twitter;

    PlatformTwitter3$1(PlatformTwitter3 twitter) {}

    @Override
    public void failure(TwitterException e) {
        e.getMessage();
        throw null;
    }

    @Override
    public void success(Result<Object> result) {
        // A null result is accepted silently, but a non-null result with null data makes
        // Objects.requireNonNull throw NullPointerException.
        if(result != null){
            Objects.requireNonNull(result.data);
        }

    }
}
