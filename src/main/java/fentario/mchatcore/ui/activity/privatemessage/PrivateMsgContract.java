/*
 * Splits the one-to-one chat screen into a view, implemented by PrivateMsgFragment, and a
 * presenter that the fragment creates once its activity exists. The fragment sends taps, text
 * edits and lifecycle events to the presenter. The presenter answers through View: it hands over
 * the list adapter, moves the list, sets the new-message tips, and switches the follow, block and
 * notification states.
 */
package fentario.mchatcore.ui.activity.privatemessage;

import java.util.List;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.net.retrofit.entities.privatemessage.StickerBean;
import fentario.mchatcore.net.retrofit.entities.privatemessage.PrivateMessageBean;

public interface PrivateMsgContract {

    /**
     * PrivateMsgFragment implements this. Most of its methods return early once the view binding
     * has been released, so they can still be called after the view is gone.
     */
    public interface View {
      void setAdapter(PrivateMsgAdapter adapter);

      void scrollToBottom();

      /**
       * In PrivateMsgFragment, this and scrollTopToPos ignore a negative position.
       */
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

    /**
     * The fragment calls onStop from its own onStop, and calls markAllMsgAsRead and then onDestroy
     * when its view is destroyed.
     */
    public interface Presenter {
      void onDestroy();

      /**
       * refresh indicates whether a pull-to-refresh triggered the load.
       */
      void loadNewMsg(boolean refresh);

      void loadOldMsg();

      /**
       * type is the message type: the fragment uses 1 for text, and 4 for voice, where msg is the
       * voice message as a JSON string.
       */
      void sendMsg(String msg, int type);

      void resend(PrivateMessageBean msg);

      void follow(int userId);

      void checkUserStatus();

      void sendNewStickerMsg(StickerBean stickerBean);

      void onStop();

      void loadEmojiData();

      /**
       * Returns a list position inside the adapter's data.
       */
      int getFirstUnreadMsgPos();

      int getNewMsgTipsPos();

      void playVoice(PrivateMessageBean bean);

      void stopVoiceMessage();

      void markAllMsgAsRead();

      void unblokcUser(int chatId);

      /**
       * The fragment calls this with the whole input text after every edit, including when the
       * text becomes empty.
       */
      void matchLocalSticker(String systemInputedTxt);

      void onMoreClick();
    }
}
