/*
 * Mutable holder pairing a host id with a diamond quantity.
 */
package fentario.mchatcore.net.websocket.chat;

public class ReceivedDiamondsMsg {
    private int quantity;
    private int hostId;

    /**
     * The host id comes first and the quantity second; both are int, so swapped arguments still
     * compile.
     */
    public ReceivedDiamondsMsg(int hostId,int quantity) {
        this.quantity = quantity;
        this.hostId = hostId;
    }

    public int getHostId() {
        return hostId;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setHostId(int hostId) {
        this.hostId = hostId;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
