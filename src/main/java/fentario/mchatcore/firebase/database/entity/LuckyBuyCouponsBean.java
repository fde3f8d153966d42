/*
 * Static helpers that read the lucky-buy coupon entry of the FireBaseConfigs singleton and turn it
 * into plain values. Each helper catches any exception from the lookup chain and returns its
 * default instead: an empty array, 100, or false.
 */
package fentario.mchatcore.firebase.database.entity;

import java.util.Arrays;

import lombok.Data;
import fentario.mchatcore.firebase.database.FireBaseConfigs;
import fentario.mchatcore.util.Util;

@Data
public class LuckyBuyCouponsBean {
    private static final int VERSION_CODE = 1;
    private boolean enabled;
    private String lottery_numbers;
    private int lottery_result;

    /**
     * Parses lottery_numbers with Util.asIntArray; if anything in the chain throws, the empty
     * array is returned.
     */
    public static int[] getLotteryConfigs() {
        int[] result = new int[0];
        try {
            result = Util.asIntArray(FireBaseConfigs.getInstance().getLuckyBuyCoupons().getLottery_numbers());
        } catch (Exception e) {
        }
        return result;
    }

    public static int getLotteryResult() {
        int result = 100;
        try {
            result = FireBaseConfigs.getInstance().getLuckyBuyCoupons().getLottery_result();
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * True only when the parsed list is non-empty and holds the result value. For example, numbers
     * {10, 50} with result 50 give true, and with result 100 give false.
     */
    public static boolean hasValidConfigs() {
        boolean valid = false;
        try {
            int[] configs = getLotteryConfigs();
            if (Util.isNullOrEmpty(configs)) {
                return false;
            }
            // getLotteryResult is called again for every element, so each comparison reads the
            // current config.
            valid = Arrays.stream(configs).anyMatch(i -> {
                return (i == getLotteryResult());
            });
        } catch (Exception e) {
        }
        return valid;
    }

    public static boolean isLotteryEnabled() {
        boolean enabled = false;
        try {
            enabled = FireBaseConfigs.getInstance().getLuckyBuyCoupons().isEnabled();
        } catch (Exception e) {
        }
        return enabled;
    }

}
