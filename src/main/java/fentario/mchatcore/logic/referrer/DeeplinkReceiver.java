/*
 * Broadcast receiver that passes each install intent first to ReferrerManager.DeeplinkHelper and
 * then to the AppsFlyer receiver it extends.
 */
package fentario.mchatcore.logic.referrer;

import android.content.Context;
import android.content.Intent;

import com.appsflyer.MultipleInstallBroadcastReceiver;

public class DeeplinkReceiver extends MultipleInstallBroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Errors from handleIntent are caught and printed, so super.onReceive still runs.
        try {
            ReferrerManager.DeeplinkHelper.handleIntent(context, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onReceive(context, intent);
    }
}
