/*
 * Keeps a lazily created singleton around a Mixpanel client. The client identifies the device by a
 * random ID that is generated once and kept in app-private shared preferences. getInstance
 * rebuilds the instance when it or its client is missing, then runs a throttled flush. The flush
 * only pushes queued events when more than five minutes have passed since the last recorded flush.
 * trackEvent adds device and user fields to a non-empty property object and hands it to the
 * client.
 */
package fentario.mchatcore.logic.statistics;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.mixpanel.android.mpmetrics.MixpanelAPI;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Random;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;

import org.json.JSONObject;

public class MixPanelManager {
    private static String TAG = "MixPanelManager";
    private MixpanelAPI api;
    private static String MIXPANEL_API_TOKEN = "YOUR_MIXPANEL_TOKEN";
    private static MixPanelManager INSTANCE;
    /**
     * Time of the last flush in milliseconds. 0 means none yet; the first flush() then seeds it
     * with the current time instead of flushing.
     */
    private static long LAST_FLUSH;

    private MixPanelManager(Application application) {
        api = MixpanelAPI.getInstance(application, MIXPANEL_API_TOKEN, true);
        api.identify(getTrackingDistinctId());
    }

    private static void flush() {
        try {
            // Seeding makes the check below fail on that call. For example, 0 becomes now, the
            // difference is 0, and 0 is not over 300000.
            LAST_FLUSH = LAST_FLUSH == 0L ? System.currentTimeMillis() : LAST_FLUSH;
            // 1000*60*5 = 300000 ms. With the last flush at t, a call at t+300001 flushes and a
            // call at t+300000 does not.
            if (System.currentTimeMillis() - LAST_FLUSH > 1000 * 60 * 5 && INSTANCE != null) {
                INSTANCE.flushUnsentEvents();
                MoLog.w(TAG, "flush SUCCESS");
            }
        } catch (Exception e) {
            MoLog.w(TAG, "flush FAILED");
            e.printStackTrace();
        }

    }

    private void flushUnsentEvents() {
        if (api != null) {
            api.flush();
            LAST_FLUSH = System.currentTimeMillis();
        }
    }

    /**
     * 32 random bytes encode as 43 Base64 characters without padding or line breaks. On any
     * exception the result is an empty string, and that is stored as the ID.
     */
    private String generateDistinctId() {
        try {
            final Random r = new Random();
            byte[] value = new byte[32];
            r.nextBytes(value);
            return Base64.encodeToString(value, Base64.NO_PADDING | Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * If initSDK fails, its exception is swallowed, and callers receive whatever INSTANCE then
     * holds.
     */
    public static MixPanelManager getInstance() {
        if (INSTANCE == null || INSTANCE.api == null) {
            // generate Tracking distinctive ID
            initSDK();
        }
        flush();
        return INSTANCE;
    }

    private SharedPreferences getSharedPreferences() {
        return CoreApp.getInst().getSharedPreferences(
                Configs.GetAppName() + ".MixpanelAPI",
                Context.MODE_PRIVATE);
    }

    /**
     * An ID is generated and committed only when none is stored, so it persists across launches.
     * commit writes synchronously.
     */
    private String getTrackingDistinctId() {
        String distinctId = null;
        SharedPreferences sp = getSharedPreferences();
        distinctId = sp.getString("distinctid", null);
        if (distinctId == null) {
            distinctId = generateDistinctId();
            SharedPreferences.Editor e = sp.edit();
            e.putString("distinctid", distinctId);
            e.commit();
        }

        return distinctId;
    }

    public static void initSDK() {
        try {
            quickSetup(CoreApp.getInst());
        } catch (Exception e) {
            MoLog.w(TAG, "init SDK FAILED");
            e.printStackTrace();
        }
    }

    /**
     * Replaces any earlier instance and flushes at once. The flush also stamps LAST_FLUSH, so the
     * five-minute window starts now.
     */
    private static void quickSetup(Application application) {
        INSTANCE = new MixPanelManager(application);

        // Collect all events immediately and report them
        INSTANCE.flushUnsentEvents();
    }

    public void trackEvent(String eventName, JSONObject properties) {
        try {
            // Drops the event silently when the client is null, the name is empty, or properties
            // is null or has no keys.
            if (api == null || Util.isNullOrEmpty(eventName) || properties == null ||
                    properties.length() <= 0) {
                return;
            }
            // The caller's JSONObject is modified in place. -999 stands for the user id when
            // nobody is logged in.
            properties.put("device_uid", ProfileDataManager.IsUserLoggedIn()? Configs.GetUserId() : -999);
            properties.put("device_ua", Configs.GetUserAgent());
            properties.put("device_ua", Configs.GetUserAgent());
            properties.put("device_uuid", Configs.getAndroidId());
            properties.put("device_pi", Configs.getPI());
            properties.put("device_ts", System.currentTimeMillis());
            // Formats the current time with the default DateFormat for the device locale.
            properties.put("device_dt", DateFormat.getInstance().format(Calendar.getInstance().getTime()));
            api.track(eventName, properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
