/*
 * Room message whose only added content is a public text field.
 */
package fentario.mchatcore.net.websocket.chat;

public class TextNoticeMsg extends RoomMsg {

    public String text;
}
