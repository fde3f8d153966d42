/*
 * Wraps an InliveLevelUpMessage in its own event object; the message is set once in the
 * constructor and only read afterwards.
 */
package fentario.mchatcore.net.websocket.chat;

public class InliveLevelUpEvent {
    private InliveLevelUpMessage inliveLevelUpMessage;

    public InliveLevelUpEvent(InliveLevelUpMessage inliveLevelUpMessage) {
        this.inliveLevelUpMessage = inliveLevelUpMessage;
    }

    public InliveLevelUpMessage getInliveLevelUpMessage() {
        return inliveLevelUpMessage;
    }
}
