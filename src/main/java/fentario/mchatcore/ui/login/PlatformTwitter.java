/*
 * Runs Twitter sign-in through Firebase Authentication's generic OAuth provider for twitter.com
 * and maps the signed-in user to AuthData. startAuth first reuses a sign-in result that Firebase
 * still holds from an earlier flow, and otherwise starts a new provider flow from the activity.
 * Both paths end in doOnSuccess or doOnFailed. doOnSuccess takes the access token and secret from
 * the OAuth credential and the id string from the provider profile. authCallback only logs on
 * success and reports a cancel on failure. unAuth, clear and onActivityResult add nothing to the
 * base class.
 */
package fentario.mchatcore.ui.login;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.OAuthCredential;
import com.google.firebase.auth.OAuthProvider;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

import java.util.Map;

import fentario.mchatcore.model.LoginType;
import fentario.mchatcore.model.contact.TMonetPeerGender;
import fentario.mchatcore.util.MoLog;

class PlatformTwitter extends BasePlatform {
    /**
     * Builder for the twitter.com provider. A fresh provider is built from it each time a new flow
     * starts.
     */
    OAuthProvider.Builder provider = OAuthProvider.newBuilder("twitter.com");
    /**
     * Firebase's default auth instance, fetched when the platform is constructed.
     */
    FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();

    private void doOnFailed(String message) {
        onFailure(message);
    }

    /**
     * Casts the credential to OAuthCredential and expects the user and additional user info to be
     * present. A missing email becomes an empty string, birthday is left empty and gender is set
     * to unknown.
     */
    private void doOnSuccess(AuthResult authResult) {
        OAuthCredential credential = (OAuthCredential) authResult.getCredential();
        FirebaseUser firebaseUser = authResult.getUser();
        //这个是邮箱
        String email = firebaseUser.getEmail();
        Map<String, Object> profile = authResult.getAdditionalUserInfo().getProfile();
        //这个就是id
        String id_str = String.valueOf(profile.get("id_str"));
        // The access token and the secret are both passed on, so the receiver gets the full
        // Twitter credential pair.
        AuthData authData = AuthData.newBuilder().gender(TMonetPeerGender.EGENDER_UNKNOWN).tpUserId(id_str).tpToken(credential.getAccessToken()).email(email == null ? "" : email)
                .secret(credential.getSecret()).name(firebaseUser.getDisplayName()).birthday("").avatar(firebaseUser.getPhotoUrl().toString()).loginType(LoginType.TWITTER).build();
        onSuccess(authData);
    }

    @Override
    public void clear() {
        super.clear();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void startAuth(FragmentActivity activity, OnAuthListener listener) {
        super.startAuth(activity, listener);
        // A non-null task means Firebase kept a result from an earlier flow. The same success and
        // failure handling is attached to it instead of starting a second flow.
        Task<AuthResult> pendingResultTask = firebaseAuth.getPendingAuthResult();
        if (pendingResultTask != null) {
            // There's something already here! Finish the sign-in for your user.
            pendingResultTask
                    .addOnSuccessListener(new OnSuccessListener<AuthResult>() {
                        @Override
                        public void onSuccess(AuthResult authResult) {
                            // The log tags 111 and 222 show which of the two paths delivered the
                            // result.
                            MoLog.e("startAuth", "111 " + authResult.getAdditionalUserInfo().getProfile());
                            doOnSuccess(authResult);
                        }
                    })
                    .addOnFailureListener(
                            new OnFailureListener() {
                                @Override
                                public void onFailure(@NonNull Exception e) {
                                    // Handle failure.
                                    MoLog.e("startAuth", "failed1" + e.getLocalizedMessage());
                                    // The exception's localized message, which may be null,
                                    // becomes the failure reason.
                                    doOnFailed(e.getLocalizedMessage());
                                }
                            });
        } else {
            // There's no pending result so you need to start the sign-in flow.
            firebaseAuth
                    .startActivityForSignInWithProvider(/* activity= */ activity, provider.build())
                    .addOnSuccessListener(
                            new OnSuccessListener<AuthResult>() {
                                @Override
                                public void onSuccess(AuthResult authResult) {
                                    MoLog.e("startAuth", "222 " + authResult.getAdditionalUserInfo().getProfile());
                                    doOnSuccess(authResult);
                                }
                            })
                    .addOnFailureListener(
                            new OnFailureListener() {
                                @Override
                                public void onFailure(@NonNull Exception e) {
                                    // Handle failure.
                                    MoLog.e("startAuth", "failed12" + e.getLocalizedMessage());
                                    doOnFailed(e.getLocalizedMessage());
                                }
                            });
        }
    }

    @Override
    public void unAuth(FragmentActivity activity) {
    }

    /**
     * Twitter Kit session callback. Success only logs, while failure logs the message and reports
     * a cancel rather than a failure.
     */
    private final com.twitter.sdk.android.core.Callback<TwitterSession> authCallback = new com.twitter.sdk.android.core.Callback<TwitterSession>() {
        @Override
        public void success(Result<TwitterSession> result) {
            final TwitterSession session = result.data;

            Log.d("OnAuth", "Callback<TwitterSession> mCallback success");
        }

        @Override
        public void failure(TwitterException exception) {
            Log.d("OnAuth", "Callback<TwitterSession> authCallback failed");
            Log.d("OnAuth", "exception.getMessage() = " + exception.getMessage());
            onCancel();
        }
    };

    @Override
    public void startFetchFriendsInLoops(Context context, OnFetchListener fetchListener) {
        super.startFetchFriendsInLoops(context, fetchListener);
        TwitterSession session = TwitterCore.getInstance().getSessionManager().getActiveSession();
    }
}
