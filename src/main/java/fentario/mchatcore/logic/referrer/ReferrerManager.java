/*
 * Collects referral codes and popup campaign IDs from install referrers and deep links, stores
 * them in preferences, and exposes the referral API calls. Branch, Firebase Dynamic Links and
 * Facebook deferred app links all pass through handleDynamicUri. That method reads the link's
 * "target" and "source" query parameters and lets handleUrl route the target into a campaign ID, a
 * ref code, a luck-wheel flag or a saved link. DeeplinkHelper covers the AppsFlyer side: it
 * decodes the "af_dp" value from referrer strings or conversion maps and matches it against the
 * mozatloops scheme. The single lazily created instance keeps the last non-empty "source" in
 * memory for getDeepLinkInterest.
 */
package fentario.mchatcore.logic.referrer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.applinks.AppLinkData;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;

import io.branch.referral.Branch;
import io.reactivex.rxjava3.core.Observable;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import fentario.mchatcore.CoreApp;
import fentario.mchatcore.SharedPreferencesFactory;
import fentario.mchatcore.firebase.database.FireBaseConfigs;
import fentario.mchatcore.firebase.database.entity.ReferralBean;
import fentario.mchatcore.logic.login.LoginLogicManager;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.RetrofitManager;
import fentario.mchatcore.net.retrofit.entities.BodyReferralClaim;
import fentario.mchatcore.net.retrofit.entities.ReferralCodeBean;
import fentario.mchatcore.net.retrofit.entities.ReferralHistoryBean;
import fentario.mchatcore.net.retrofit.entities.interest.InterestLabel;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;
import fentario.mchatcore.util.sp.SharePrefsManager;

import okhttp3.ResponseBody;

public class ReferrerManager {
    public static final String TAG = ReferrerManager.class.getSimpleName();

    /**
     * Last non-empty "source" query parameter seen by handleUrl. It is held only in memory on the
     * singleton and read back by getDeepLinkInterest.
     */
    private String source;

    /**
     * Static helpers for AppsFlyer referrer data. Both the install broadcast and the conversion
     * callback use them, and a referral code found in a link takes priority over a popup campaign
     * ID.
     */
    public static abstract class DeeplinkHelper {
        public static void handleIntent(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            MoLog.w(TAG, "[AppsFlyer] handleIntent intent:" + intent.getData() + "\t" +intent.getStringExtra("referrer"));
            String referrer = intent.getStringExtra("referrer");
            // Only the "af_dp" entry of the referrer string is used. For example,
            // "af_dp=mozatloops%3A%2F%2Frefer-code%2FAB12&pid=x" gives the still-encoded link,
            // which getCodeFromDeeplink decodes to the code AB12.
            if (!TextUtils.isEmpty(referrer)) {
                Map<String, String> map = referrerStringToMap(referrer);
                String deepLink = map.get("af_dp");
                if (!TextUtils.isEmpty(deepLink)) {
                    String refCode = getCodeFromDeeplink(deepLink);
                    // Returning here means a link carrying a referral code never also saves a
                    // campaign ID. Unlike the conversion path, this path does not check isOpen
                    // before saving the code.
                    if (!TextUtils.isEmpty(refCode)) {
                        ReferrerManager.getInstance().saveReferralCode(refCode, context);
                        return;
                    }
                    String campaignID = ReferrerManager.getPopupIDFromDeeplink(deepLink);
                    if (!TextUtils.isEmpty(campaignID)) {
                        MoLog.w(TAG, "[AppsFlyer] handleIntent campaign id:" + campaignID);
                        ReferrerManager.getInstance().saveCampaignID(campaignID, context);
                    }
                }
            }
        }

        /**
         * A missing or unparsable "is_first_launch" counts as false.
         */
        public static boolean isFirstLaunch(Map<String, Object> map) {
            return Util.parseBoolean(Util.getStringValueFromMap(map, "is_first_launch"), false);
        }

        /**
         * Turns "a=1&b=2=3&flag" into {a=1, b=2=3, flag=null}. A pair with nothing after '=' maps
         * to null, and a pair starting with '=' keeps its whole text as the key. Values are not
         * URL-decoded, and a repeated key keeps its last value.
         */
        public static Map<String, String> referrerStringToMap(String rawString) {
            Map<String, String> hashMap = new HashMap<>();
            if (!TextUtils.isEmpty(rawString)) {
                String[] params = rawString.split("&");
                int length = params != null ? params.length : 0;
                int i;
                for (i = 0; i < length; i++) {
                    String param = params[i];
                    // split only at the first '=', keeping the rest as the value
                    int index = param.indexOf("=");
                    String key = index > 0 ? param.substring(0, index) : param;
                    String value = index > 0 && param.length() > index + 1 ? param.substring(index + 1) : null;
                    hashMap.put(key, value);
                }
            }
            return hashMap;
        }

