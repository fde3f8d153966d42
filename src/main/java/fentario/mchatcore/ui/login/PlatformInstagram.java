/*
 * Runs Instagram sign-in by opening InstagramOAuthActivity with request code 1 and reading the
 * authorization code or error it returns. A returned code is handed to InstagramManager. Its
 * OkHttp callback parses the JSON body into InstagramChangeCodeResponse with Gson and starts an
 * AuthData builder for the Instagram login type. unAuth does nothing.
 */
package fentario.mchatcore.ui.login;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;

import java.io.IOException;

import fentario.mchatcore.model.LoginType;
import fentario.mchatcore.model.contact.TMonetPeerGender;

import okhttp3.Call;
import okhttp3.Response;

class PlatformInstagram extends BasePlatform {
    public PlatformInstagram() {}

    private void onGetCodeSuccess(String code) {
        InstagramManager.getsInstance().getChangeCode(code, new okhttp3.Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // PlatformInstagram.this is needed because the callback's own onFailure has the
                // same name. The exception message becomes the failure reason.
                PlatformInstagram.this.onFailure(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Gson gson = new Gson();
                InstagramChangeCodeResponse resultObject = gson.fromJson(response.body().string(), InstagramChangeCodeResponse.class);
                AuthData
                .newBuilder()
                .loginType(LoginType.INSTAGRAM)
                .gender(TMonetPeerGender.EGENDER_UNKNOWN);
                throw null;
            }
        });
    }
    
    
     @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is not checked. RESULT_OK passes the code extra on for exchange.
        // RESULT_CANCELED reports the error extra as a failure. Any other code, or missing data,
        // counts as a cancel.
        if (data != null){
            if (resultCode == Activity.RESULT_OK) {
                onGetCodeSuccess(data.getStringExtra("code"));
            } else if (resultCode == Activity.RESULT_CANCELED) {
                onFailure(data.getStringExtra("error"));
            } else {
                onCancel();
            }
        }else {onCancel();}
    }

    @Override
    public void startAuth(FragmentActivity activity, OnAuthListener listener) {
        super.startAuth(activity, listener);
        activity.startActivityForResult(new Intent(activity, InstagramOAuthActivity.class), 1);
    }

    @Override
    public void unAuth(FragmentActivity activity) {}
}
