/*
 * Response object pairing a status string with a queue of RedPacketDetailBean entries.
 */
package fentario.mchatcore.net.retrofit.entities.redpacket;

import java.util.List;

import lombok.Data;

@Data
public class RedPacketActiveResponse {
    private String status;
    private List<RedPacketDetailBean> redPacketQueue;
}
