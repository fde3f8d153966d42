/*
 * The class is abstract with only static members, so it is used without an instance. parseState
 * reads fields with per-key defaults, builds a RewardRechargePopupPayload and hands it to the
 * mapper. Any exception in parsing or mapping returns null.
 */
package fentario.mchatcore.ui.webview;

import fentario.mchatcore.gamification.model.RewardRechargePopupPayload;
import fentario.mchatcore.ui.gamification.rewardpopup.RewardRechargePopupMapper;
import fentario.mchatcore.ui.gamification.rewardpopup.RewardRechargePopupState;

import org.json.JSONObject;

/**
 * Parses the raw JSON payload of a {@code near_miss_popup} push into a domain
 * {@link RewardRechargePopupState} via the existing {@link RewardRechargePopupMapper}.
 *
 * <p>Inputs:
 * <pre>{
 *   "action": "near_miss_popup",
 *   "gap": Long, "totalPlay": Long, "target": Long,
 *   "rechargePrice" or "price": Double, "rewardAmount": Int, "lang": String,
 *   "productId", "product_id" or "purchaseId": String (optional)
 * }</pre>
 *
 * <p>Returns {@code null} when the payload is empty, the action is not {@code near_miss_popup}
 * or the payload is malformed.
 */
abstract class PushRewardPopupPayloadParser {

    private static final String ACTION_NEAR_MISS_POPUP = "near_miss_popup";

    static RewardRechargePopupState parseState(String payloadJson, boolean isArabicFallback) {
        if (isEmpty(payloadJson)) return null;
        try {
            JSONObject json = new JSONObject(payloadJson);
            // A missing "action" reads as an empty string and is rejected here.
            if (!ACTION_NEAR_MISS_POPUP.equals(json.optString("action"))) return null;

            // Missing fields take defaults: gap and totalPlay 0, target 5000, price 0.99, reward
            // 5. "lang" becomes "ar" or "en" from isArabicFallback only when absent. The literal
            // true, false and null arguments are fixed for every push.
            RewardRechargePopupPayload payload = new RewardRechargePopupPayload(
                    true,
                    json.optLong("gap", 0L),
                    json.optLong("totalPlay", 0L),
                    json.optLong("target", 5000L),
                    readDouble(json, "rechargePrice", "price", 0.99d),
                    json.optInt("rewardAmount", 5),
                    json.optString("lang", isArabicFallback ? "ar" : "en"),
                    readFirstString(json, "productId", "product_id", "purchaseId"),
                    false,
                    null
            );

            return RewardRechargePopupMapper.INSTANCE.map(payload);
        } catch (Exception ignored) {
            return null;
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * The preferred key wins whenever present, even if it is not numeric. For example,
     * {"rechargePrice":"x","price":1.99} yields the default 0.99, not 1.99.
     */
    private static double readDouble(JSONObject json, String preferredKey, String fallbackKey, double defaultValue) {
        if (json.has(preferredKey)) {
            return json.optDouble(preferredKey, defaultValue);
        }
        return json.optDouble(fallbackKey, defaultValue);
    }

    /**
     * Returns the first non-empty value in key order. For example,
     * {"productId":"","product_id":"p1"} yields "p1". Returns null when every key is missing or
     * empty.
     */
    private static String readFirstString(JSONObject json, String... keys) {
        for (String key : keys) {
            String value = json.optString(key, null);
            if (!isEmpty(value)) {
                return value;
            }
        }
        return null;
    }
}
