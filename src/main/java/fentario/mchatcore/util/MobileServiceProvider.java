/*
 * Wraps GoogleApiAvailability to test whether Google Play services is usable, either for a given
 * activity or against the application context, and to ask the library to make the services
 * available on an activity.
 */
package fentario.mchatcore.util;

import android.app.Activity;
import android.app.Dialog;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import fentario.mchatcore.CoreApp;

public class MobileServiceProvider {
    public boolean checkPlayServices(Activity activity) {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(activity);
        // Any result other than SUCCESS returns false, including user-resolvable errors for which
        // an error dialog is built with request code 2404.
        if (result != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(result)) {
                Dialog retryDialog = googleAPI.getErrorDialog(activity, result, 2404);
                if (retryDialog != null) {
                    Util.isActivityFinishing(activity);
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Checks against CoreApp.getInst() instead of an activity, so it can be called when no
     * activity is at hand.
     */
    public boolean isGMSAvailable() {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(CoreApp.getInst()) == ConnectionResult.SUCCESS;
    }

    public void makeGooglePlayServicesAvailable(Activity activity) {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        googleAPI.makeGooglePlayServicesAvailable(activity);
    }
}
