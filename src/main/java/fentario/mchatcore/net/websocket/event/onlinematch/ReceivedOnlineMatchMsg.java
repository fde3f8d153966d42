/*
 * Event object wrapping a received OnlineMatchMessage; the subclasses add no state, so listeners
 * tell start, next and stop events apart only by class.
 */
package fentario.mchatcore.net.websocket.event.onlinematch;

import fentario.mchatcore.net.retrofit.entities.onlinematch.OnLineMatchData;
import fentario.mchatcore.net.websocket.onlinematch.OnlineMatchMessage;

public class ReceivedOnlineMatchMsg {

    public OnlineMatchMessage onlineMatchMessage;

    public ReceivedOnlineMatchMsg(OnlineMatchMessage onlineMatchMessage) {
        this.onlineMatchMessage = onlineMatchMessage;
    }

    /**
     * Delegates to the wrapped message, so a null message passed to the constructor surfaces here
     * as a NullPointerException.
     */
    public OnLineMatchData getOnlineMatchData() {
        return onlineMatchMessage.getData();
    }
}
