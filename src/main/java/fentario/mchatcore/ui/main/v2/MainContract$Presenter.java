package fentario.mchatcore.ui.main.v2;

import android.content.Intent;
import android.view.View;

import java.util.Map;

/**
 * Presenter for the home screen, driven by MainActivityOld for navigation, permissions and back
 * handling.
 */
public interface MainContract$Presenter {
    void goLive(View sharedPostView, int adching);
    void goLive(View v, int forceRanddom, int pageType, Map<String, String> paraMap);
    boolean isRequestingLocationPermission();
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    /**
     * Returns true when a preference view was showing and has been dismissed, so the caller should
     * consume the back press.
     */
    boolean dismissPreferenceIfShowing();
    void onNewIntent(Intent intent);
    void dailyRewardInfoRequest(Boolean autoShaker);
}
