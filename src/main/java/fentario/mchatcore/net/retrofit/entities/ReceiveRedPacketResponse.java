/*
 * Response whose single content field holds two double amounts, a string amount and an
 * AssistProgressResp; @Getter and @Setter add accessors but, unlike @Data, no equals, hashCode or
 * toString.
 */
package fentario.mchatcore.net.retrofit.entities;

import lombok.Getter;
import lombok.Setter;
import fentario.mchatcore.net.retrofit.entities.chop.AssistProgressResp;

@Getter
@Setter
public class ReceiveRedPacketResponse {
    private ReceiveRedPacketResponseInner content;
    @Getter
    @Setter
    public static class ReceiveRedPacketResponseInner {
        private double redPacketAmount1;
        private double redPacketAmount2;
        private String redPacketAmount3;
        private AssistProgressResp progressResp;
    }
}
