/*
 * Event object that wraps one LiveForbesGiftMessage. The constructor stores the reference as
 * passed rather than a copy, and the setter can swap it afterwards.
 */
package fentario.mchatcore.net.websocket.event;

public class LiveForbesGiftEvent {
    private LiveForbesGiftMessage liveForbesGiftMessage;

    public LiveForbesGiftEvent(LiveForbesGiftMessage liveForbesGiftMessage) {
        this.liveForbesGiftMessage = liveForbesGiftMessage;
    }

    public LiveForbesGiftMessage getLiveForbesGiftMessage() {
        return liveForbesGiftMessage;
    }

    public void setLiveForbesGiftMessage(LiveForbesGiftMessage liveForbesGiftMessage) {
        this.liveForbesGiftMessage = liveForbesGiftMessage;
    }
}
