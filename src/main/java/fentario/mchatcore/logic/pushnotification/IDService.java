/*
 * On each new push token, logs it, has NotificationManager fetch and upload the current token for
 * the signed-in user, and passes the instance-id token to
 * AppFlyerManager.updateServerUninstallToken.
 */
package fentario.mchatcore.logic.pushnotification;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;

import fentario.mchatcore.logic.referrer.AppFlyerManager;

public class IDService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        Log.d("NEW_TOKEN", s);
        FirebaseInstanceId firebaseInstance = FirebaseInstanceId.getInstance();
        if (firebaseInstance != null) {
            String token = firebaseInstance.getToken();
            // The no-argument upload ignores the token read above: it asks FirebaseMessaging for a
            // token itself and retries failed uploads.
            NotificationManager.getInst().uploadFirebaseToken();
            Log.d("IDService", "onTokenRefresh get token:" + token);
            AppFlyerManager.updateServerUninstallToken(getApplicationContext(), token);
        }
    }

}
