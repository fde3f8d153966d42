// Stands in for Firebase Authentication's AuthResult (the library is not available here; see FirebaseAuth).
package com.google.firebase.auth;

public interface AuthResult {
    FirebaseUser getUser();

    AdditionalUserInfo getAdditionalUserInfo();

    OAuthCredential getCredential();
}
