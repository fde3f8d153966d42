// Stands in for Twitter Kit's TwitterSession, a signed-in user (the SDK is not available here; see TwitterCore).
package com.twitter.sdk.android.core;

public class TwitterSession {
}
