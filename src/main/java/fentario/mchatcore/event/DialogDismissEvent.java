/*
 * Fieldless event type, so receivers can tell it apart only by its class.
 */
package fentario.mchatcore.event;

public class DialogDismissEvent {
}