        /**
         * Returns null when the map has no "af_dp" value or the link is not a refer-code link.
         */
        public static String getReferCodeFromMap(Map<String, Object> map) {
            String deepLink = Util.getStringValueFromMap(map, "af_dp");
            if (Util.isNullOrEmpty(deepLink)) {
                return null;
            }
            return getCodeFromDeeplink(deepLink);
        }

        public static String getPopupIDFromMap(Map<String, Object> map) {
            String deepLink = Util.getStringValueFromMap(map, "af_dp");
            if (Util.isNullOrEmpty(deepLink)) {
                return null;
            }
            return ReferrerManager.getPopupIDFromDeeplink(deepLink);
        }

        private static boolean checkDeeplink(String url) {
            try {
                Uri uri = Uri.parse(url);
                String scheme = uri.getScheme();
                String host = uri.getHost();

                if ("mozatloops".equals(scheme) && "refer-code".equals(host)) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        /**
         * Same test as checkDeeplink but for the host "popup"; getPopupIDFromDeeplink relies on
         * it.
         */
        protected static boolean checkPopupDeeplink(String url) {
            try {
                Uri uri = Uri.parse(url);
                String scheme = uri.getScheme();
                String host = uri.getHost();

                if ("mozatloops".equals(scheme) && "popup".equals(host)) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        public static String getCodeFromDeeplink(String url) {
            try {
                String decodeUrl = URLDecoder.decode(url, "utf-8");
                if (checkDeeplink(decodeUrl)) {
                    Uri uri = Uri.parse(decodeUrl);
                    List<String> notAllowedKeys = uri.getPathSegments();
                    if (notAllowedKeys.size() > 0) {
                        return notAllowedKeys.get(0);
                    }
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return null;
        }


    }


    /**
     * volatile together with the synchronized getInstance gives every thread the same instance.
     */
    private volatile static ReferrerManager mIns = null;

    private ReferrerManager() {

    }

    public static synchronized ReferrerManager getInstance() {
        if (mIns == null) {
            mIns = new ReferrerManager();
        }
        return mIns;
    }

    /**
     * Reads the referral switch from Firebase zone config on every call; a missing config counts
     * as closed.
     */
    public boolean isOpen() {
        ReferralBean referralBean = FireBaseConfigs.getInstance().getValueFromZoneConfig(ReferralBean.class);
        return (referralBean != null && referralBean.isOpen);
    }


    public void saveReferralCode(String code, Context context) {
        // A code that arrives while a user is logged in is dropped, so only a code seen while
        // logged out is stored.
        if (TextUtils.isEmpty(code) || LoginLogicManager.getInstance().isLogined()) {
            return;
        }
        SharedPreferencesFactory.saveReferralCode(context, code);
    }

    public void clearReferralCode(Context context) {
        SharedPreferencesFactory.clearReferralCode(context);
    }

    public void saveCampaignID(String campaignID, Context context) {
        // Empty IDs are ignored so they cannot overwrite a stored one. The same key is read by
        // getDeepLinkCampaignID and set to null by clearDeepLinkCampaignID.
        if (TextUtils.isEmpty(campaignID)) {
            return;
        }
        SharePrefsManager.with(context).setString("KEY_DEEPLINK_CAMPAIGN_ID", campaignID);
    }

    public String getAllDeepLinkString() {
        return SharePrefsManager.with(CoreApp.getInst()).getString("KEY_DYNAMICLINK_ALL_TEXT");
    }

    /**
     * Parses the in-memory source as comma-separated integers. "3,abc,7" gives [3, 7], and "3, 7"
     * gives [3] because " 7" fails to parse and is skipped. Returns null, not an empty list, when
     * no source was seen.
     */
    public ArrayList<Integer> getDeepLinkInterest() {
        if (TextUtils.isEmpty(source)) {
            return null;
        }
        String[] array = source.split(",");
        ArrayList<Integer> result = new ArrayList<>();
        if (array != null && array.length > 0) {
            for (String item : array) {
                try {
                    int itemIndex = Integer.valueOf(item);
                    result.add(itemIndex);
                } catch (Exception e) {

                }
            }
        }
        return result;
    }

    /**
     * 0 means no campaign ID is stored; otherwise the string is converted by Util.parseInt.
     */
    public int getDeepLinkCampaignID(Context context) {
        String campaignID = SharePrefsManager.with(context).getString("KEY_DEEPLINK_CAMPAIGN_ID");
        if (TextUtils.isEmpty(campaignID)) {
            return 0;
        }
        return Util.parseInt(campaignID);
    }

    public void clearDeepLinkCampaignID(Context context) {
        SharePrefsManager.with(context).setString("KEY_DEEPLINK_CAMPAIGN_ID", null);
    }

    public String getFirebaseRefcode() {
        return SharePrefsManager.with(CoreApp.getInst()).getString("KEY_DYNAMICLINK_REF_CODE");
    }

    public String getDynamicLink() {
        return SharePrefsManager.with(CoreApp.getInst()).getString("KEY_DYNAMICLINK_TEXT");
    }

    public void setDynamicLink(String dynamicLinkString) {
        SharePrefsManager.with(CoreApp.getInst()).setString("KEY_DYNAMICLINK_TEXT", dynamicLinkString);
    }

    /**
     * Defaults to false until handleUrl sees a "chop/help" link.
     */
    public boolean getFlagLuckWheelScrolledInWeb() {
        return SharePrefsManager.with(CoreApp.getInst()).defaultBool(false).getBool("KEY_WEB_LUCK_WHEEL");
    }

    public void setFlagLuckWheelScrolledInWeb(boolean isScrolled) {
        SharePrefsManager.with(CoreApp.getInst()).setBool("KEY_WEB_LUCK_WHEEL", isScrolled);
    }

    public void setFirebaseRefcode(String refcode) {
        SharePrefsManager.with(CoreApp.getInst()).setString("KEY_DYNAMICLINK_REF_CODE", refcode);
    }

    public void setAllDeepLinkString(String rawString) {
        SharePrefsManager.with(CoreApp.getInst()).setString("KEY_DYNAMICLINK_ALL_TEXT", rawString);
    }

    private boolean hasReferralCode(Context context) {
        String code = SharedPreferencesFactory.getReferralCode(context);
        return !TextUtils.isEmpty(code);
    }

    /**
     * True only when the red-hint preference is set, a referral code is stored and the referral
     * switch is open, checked in that order.
     */
    public boolean showRedHint(Context context) {
        return SharedPreferencesFactory.showReferralRedHint(context) && hasReferralCode(context) && isOpen();
    }

    protected static boolean checkPopupLink(String url) {
        try {
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            return "popup".equals(host);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void di4Dynamic(String url) {
        // Records the incoming link URL as a statistics entry before the link is routed.
        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14387).putParam("url", url), true);
    }

    public static String getPopupIDFromDeeplink(String url) {
        if (url == null) {
            return null;
        }
        try {
            String decodeUrl = URLDecoder.decode(url, "utf-8");
            if (DeeplinkHelper.checkPopupDeeplink(decodeUrl)) {
                Uri uri = Uri.parse(decodeUrl);
                List<String> notAllowedKeys = uri.getPathSegments();
                if (notAllowedKeys.size() > 0) {
                    return notAllowedKeys.get(0);
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }


    //--------dynamic link-----------
    private void handleUrl(String targetUrl, String source) {
        // A non-empty source wins and ends handling, so the target of that link is not routed.
        // Otherwise the first match applies: host "popup", then the text "viral/refercoder", then
        // "chop/help", and anything else is saved whole as the dynamic link. The contains tests
        // match anywhere in the URL.
        try {
            Log.e(TAG, "targetUrl:" + targetUrl + " - source:" + source);

            if (!TextUtils.isEmpty(source)) {
                this.source = source;
                return;
            }
            if (checkPopupLink(targetUrl)) {
                handPopupDynamic(targetUrl);
            } else if (targetUrl.contains("viral/refercoder")) {
                handleFirebaseRefCode(targetUrl);
            } else if (targetUrl.contains("chop/help")) {
                setFlagLuckWheelScrolledInWeb(true);
            } else {
                //借口 - 保存链接
                setDynamicLink(targetUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Stores the "code" query value; for example, .../viral/refercoder?code=AB12 stores AB12.
     * Without a code parameter, null is passed to setFirebaseRefcode. Errors are swallowed
     * silently.
     */
    private void handleFirebaseRefCode(String url) {
        try {
            Uri uri = Uri.parse(url);
            String code = uri.getQueryParameter("code");
            Log.e(TAG, code);
            setFirebaseRefcode(code);
        } catch (Exception e) {
        }
    }

    private void handPopupDynamic(String url) {
        try {
            Uri uri = Uri.parse(url);
            List<String> notAllowedKeys = uri.getPathSegments();
            if (notAllowedKeys.size() > 0) {
                String campaignID = notAllowedKeys.get(0);
                if (!TextUtils.isEmpty(campaignID)) {
                    MoLog.w(TAG, "[DynamicLink] get popup campaign id:" + campaignID);
                    saveCampaignID(campaignID, CoreApp.getInst());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every link source ends here. getQueryParameter decodes "target" and "source" from the link's
     * own query string, and the full link text is saved once routing is done.
     */
    private void handleDynamicUri(Uri deepLink) {
        try {
            String targetUrl = deepLink.getQueryParameter("target");
            String source = deepLink.getQueryParameter("source");
            Log.w(TAG, "[DynamicLink] targetUrl:" + targetUrl);
            handleUrl(targetUrl, source);
            // Runs after handleUrl whatever branch it took, and is skipped only if an exception is
            // thrown first.
            setAllDeepLinkString(deepLink.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Starts a Branch session with the intent's data, or with null when there is no intent. The
     * callback acts only when "+clicked_branch_link" is true, and sends "$deeplink_path" through
     * handleDynamicUri.
     */
    public void registerBranchDeepLink(final Activity activity, Intent intent) {
        Branch.sessionBuilder(activity).withCallback((referringParams, error) ->
        {
            try {
                if (referringParams != null) {
                    Log.e(TAG, referringParams.toString());
                    // getBoolean and getString throw when the key is missing; the catch below logs
                    // the error and nothing is stored.
                    if (referringParams.getBoolean("+clicked_branch_link")) {
                        String deepLinkPath = referringParams.getString("$deeplink_path");
                        di4Dynamic(deepLinkPath);
                        Uri deepIrl = Uri.parse(deepLinkPath);
                        handleDynamicUri(deepIrl);
                    }
                }

                // The error is only logged, after any link in referringParams has already been
                // handled.
                if (error != null) {
                    Log.e(TAG, error.getMessage());
                    return;
                }
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }
        }).withData(intent != null ? intent.getData() : null).init();
    }


    public void registerDynamicLink(final Activity activity) {

        // Looks for a Firebase dynamic link in the activity's intent. Both listeners are bound to
        // the activity, and a null result or missing link is only logged.
        FirebaseDynamicLinks.getInstance().getDynamicLink(activity.getIntent()).addOnSuccessListener(activity, pendingDynamicLinkData -> {
            Log.w(TAG, "[DynamicLink] onSuccess:" + pendingDynamicLinkData);
            Uri deepLink = null;
            if (pendingDynamicLinkData != null) {
                deepLink = pendingDynamicLinkData.getLink();
            }

            Log.d(TAG, "[DynamicLink] get deep link:" + deepLink);

            if (deepLink == null) {
                Log.d(TAG, "[DynamicLink] on failure1.....");
            } else {
                di4Dynamic(deepLink.toString());
                handleDynamicUri(deepLink);
            }
        })
                .addOnFailureListener(activity, e -> Log.d(TAG, "[DynamicLink] on failure.....", e));
    }


    // 获取 Facebook 中存储的延迟 DynamicLink
    public void handleIncomingLinks(Activity activity) {

        // Fetches a deferred Facebook app link; a non-null target URI is recorded through
        // di4Dynamic and then routed like the other link sources.
        AppLinkData.fetchDeferredAppLinkData(activity, appLinkData -> {
            if (appLinkData != null && appLinkData.getTargetUri() != null) {
                Uri deepLink = appLinkData.getTargetUri();
                if (deepLink != null) {
                    Log.d(TAG, "[AppLink] deferred deeplink:" + deepLink.toString());
                    di4Dynamic(deepLink.toString());
                    handleDynamicUri(deepLink);
                } else {
                    Log.d(TAG, "[AppLink] deferred deeplink is NULL");
                }
            } else {
                Log.d(TAG, "[AppLink] deferred deeplink is NULL");
            }
        });
    }

    public void handDeeplinkInterest(ArrayList<InterestLabel> interests) {

    }

    // --------------- Promo Code -----------
    public Observable<ReferralCodeBean> getReferralCode() {
        // Requests the referral code bean. As with the two calls below, the request runs when the
        // returned Observable is subscribed.
        return RetrofitManager.getApiService().getReferralCode();
    }

    public Observable<ReferralHistoryBean> getInvitedHistory(int count) {
        // count is passed unchanged to the history request.
        return RetrofitManager.getApiService().getReferralHistory(count);
    }

    public Observable<ResponseBody> claim(String code, int uid) {
        // Builds the claim body from the code and uid and sends it; the raw ResponseBody is
        // returned unparsed.
        return RetrofitManager.getApiService().claimReferralCode(BodyReferralClaim.builder().referral_code(code).uid(uid).build());
    }

}
