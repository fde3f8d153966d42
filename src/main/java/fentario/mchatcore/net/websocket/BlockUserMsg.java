/*
 * A room message that also carries the id of the user being targeted for blocking. Lombok
 * generates its accessors, and its equals and hashCode include the inherited RoomMsg fields.
 */
package fentario.mchatcore.net.websocket;

import lombok.Data;
import lombok.EqualsAndHashCode;
import fentario.mchatcore.net.websocket.chat.RoomMsg;

@Data
@EqualsAndHashCode(callSuper = true)
public class BlockUserMsg extends RoomMsg {

    private int targetId;
}
