/*
 * Hands out a new tracker on every newInstance call. Each tracker records at construction whether
 * the user counts as a first login.
 */
package fentario.mchatcore.logic.sharelink;

import fentario.mchatcore.CoreApp;
import fentario.mchatcore.util.sp.SharePrefsManager;

public final class DeeplinkShareCodeTracker extends BaseShareCodeTracker {

    private String code = "";
    private boolean retryMode = false;
    private boolean isFirstLogin = false;

    public static DeeplinkShareCodeTracker newInstance() {
        return new DeeplinkShareCodeTracker();
    }

    private DeeplinkShareCodeTracker() {
        initTrackCriteria();
    }

    protected void initTrackCriteria() {
        // True when the KEY_HAS_SIGNED_IN preference reads false.
        isFirstLogin = !SharePrefsManager.with(CoreApp.getInst()).getBool("KEY_HAS_SIGNED_IN");
    }

}
