/*
 * Carries one GameStatusMsg from the game package in a public field that the constructor sets.
 */
package fentario.mchatcore.net.websocket.event;

import fentario.mchatcore.net.websocket.game.GameStatusMsg;

public class ReceiveGameStatusMsg {
    public GameStatusMsg gameStatusMsg;

    public ReceiveGameStatusMsg(GameStatusMsg gameStatusMsg) {
        this.gameStatusMsg = gameStatusMsg;
    }
}
