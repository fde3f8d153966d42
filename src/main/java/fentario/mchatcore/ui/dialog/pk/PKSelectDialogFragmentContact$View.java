/*
 * The calls the presenter uses to drive the PK selection dialog: loading and empty states, the
 * invitation list, the friends button with its countdown, and closing the dialog.
 */
package fentario.mchatcore.ui.dialog.pk;

import java.util.List;

import fentario.mchatcore.net.retrofit.entities.pk.PKDataBean;
import fentario.mchatcore.ui.BaseView;

interface PKSelectDialogFragmentContact$View extends BaseView<PKSelectDialogFragmentContact$Presenter> {
  void dismissSelectDialog();

  void enableFriendsButton(boolean enable);

  void setData(List<PKDataBean> dataList, boolean hasMore);

  void showEmptyRequest();

  /**
   * Shows the number of online friends.
   */
  void showFriendsCount(int count);

  void showLoadingProgressBar(boolean visible);

  void showWaitingFriend(String userName);

  /**
   * The implementation multiplies both countdown values by 1000 to get milliseconds.
   */
  void updateFriendsButtonTimer(int friendsCountDown, int totalCountDown, int onlineFriendCount);
}
