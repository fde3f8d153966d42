/*
 * Room message that adds a sender avatar holder and a follow text; Lombok generates accessors, and
 * equality also compares the RoomMsg fields.
 */
package fentario.mchatcore.net.websocket.event;

import lombok.Data;
import lombok.EqualsAndHashCode;
import fentario.mchatcore.net.websocket.chat.RoomMsg;

@Data
@EqualsAndHashCode(callSuper = true)
public class LiveNudgeFollowMsg extends RoomMsg {

    private UserSimpleInfo userSimpleInfo;

    private String roomFollowMsg;


    @Data
    public static class UserSimpleInfo {

        private String avatar;

    }

}
