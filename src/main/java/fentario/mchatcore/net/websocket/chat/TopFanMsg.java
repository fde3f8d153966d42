/*
 * Carries a room's top-fan list with fan count and received-diamond total; Lombok generates the
 * getters and setters.
 */
package fentario.mchatcore.net.websocket.chat;

import java.util.List;

import lombok.Getter;
import lombok.Setter;
import fentario.mchatcore.net.retrofit.entities.TopFanBean;
import fentario.mchatcore.util.MoLog;

@Getter
@Setter
public class TopFanMsg extends RoomMsg {
    private int topFansCount;
    private int totalReceivedDiamonds;
    private List<TopFanBean> topfans;

    /**
     * Writes a debug log line whenever an instance is created.
     */
    public TopFanMsg() {
        MoLog.d("init", "TopFanMsg");
    }

}
