/*
 * Lombok data object holding coin and packet counts plus a selection flag.
 */
package fentario.mchatcore.net.retrofit.entities.redpacket;

import lombok.Data;

@Data
public class PreSendRedPacketBean {
    private int numberOfCoins;
    private int numberOfPackets;
    private boolean select;
}
