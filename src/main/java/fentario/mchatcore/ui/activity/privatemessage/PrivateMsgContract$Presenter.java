package fentario.mchatcore.ui.activity.privatemessage;

import fentario.mchatcore.net.retrofit.entities.privatemessage.PrivateMessageBean;
import fentario.mchatcore.net.retrofit.entities.privatemessage.StickerBean;

public interface PrivateMsgContract$Presenter {
  void onDestroy();

  /**
   * refresh indicates whether a pull-to-refresh triggered the load.
   */
  void loadNewMsg(boolean refresh);

  void loadOldMsg();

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

  void matchLocalSticker(String systemInputedTxt);

  void onMoreClick();
}
