// Stands in for Xiaomi's GetApps install-referrer API (not served), which the AppsFlyer SDK asks when it is
// present. This host has no GetApps store.
package com.miui.referrer.api;

public interface GetAppsReferrerStateListener {
    void onGetAppsReferrerSetupFinished(int responseCode);

    void onGetAppsServiceDisconnected();
}
