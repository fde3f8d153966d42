/*
 * Callbacks the presenter uses to drive the contacts list screen: list data, loading, empty and
 * error states, and follow-button updates.
 */
package fentario.mchatcore.ui.activity.suggestuser;

import java.util.List;

import fentario.mchatcore.net.retrofit.entities.addpeople.SuggestUserBean;
import fentario.mchatcore.ui.BaseView;

interface ContactsFragmentContract$View extends BaseView<ContactsFragmentContract$Presenter> {

    void showNoContactsInLoopsView(String desc);

    void endRefreshData();

    void setData(List<SuggestUserBean> datas, boolean hasMore);

    /**
     * dRp is the index in the data list and vRp the adapter position of the changed row.
     */
    void changeFollowButtonStatus(int dRp, int vRp, SuggestUserBean bean);

    void showNetworkErrorView();

    void dismissFollowAllButton();

    void notifyDataChange();

    void showLoadingView();

    void showLoadDataFailedView();
}
