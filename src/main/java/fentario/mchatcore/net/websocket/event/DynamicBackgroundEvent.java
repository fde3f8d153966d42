/*
 * Event object that wraps one DynamicBackgroundMsg. The constructor stores the reference as given,
 * with no null check, and the setter can replace it later.
 */
package fentario.mchatcore.net.websocket.event;

public class DynamicBackgroundEvent {
    private DynamicBackgroundMsg dynamicBackgroundMsg;

    public DynamicBackgroundEvent(DynamicBackgroundMsg dynamicBackgroundMsg) {
        this.dynamicBackgroundMsg = dynamicBackgroundMsg;
    }

    public DynamicBackgroundMsg getDynamicBackgroundMsg() {
        return dynamicBackgroundMsg;
    }

    public void setDynamicBackgroundMsg(DynamicBackgroundMsg dynamicBackgroundMsg) {
        this.dynamicBackgroundMsg = dynamicBackgroundMsg;
    }
}
