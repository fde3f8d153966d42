// Stands in for Xiaomi's GetApps install-referrer API (not served). This host has no GetApps store, so a
// connection always reports that the service is unavailable.
package com.miui.referrer.api;

import android.content.Context;

import com.miui.referrer.annotation.GetAppsReferrerResponse;

public class GetAppsReferrerClient {
    /** The answer when GetApps is not there to ask. */
    public static final int SERVICE_UNAVAILABLE = GetAppsReferrerResponse.Companion.SERVICE_UNAVAILABLE;
    public static final Companion Companion = new Companion();

    public void startConnection(GetAppsReferrerStateListener listener) {
        listener.onGetAppsReferrerSetupFinished(SERVICE_UNAVAILABLE);
    }

    public boolean isReady() {
        return false;
    }

    public void endConnection() {
    }

    public GetAppsReferrerDetails getInstallReferrer() {
        return new GetAppsReferrerDetails();
    }

    public static final class Companion {
        public Builder newBuilder(Context context) {
            return new Builder(context);
        }
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public GetAppsReferrerClient build() {
            return new GetAppsReferrerClient();
        }
    }
}
