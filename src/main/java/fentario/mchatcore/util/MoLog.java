/*
 * Static logging front end over android.util.Log that writes every message under
 * Configs.GetAppName() in the form "tag - msg". Most methods pass through isPrintable, which
 * allows output in debug builds, in app debug mode, on the prerelease endpoint or outside
 * production, and which always lets the "UPLOAD_LOG_TAG" tag through. The app debug mode flag is
 * read lazily from shared preferences into a cached AtomicBoolean, and reset() clears that cache.
 * stat logs with no gate. mx sends analytics events to MixPanelManager in production only.
 */
package fentario.mchatcore.util;

import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.SharedPreferencesFactory;
import fentario.mchatcore.logic.statistics.MixPanelManager;

import org.json.JSONObject;

public abstract class MoLog {

    /**
     * Holds the cached debug mode flag; it is null until the first isAppDebugMode call and again
     * after reset.
     */
    public static AtomicBoolean appDebugMode;

    public static void d(String tag, String msg) {
        if (isPrintable(tag)) {
            Log.d(Configs.GetAppName(), String.format("%s - %s", tag, msg));
        }
    }

    public static void d(String tag, String msg, Throwable e) {
        if (isPrintable(tag)) {
            Log.d(Configs.GetAppName(), String.format("%s - %s", tag, msg), e);
        }
    }

    public static void debugLog(String msg) {
        if (isPrintable("[DEBUG]")) {
            Log.d(Configs.GetAppName(), String.format("%s - %s", "[DEBUG]", msg));
        }
    }

    /**
     * This overload uses the tagless gate, so the "UPLOAD_LOG_TAG" bypass never applies, and it
     * prints the stack trace to standard error rather than through Log.
     */
    public static void e(Exception e) {
        if (e != null && isPrintable()) {
            e.printStackTrace();
        }
    }

    public static void e(String tag, String msg) {
        if (isPrintable(tag)) {
            Log.e(Configs.GetAppName(), String.format("%s - %s", tag, msg));
        }
    }

    public static void e(String tag, String msg, Throwable e) {
        if (isPrintable(tag)) {
            Log.e(Configs.GetAppName(), String.format("%s - %s", tag, msg), e);
        }
    }

    public static boolean isPrintable() {
        // Example: a production, non-debug build on the regular endpoint with debug mode off gives
        // false, so only "UPLOAD_LOG_TAG" messages and stat reach the log.
        return Configs.IsDebug() || isAppDebugMode() || Configs.IsPrereleaseEndpoint() || !Configs.IsProductionEnv();
    }

    private static boolean isPrintable(String tag) {
        // The exact tag "UPLOAD_LOG_TAG" passes in every environment; any other tag, including
        // null, falls back to the environment check.
        return isPrintable() || "UPLOAD_LOG_TAG".equals(tag);
    }

    public static void i(String tag, String msg) {
        if (isPrintable(tag)) {
            Log.i(Configs.GetAppName(), String.format("%s - %s", tag, msg));
        }
    }

    public static boolean isAppDebugMode() {
        try {
            // If reading the preference throws, the method returns false and the cache stays null,
            // so the next call tries the read again.
            if (appDebugMode == null) {
                appDebugMode = new AtomicBoolean(SharedPreferencesFactory.getDebugMode(CoreApp.getInst()));
            }
            return appDebugMode.get();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void j(String msg) {
        if (isPrintable("Robin")) {
            Log.w(Configs.GetAppName(), String.format("%s - %s", "Robin", msg));
        }
    }

    public static void mx(String eventName, JSONObject eventProperties) {
        // Events are tracked only in production and only with a non-empty name and at least one
        // property; the echo to the log additionally needs isPrintable.
        if (Configs.IsProductionEnv() && !Util.isNullOrEmpty(eventName) && (null != eventProperties) && (0 != eventProperties.length())) {
            MixPanelManager.getInstance().trackEvent(eventName, eventProperties);
            if (isPrintable()) {
                Log.w(Configs.GetAppName(), String.format("%s - %s", "MixPanel." + eventName, eventProperties + ""));
            }
        }
    }

    public static void pk(String msg) {
        if (isPrintable("[PK][2.0]")) {
            Log.w(Configs.GetAppName(), String.format("%s - %s", "[PK][2.0]", msg));
        }
    }

    /**
     * Clearing the cache makes the next isAppDebugMode call read the debug mode preference again.
     */
    public static void reset() {
        appDebugMode = null;
    }

    public static void s(String msg) {
        if (isPrintable("Casey")) {
            Log.w(Configs.GetAppName(), String.format("%s - %s", "Casey", msg));
        }
    }

    public static void stat(String msg) {
        // There is no isPrintable check, so statistics lines are written at verbose level in every
        // environment.
        Log.v(Configs.GetAppName(), String.format("%s - %s", "[Statistics]", msg));
    }

    public static void traceLog(String msg) {
        if (isPrintable("[TRACE]")) {
            Log.v(Configs.GetAppName(), String.format("%s - %s", "[TRACE]", msg));
        }
    }

    public static void u(String msg) {
        // This tag matches the bypass in isPrintable(String), so these warnings are logged in
        // production too.
        if (isPrintable("UPLOAD_LOG_TAG")) {
            Log.w(Configs.GetAppName(), String.format("%s - %s", "UPLOAD_LOG_TAG", msg));
        }
    }

    public static void w(String tag, String msg) {
        if (isPrintable(tag)) {
            Log.w(Configs.GetAppName(), String.format("%s - %s", tag, msg));
        }
    }

    public static void w(String tag, String msg, Throwable tr) {
        if (isPrintable(tag)) {
            Log.w(Configs.GetAppName(), String.format("%s - %s", tag, msg), tr);
        }
    }

    public static void webview(String msg) {
        if (isPrintable("[WEBVIEW]")) {
            Log.w(Configs.GetAppName(), String.format("%s - %s", "[WEBVIEW]", msg));
        }
    }

    public static void zego(String msg) {
        if (isPrintable("[ZEGO]")) {
            Log.w(Configs.GetAppName(), String.format("%s - %s", "[ZEGO]", msg));
        }
    }
}
