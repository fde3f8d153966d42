/*
 * Room message carrying an invitation's details. Lombok generates the accessors, and equality also
 * compares the inherited RoomMsg fields.
 */
package fentario.mchatcore.net.retrofit.entities;

import lombok.Data;
import lombok.EqualsAndHashCode;
import fentario.mchatcore.net.websocket.chat.RoomMsg;

/*
* 远程连线信息
* */

@Data
@EqualsAndHashCode(callSuper = true)
public class LiveInviteInfo extends RoomMsg {
    /**
     * Lombok names this boolean's getter isInviter().
     */
    private boolean inviter;
    private String title;
    private String invitorName;
    private int invitorId;
    private String inviteeName;
    private int inviteeId;
    private int coins;
    private String url;
    private int inviteCount;
    // 是否在远程连线中
    private boolean inLive;
}
