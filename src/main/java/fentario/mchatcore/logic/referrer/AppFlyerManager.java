/*
 * Sets up the AppsFlyer SDK and turns its install conversion data into a stored referral code or
 * popup campaign ID. initSDK runs quickSetup, which sets debug logging and the Android ID,
 * registers a conversion listener with init, and then calls start; any exception is logged and
 * dropped. The listener hands the conversion map to ReferrerManager, which decodes its "af_dp"
 * link and saves the result in preferences. The remaining methods pass events, an uninstall token
 * or listener removal straight to the shared AppsFlyerLib instance.
 */
package fentario.mchatcore.logic.referrer;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.attribution.AppsFlyerRequestListener;

import java.util.Map;

import fentario.mchatcore.Configs;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

public abstract class AppFlyerManager {
    private static String TAG = "AppFlyerManager";

    static String getTag() {
        return TAG;
    }

    /**
     * Setup errors are caught here, so a failing SDK start does not propagate into the calling
     * activity.
     */
    public static void initSDK(Activity activity) {
        try {
            quickSetup(activity);
        } catch (Exception e) {
            MoLog.w(TAG, "init SDK FAILED");
            e.printStackTrace();
        }
    }

    public static void logEvent(Context context, String eventName, Map<String, Object> eventValue) {
        AppsFlyerLib.getInstance().logEvent(context, eventName, eventValue);
    }
    private static void quickSetup(final Activity activity) {
        // The application context, not the activity, is captured by the listener and passed to the
        // SDK, so the later callbacks keep no activity reference.
        final Context appContext = activity.getApplicationContext();
        String AN_UDID = Configs.getAndroidId();
        MoLog.w(TAG, "AN_UDID:" + AN_UDID);
        // The dev key comes from the appsflyer_key string resource, and the same key is passed to
        // both init and start.
        final String appsFlyerDevKey = Util.getText(R.string.appsflyer_key);
        AppsFlyerLib.getInstance().setDebugLog(Configs.IsDebug());
        AppsFlyerLib.getInstance().setAndroidIdData(AN_UDID);

        AppsFlyerConversionListener conversionDataListener = new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> map) {
                MoLog.w(getTag(), "onConversionDataSuccess:");
                // A null or empty map stores nothing. In debug builds each key and its value are
                // logged first.
                if (!Util.isNullOrEmpty(map)) {
                    if (Configs.IsDebug()) {
                        for (String key : map.keySet()) {
                            MoLog.w(getTag(), "[AppsFlyerMap]" + key);
                            MoLog.w(getTag(), "[AppsFlyerMap]" + Util.getStringValueFromMap(map, key));
                        }
                    }

                    String refCode = ReferrerManager.DeeplinkHelper.getReferCodeFromMap(map);
                    // A referral code wins only while the referral switch is open, and then the
                    // campaign check is skipped. If the switch is closed, the code is ignored and
                    // the same map is still checked for a campaign ID.
                    if (!TextUtils.isEmpty(refCode) && ReferrerManager.getInstance().isOpen()) {
                        MoLog.w(getTag(), "onConversionDataSuccess.refCode:" + refCode);
                        ReferrerManager.getInstance().saveReferralCode(refCode, appContext);
                        return;
                    }

                    String campaignID = ReferrerManager.DeeplinkHelper.getPopupIDFromMap(map);
                    if (!TextUtils.isEmpty(campaignID) && ReferrerManager.DeeplinkHelper.isFirstLaunch(map)) {
                        MoLog.w(getTag(), "onConversionDataSuccess.campaignID:" + campaignID);
                        ReferrerManager.getInstance().saveCampaignID(campaignID, appContext);
                    }
                }
            }

            // The failure and app-open callbacks are empty, so only conversion success stores
            // anything.
            @Override
            public void onConversionDataFail(String s) {
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> map) {
            }

            @Override
            public void onAttributionFailure(String s) {
            }
        };
        // init registers the dev key and listener; start then sends the launch and reports the
        // outcome only to the log.
        AppsFlyerLib.getInstance().init(appsFlyerDevKey, conversionDataListener, appContext);

        AppsFlyerLib.getInstance().start(appContext, appsFlyerDevKey, new AppsFlyerRequestListener() {
            @Override
            public void onSuccess() {
                MoLog.w(getTag(), "Launch sent successfully, got 200 response code from server");
            }

            @Override
            public void onError(int i, String s) {
                MoLog.w(getTag(), "Launch failed to be sent:\nError code: " + i + "\nError description: " + s);
            }
        });
    }

    public static void updateServerUninstallToken(Context context, String token) {
        AppsFlyerLib.getInstance().updateServerUninstallToken(context, token);
    }

    public static void unregisterConversionListener() {
        AppsFlyerLib.getInstance().unregisterConversionListener();
    }

}
