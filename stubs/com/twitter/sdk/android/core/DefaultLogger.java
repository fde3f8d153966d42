// Stands in for Twitter Kit's DefaultLogger (the SDK is not available here; see TwitterCore).
package com.twitter.sdk.android.core;

public class DefaultLogger {
    private final int mLogLevel;

    public DefaultLogger(int logLevel) {
        mLogLevel = logLevel;
    }
}
