/*
 * Event object that wraps a single LiveNudgeFollowMsg. It is stored by reference as passed in,
 * with no null check, and the setter replaces it.
 */
package fentario.mchatcore.net.websocket.event;

public class LiveNudgeFollowEvent {
    private LiveNudgeFollowMsg liveNudgeFollowMsg;

    public LiveNudgeFollowEvent(LiveNudgeFollowMsg liveNudgeFollowMsg) {
        this.liveNudgeFollowMsg = liveNudgeFollowMsg;
    }

    public LiveNudgeFollowMsg getLiveNudgeFollowMsg() {
        return liveNudgeFollowMsg;
    }

    public void setLiveNudgeFollowMsg(LiveNudgeFollowMsg liveNudgeFollowMsg) {
        this.liveNudgeFollowMsg = liveNudgeFollowMsg;
    }
}
