/*
 * Response object pairing a status string with a list of PreSendRedPacketBean entries.
 */
package fentario.mchatcore.net.retrofit.entities.redpacket;

import java.util.List;

import lombok.Data;

@Data
public class PresendRedPacketResponseBean {
    private String status;
    private List<PreSendRedPacketBean> redPacketPackages;
}
