/*
 * Wraps the top-up and payment endpoints: one-click-pay availability and config, store listings,
 * banners, rejecting an offered item, and submitting a store purchase to be credited. Each request
 * method builds a parameter map or body holding the current user id and returns the API
 * observable. Optional ids are left out when they hold their "none" value: -1 for host and type,
 * and 0 for the top-up card. topUp refreshes the cached coin balance from the response.
 * tryLockTransaction and unlockTransaction share one flag so that only one purchase flow runs at a
 * time, and callers must pair them.
 */
package fentario.mchatcore.logic.gift;

import android.net.Uri;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import java.util.HashMap;
import java.util.Map;

import fentario.mchatcore.Configs;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.gift.MoAvailablePurchaseItem;
import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.RetrofitManager;
import fentario.mchatcore.net.retrofit.entities.BodyTopUp;
import fentario.mchatcore.net.retrofit.entities.NewStoreListBean;
import fentario.mchatcore.net.retrofit.entities.OneClickPayBean;
import fentario.mchatcore.net.retrofit.entities.PurchaseInfoBean;
import fentario.mchatcore.net.retrofit.entities.TopUpBean;
import fentario.mchatcore.net.retrofit.entities.TopupBanner;
import fentario.mchatcore.net.retrofit.entities.TopupRejectBean;
import fentario.mchatcore.util.Util;
import fentario.rings.BuildConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class TopupManager {
    private static TopupManager instance;
    /**
     * Read and written only inside the two synchronized methods, which use this instance's
     * monitor.
     */
    private boolean transactionLocked;

    private TopupManager() {
    }


    /**
     * The instance is created lazily on first use; the second null check inside the class lock
     * stops two racing first callers from each constructing one.
     */
    public static TopupManager getInstance() {
        if (instance == null) {
            synchronized (TopupManager.class) {
                if (instance == null) {
                    instance = new TopupManager();
                }
            }
        }
        return instance;
    }

    public Observable<OneClickPayBean.Availability> checkOneClickPayAvailability(String from, int host_id) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", Configs.GetUserId());
        params.put("from", from);
        // A host_id of -1 means no host, so hostId is left out of the query.
        if (host_id != -1)
            params.put("hostId", host_id);
        // The availability result passes through here so that any jump URL it carries also gets
        // the host id appended.
        return RetrofitManager.getApiService().checkOneClickPayAvailability(params).map(new Function<OneClickPayBean.Availability, OneClickPayBean.Availability>() {
            @Override
            public OneClickPayBean.Availability apply(OneClickPayBean.Availability availability) {
                if (availability != null) {
                    if (!Util.isNullOrEmpty(availability.getJumpUrl())) {
                        availability.setJumpUrl(rebuildJumpUrl(availability.getJumpUrl(), host_id));
                    }
                }
                return availability;
            }

            // A URL ending in ?a=1 with host 5 becomes ?a=1&hostId=5; with host -1, or if parsing
            // or building throws, the original string is returned.
            private String rebuildJumpUrl(String url, int host_id) {
                if (host_id == -1) return url;
                try {
                    Uri uri = Uri.parse(url);
                    Uri.Builder builder = uri.buildUpon();
                    if (host_id != -1) {
                        builder.appendQueryParameter("hostId", host_id + "");
                    }
                    return builder.build().toString();
                } catch (Exception e) {
                    e.printStackTrace();
                    return url;
                }
            }
        });
    }

    /**
     * A type of -1 leaves type out; betCoins is sent only for type 4 and is ignored for other
     * types; a topupCardId of 0 leaves the card out; appSource is added only when the build
     * defines one.
     */
    public Observable<NewStoreListBean> fetchStoreItems(int platform, int type, int betCoins, int topupCardId) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", Configs.GetUserId());
        params.put("platform", platform);
        if (type != -1)
            params.put("type", type);
        if (type == 4) {
            params.put("betCoins", betCoins);
        }
        if (topupCardId != 0) {
            params.put("topupCardId", topupCardId);
        }
        if (BuildConfig.APP_SOURCE != null) {
            params.put("appSource", BuildConfig.APP_SOURCE);
        }
        return RetrofitManager.getApiService().getStoreItems(params);
    }

    /**
     * If data is JSON with an orderId, the receipt is that id; for example {"orderId":"A1"} gives
     * "A1". If data is not JSON or has no orderId, the JSONException is caught and the fallback
     * below is used.
     */
    public StringBuilder generatePurchaseReceipt(String data, String signatureData) {
        StringBuilder receiptId = new StringBuilder();
        if (!Util.isNullOrEmpty(data)) {
            try {
                JSONObject dataJSONObject = new JSONObject(data);
                dataJSONObject.getString("orderId");
                receiptId.append(dataJSONObject.getString("orderId"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Also reached when orderId is present but empty; the fallback gives "data | signature",
        // just the signature when data is empty, or an empty string when both are empty.
        if (receiptId.length() == 0) {
            if (!Util.isNullOrEmpty(data)) {
                receiptId.append(data);
                receiptId.append(" | ");
            }
            if (!Util.isNullOrEmpty(signatureData)) {
                receiptId.append(signatureData);
            }
        }
        // Logged every time, even when the receipt is empty.
        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14057).putParam("receipt_id", receiptId.toString()));
        return receiptId;
    }

    public Observable<OneClickPayBean.Config> getOneClickPayConfig(String from, String scenario, int host_id) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", Configs.GetUserId());
        params.put("from", from);
        // The scenario value goes under the "signature" key.
        params.put("signature", scenario);
        // The platform is fixed here, whereas fetchStoreItems and rejectTopupItem take it from the
        // caller.
        params.put("platform", 2);
        if (host_id != -1)
            params.put("hostId", host_id);
        return RetrofitManager.getApiService().getOneClickPayConfig(params);
    }

    public Observable<TopupBanner> getTopupBanner(int topupCardId) {
        return RetrofitManager.getApiService().getTopupBanner(topupCardId);
    }

    /**
     * availablePurchaseItem is dereferenced right away, so it must not be null.
     */
    public Observable<TopupRejectBean> rejectTopupItem(int platform, int type, MoAvailablePurchaseItem availablePurchaseItem) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", Configs.GetUserId());
        params.put("platform", platform);
        if (type != -1)
            params.put("type", type);
        // A null or empty product id is sent as an empty string rather than being left out.
        params.put("itemId", Util.isNullOrEmpty(availablePurchaseItem.getProductId()) ? "" : availablePurchaseItem.getProductId());
        params.put("eventItemId", Util.isNullOrEmpty(availablePurchaseItem.getProductId()) ? "" : availablePurchaseItem.getEventItemId());
        return RetrofitManager.getApiService().rejectTopupItem(params);
    }

    /**
     * The purchase data and its signature go into a nested PurchaseInfoBean inside the body;
     * event_item_id is passed on as given, and a topupCardId of 0 leaves the card out.
     */
    public Observable<TopUpBean> topUp(String purchaseData, String signature, String event_item_id, int topupCardId) {
        PurchaseInfoBean.Builder purchase_info_builder = PurchaseInfoBean.newBuilder();
        purchase_info_builder.data_signature(signature);
        purchase_info_builder.purchase_data(purchaseData);
        BodyTopUp.Builder body_top_up_builder = BodyTopUp.newBuilder();
        body_top_up_builder.purchaseInfo(purchase_info_builder.build());
        body_top_up_builder.uid(Configs.GetUserId());
        body_top_up_builder.eventItemID(event_item_id);
        if (topupCardId != 0) {
            body_top_up_builder.topupCardId(topupCardId);
        }
        // The coin update runs before downstream onNext, so subscribers see the new balance
        // already stored in ProfileDataManager.
        return RetrofitManager.getApiService().topUp(body_top_up_builder.build()).doOnNext(new Consumer<TopUpBean>() {
            @Override
            public void accept(TopUpBean bean) {
                ProfileDataManager.getInstance().updateCurrentCoins(bean.getWallet_balance().getCoins());
            }
        });
    }


    /**
     * Returns true to the first caller and false to each later caller until unlockTransaction
     * runs. It is not reentrant, so a second call from the same flow also gets false, and a flow
     * that never unlocks blocks every later purchase.
     */
    public synchronized boolean tryLockTransaction() {
        if (transactionLocked) return false;
        transactionLocked = true;
        return true;
    }


    /**
     * Clears the flag no matter which caller set it.
     */
    public synchronized void unlockTransaction() {
        transactionLocked = false;
    }

}
