/*
 * Defines the chat area on the host's screen. The presenter starts with start, changes the layout
 * through setRoomMode, and enters and leaves PK. The view shows or hides the chat and hands out
 * its message list and VIP-enter subviews.
 */
package fentario.mchatcore.ui.activity.video.host.chat;

import fentario.mchatcore.ui.BaseView;
import fentario.mchatcore.ui.commonView.chat.ChatMessageContract;
import fentario.mchatcore.ui.commonView.chat.VipEnterContract;
import fentario.mchatcore.ScreenLifecycle;

public interface GoLiveChatContract {

    /**
     * View side of the host chat; it owns the chat message and VIP enter subviews that the presenter
     * wires to their own presenters.
     */
    public interface View extends BaseView<GoLiveChatContract.Presenter> {

        /**
         * There are two hide methods, hide and hideChat, but only one show.
         */
        void hide();

        void hideChat();

        /**
         * The argument is a room layout mode, not a pixel height; the implementation maps it to a
         * height.
         */
        void setChatListHeight(int roomMode);

        void show();

        ChatMessageContract.View getChatMessageView();

        VipEnterContract.View getVipEnterView();
    }

    /**
     * Host-side chat presenter contract; PK entry and exit are forwarded to the chat message
     * presenter.
     */
    public interface Presenter extends ScreenLifecycle.Listener {
        void enterPK();

        /**
         * Takes a live room mode int, the same kind of value as the view's setChatListHeight
         * argument.
         */
        void setRoomMode(int liveRoomMode);

        void exitPK();

        void start();
    }
}
