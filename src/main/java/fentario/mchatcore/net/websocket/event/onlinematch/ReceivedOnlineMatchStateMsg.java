/*
 * Event wrapping an OnlineMatchStateMessage whose payload is a bare int; unlike its siblings it
 * extends RoomMsg directly, not ReceivedOnlineMatchMsg.
 */
package fentario.mchatcore.net.websocket.event.onlinematch;

import fentario.mchatcore.net.websocket.chat.RoomMsg;
import fentario.mchatcore.net.websocket.onlinematch.OnlineMatchStateMessage;

public class ReceivedOnlineMatchStateMsg extends RoomMsg {

    public OnlineMatchStateMessage onlineMatchMessage;

    public ReceivedOnlineMatchStateMsg(OnlineMatchStateMessage onlineMatchMessage) {
        this.onlineMatchMessage = onlineMatchMessage;
    }

    /**
     * Reads the int payload of the wrapped message, which throws NullPointerException if that
     * message is null.
     */
    public int getonlineMatchState() {
        return onlineMatchMessage.getData();
    }

}
