/*
 * Holds a received duo live match message and exposes its data; the start, next and stop holders
 * reuse this class unchanged.
 */
package fentario.mchatcore.net.websocket.event.duolive;

import fentario.mchatcore.net.retrofit.entities.duolive.DuoLiveDataBean;
import fentario.mchatcore.net.websocket.duolive.DuoLiveMatchMessage;

public class ReceivedDuoLiveMatchMsg {

    public DuoLiveMatchMessage message;

    public ReceivedDuoLiveMatchMsg(DuoLiveMatchMessage message) {
        this.message = message;
    }

    /**
     * Reads the data straight from the wrapped message, so a null message throws
     * NullPointerException here.
     */
    public DuoLiveDataBean getMatchData() {
        return message.getData();
    }

}
