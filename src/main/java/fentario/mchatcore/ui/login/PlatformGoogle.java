/*
 * Runs Google sign-in through a GoogleApiClient that the hosting activity auto-manages, and
 * reports the outcome through the inherited onSuccess and onFailure callbacks. startAuth builds
 * the client lazily and launches the sign-in intent with request code 1. onActivityResult picks up
 * that same code and turns the returned intent into AuthData carrying the account's id token,
 * email, name and photo URL. Connection failures go to one shared listener, which may launch a
 * resolution intent and uses intentInProgress to ignore further failures until a result comes
 * back. unAuth clears the default account on a background IO thread, and clear detaches and drops
 * the client.
 */
package fentario.mchatcore.ui.login;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentSender;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import fentario.mchatcore.model.LoginType;
import fentario.mchatcore.model.contact.TMonetPeerGender;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

class PlatformGoogle extends BasePlatform {
    /**
     * Built lazily by checkGoogleApiClient and set back to null by clear and by a connected
     * unAuth, so the next use rebuilds it.
     */
    private GoogleApiClient googleApiClient;
    /**
     * True while a resolution intent launched by the failure listener is pending. While it is set,
     * further connection failures are ignored. It is reset when sending fails or when
     * onActivityResult handles request code 1.
     */
    private boolean intentInProgress;
    private GoogleApiClient.OnConnectionFailedListener mGoogleApiClientOnConnectionFailedListener =
            new GoogleApiClient.OnConnectionFailedListener() {
                @Override
                public void onConnectionFailed(@NonNull ConnectionResult result) {
                    String msg = "";
                    if (!intentInProgress) {
                        // With no result there is nothing to resolve, so only the generic Google
                        // service error text is reported.
                        if (result == null) {
                            onFailure(Util.getText(R.string.google_service_error));
                        } else {
                            msg = result.getErrorMessage();
                            // A null or empty Play services message is replaced with the generic
                            // error text before any onFailure call in this branch.
                            if (TextUtils.isEmpty(msg)) {
                                msg = Util.getText(R.string.google_service_error);
                            }
                            MoLog.d("OnAuth", "onConnectionFailed -> " + result.getErrorCode() + ":" + result.getErrorMessage());
                            if (result.hasResolution()) {
                                try {
                                    // Set before sending, so failures that arrive while the
                                    // resolution screen is up are ignored. The resolution reuses
                                    // request code 1, so its result is parsed by onActivityResult
                                    // as a sign-in result.
                                    intentInProgress = true;
                                    activity.startIntentSenderForResult(result.getResolution().getIntentSender(), 1, null, 0, 0, 0);
                                } catch (IntentSender.SendIntentException e) {
                                    intentInProgress = false;
                                    onFailure(msg);
                                }
                            } else {
                                // Without a resolution, Play services' own error dialog is shown
                                // if the activity can still display it, and the failure is
                                // reported either way. getErrorDialog returns null for codes it
                                // has no dialog for.
                                if (activity != null && !activity.isFinishing()) {
                                    GoogleApiAvailability api = GoogleApiAvailability.getInstance();
                                    Dialog dialog = api.getErrorDialog(activity, result.getErrorCode(), -1);
                                    if (dialog != null) {
                                        dialog.show();
                                    }
                                }
                                onFailure(msg);
                            }
                        }
                    }
                }
            };

    /**
     * Creates the client at most once. On any exception the stack trace is printed and the field
     * stays null, which startAuth turns into a failure. The options request the email and an id
     * token for the web client id resource. enableAutoManage ties connect and disconnect to the
     * activity lifecycle.
     */
    private void checkGoogleApiClient(FragmentActivity activity) {
        if (googleApiClient == null) {
            try {
                GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestEmail()
                        .requestIdToken(Util.getText(R.string.web_client_id))
                        .build();
                googleApiClient = new GoogleApiClient.Builder(activity)
                        .enableAutoManage(activity, mGoogleApiClientOnConnectionFailedListener)
                        .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                        .build();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A null result is dropped without any callback. On success, a missing photo URL becomes an
     * empty string, birthday is left empty and gender is set to unknown.
     */
    private void handleSignInResult(GoogleSignInResult result) {
        if (result ==null)return;
        MoLog.d("OnAuth", "handleSignInResult:" + result.isSuccess());
        if (result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();
            String photoUrl;
            if (acct.getPhotoUrl() == null) {
                photoUrl = "";
            } else {
                photoUrl = acct.getPhotoUrl().toString();
            }
            onSuccess(AuthData.newBuilder().loginType(LoginType.GOOGLE).avatar(photoUrl).birthday("").tpToken(acct.getIdToken()).tpUserId(acct.getId())
                    .email(acct.getEmail()).name(acct.getDisplayName()).gender(TMonetPeerGender.EGENDER_UNKNOWN).build());
        } else {
            onFailure(result.getStatus().getStatusMessage());
        }
    }

    @Override
    public void clear() {
        // Stopping auto-management needs the activity, so with no activity the client is kept. The
        // superclass clear runs in both cases.
        if (googleApiClient != null && activity != null) {
            googleApiClient.stopAutoManage(activity);
            googleApiClient.disconnect();
            googleApiClient = null;
        }
        super.clear();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The superclass sees every result first. Only request code 1, shared by the sign-in and
        // resolution intents, is handled here.
        if (requestCode != 1) {
            return;
        }
        GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
        handleSignInResult(result);
        // Cleared after handling so that later connection failures are reported again.
        intentInProgress = false;
    }

    @Override
    public void startAuth(FragmentActivity activity, OnAuthListener listener) {
        super.startAuth(activity, listener);
        // With a null or finishing activity, nothing more happens after the base setup and no
        // callback fires.
        if (activity != null && !activity.isFinishing()) {
            checkGoogleApiClient(activity);
            if (googleApiClient == null) {
                onFailure(Util.getText(R.string.google_service_error));
                return;
            }
            activity.startActivityForResult(Auth.GoogleSignInApi.getSignInIntent(googleApiClient), 1);
        }
    }

    /**
     * Builds the client if needed, then blocks on an IO thread until it connects. Only if the
     * connection succeeds does it clear the chosen account, stop auto-management and drop the
     * client.
     */
    @Override
    public void unAuth(FragmentActivity activity) {
        checkGoogleApiClient(activity);
        try {
            Completable.fromCallable(() -> {
                if (googleApiClient != null) {
                    // blockingConnect must not run on the main thread, which is why this work is
                    // subscribed on Schedulers.io().
                    ConnectionResult result = googleApiClient.blockingConnect();
                    if (googleApiClient.isConnected()) {
                        googleApiClient.clearDefaultAccountAndReconnect();//清除默认选择账号
                        googleApiClient.stopAutoManage(activity);
                        googleApiClient.disconnect();
                        googleApiClient = null;
                    }
                }
                return "";
            }).subscribeOn(Schedulers.io()).
                    subscribe();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
