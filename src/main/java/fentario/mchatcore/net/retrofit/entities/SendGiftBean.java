/*
 * Lombok @Data generates getters, setters, equals, hashCode and toString for the outer class and
 * for the nested GiftInfo.
 */
package fentario.mchatcore.net.retrofit.entities;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class SendGiftBean {
    private long seq;
    /**
     * Gson reads either coins_balance or coin_balance into this field and writes coins_balance on
     * output.
     */
    @SerializedName(value = "coins_balance", alternate = "coin_balance")
    private int coin_balance;
    @SerializedName("gift_info")
    private GiftInfo giftInfo;
    private int status;

    @Data
    public static class GiftInfo {
        private long seqId;
        private String sessionId;
        private int giftItemAmount;
        private String comboId;
        private int comboCount;
        private int giftVersion;
    }
}
