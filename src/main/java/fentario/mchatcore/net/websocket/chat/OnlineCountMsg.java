/*
 * Room message holding an online-count bean.
 */
package fentario.mchatcore.net.websocket.chat;

import fentario.mchatcore.net.retrofit.entities.OnlineCountBean;

public class OnlineCountMsg extends RoomMsg {
    /**
     * Package-private, and its accessors are named getOnlineCount and setOnlineCount, so the bean
     * property name differs from the field name.
     */
    OnlineCountBean onlineCountBean;

    public OnlineCountBean getOnlineCount() {
        return onlineCountBean;
    }

    public void setOnlineCount(OnlineCountBean onlineCount) {
        this.onlineCountBean = onlineCount;
    }
}
