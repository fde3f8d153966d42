/*
 * A duo live match holder that adds no state, so listeners can tell this case apart by its class
 * alone.
 */
package fentario.mchatcore.net.websocket.event.duolive;

import fentario.mchatcore.net.websocket.duolive.DuoLiveMatchMessage;

public class ReceivedDuoLiveMatchNextMsg extends ReceivedDuoLiveMatchMsg {
    public ReceivedDuoLiveMatchNextMsg(DuoLiveMatchMessage message) {
        super(message);
    }
}
