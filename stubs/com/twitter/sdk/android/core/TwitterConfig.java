// Stands in for Twitter Kit's TwitterConfig (the SDK is not available here; see TwitterCore).
package com.twitter.sdk.android.core;

import android.content.Context;

public class TwitterConfig {
    final Context context;
    final TwitterAuthConfig authConfig;

    private TwitterConfig(Builder builder) {
        context = builder.mContext;
        authConfig = builder.mAuthConfig;
    }

    public static class Builder {
        private final Context mContext;
        private TwitterAuthConfig mAuthConfig;

        public Builder(Context context) {
            mContext = context.getApplicationContext();
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder logger(DefaultLogger logger) {
            return this;
        }

        public Builder twitterAuthConfig(TwitterAuthConfig authConfig) {
            mAuthConfig = authConfig;
            return this;
        }

        public TwitterConfig build() {
            return new TwitterConfig(this);
        }
    }
}
