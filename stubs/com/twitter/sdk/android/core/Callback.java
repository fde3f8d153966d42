// Stands in for Twitter Kit's Callback (the SDK is not available here; see TwitterCore: nobody is signed in).
package com.twitter.sdk.android.core;

public abstract class Callback<T> {
    public abstract void success(Result<T> result);

    public abstract void failure(TwitterException exception);
}
