/*
 * Wraps a RedPacketRoomMsg in an event object; the constructor stores it unchecked, and the getter
 * returns that same reference.
 */
package fentario.mchatcore.net.retrofit.entities.redpacket;

public class RedPacketWsEvent {
    private RedPacketRoomMsg redPacketRoomMsg;

    public RedPacketWsEvent(RedPacketRoomMsg redPacketRoomMsg) {
        this.redPacketRoomMsg = redPacketRoomMsg;
    }

    public RedPacketRoomMsg getRedPacketRoomMsg() {
        return this.redPacketRoomMsg;
    }
}
