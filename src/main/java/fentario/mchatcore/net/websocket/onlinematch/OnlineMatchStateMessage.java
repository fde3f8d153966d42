/*
 * RoomMsg subtype whose payload is a bare int, with Lombok accessors and equality that includes
 * the superclass.
 */
package fentario.mchatcore.net.websocket.onlinematch;

import lombok.Data;
import lombok.EqualsAndHashCode;

import fentario.mchatcore.net.websocket.chat.RoomMsg;

@Data
@EqualsAndHashCode(callSuper = true)
public class OnlineMatchStateMessage extends RoomMsg {
    private int data;
}
