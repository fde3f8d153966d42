/*
 * Wraps a SendLevelUpEffectMsg given to the constructor and exposes it only through a getter.
 */
package fentario.mchatcore.net.websocket.chat;

public class LevelUpEffectUpgradeMessageEvent {
    private SendLevelUpEffectMsg msg;

    public LevelUpEffectUpgradeMessageEvent(SendLevelUpEffectMsg msg) {
        this.msg = msg;
    }

    public SendLevelUpEffectMsg getMsg() {
        return msg;
    }
}
