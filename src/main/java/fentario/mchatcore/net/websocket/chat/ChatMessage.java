/*
 * Declares an empty abstract base type with no fields or methods.
 */
package fentario.mchatcore.net.websocket.chat;

public abstract class ChatMessage {

}
