/*
 * Room message naming a joining user and a club owner; its toString leaves out the inherited
 * RoomMsg fields.
 */
package fentario.mchatcore.net.websocket.chat;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode(callSuper = true)
@ToString
@Data
public class NewMemberJoinMessage extends RoomMsg {
    private String clubOwnerName;
    private String userName;
}
