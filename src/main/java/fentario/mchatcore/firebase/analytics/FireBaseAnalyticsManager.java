/*
 * Wraps one FirebaseAnalytics instance bound to the application context, for logging events and
 * for copying the signed-in user's partner flag, level and zone into analytics user properties.
 * Callers get the lazily created shared instance through getIns and then call logEvent or
 * setFirebaseAnalytics. setFirebaseAnalytics is the only public path to the three private setters,
 * and it returns without changes when the profile or its user is null.
 */
package fentario.mchatcore.firebase.analytics;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.net.retrofit.entities.OwnerProfileBeen;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.util.MoLog;

public class FireBaseAnalyticsManager {
    private final FirebaseAnalytics firebaseAnalytics;
    private static FireBaseAnalyticsManager fireBaseAnalyticsManager;

    private FireBaseAnalyticsManager() {
        firebaseAnalytics = FirebaseAnalytics.getInstance(CoreApp.getInst());
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public synchronized static FireBaseAnalyticsManager getIns() {
        if (fireBaseAnalyticsManager == null) {
            fireBaseAnalyticsManager = new FireBaseAnalyticsManager();
        }
        return fireBaseAnalyticsManager;
    }

    public void init() {
    }

    public void logEvent(String logKey, Map<String, String> map) {
        // With a null map the bundle stays null, so the event is logged with no parameters.
        Bundle bundle = null;
        if (map != null) {
            bundle = new Bundle();
            for (Map.Entry<String, String> entry : map.entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue());
            }

        }
        firebaseAnalytics.logEvent(logKey, bundle);
    }

    private void setIsPartner(boolean isPartner) {
        // The property value is the text "true" or "false".
        String s = String.valueOf(isPartner);
        if (TextUtils.isEmpty(s)) {
            return;
        }
        MoLog.e("FireBaseAnalyticsManager", "[remote] update partner......isPartner:" + s);
        firebaseAnalytics.setUserProperty("isPartner", s);
    }

    private void setUserLevel(int level) {
        firebaseAnalytics.setUserProperty("user_level", String.valueOf(level));
    }

    private void setZone(String zone) {
        // A null or empty zone skips the call, so any zone property set earlier is left as it was.
        if (TextUtils.isEmpty(zone)) {
            return;
        }
        firebaseAnalytics.setUserProperty("zone", zone);
        MoLog.e("FireBaseAnalyticsManager", "[remote] update zone......:" + zone);

    }

    public void setFirebaseAnalytics(OwnerProfileBeen result) {
        if (result == null) {
            return;
        }
        UserBean userBean = result.getUser();
        if (userBean == null) {
            return;
        }
        MoLog.e("FireBaseAnalyticsManager", "update partner and zone......" + Thread.currentThread().getName());
        setIsPartner(userBean.isPartner());
        // The zone is taken from Configs, not from the profile passed in.
        setZone(Configs.getZone());
        setUserLevel(userBean.getLevel());
    }

}
