/*
 * Callbacks the social tab presenter uses to drive the screen: replacing the user list with a
 * has-more flag, switching between empty, loading, error and content states, and redrawing one
 * follow button.
 */
package fentario.mchatcore.ui.activity.suggestuser;

import java.util.List;

import fentario.mchatcore.net.retrofit.entities.addpeople.SuggestUserBean;
import fentario.mchatcore.ui.BaseView;

interface SocialFragmentContract$View extends BaseView<SocialFragmentContract$Presenter> {

    void setData(List<SuggestUserBean> list, boolean hasMore);

    void showNoneSocialFriendsInLoops(String msg);

    void showNormalView();

    void showNetworkErrorView();

    void showLoadDataFailedView();

    void showLoadingView();

    void endRefreshData();

    void endLoadMoreData();

    void changeFollowButtonStatus(int dataPosition, int viewPosition, SuggestUserBean suggestUserBean);
}
