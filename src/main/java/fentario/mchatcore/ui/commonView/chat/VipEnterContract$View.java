package fentario.mchatcore.ui.commonView.chat;

import fentario.mchatcore.net.websocket.chat.EnterRoomMsg;
import fentario.mchatcore.ui.BaseView;

/**
 * View that renders a VIP entry message and can clear, reset or destroy its display.
 */
public interface VipEnterContract$View extends BaseView<VipEnterContract$Presenter> {
    void clearScreen(boolean z);

    void destroy();

    void rendererVipEnter(EnterRoomMsg enterRoomMsg);

    void reset();
}
