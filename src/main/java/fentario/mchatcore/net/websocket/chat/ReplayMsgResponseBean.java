/*
 * Lombok data bean holding the list of text messages returned for a replay.
 */
package fentario.mchatcore.net.websocket.chat;

import java.util.List;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class ReplayMsgResponseBean {
    private List<TextMsg> msgInfos;
}
