/*
 * Calls the search screen's view makes on its presenter: search, next page, saving one user's push
 * setting, and start.
 */
package fentario.mchatcore.ui.activity.setting;

import fentario.mchatcore.net.retrofit.entities.PersonalNotificationBean;

public interface SearchPersonalNotificationSettingContract$Presenter {
    public void doSearch(String text);

    void setPersonalNotification(PersonalNotificationBean.UserNotificationSetting setting);

    void loadMore();

    void start();
}
