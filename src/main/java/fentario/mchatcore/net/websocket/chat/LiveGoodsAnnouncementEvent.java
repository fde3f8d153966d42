/*
 * Wraps a LiveGoodsAnnouncementMsg and orders events by an int weight, lower weight first.
 */
package fentario.mchatcore.net.websocket.chat;

public class LiveGoodsAnnouncementEvent implements Comparable<LiveGoodsAnnouncementEvent> {
    private LiveGoodsAnnouncementMsg msg;
    /**
     * Nothing here changes it, so every instance keeps 100 and compareTo returns 0 for any pair.
     */
    private int weight = 100;

    @Override
    public int compareTo(LiveGoodsAnnouncementEvent liveGoodsAnnouncementEvent) {
        return this.weight - liveGoodsAnnouncementEvent.weight;
    }

    public LiveGoodsAnnouncementEvent(LiveGoodsAnnouncementMsg msg) {
        this.msg = msg;
    }

    public LiveGoodsAnnouncementMsg getMsg() {
        return msg;
    }
}
