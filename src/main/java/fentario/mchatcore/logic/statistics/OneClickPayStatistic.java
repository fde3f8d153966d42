/*
 * Records one-click-pay analytics as LogObject entries with info id 14657 and queues them on the
 * shared login Statistics instance. Three entry points cover page URLs, purchase clicks and
 * purchase successes. They differ in the from parameter (1 for click, 2 for success,
 * caller-supplied for URLs) and in type (1 when a product is known, 0 otherwise).
 * parseUrlOneClickPay turns a JavaScript-bridge URL into a bean only when its scheme and command
 * match. None of these calls asks for instant upload.
 */
package fentario.mchatcore.logic.statistics;

import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;

import fentario.mchatcore.Configs;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.entities.OneClickPayDataParseBean;
import fentario.mchatcore.ui.webview.EncodingUtil;
import fentario.mchatcore.ui.webview.TJavaScriptFunction;
import fentario.mchatcore.util.UrlUtil;
import fentario.mchatcore.util.Util;

public abstract class OneClickPayStatistic {

    /**
     * Skips empty URLs and the case where from is 1 and the URL parses. For example, from=1 with a
     * non-matching URL still logs type 0, while from=0 with a matching URL logs type 1 with its
     * signature.
     */
    public static void diForOnclickPay(String url, int from, String pageId) {
        if (!TextUtils.isEmpty(url)) {
            OneClickPayDataParseBean oneClickPayDataParseBean = parseUrlOneClickPay(url);
            if (oneClickPayDataParseBean == null || from != 1) {
                LogObject log = new LogObject(14657);
                log.putParam("f", pageId);
                log.putParam("from", from);
                if (oneClickPayDataParseBean != null) {
                    log.putParam("type", 1);
                    // The URL's signature parameter is reported as product_id.
                    log.putParam("product_id", oneClickPayDataParseBean.getSignature());
                } else {
                    log.putParam("type", 0);
                }
                StatisticsFactory.getLoginStatIns().addLogObject(log);
            }
        }
    }

    public static void diForOnclickPaySuccess(String pageId, String productId, int amount) {
        LogObject log = new LogObject(14657);
        log.putParam("type", 1);
        log.putParam("coins", amount);
        log.putParam("f", pageId);
        log.putParam("from", 2);
        log.putParam("product_id", productId);
        StatisticsFactory.getLoginStatIns().addLogObject(log);
    }

    public static void diForOneClickPayClick(String pageId, String productId, int amount) {
        LogObject log = new LogObject(14657);
        log.putParam("f", pageId);
        log.putParam("from", 1);
        log.putParam("type", 1);
        log.putParam("coins", amount);
        log.putParam("product_id", productId);
        StatisticsFactory.getLoginStatIns().addLogObject(log);
    }


    /**
     * Returns null when the scheme differs from Configs.getRingsJSScheme, when the command is not
     * EOneClickPay, or when query parsing throws.
     */
    private static OneClickPayDataParseBean parseUrlOneClickPay(String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();

        if (Util.isNullOrEmpty(scheme) || scheme.compareTo(Configs.getRingsJSScheme()) != 0) {
            return null;
        }

        uri.getHost();
        String path = "";
        if (uri.getPathSegments() != null && uri.getPathSegments().size() > 0) {
            path = uri.getPathSegments().get(0);
        } else {
            if (uri.toString().indexOf("?") > 0) {
                path = uri.toString().substring(uri.toString().lastIndexOf("/") + 1, uri.toString().indexOf("?"));
            } else {
                path = uri.toString().substring(uri.toString().lastIndexOf("/") + 1);
            }
        }

        TJavaScriptFunction command = TJavaScriptFunction.parseValue(path);
        if (command == TJavaScriptFunction.EOneClickPay) {
            HashMap<String, String> param = new HashMap<String, String>();
            try {
                // Splits the query into param. Values are decoded with decodeURIComponent, and
                // only from and signature are stored in the bean.
                UrlUtil.splitQueryStringHash(uri, param);

                String from = EncodingUtil.decodeURIComponent(param.get("from"));
                String signature = EncodingUtil.decodeURIComponent(param.get("signature"));
                EncodingUtil.decodeURIComponent(param.get("hostId"));

                OneClickPayDataParseBean dataParseBean = new OneClickPayDataParseBean();
                dataParseBean.setFrom(from);
                dataParseBean.setSignature(signature);
                return dataParseBean;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

}
