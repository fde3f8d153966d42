/*
 * Defines the view and presenter pair for the per-person notification settings screen. The
 * presenter loads pages of per-person settings and sends switch changes, and the view shows
 * loading, empty, retry or list states and the global switch.
 */
package fentario.mchatcore.ui.activity.setting;

import java.util.List;

import fentario.mchatcore.net.retrofit.entities.PersonalNotificationBean;
import fentario.mchatcore.net.retrofit.entities.SettingsBean;
import fentario.mchatcore.ui.BaseView;

public interface PersonalNotificationContract {
    interface View extends BaseView<Presenter> {
        void showLoading();

        void showLoadMore();

        void showRetry();

        void showEmpty();

        void renderSettingView(List<SettingsBean> settingsBeanList);

        void renderSettingView(SettingsBean settingsBean);

        /**
         * Receives the whole list accumulated across pages, not just the newest page.
         */
        void showContent(List<PersonalNotificationBean.UserNotificationSetting> personalNotificationList);

        void haseMore(boolean hasMore);

        void notifiyDataChanged();
    }
    interface Presenter {
        void loadMore();

        void setGlobalNotification(boolean isGlobalSetting);

        void setPersonalNotification(PersonalNotificationBean.UserNotificationSetting personalNotification);

        void start();
    }
}
