/*
 * Contract between the VIP entry banner view and its presenter; VipEnterPresenter passes each
 * EnterRoomMsg to rendererVipEnter and forwards clear, reset and destroy from bus events and the
 * screen lifecycle.
 */
package fentario.mchatcore.ui.commonView.chat;

import fentario.mchatcore.net.websocket.chat.EnterRoomMsg;
import fentario.mchatcore.ui.BaseView;
import fentario.mchatcore.ScreenLifecycle;

public interface VipEnterContract {

    /**
     * View that renders a VIP entry message and can clear, reset or destroy its display.
     */
    public interface View extends BaseView<VipEnterContract.Presenter> {
        void clearScreen(boolean clear);

        void destroy();

        void rendererVipEnter(EnterRoomMsg enterRoomMsg);

        void reset();
    }

    /**
     * Presenter for VIP entry banners; it follows the screen lifecycle and can be reset.
     */
    public interface Presenter extends ScreenLifecycle.Listener {
        void reset();
    }
}
