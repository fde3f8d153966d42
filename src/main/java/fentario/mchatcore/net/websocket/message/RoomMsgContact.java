/*
 * Defines the contract between a room message view and its presenter, which receives the view
 * through setView.
 */
package fentario.mchatcore.net.websocket.message;

import java.util.List;

import fentario.mchatcore.net.websocket.chat.GiftMsg;
import fentario.mchatcore.net.websocket.chat.RoomMsg;

public interface RoomMsgContact {

    interface View{
        void addRoomMessage(List<RoomMsg> messageList);
        void showGifts(GiftMsg msg);
    }
    interface Presenter{
        void setView(View messageView);
        void clear();
    }
}
