/*
 * Room message whose data is a single int, with equality that also compares the inherited RoomMsg
 * fields.
 */
package fentario.mchatcore.net.websocket.duolive;

import lombok.Data;
import lombok.EqualsAndHashCode;
import fentario.mchatcore.net.websocket.chat.RoomMsg;

@Data
@EqualsAndHashCode(callSuper = true)
public class DuoLiveMatchStateMessage extends RoomMsg {
    private int data;

}
