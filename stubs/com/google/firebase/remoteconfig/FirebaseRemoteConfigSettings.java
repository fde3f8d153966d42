// Stands in for Firebase Remote Config's FirebaseRemoteConfigSettings (the library is not available here;
// see FirebaseRemoteConfig). The stand-in fetches on every fetch call, so the interval is unused.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {

    private FirebaseRemoteConfigSettings() {
    }

    public static class Builder {

        public Builder setMinimumFetchIntervalInSeconds(long seconds) {
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
