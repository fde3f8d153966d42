/*
 * Room message wrapping an official live bean, with Lombok-made accessors and equality.
 */
package fentario.mchatcore.net.websocket.chat;

import lombok.Data;
import lombok.EqualsAndHashCode;
import fentario.mchatcore.net.retrofit.entities.OfficialLiveBean;

@Data
@EqualsAndHashCode(callSuper = true)
public class OfficialLiveMsg extends RoomMsg {
    private OfficialLiveBean data;
}
