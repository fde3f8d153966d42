/*
 * Carries one BulletMsg in a public field that the constructor sets.
 */
package fentario.mchatcore.net.websocket.event;

import fentario.mchatcore.net.websocket.chat.BulletMsg;

public class ReceiveBulletMsg {
    public BulletMsg bulletMsg;

    public ReceiveBulletMsg(BulletMsg bulletMsg) {
        this.bulletMsg = bulletMsg;
    }
}
