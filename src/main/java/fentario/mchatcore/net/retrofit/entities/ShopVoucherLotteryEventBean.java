/*
 * Lombok generates accessors and toString for the outer and nested classes. The ratio field starts
 * at 1.0 and currencyCode starts at USD until a setter replaces them.
 */
package fentario.mchatcore.net.retrofit.entities;

import android.graphics.Bitmap;

import lombok.Builder;
import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class ShopVoucherLotteryEventBean {
    private boolean showVoucher;
    private double ratio = 1.0;
    private String currencyCode = "USD";
    private String jumpUrl;
    private LotteryConfig lotteryConfig;
    private DrawResult drawResult;

    @Data
    @Builder
    @ToString
    public static class LotteryConfig {
        private final int type;
        private final int[] numberList;
        /**
         * The transient modifier keeps the bitmap out of Java serialization, and Gson skips
         * transient fields by default.
         */
        private transient Bitmap wheelRes;
    }

    @Data
    public static class DrawResult {
        private int finalLottery;
        private int lottery;
    }
}
