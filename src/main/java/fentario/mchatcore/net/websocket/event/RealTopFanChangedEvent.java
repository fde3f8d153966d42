/*
 * Carries one TopFanMsg in a public field that the constructor sets.
 */
package fentario.mchatcore.net.websocket.event;

import fentario.mchatcore.net.websocket.chat.TopFanMsg;

public class RealTopFanChangedEvent {

    public RealTopFanChangedEvent(TopFanMsg msg) {
        this.msg = msg;
    }

    public TopFanMsg msg;

}
