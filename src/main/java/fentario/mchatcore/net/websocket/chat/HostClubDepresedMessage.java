/*
 * Room message carrying only a club id, with Lombok accessors and equality that also calls
 * RoomMsg's equals.
 */
package fentario.mchatcore.net.websocket.chat;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class HostClubDepresedMessage extends RoomMsg {

    private int clubId;
}
