/*
 * Carries one GameBroadcastMsg from the game package in a public field that the constructor
 * assigns.
 */
package fentario.mchatcore.net.websocket.event;

import fentario.mchatcore.net.websocket.game.GameBroadcastMsg;

public class ReceiveGameBroadcastMsg {
    public GameBroadcastMsg gameBroadcastMsg;

    public ReceiveGameBroadcastMsg(GameBroadcastMsg gameBroadcastMsg) {
        this.gameBroadcastMsg = gameBroadcastMsg;
    }
}
