/*
 * URL helpers for web content. They append the app's standard query parameters, classify URLs by
 * host, path or substring, and read query strings into maps through URLQueryNode. The main
 * appender parses the existing query into a map keyed by the decoded name. It then puts the
 * caller's extras and the app's parameters on top, so a later put replaces an earlier entry with
 * the same key. Finally it rebuilds the URL from that map.
 */
package fentario.mchatcore.util;

import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.SharedPreferencesFactory;
import fentario.mchatcore.logic.token.HttpTokenManager;
import fentario.mchatcore.ui.webview.EncodingUtil;

public abstract class UrlUtil {

    /**
     * Hosts that isWhiteListedUrl accepts, either exactly or as a parent domain.
     */
    private static final String [] WHITE_NAME_HOST = new String[] {
            "172.28.0.223",
            "172.28.1.29",
            "203.0.113.10",
            "main-site.example",
            "cdn-host.example",
            "payoneer.com",
            "play-site.example",
            "partner-site.example",
    };

    /**
     * When none of the three flags is set, the URL comes back untouched, so zone, country,
     * version_name, rand and isGuest are also left out. The five-argument overload adds those
     * whenever the URL is non-empty.
     */
    public static String appendURLWithParams(String url, boolean needUserid, boolean needLang, boolean needToken) {
        if (Util.isNullOrEmpty(url) || !needUserid && !needLang && !needToken) {
            return url;
        } else {
            return appendURLWithParams(url, needUserid, needLang, needToken, new HashMap<String, String>());
        }
    }

    public static String appendURLWithParams(String url, boolean needUserid, boolean needLang,
                                             boolean needToken, HashMap<String, String> extraParam) {
        if (Util.isNullOrEmpty(url)) {
            return url;
        }

        Uri uri = Uri.parse(url);
        HashMap<String, URLQueryNode> queryParams = new HashMap<String, URLQueryNode>();
        try {
            // A decoding failure is printed and ignored, and pairs read before the failure stay in
            // the map.
            splitQuery(uri, queryParams);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Extras replace existing parameters with the same name, and the app parameters below can
        // replace extras in turn.
        if (extraParam != null && !extraParam.isEmpty()) {
            for (Map.Entry<String, String> entry : extraParam.entrySet()) {
                queryParams.put(entry.getKey(), new URLQueryNode(entry.getKey(), entry.getValue()));
            }
        }

        // userId is added only for a positive id.
        if (needUserid && Configs.GetUserId() > 0) {
            queryParams.put("userId", new URLQueryNode("userId", "" + Configs.GetUserId()));
        }

        if (needLang) {
            String lang = Configs.getLanguage();
            queryParams.put("lang", new URLQueryNode("lang", lang));
        }
        String token = "";
        if (needToken) {

            // token and sig are added only while the token has not expired. Otherwise any token
            // already in the URL is kept as it was, and sig is computed over an empty string.
            if (!HttpTokenManager.getIns().hasAuthTokenExpires()) {
                token = HttpTokenManager.getIns().getToken();
                queryParams.put("token",new URLQueryNode("token",token));
                String sig = HttpTokenManager.sig("");
                queryParams.put("sig",new URLQueryNode("sig",sig));
            }
        }

        if (!TextUtils.isEmpty(Configs.getZone())) {
            queryParams.put("zone", new URLQueryNode("zone", Configs.getZone()));
        }

        if (!TextUtils.isEmpty(Configs.getCountry())) {
            queryParams.put("country", new URLQueryNode("country", Configs.getCountry()));
        }

        if(!TextUtils.isEmpty(CoreApp.GetVersionName())){
            queryParams.put("version_name", new URLQueryNode("version_name", CoreApp.GetVersionName()));
        }
        // The current time in milliseconds makes each built URL different.
        String rand = "" + System.currentTimeMillis();
        queryParams.put("rand", new URLQueryNode("rand", rand));

        // Any non-zero skip-guest id gives "true".
        String isGuest = SharedPreferencesFactory.getSkipGuestId(CoreApp.getInst()) == 0 ? "false": "true";
        queryParams.put("isGuest", new URLQueryNode("isGuest",isGuest));

        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder.query("");
        for (URLQueryNode node : queryParams.values()) {
            builder = builder.appendQueryParameter(node.getKey(), node.getValue());
        }
        Uri builtUri = builder.build();

        queryParams.clear();
        return builtUri.toString();
    }

    /**
     * Matches on the parsed host's suffix. A URL with a null or empty host gives false.
     */
    public static boolean isPayOneerUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        String host;
        Uri uri = Uri.parse(url);
        host = uri.getHost();
        if (!Util.isNullOrEmpty(host)) {
            return host.endsWith("payoneer.com");
        }

        return false;
    }

