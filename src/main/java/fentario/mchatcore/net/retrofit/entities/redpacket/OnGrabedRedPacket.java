/*
 * Lombok data object carrying a single packet id, supplied at construction.
 */
package fentario.mchatcore.net.retrofit.entities.redpacket;

import lombok.Data;

@Data
public class OnGrabedRedPacket {
    private long redPacketId;

    public OnGrabedRedPacket(long redPacketId) {
        this.redPacketId = redPacketId;
    }
}
