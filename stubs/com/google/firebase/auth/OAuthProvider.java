// Stands in for Firebase Authentication's OAuthProvider (the library is not available here; see FirebaseAuth).
package com.google.firebase.auth;

public class OAuthProvider {
    private final String mProviderId;

    private OAuthProvider(String providerId) {
        mProviderId = providerId;
    }

    public String getProviderId() {
        return mProviderId;
    }

    public static Builder newBuilder(String providerId) {
        return new Builder(providerId);
    }

    public static class Builder {
        private final String mProviderId;

        private Builder(String providerId) {
            mProviderId = providerId;
        }

        public OAuthProvider build() {
            return new OAuthProvider(mProviderId);
        }
    }
}
