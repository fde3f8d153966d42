/*
 * Carries one NotifySpinxMessage in a public field that the constructor sets without a null check.
 */
package fentario.mchatcore.net.websocket.event;

public class NotifySpinxEvent {

    public NotifySpinxMessage notifySpinxMessage;

    public NotifySpinxEvent(NotifySpinxMessage notifySpinxMessage) {
        this.notifySpinxMessage = notifySpinxMessage;
    }

}
