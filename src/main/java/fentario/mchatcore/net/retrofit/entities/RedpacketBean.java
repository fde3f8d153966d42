/*
 * Response envelope with a success flag, a numeric code and a nested red-packet payload. Lombok
 * generates the accessors, equality and toString for both classes.
 */
package fentario.mchatcore.net.retrofit.entities;

import java.io.Serializable;

import lombok.Builder;
import lombok.Data;

@Data
public class RedpacketBean implements Serializable{
    private boolean ok;
    private int code;
    private RedpacketInfo content;

    /**
     * The payload also gets a Lombok builder.
     */
    @Data
    @Builder
    public static class RedpacketInfo{
        private boolean show;
        private boolean getProgress;
        private double ratio;
        private String currencyStr;
        private double discountAmount;
        private double redPacketAmount1;
        private double redPacketAmount2;
    }
}
