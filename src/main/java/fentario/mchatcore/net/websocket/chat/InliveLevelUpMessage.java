/*
 * Room message with the sender's id, level, name and avatar, with Lombok accessors and equality.
 */
package fentario.mchatcore.net.websocket.chat;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class InliveLevelUpMessage extends RoomMsg {

    private int senderId;
    private int senderLevel;
    private String senderName;
    private String senderAvatar;

}
