package fentario.mchatcore.ui.commonView.chat;

import android.view.View;

import java.util.List;

import fentario.mchatcore.net.websocket.chat.BulletMsg;
import fentario.mchatcore.net.websocket.chat.RoomMsg;
import fentario.mchatcore.ui.BaseView;
import fentario.mchatcore.ui.adapter.broadcast.ChatMessageAdapter;

public interface ChatMessageContract$View extends BaseView<ChatMessageContract$Presenter> {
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
    View getFullScreenGiftLayout();
}
