/*
 * Room message that names the sender tied to a big-gift double-experience notice.
 */
package fentario.mchatcore.net.websocket.chat;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class MemberBigGiftDoubleExpMessage extends RoomMsg {
    private String senderName;
}
