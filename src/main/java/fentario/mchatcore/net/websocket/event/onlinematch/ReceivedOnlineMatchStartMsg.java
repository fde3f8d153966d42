/*
 * Subtype of ReceivedOnlineMatchMsg that adds nothing; only its class separates it from the other
 * match events.
 */
package fentario.mchatcore.net.websocket.event.onlinematch;

import fentario.mchatcore.net.websocket.onlinematch.OnlineMatchMessage;

public class ReceivedOnlineMatchStartMsg extends ReceivedOnlineMatchMsg {

    public ReceivedOnlineMatchStartMsg(OnlineMatchMessage onlineMatchMessage) {
        super(onlineMatchMessage);
    }
}
