// Stands in for Twitter Kit's TwitterException (the SDK is not available here; see TwitterCore).
package com.twitter.sdk.android.core;

public class TwitterException extends RuntimeException {
    public TwitterException(String message) {
        super(message);
    }
}
