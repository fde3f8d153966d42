/*
 * Pairs the room chat list's view and presenter. The presenter pushes batches of chat messages,
 * bullet messages, small-gift combos and host info into the View. The View reports taps on a
 * message, its avatar and its action buttons back to the Presenter. Small gifts are passed one at
 * a time: renderSmallGift reports whether it drew the combo, and tryRenderNextSmallGift starts the
 * next attempt. The Presenter follows the screen's lifecycle as a ScreenLifecycle.Listener.
 */
package fentario.mchatcore.ui.commonView.chat;

import java.util.List;
import fentario.mchatcore.net.websocket.chat.BulletMsg;
import fentario.mchatcore.net.websocket.chat.RoomMsg;
import fentario.mchatcore.ui.BaseView;
import fentario.mchatcore.ui.adapter.broadcast.ChatMessageAdapter;
import fentario.mchatcore.ScreenLifecycle;

public interface ChatMessageContract {

    public interface View extends BaseView<ChatMessageContract.Presenter> {
        void clearScreen(boolean removeBullet);

        void clearNormalChat(boolean removeChat);

        void changeChatHeight(boolean landscape);

        void setHeight(int height);

        void renderBulletMessage(BulletMsg bullet);

        /**
         * Returns whether the combo was drawn; false lets the presenter keep it for a later
         * tryRenderNextSmallGift.
         */
        boolean renderSmallGift(GiftComboModel giftComboModel);

        /**
         * Gives the presenter the list adapter itself, so it can act on the shown messages beyond
         * the render calls.
         */
        ChatMessageAdapter getChatMessageAdapter();

        void onMessageUpdateUI();

        /**
         * Takes a batch of messages in one call rather than one message per call.
         */
        void renderChatMesssage(List<RoomMsg> newMsg);

        void onSetHostInfo(int ownerId, String nickName);

        void reset();

        /**
         * Container the presenter uses for full-screen gift effects.
         */
        android.view.View getFullScreenGiftLayout();
    }

    /**
     * Presenter side of the room chat list; lifecycle callbacks come through ScreenLifecycle.Listener.
     */
    public interface Presenter extends ScreenLifecycle.Listener {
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
}
