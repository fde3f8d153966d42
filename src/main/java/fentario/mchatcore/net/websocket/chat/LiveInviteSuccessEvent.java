/*
 * Wraps the details of a successful live invite in an event object whose value is set once, by the
 * constructor.
 */
package fentario.mchatcore.net.websocket.chat;

import fentario.mchatcore.net.retrofit.entities.LiveInviteInfo;

public class LiveInviteSuccessEvent {
    private LiveInviteInfo msg;

    public LiveInviteSuccessEvent(LiveInviteInfo msg) {
        this.msg = msg;
    }

    public LiveInviteInfo getMsg() {
        return msg;
    }
}
