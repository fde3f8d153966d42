// Stands in for Twitter Kit's Twitter, the SDK's start-up entry (the SDK is not available here; see TwitterCore).
package com.twitter.sdk.android.core;

public class Twitter {
    private static TwitterConfig sConfig;

    public static void initialize(TwitterConfig config) {
        sConfig = config;
    }
}
