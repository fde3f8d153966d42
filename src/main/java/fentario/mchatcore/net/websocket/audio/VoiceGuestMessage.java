/*
 * Room message carrying a list of voice guest users and a long version, with Lombok accessors and
 * equality that also calls RoomMsg's equals.
 */
package fentario.mchatcore.net.websocket.audio;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import fentario.mchatcore.net.websocket.chat.RoomMsg;

@Data
@EqualsAndHashCode(callSuper = true)
public class VoiceGuestMessage  extends RoomMsg {

    private List<VoiceGuestUser> guestUsers;

    private long version;
}
