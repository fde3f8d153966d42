/*
 * Marker event class with no fields, methods or explicit constructor.
 */
package fentario.mchatcore.net.websocket.event;

public class LiveNewUserPopupDisappearEvent {
}
