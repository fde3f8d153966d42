/*
 * Callbacks the presenter uses to drive the search screen: loading, retry, empty and content
 * states, the load-more footer, whether more pages exist, and redrawing the list after a change.
 */
package fentario.mchatcore.ui.activity.setting;

import java.util.List;

import fentario.mchatcore.net.retrofit.entities.PersonalNotificationBean;
import fentario.mchatcore.ui.BaseView;

public interface SearchPersonalNotificationSettingContract$View extends BaseView<SearchPersonalNotificationSettingContract$Presenter> {
    void showLoading();

    void showRetry();

    void showContent(List<PersonalNotificationBean.UserNotificationSetting> data);

    void showEmpty();

    void haseMore(boolean hasMore);

    void notifiyDataChanged();

    void showLoadMore();
}