    public static boolean isCustomerServiceUrl(String url){
        if (TextUtils.isEmpty(url)){
            return false;
        }
        Uri uri=Uri.parse(url);
        String path = uri.getPath();
        // Compares only the path, exactly, ignoring host and query.
        return "/web-loops/chat-box/index.html".equals(path);
    }

    public static boolean isWhiteListedUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        // Any file: URL is accepted before the host is examined.
        if (url.startsWith("file:")) {
            return true;
        }

        String host;
        Uri uri = Uri.parse(url);
        host = uri.getHost();
        if (!Util.isNullOrEmpty(host)) {
            if ("127.0.0.1".equals(host) || "localhost".equalsIgnoreCase(host)) {
                return true;
            }
            // match the host itself or one of its subdomains only
            for (String w : WHITE_NAME_HOST) {
                // With a leading dot, "a.cdn-host.example" matches and "xcdn-host.example" does
                // not.
                if (host.equals(w) || host.endsWith("." + w)) return true;
            }

        }

        return false;
    }

    public static boolean isUrlWithoutStandardParams(String url){
        if (TextUtils.isEmpty(url)){
            return false;
        }
        // These are suffix checks on the whole string, so a trailing query or fragment stops the
        // two paths from matching.
        return url.endsWith("/app/term-of-use") || url.endsWith("/app/privacy-policy")
                || isCustomerServiceUrl(url);
    }

    public static boolean isUrlRequestProfileUpdate(String url){
        if (TextUtils.isEmpty(url)){
            return false;
        }
        try{
           // Case-sensitive substring checks, so a match anywhere in the URL, including its query,
           // counts.
           return url.contains("loops-shop/diamonds") || url.contains("loops-shop/collection") ||
                    url.contains("loops-svip/bcm") || url.contains("loops-svip/svip")
                    ||url.contains("tribal/MyTraibal");

        } catch (Exception ignored){
        }

        return false;
    }

    public static HashMap<String, String> parseGameIdAndUrl(String url) {
        HashMap<String, String> result = new HashMap<String, String>();
        try {
            if (!TextUtils.isEmpty(url)) {
                String decodedUrl = EncodingUtil.decodeURIComponent(url);
                String[] pairs = decodedUrl.split("&");
                for (String pair : pairs) {
                    String[] keyValue = pair.split("=", 2);
                    if (keyValue.length == 2) {
                        String key = keyValue[0];
                        String value = keyValue[1];
                        if ("gameId".equals(key)) {
                            result.put("gameId", value);
                        } else if ("url".equals(key)) {
                            result.put("url", value);
                        }
                    }
                }
            }
        } catch (Exception e) {
            MoLog.e("URL", "解析gameId和url出错: " + e.getMessage());
        }
        return result;
    }

    /**
     * Appends a lowercase gameid parameter without replacing an existing one. The input comes back
     * unchanged when gameId is empty or building fails.
     */
    public static String rebuildJoinGameLink(String urlFormat,String gameId){
        try {
            if(Util.isNullOrEmpty(gameId)){ return urlFormat;}
            Uri uri = Uri.parse(urlFormat);
            Uri newUri = uri.buildUpon().appendQueryParameter("gameid", gameId).build();
            return newUri.toString();
        } catch (Exception e) {

            e.printStackTrace();
        }
        return urlFormat;

    }

    /**
     * Works like splitQueryStringHash, but wraps decoding failures in a RuntimeException. Entries
     * added before the failure stay in hash.
     */
    public static void splitQueryStringHashException(Uri uri, HashMap<String, String> hash) {
        String queryString = uri.getEncodedQuery();
        if (queryString == null) return;
        try {
            String[] paramStrs = queryString.split("&");
            for (String p : paramStrs) {
                if (!Util.isNullOrEmpty(p)) {
                    URLQueryNode node = new URLQueryNode(p);
                    hash.put(node.getKey(), node.getValue());
                }
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Splits the still-encoded query on '&' and decodes each piece through URLQueryNode. Empty
     * pieces from "&&" are skipped, and for a repeated key the last value wins. With no query,
     * hash is left untouched.
     */
    public static void splitQueryStringHash(Uri uri, HashMap<String, String> hash) throws Exception {
        String queryString = uri.getEncodedQuery();
        if (queryString == null) return;

        String[] paramStrs = queryString.split("&");
        for (String p : paramStrs) {
            if (!Util.isNullOrEmpty(p)) {
                URLQueryNode node = new URLQueryNode(p);
                hash.put(node.getKey(), node.getValue());
            }
        }
    }

    private static void splitQuery(Uri uri, HashMap<String, URLQueryNode> hash) throws Exception {
        String queryString = uri.getEncodedQuery();
        if (queryString == null) return;

        String[] paramStrs = queryString.split("&");
        for (String p : paramStrs) {
            if (!Util.isNullOrEmpty(p)) {
                URLQueryNode node = new URLQueryNode(p);
                // The whole node is stored so that its key and value reach the URI builder
                // together.
                hash.put(node.getKey(), node);
            }
        }
    }
}
