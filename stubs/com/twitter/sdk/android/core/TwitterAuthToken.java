// Stands in for Twitter Kit's TwitterAuthToken (the SDK is not available here; see TwitterCore).
package com.twitter.sdk.android.core;

public class TwitterAuthToken {
}
