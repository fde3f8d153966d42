/*
 * Room message that carries a DuoLiveDataBean payload in its data field.
 */
package fentario.mchatcore.net.websocket.duolive;

import lombok.Data;
import lombok.EqualsAndHashCode;
import fentario.mchatcore.net.retrofit.entities.duolive.DuoLiveDataBean;
import fentario.mchatcore.net.websocket.chat.RoomMsg;

/**
 * Lombok adds the accessors, and equality and hashing also include the inherited RoomMsg fields.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class DuoLiveMatchMessage extends RoomMsg {
    private DuoLiveDataBean data;
}
