/*
 * Room message that carries a sender name, an int broadcast mode, a LiveBean, and two text fields,
 * msg and msgAr.
 */
package fentario.mchatcore.net.websocket.event;

import lombok.Data;
import lombok.EqualsAndHashCode;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.net.websocket.chat.RoomMsg;

@Data
@EqualsAndHashCode(callSuper = true)
public class LiveGiftUvAnnocementMessage extends RoomMsg {
    private String senderName;
    private int broadcastMode;
    private LiveBean liveBean;
    private String msg;
    private String msgAr;
}
