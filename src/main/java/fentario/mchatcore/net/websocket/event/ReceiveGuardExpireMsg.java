/*
 * Carries one GuardianExpireMsg in the public field msg, which the constructor assigns.
 */
package fentario.mchatcore.net.websocket.event;

import fentario.mchatcore.net.websocket.chat.GuardianExpireMsg;

public class ReceiveGuardExpireMsg {

    public GuardianExpireMsg msg;

    public ReceiveGuardExpireMsg(GuardianExpireMsg msg) {
        this.msg = msg;
    }

}
