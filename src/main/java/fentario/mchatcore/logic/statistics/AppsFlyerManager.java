/*
 * Gates handling of the install broadcast behind a tracking switch. When isTrackingEnabled allows
 * it, DeeplinkReceiver passes the intent to ReferrerManager.DeeplinkHelper and then to the parent
 * receiver. Any exception is logged under the class tag.
 */
package fentario.mchatcore.logic.statistics;

import android.content.Context;
import android.content.Intent;

import com.appsflyer.MultipleInstallBroadcastReceiver;

import fentario.mchatcore.logic.referrer.ReferrerManager;
import fentario.mchatcore.util.MoLog;

public abstract class AppsFlyerManager {
    private static String TAG = "AppsFlyerManager";

    public static class DeeplinkReceiver extends MultipleInstallBroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Returning here skips both the deep-link handling and super.onReceive. With
                // isEnabled returning false, every broadcast ends at this point.
                if (!isTrackingEnabled()) {
                    return;
                }
                ReferrerManager.DeeplinkHelper.handleIntent(context, intent);
            } catch (Exception e) {
                MoLog.e(getTag(), e.getMessage());
            }


            super.onReceive(context, intent);
        }
    }

    static String getTag() {
        return TAG;
    }

    static boolean isTrackingEnabled() {
        return isEnabled();
    }

    private static boolean isEnabled() {
        return false;
    }
}
