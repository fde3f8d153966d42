/*
 * Room message that carries a plain public notice text.
 */
package fentario.mchatcore.net.websocket.chat;

public class NoticeWithoutMoquee extends RoomMsg {
    public String text;
}
