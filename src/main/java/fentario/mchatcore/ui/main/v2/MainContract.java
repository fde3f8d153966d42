/*
 * Pairs the home screen's view and presenter. The view takes badge, tips, reward and tab updates
 * plus activity lifecycle calls, and BaseView ties it to this Presenter type.
 */
package fentario.mchatcore.ui.main.v2;

import fentario.mchatcore.ui.BaseView;
import fentario.mchatcore.ui.activity.preference.PreferenceViewSelectContract;
import android.content.Intent;
import java.util.Map;

public interface MainContract {

    /**
     * View side of the home screen; onActivityResume and onActivityDestroyed are forwarded from the
     * activity lifecycle.
     */
    public interface View extends BaseView<MainContract.Presenter> {
        /**
         * Returns the embedded preference selection view, typed by its own contract rather than
         * this one.
         */
        PreferenceViewSelectContract.View getPreferenceView();

        /**
         * Notification and message counts are updated separately; hideInboxTips clears both tips.
         */
        void updateNotifCountInInboxTips(int count);
        void updateMsgCountInInboxTips(int count);
        void hideInboxTips();

        void showRefresh();
        void manuallyRefresh();
        void onActivityResume();
        void onActivityDestroyed();
        void showMsgRedDot(boolean show);
        void showTaskTips(boolean show, String content);
        void showCoinsAnimation();
        void jumpToLiveTab();
        void showRedDotMe(boolean show);
        void onPerformGoLiveClick();
        void updateDailyRewardState(boolean ready);

    }

    /**
     * Presenter for the home screen, driven by MainActivityOld for navigation, permissions and back
     * handling.
     */
    public interface Presenter {
        /**
         * Both overloads take the tapped view first; the second adds pageType and a paraMap of
         * extra string parameters.
         */
        void goLive(android.view.View sharedPostView, int adching);
        void goLive(android.view.View v, int forceRanddom, int pageType, Map<String, String> paraMap);
        boolean isRequestingLocationPermission();
        /**
         * Takes the same arguments as the Android activity permission callback, so results can be
         * forwarded unchanged.
         */
        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
        /**
         * Returns true when a preference view was showing and has been dismissed, so the caller should
         * consume the back press.
         */
        boolean dismissPreferenceIfShowing();
        void onNewIntent(Intent intent);
        /**
         * autoShaker is a boxed Boolean, so callers can pass null; how null is read is left to the
         * implementation.
         */
        void dailyRewardInfoRequest(Boolean autoShaker);
    }
}
