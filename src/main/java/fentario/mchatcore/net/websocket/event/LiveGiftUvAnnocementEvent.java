/*
 * Event object that wraps one LiveGiftUvAnnocementMessage. The constructor stores the reference as
 * given and the setter can replace it, so readers see whichever value was set last.
 */
package fentario.mchatcore.net.websocket.event;

public class LiveGiftUvAnnocementEvent {
    private LiveGiftUvAnnocementMessage liveGiftUvAnnocementMessage;

    public LiveGiftUvAnnocementEvent(LiveGiftUvAnnocementMessage liveGiftUvAnnocementMessage) {
        this.liveGiftUvAnnocementMessage = liveGiftUvAnnocementMessage;
    }

    public LiveGiftUvAnnocementMessage getLiveGiftUvAnnocementMessage() {
        return liveGiftUvAnnocementMessage;
    }

    public void setLiveGiftUvAnnocementMessage(LiveGiftUvAnnocementMessage liveGiftUvAnnocementMessage) {
        this.liveGiftUvAnnocementMessage = liveGiftUvAnnocementMessage;
    }
}
