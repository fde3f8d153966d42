/*
 * RoomMsg subtype carrying an OnLineMatchData payload; Lombok generates the accessors, and its
 * equals and hashCode also call RoomMsg's versions.
 */
package fentario.mchatcore.net.websocket.onlinematch;

import lombok.Data;
import lombok.EqualsAndHashCode;

import fentario.mchatcore.net.retrofit.entities.onlinematch.OnLineMatchData;
import fentario.mchatcore.net.websocket.chat.RoomMsg;

@Data
@EqualsAndHashCode(callSuper = true)
public class OnlineMatchMessage extends RoomMsg {
    private OnLineMatchData data;
}
