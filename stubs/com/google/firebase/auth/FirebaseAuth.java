// Stands in for Firebase Authentication (the library and its sign-in service are not available here).
// Nobody is signed in: a provider sign-in fails, unless setSignInResult has given the result
// that the next sign-in returns.
package com.google.firebase.auth;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {

    private static FirebaseAuth sInstance;
    private static AuthResult sSignInResult;

    public static synchronized FirebaseAuth getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseAuth();
        }
        return sInstance;
    }

    /** Makes the next provider sign-in succeed with this result; null makes it fail again. */
    public static synchronized void setSignInResult(AuthResult result) {
        sSignInResult = result;
    }

    /** No sign-in flow is ever left running. */
    public Task<AuthResult> getPendingAuthResult() {
        return null;
    }

    /**
     * Ignores the activity and opens no sign-in screen; the real call launches the provider's web
     * flow, and its task completes later.
     */
    public Task<AuthResult> startActivityForSignInWithProvider(Activity activity, OAuthProvider provider) {
        synchronized (FirebaseAuth.class) {
            AuthResult result = sSignInResult;
            sSignInResult = null;
            if (result != null) {
                return Tasks.forResult(result);
            }
        }
        return Tasks.forException(new IllegalStateException(provider.getProviderId() + " sign-in is not available"));
    }
}
