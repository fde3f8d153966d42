/*
 * Logs the user out on return to the foreground when the app stayed in the background longer than
 * a remotely configured number of minutes. onBackground stores the current time, onForeground
 * compares it with the threshold, and cancel resets it to 0, which disables the check. After
 * logout, non-empty alert text from the remote config is saved for a kick-out dialog.
 */
package fentario.mchatcore.logic.login;

import android.text.TextUtils;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.SharedPreferencesFactory;
import fentario.mchatcore.firebase.database.FireBaseConfigs;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.sp.SharePrefsManager;

public abstract class AutoLogoutManager {

    private static final String TAG = AutoLogoutManager.class.getSimpleName();

    public static void onBackground() {
        SharePrefsManager.with(CoreApp.getInst()).setLong("ON_BACKGROUND_TIME", System.currentTimeMillis());
    }

    public static void onForeground() {
        if (Configs.IsAutoLoginEnabled()) {
            if (Configs.GetUserId() > 0 && checkLogout()) {
                //kick out on foreground
                MoLog.e(TAG, "Expire loops, so auto logout......");
                // doAfterTerminate runs whether the logout succeeds or fails, so the dialog data
                // is stored either way.
                LoginLogicManager.getInstance().startLogoutLogic().doAfterTerminate(() ->
                {
                    String logoutTimeOutAlert = FireBaseConfigs.getInstance().getSettingGeneralConfig().getLogoutTimeOutAlert();
                    if (!TextUtils.isEmpty(logoutTimeOutAlert)) {
                        SharedPreferencesFactory.setShouldShowKickoutDialog(CoreApp.getInst(), true);
                        SharedPreferencesFactory.setKickOutText(CoreApp.getInst(), logoutTimeOutAlert);
                        // The stored background time is reset only in this branch, after the
                        // dialog data is saved.
                        cancel();
                    }
                }).subscribe(new BaseHttpObserver<>());
            }
        }
    }

    public static void cancel() {
        SharePrefsManager.with(CoreApp.getInst()).setLong("ON_BACKGROUND_TIME", 0);
    }

    public static void setPaused(boolean paused) {
        SharePrefsManager.with(CoreApp.getInst()).setBool("key_last_run_paused", paused);
    }

    public static boolean isPaused() {
        return SharePrefsManager.with(CoreApp.getInst()).getBool("key_last_run_paused");
    }

    private static boolean checkLogout() {
        boolean expire = false;

        long threshold = FireBaseConfigs.getInstance().getSettingGeneralConfig().getLogoutTimeMinutes();

        long onBackground_time = SharePrefsManager.with(CoreApp.getInst()).getLong("ON_BACKGROUND_TIME");
        // A threshold of 0 or a stored time of 0 means no logout. For 30 minutes the limit is
        // 30*60*1000 = 1,800,000 ms, and an elapsed time of exactly that much counts as expired.
        if (threshold != 0 && onBackground_time != 0) {
            long current_time = System.currentTimeMillis();
            if (current_time - onBackground_time >= threshold * 60 * 1000) {
                expire = true;
            }
        }
        return expire;
    }

}
