/*
 * Wraps a PKStartNoticeToWatcherMsg for this event; the constructor sets it, and the setter can
 * replace it later.
 */
package fentario.mchatcore.net.websocket.event;

public class PKStartNoticeToOldUserOnMicEvent {

    private PKStartNoticeToWatcherMsg msg;

    public PKStartNoticeToOldUserOnMicEvent(PKStartNoticeToWatcherMsg msg){
        this.msg = msg;
    }

    public PKStartNoticeToWatcherMsg getMsg() {
        return msg;
    }

    public void setMsg(PKStartNoticeToWatcherMsg msg) {
        this.msg = msg;
    }
}
