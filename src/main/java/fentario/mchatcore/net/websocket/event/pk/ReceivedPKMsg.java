/*
 * Base holder for received PK messages; its two-argument constructor writes a room message type
 * into the shared message data, so later readers of that data can see which event produced it.
 */
package fentario.mchatcore.net.websocket.event.pk;

import fentario.mchatcore.net.retrofit.entities.pk.PKDataBean;
import fentario.mchatcore.net.websocket.pk.PKMessage;

public class ReceivedPKMsg {

    public PKMessage pkMessage;

    public ReceivedPKMsg(PKMessage pkMessage) {
        this.pkMessage = pkMessage;
    }

    public ReceivedPKMsg(PKMessage pkMessage, int specMsgType) {
        this.pkMessage = pkMessage;
        setWsMsgType(specMsgType);
    }

    private void setWsMsgType(int wsMsgType) {
        // Returns silently on a null message or null data, which leaves the type unset.
        if(pkMessage == null || pkMessage.getData() == null) return;
        pkMessage.getData().setWsMsgType(wsMsgType);
    }

    public PKDataBean getPKData() {
        // Yields null for a null message, so callers must check.
        if(pkMessage == null) return null;
        return pkMessage.getData();
    }
}
