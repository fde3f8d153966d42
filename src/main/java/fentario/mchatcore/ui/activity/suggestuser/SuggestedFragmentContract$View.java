/*
 * Declares the callbacks the suggested-user presenter drives on its view: delivering pages of
 * data, signalling that a fetch has ended, and switching between loading, failure and
 * network-error states.
 */
package fentario.mchatcore.ui.activity.suggestuser;

import java.util.List;

import fentario.mchatcore.net.retrofit.entities.addpeople.SuggestUserBean;
import fentario.mchatcore.ui.BaseView;

interface SuggestedFragmentContract$View extends BaseView<SuggestedFragmentContract$Presenter> {
  void endLoadMoreData();

  void endRefreshData();

  void hideOnePeople(int datapos, int viewpos);

  void setData(List<SuggestUserBean> data, boolean hasMore);

  void showLoadDataFailedView();

  void showLoadingView();

  void showNetworkErrorView();

  void changeFollowButtonStatus(int datapos, int viewpos, SuggestUserBean bean);
}
