/*
 * Room message whose only added field is popUpType; equality includes RoomMsg fields.
 */
package fentario.mchatcore.net.websocket.chat;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class SessionOfflineMsg extends RoomMsg {
    private int popUpType;
}
