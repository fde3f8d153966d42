/*
 * Room message holding a guest count and a long version, exposed through plain getters and setters
 * with no checks.
 */
package fentario.mchatcore.net.websocket.chat;

public class GuestCountMsg extends RoomMsg {
    private int count;
    private long version;

    public int getCount() {
        return count;
    }

    public long getVersion() {
        return version;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setVersion(long version) {
        this.version = version;
    }
}
