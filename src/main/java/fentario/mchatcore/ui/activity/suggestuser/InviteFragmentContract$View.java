/*
 * Callbacks the presenter uses to switch the invite list among loading, failure, no-network, empty
 * and data states, plus a final refresh signal.
 */
package fentario.mchatcore.ui.activity.suggestuser;

import java.util.List;

import fentario.mchatcore.net.retrofit.entities.LocalContactsBean;
import fentario.mchatcore.ui.BaseView;

interface InviteFragmentContract$View extends BaseView<InviteFragmentContract$Presenter> {
    void showLoadingView();

    void showLoadDataFailedView();

    void showNetworkErrorView();

    void showNoneInviteUsersView();

    void setData(List<LocalContactsBean> users);

    void endRefreshData();
}
