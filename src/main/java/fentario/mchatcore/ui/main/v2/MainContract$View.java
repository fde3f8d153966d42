package fentario.mchatcore.ui.main.v2;

import fentario.mchatcore.ui.BaseView;
import fentario.mchatcore.ui.activity.preference.PreferenceViewSelectContract$View;

/**
 * View side of the home screen; onActivityResume and onActivityDestroyed are forwarded from the
 * activity lifecycle.
 */
public interface MainContract$View extends BaseView<MainContract$Presenter> {
    PreferenceViewSelectContract$View getPreferenceView();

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
