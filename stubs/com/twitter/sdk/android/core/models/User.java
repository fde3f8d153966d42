// Stands in for Twitter Kit's models.User, a Twitter account's profile (the SDK is not available here; see TwitterCore).
package com.twitter.sdk.android.core.models;

public class User {
}
