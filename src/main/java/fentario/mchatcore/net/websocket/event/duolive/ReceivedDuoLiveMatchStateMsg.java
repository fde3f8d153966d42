/*
 * Carries a duo live match state message as a RoomMsg, unlike the other duo live holders, which
 * extend no room message base.
 */
package fentario.mchatcore.net.websocket.event.duolive;

import fentario.mchatcore.net.websocket.chat.RoomMsg;
import fentario.mchatcore.net.websocket.duolive.DuoLiveMatchStateMessage;

public class ReceivedDuoLiveMatchStateMsg extends RoomMsg {

    public DuoLiveMatchStateMessage message;
    public ReceivedDuoLiveMatchStateMsg(DuoLiveMatchStateMessage message) {
        this.message = message;
    }
}
