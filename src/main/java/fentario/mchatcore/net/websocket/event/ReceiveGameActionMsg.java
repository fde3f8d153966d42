/*
 * Carries one GameActionMsg from the game package in a public field that the constructor sets.
 */
package fentario.mchatcore.net.websocket.event;

import fentario.mchatcore.net.websocket.game.GameActionMsg;

public class ReceiveGameActionMsg {
    public GameActionMsg gameActionMsg;

    public ReceiveGameActionMsg(GameActionMsg gameActionMsg) {
        this.gameActionMsg = gameActionMsg;
    }
}
