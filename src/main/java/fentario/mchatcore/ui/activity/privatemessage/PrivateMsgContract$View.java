package fentario.mchatcore.ui.activity.privatemessage;

import java.util.List;

import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.net.retrofit.entities.privatemessage.StickerBean;

public interface PrivateMsgContract$View {
  void setAdapter(PrivateMsgAdapter adapter);

  void scrollToBottom();

  void scrollToPosition(int pos);

  int getVisibleItemCount();

  /**
   * Scrolls pos to the top; newMsgTipsPos marks the "new messages" tip row.
   */
  void scrollTopToPos(int pos, int newMsgTipsPos);

  /**
   * count is the number of unread messages above the visible area.
   */
  void showTopNewMsgTips(int count);

  void showBottomNewMsgTips(int count);

  /**
   * followedState picks which follow prompt to show, if any.
   */
  void initFollowingTips(int followedState);

  void onFollowSucceed();

  void onSendFailed(String message);

  void onRefreshComplete();

  void onUserInfoHasBeenChanged(UserBean userBean);

  void setCanRefresh(boolean refresh);

  void showMatchedStickersPopwindow(List<StickerBean> matchedStickers);

  void onBlocked();

  void onUnblocked();

  void onNotificationDisabled();

  void onNotificationEnabled();

  void showQuickReply(boolean typing);
}
