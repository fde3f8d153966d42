/*
 * Carries one BlockUserMsg in a public field that the constructor assigns.
 */
package fentario.mchatcore.net.websocket.event;

import fentario.mchatcore.net.websocket.BlockUserMsg;

public class ReceiceBlockUserEvent {

    public BlockUserMsg blockUserMsg;

    public ReceiceBlockUserEvent(BlockUserMsg blockUserMsg) {
        this.blockUserMsg = blockUserMsg;
    }
}
