/*
 * Runs Facebook sign-in. startAuth registers a fresh CallbackManager and opens the login with the
 * public_profile and email permissions, and onActivityResult feeds the screen's result into that
 * manager. The login callback then reports a cancel or a failure, or starts a Graph profile
 * request. The profile answer is built into an AuthData of type FACEBOOK and reported through
 * BasePlatform, which moves it to the main thread. clear unregisters the callback, so a later
 * startAuth starts without the old registration.
 */
package fentario.mchatcore.ui.login;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import org.json.JSONObject;

import java.util.Arrays;

import fentario.mchatcore.model.LoginType;
import fentario.mchatcore.model.contact.TMonetPeerGender;

/**
 * Facebook sign-in through LoginManager; after the token arrives, the profile is read with a
 * Graph "me" request and handed on as AuthData.
 */
class PlatformFacebook extends BasePlatform {
    private CallbackManager callbackManager;

    /**
     * Created once per instance and registered with each new CallbackManager, so every sign-in
     * attempt reaches the same handlers.
     */
    private final FacebookCallback<LoginResult> loginCallback = new FacebookCallback<LoginResult>() {
        @Override
        public void onSuccess(LoginResult loginResult) {
            fetchProfile(loginResult.getAccessToken());
        }

        @Override
        public void onCancel() {
            PlatformFacebook.this.onCancel();
        }

        @Override
        public void onError(FacebookException error) {
            // The exception's message becomes the failure reason and may be null.
            onFailure(error.getMessage());
        }
    };

    /**
     * A failed profile request still signs in, with the token and user id alone.
     */
    private void fetchProfile(AccessToken token) {
        GraphRequest request = GraphRequest.newMeRequest(token, (object, response) -> {
            // A missing profile object becomes an empty one, so optString returns empty strings
            // and the avatar falls back to an empty string instead of throwing.
            JSONObject profile = object == null ? new JSONObject() : object;
            JSONObject picture = profile.optJSONObject("picture");
            JSONObject pictureData = picture == null ? null : picture.optJSONObject("data");
            onSuccess(AuthData.newBuilder()
                    .loginType(LoginType.FACEBOOK)
                    .tpToken(token.getToken())
                    .tpUserId(token.getUserId())
                    .name(profile.optString("name"))
                    .email(profile.optString("email"))
                    .birthday(profile.optString("birthday"))
                    .gender(TMonetPeerGender.parseString(profile.optString("gender")))
                    .avatar(pictureData == null ? "" : pictureData.optString("url"))
                    .build());
        });
        Bundle parameters = new Bundle();
        // Asks the Graph request for these fields only; the callback reads the avatar URL from
        // picture, then data, then url.
        parameters.putString("fields", "id,name,email,gender,birthday,picture.type(large)");
        request.setParameters(parameters);
        request.executeAsync();
    }

    @Override
    public void startAuth(FragmentActivity activity, OnAuthListener listener) {
        super.startAuth(activity, listener);
        // A new manager is made for each attempt; without it onActivityResult would have nothing
        // to route the login result to.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, loginCallback);
        LoginManager.getInstance().logIn(activity, Arrays.asList("public_profile", "email"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void clear() {
        // Unregisters only when a manager exists and the SDK is initialized; the manager is
        // dropped in either case.
        if (callbackManager != null && FacebookSdk.isInitialized()) {
            LoginManager.getInstance().unregisterCallback(callbackManager);
        }
        callbackManager = null;
        super.clear();
    }

    @Override
    public void unAuth(FragmentActivity activity) {
        if (FacebookSdk.isInitialized()) {
            LoginManager.getInstance().logOut();
        }
    }
}
