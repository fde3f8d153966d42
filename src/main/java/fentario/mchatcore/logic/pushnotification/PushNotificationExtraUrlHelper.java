/*
 * Adds a push's reward popup extra to its open URL as a rewardPopupExtra query parameter. When the
 * URL wraps another after "?url=", the parameter goes into the decoded inner URL, which is then
 * re-encoded so the outer link keeps its form.
 */
package fentario.mchatcore.logic.pushnotification;

import fentario.mchatcore.ui.webview.EncodingUtil;

abstract class PushNotificationExtraUrlHelper {

    /**
     * Keeps any fragment at the end and encodes the key and value. For example, "a?b=1#f" with k=v
     * gives "a?b=1&k=v#f", and "a" gives "a?k=v".
     */
    private static String appendQueryParameter(String url, String key, String value) {
        if (isEmpty(url)) {
            return url;
        }
        String fragment = "";
        int fragmentIndex = url.indexOf('#');
        if (fragmentIndex >= 0) {
            fragment = url.substring(fragmentIndex);
            url = url.substring(0, fragmentIndex);
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator
                + EncodingUtil.encodeURIComponent(key)
                + "="
                + EncodingUtil.encodeURIComponent(value)
                + fragment;
    }

    static String appendRewardPopupExtraToOpenUrl(String openUrl, String rewardPopupExtra) {
        if (isEmpty(openUrl) || isEmpty(rewardPopupExtra)) {
            return openUrl;
        }
        int targetIndex = openUrl.indexOf("?url=");
        if (targetIndex < 0) {
            return appendQueryParameter(openUrl, "rewardPopupExtra", rewardPopupExtra);
        }
        int targetValueIndex = targetIndex + "?url=".length();
        String prefix = openUrl.substring(0, targetValueIndex);
        String encodedTargetValue = openUrl.substring(targetValueIndex);
        String decodedTargetValue = EncodingUtil.decodeURIComponent(encodedTargetValue);
        String mergedTargetValue = appendQueryParameter(
                decodedTargetValue,
                "rewardPopupExtra",
                rewardPopupExtra
        );
        return prefix + EncodingUtil.encodeURIComponent(mergedTargetValue);
    }

    private static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }
}
