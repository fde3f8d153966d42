/*
 * Room message carrying a ClubInfo, with Lombok accessors and equality that also calls RoomMsg's
 * equals.
 */
package fentario.mchatcore.net.websocket.chat;

import lombok.Data;
import lombok.EqualsAndHashCode;
import fentario.mchatcore.net.retrofit.entities.subscription.ClubInfo;

@Data
@EqualsAndHashCode(callSuper = true)
public class HostCreateClubMessage extends RoomMsg {

    private ClubInfo club;
}
