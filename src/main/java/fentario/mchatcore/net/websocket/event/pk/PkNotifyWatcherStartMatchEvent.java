/*
 * Mutable holder for a notice sent to watchers when a PK match starts; unlike the ReceivedPKMsg
 * subclasses, it sets no message type and can be re-pointed through its setter.
 */
package fentario.mchatcore.net.websocket.event.pk;

import fentario.mchatcore.net.websocket.event.PKStartNoticeToWatcherMsg;

public class PkNotifyWatcherStartMatchEvent {
    private PKStartNoticeToWatcherMsg msg;
    public PkNotifyWatcherStartMatchEvent(PKStartNoticeToWatcherMsg msg) {
        this.msg = msg;
    }
    public PKStartNoticeToWatcherMsg getMsg() {
        return msg;
    }
    public void setMsg(PKStartNoticeToWatcherMsg msg) {
        this.msg = msg;
    }
}
