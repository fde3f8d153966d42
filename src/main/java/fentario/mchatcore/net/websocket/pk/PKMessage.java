/*
 * Unlike the other room messages, it has a setter, so code can replace the match data after
 * parsing; data is null when absent.
 */
package fentario.mchatcore.net.websocket.pk;

import fentario.mchatcore.net.retrofit.entities.pk.PKDataBean;
import fentario.mchatcore.net.websocket.chat.RoomMsg;

/**
 * Room message about a PK match (invite, accept, start, state, end...), carrying the match data.
 */
public class PKMessage extends RoomMsg {
    private PKDataBean data;

    public PKDataBean getData() {
        return data;
    }

    public void setData(PKDataBean data) {
        this.data = data;
    }
}
