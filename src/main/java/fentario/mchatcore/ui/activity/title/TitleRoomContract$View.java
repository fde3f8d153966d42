/*
 * Callbacks the presenter uses to drive the title room screen: user and title rendering, error
 * states, header text, and the view that is captured for sharing.
 */
package fentario.mchatcore.ui.activity.title;

import android.view.View;

import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.net.retrofit.entities.UserTitleSummaryBean;
import fentario.mchatcore.ui.BaseView;

public interface TitleRoomContract$View extends BaseView<TitleRoomContract$Presenter> {
    void renderData(UserTitleSummaryBean userTitleSummaryBean);
    void renderUserInfo(UserBean userBean);
    void showError();

    void showNetworkError();

    void setTitleAhead(String text);

    View getShareView();
}
