/*
 * Carries one CloseGuestMsg; the field is private, with a getter and no setter, so only the
 * constructor sets it.
 */
package fentario.mchatcore.net.websocket.event;

import fentario.mchatcore.net.websocket.chat.CloseGuestMsg;

public class ReceiveCloseGuestMsg {
    private CloseGuestMsg closeGuestMsg;

    public ReceiveCloseGuestMsg(CloseGuestMsg closeGuestMsg) {
        this.closeGuestMsg = closeGuestMsg;
    }

    public CloseGuestMsg getCloseGuestMsg() {
        return closeGuestMsg;
    }
}
