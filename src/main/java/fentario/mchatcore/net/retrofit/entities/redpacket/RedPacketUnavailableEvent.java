/*
 * Wraps a RedpacketUnavailableRoomMsg in an event object; the constructor stores the message
 * without a null check, and the getter returns that same reference.
 */
package fentario.mchatcore.net.retrofit.entities.redpacket;

public class RedPacketUnavailableEvent {
    private RedpacketUnavailableRoomMsg redpacketUnavailableRoomMsg;

    public RedPacketUnavailableEvent(
        RedpacketUnavailableRoomMsg redPacketRoomMsg) {
        this.redpacketUnavailableRoomMsg = redPacketRoomMsg;
    }

    public RedpacketUnavailableRoomMsg getRedpacketUnavailableRoomMsg() {
        return redpacketUnavailableRoomMsg;
    }
}
