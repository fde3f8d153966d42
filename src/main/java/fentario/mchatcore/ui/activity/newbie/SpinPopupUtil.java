/*
 * Tracks, for each signed-in user, when the spin popup and the newbie-task popup last appeared and
 * whether an app-killed flag is set. Everything lives in a preferences file whose name and keys
 * end with the user id. Writers do nothing, and the should-show checks return false, while the
 * user id is 0 or below. shouldShowSpinPopup compares wall-clock time against an eight-hour gap,
 * while the newbie checks compare time since boot against a remotely configured interval.
 */
package fentario.mchatcore.ui.activity.newbie;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import fentario.mchatcore.Configs;
import fentario.mchatcore.firebase.database.FireBaseConfigs;
import fentario.mchatcore.firebase.database.entity.SettingGeneralBean;

public abstract class SpinPopupUtil {

    /**
     * Key bases; the current user id is appended at each use, so a user switch later in the
     * process uses the new id.
     */
    private static final String SPIN_POPUP_PREFS = "spin_popup_prefs";
    private static final String LAST_POPUP_TIME_KEY = "last_popup_time_";
    private static final String LAST_NEWBIE_AUTO_POPUP = "LAST_NEWBIE_TASK_AUTO_POPUP";
    private static final String APP_KILLED_FLAG = "app_killed_flag_";

    /**
     * For user 42, LAST_POPUP_TIME_KEY becomes "last_popup_time_42" and the file name becomes
     * "spin_popup_prefs42".
     */
    private static String key(String base) {
        return base + Configs.GetUserId();
    }

    /**
     * The configured value is taken as seconds and scaled to milliseconds; with no config the
     * default is 12 hours, 43,200,000 ms.
     */
    public static long getNewbieDialogSecondTimePopup() {
        SettingGeneralBean settingGeneralConfig = FireBaseConfigs.getInstance().getSettingGeneralConfig();
        if (settingGeneralConfig != null && settingGeneralConfig.getShowADForReview() != null) {
            return settingGeneralConfig.getShowADForReview().getAutoPopupNewbieTask() * 1000;
        } else {
            return 12 * 60 * 60 * 1000;
        }
    }

    /**
     * Returns the stored timestamp, or 0 when none exists; unlike the other methods it skips the
     * user id check.
     */
    public static long isSpinPoped(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(key(SPIN_POPUP_PREFS), Context.MODE_PRIVATE);
        return prefs.getLong(key(LAST_POPUP_TIME_KEY), 0);
    }

    /**
     * Stores the boolean argument as the app-killed flag that shouldShowSpinPopupAgain requires to
     * be true.
     */
    public static void markAppKilled(Context context, Boolean timestamp) {
        if (Configs.GetUserId() <= 0) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences(key(SPIN_POPUP_PREFS), Context.MODE_PRIVATE);
        prefs.edit().putBoolean(key(APP_KILLED_FLAG), timestamp).apply();
    }

    public static void markNewbieSecondPopupShown(Context context) {
        if (Configs.GetUserId() <= 0) {
            return;
        }
        // Showing the second popup clears the killed flag, so it cannot repeat until
        // markAppKilled(context, true) runs again.
        markAppKilled(context, false);
        SharedPreferences prefs = context.getSharedPreferences(key(SPIN_POPUP_PREFS), Context.MODE_PRIVATE);
        // elapsedRealtime restarts at boot, so after a reboot the stored value can exceed the
        // current one and the elapsed difference goes negative.
        prefs.edit().putLong(key(LAST_NEWBIE_AUTO_POPUP), SystemClock.elapsedRealtime()).apply();
    }


    public static void markSpinPopupShown(Context context) {
        if (Configs.GetUserId() <= 0) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        SharedPreferences prefs = context.getSharedPreferences(key(SPIN_POPUP_PREFS), Context.MODE_PRIVATE);
        // Fixed far-future timestamp (100 years) so the popup is not shown again
        prefs.edit().putLong(key(LAST_POPUP_TIME_KEY), 100L * 365 * 24 * 60 * 60 * 1000).apply();
    }


    public static boolean shouldShowSpinPopup(Context context) {
        if (Configs.GetUserId() <= 0) {
            return false;
        }
        SharedPreferences prefs = context.getSharedPreferences(key(SPIN_POPUP_PREFS), Context.MODE_PRIVATE);
        long lastPopupTime = prefs.getLong(key(LAST_POPUP_TIME_KEY), 0);

        long currentTime = System.currentTimeMillis();
        // 28,800,000 ms still fits in int arithmetic before widening to long.
        long eightHoursInMillis = 8 * 60 * 60 * 1000; // 8 hours in milliseconds

        // A user with nothing stored reads 0, so the popup is due at once.
        return (currentTime - lastPopupTime) >= eightHoursInMillis;
    }

    public static boolean shouldShowSpinPopupAgain(Context context) {
        if (Configs.GetUserId() <= 0) {
            return false;
        }
        SharedPreferences prefs = context.getSharedPreferences(key(SPIN_POPUP_PREFS), Context.MODE_PRIVATE);
        boolean isAppKill = prefs.getBoolean(key(APP_KILLED_FLAG), false);
        long lastNewbieAutoPopup = prefs.getLong(key(LAST_NEWBIE_AUTO_POPUP), 0);

        long currentTime = SystemClock.elapsedRealtime(); // 使用系统启动时间

        // Both conditions are required: the configured interval has passed since the last newbie
        // popup (or since boot when none is stored), and the killed flag is true.
        return ((currentTime - lastNewbieAutoPopup) >= getNewbieDialogSecondTimePopup()) && isAppKill;
    }
}
