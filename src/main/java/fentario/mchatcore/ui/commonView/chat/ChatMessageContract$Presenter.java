package fentario.mchatcore.ui.commonView.chat;

import fentario.mchatcore.ScreenLifecycle$Listener;
import fentario.mchatcore.net.websocket.chat.RoomMsg;

/**
 * Presenter side of the room chat list; lifecycle callbacks come through ScreenLifecycle$Listener.
 */
public interface ChatMessageContract$Presenter extends ScreenLifecycle$Listener {
    void setGiftShow(boolean show);

    void setHostInfo(int ownerId, String nickName);

    void reset();

    void onMessageClick(RoomMsg newMsg);

    void onMessageAvatarClick(RoomMsg newMsg);

    void onSendGiftClicked(RoomMsg msg);

    void onFollowClicked(RoomMsg msg);

    void onSayHiClicked(RoomMsg msg);

    void onShareLiveClicked(RoomMsg msg);

    void onItemClick(RoomMsg msg);

    void enterPK();

    void exitPK();

    /**
     * Asks the view to show the next queued small-gift combo, if there is one.
     */
    void tryRenderNextSmallGift();
}
