/*
 * Event type with no fields, so an instance carries nothing beyond its class.
 */
package fentario.mchatcore.net.websocket.event;

public class CheckedBlockedEvent {
    public CheckedBlockedEvent() {
    }
}
