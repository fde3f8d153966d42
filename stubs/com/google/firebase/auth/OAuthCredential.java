// Stands in for Firebase Authentication's OAuthCredential (the library is not available here; see FirebaseAuth).
package com.google.firebase.auth;

public abstract class OAuthCredential {
    public abstract String getAccessToken();

    public abstract String getSecret();
}
