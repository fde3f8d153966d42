// Stands in for AppsFlyer's optional licence-check library (com.appsflyer:lvl, not served), which the AppsFlyer
// SDK calls when it is present. There is no licence server here: every check is refused.
package com.appsflyer.lvl;

import android.content.Context;

public class AppsFlyerLVL {

    public interface resultListener {
        void onLvlResult(String signedData, String signature);

        void onLvlFailure(Exception error);
    }

    public static void checkLicense(long nonce, Context context, resultListener listener) {
        // Fails synchronously, before checkLicense returns; the real check answers later.
        listener.onLvlFailure(new Exception("no licence server"));
    }
}
