/*
 * Adapts Google Play Billing to the IAPProxy provider contract. It turns BillingResult, Purchase
 * and ProductDetails into IAPProxy ClientState, BillingInfo and ProductInfo objects, sorts
 * response codes and purchase states into categories, and writes purchase events to the log. Offer
 * selection picks one offer per product. It first tries to match ids cached from an earlier
 * ProductInfo; without them it lets BillingOfferSelector choose, and the price comes from the
 * chosen offer. GIAPClient wraps a BillingClient and listens for both connection and purchase
 * events, forwarding them to an optional callback and recording a no-service statistic when the
 * connection fails. ResultDispatcher delivers each request's outcome to its consumer once, on the
 * main thread.
 */
package fentario.mchatcore.logic.inapppurchase;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.android.gms.common.GoogleApiAvailability;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import fentario.mchatcore.SharedPreferencesFactory;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.LoginType;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;

import org.json.JSONObject;

public abstract class GIAPProvider extends IAPProxy.Provider implements IAPProxy.ClientActionDelegate {

    /**
     * Tag for every debug line written by GIAPClient, built on IAPProxy.TAG so these lines group
     * under the proxy's tag.
     */
    protected static final String CLASS_TAG = IAPProxy.TAG + "::GMS_IAP_V9";

    /**
     * Holds a product together with the single offer chosen for it. One-time offers fill
     * purchaseOptionId and leave basePlanId null; subscription offers do the reverse. priceAmount
     * is in micros, as the billing library returns it.
     */
    protected static final class ProductOffer {
        final ProductDetails productDetails;
        final String offerToken;
        final String purchaseOptionId;
        final String basePlanId;
        final String offerId;
        final String priceCurrency;
        final String priceDisplay;
        final long priceAmount;

        ProductOffer(ProductDetails productDetails,
                     String offerToken,
                     String purchaseOptionId,
                     String basePlanId,
                     String offerId,
                     String priceCurrency,
                     String priceDisplay,
                     long priceAmount) {
            this.productDetails = productDetails;
            this.offerToken = offerToken;
            this.purchaseOptionId = purchaseOptionId;
            this.basePlanId = basePlanId;
            this.offerId = offerId;
            this.priceCurrency = priceCurrency;
            this.priceDisplay = priceDisplay;
            this.priceAmount = priceAmount;
        }
    }

    /**
     * Reports whether the Play Store package is installed. getApplicationInfo throws when the
     * package is missing, and that exception or any other one yields false.
     */
    public static boolean hasProvider(Context context) {
        try {
            ApplicationInfo app = context.getPackageManager().getApplicationInfo("com.android.vending", 0);
            return app != null;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * A null result maps to SERVICE_UNAVAILABLE, so isServiceUnavailable treats it as an outage
     * rather than as success or a generic error.
     */
    protected IAPProxy.ClientState parse(BillingResult billingResult){
        if (billingResult == null){
            return clientState(BillingResponseCode.SERVICE_UNAVAILABLE, "Google Play Billing returned no result.");
        }
        return clientState(billingResult.getResponseCode(), billingResult.getDebugMessage());
    }

    /**
     * Returns null for a null purchase. Otherwise it copies every field. The product id list is
     * copied into a new ArrayList, so the BillingInfo does not share the Purchase's list.
     */
    protected IAPProxy.BillingInfo parse(Purchase purchase){
        if (purchase == null){
            return null;
        }
        return new IAPProxy.BillingInfo.BillingInfoBuilder()
                .state(purchase.getPurchaseState())
                .token(purchase.getPurchaseToken())
                .skus(new ArrayList<>(purchase.getProducts()))
                .jsonString(purchase.getOriginalJson())
                .signature(purchase.getSignature())
                .devPayload(purchase.getDeveloperPayload())
                .orderId(purchase.getOrderId())
                .packageName(purchase.getPackageName())
                .time(purchase.getPurchaseTime())
                .quantity(purchase.getQuantity())
                .isAcknowledged(purchase.isAcknowledged())
                .isAutoRenewing(purchase.isAutoRenewing())
                .build();
    }

    /**
     * Uses the default offer choice (no cached ids). A null product, an unknown type, an empty
     * offer list, a rental or pre-order offer, or an empty phase list all make this return null
     * rather than a partial ProductInfo. jsonString and jsonRaw both receive the same toString
     * text.
     */
    protected IAPProxy.ProductInfo parse(ProductDetails product){
        ProductOffer preferredOffer = selectOffer(product, null);
        if (preferredOffer == null){
            return null;
        }
        String jsonString = product.toString();
        IAPProxy.ProductInfo.ProductInfoBuilder builder = new IAPProxy.ProductInfo.ProductInfoBuilder()
                .productId(product.getProductId())
                .type(product.getProductType())
                .jsonString(jsonString)
                .jsonRaw(jsonString)
                .description(product.getDescription())
                .priceCurrency(preferredOffer.priceCurrency)
                .priceDisplay(preferredOffer.priceDisplay)
                .priceAmount(preferredOffer.priceAmount)
                .purchaseOptionId(preferredOffer.purchaseOptionId)
                .basePlanId(preferredOffer.basePlanId)
                .offerId(preferredOffer.offerId);
        return builder.build();
    }

    /**
     * True when any pricing phase costs 0 micros, for example a free trial phase ahead of the paid
     * phase. Missing offer, phase wrapper or list counts as no free phase.
     */
    private boolean hasFreePhase(ProductDetails.SubscriptionOfferDetails offer){
        if (offer == null || offer.getPricingPhases() == null) return false;
        List<ProductDetails.PricingPhase> phases = offer.getPricingPhases().getPricingPhaseList();
        if (phases == null) return false;
        for (ProductDetails.PricingPhase phase : phases) {
            if (phase != null && phase.getPriceAmountMicros() == 0L) return true;
        }
        return false;
    }

    /**
     * Dispatches on product type. cachedInfo, when given, is used to find again the exact offer
     * described by an earlier ProductInfo. Types other than INAPP and SUBS yield null.
     */
    protected ProductOffer selectOffer(
            ProductDetails product,
            IAPProxy.ProductInfo cachedInfo) {
        if (product == null) {
            return null;
        }
        if (BillingClient.ProductType.INAPP.equals(product.getProductType())) {
            return selectOneTimeProductOffer(product, cachedInfo);
        } else if (BillingClient.ProductType.SUBS.equals(product.getProductType())) {
            return selectSubscriptionOffer(product, cachedInfo);
        }
        return null;
    }

    private ProductOffer selectOneTimeProductOffer(
            ProductDetails product,
            IAPProxy.ProductInfo cachedInfo) {
        List<ProductDetails.OneTimePurchaseOfferDetails> offers = product.getOneTimePurchaseOfferDetailsList();
        if (offers == null || offers.isEmpty()){
            return null;
        }
        int offerIndex;
        // With a cached purchase option id, only an exact match on both purchase option id and
        // offer id counts. Objects.equals lets a null offer id match a null one. If nothing
        // matches, the result is null and there is no fallback to the default choice.
        if (cachedInfo != null && !Util.isNullOrEmpty(cachedInfo.getPurchaseOptionId())){
            offerIndex = -1;
            for (int i = 0; i < offers.size(); i++){
                ProductDetails.OneTimePurchaseOfferDetails offerDetail = offers.get(i);
                if (Objects.equals(offerDetail.getPurchaseOptionId(), cachedInfo.getPurchaseOptionId())
                        && Objects.equals(offerDetail.getOfferId(), cachedInfo.getOfferId())){
                    offerIndex = i;
                    break;
                }
            }
        } else {
            // Each offer becomes a candidate with a false free-phase flag. The last flag is true
            // only when the offer is neither a rental nor a pre-order. The returned index refers
            // back into offers, and -1 means none was chosen.
            List<BillingOfferSelector.Candidate> candidates = new ArrayList<>();
            for (int i = 0; i < offers.size(); i++){
                ProductDetails.OneTimePurchaseOfferDetails offerDetail = offers.get(i);
                candidates.add(new BillingOfferSelector.Candidate(
                        offerDetail.getPurchaseOptionId(),
                        offerDetail.getOfferId(),
                        false,
                        offerDetail.getRentalDetails() == null && offerDetail.getPreorderDetails() == null
                ));
            }
            offerIndex = BillingOfferSelector.selectOneTimeProduct(candidates);
        }
        if (offerIndex == -1){
            return null;
        }
        ProductDetails.OneTimePurchaseOfferDetails selectedOffer = offers.get(offerIndex);
        // Checked again after selection because the cached-id path never looks at rental or
        // pre-order details. A cached match on such an offer still yields null.
        if (selectedOffer.getRentalDetails() != null || selectedOffer.getPreorderDetails() != null){
            return null;
        }
        // One-time products have no base plan, so basePlanId stays null. The price is taken
        // straight from the offer.
        return new ProductOffer(
                product,
                selectedOffer.getOfferToken(),
                selectedOffer.getPurchaseOptionId(),
                null,
                selectedOffer.getOfferId(),
                selectedOffer.getPriceCurrencyCode(),
                selectedOffer.getFormattedPrice(),
                selectedOffer.getPriceAmountMicros()
        );
    }

    private ProductOffer selectSubscriptionOffer(
            ProductDetails product,
            IAPProxy.ProductInfo cachedInfo) {
        List<ProductDetails.SubscriptionOfferDetails> offers = product.getSubscriptionOfferDetails();
        if (offers == null || offers.isEmpty()){
            return null;
        }
        int offerIndex;
        // For subscriptions the cached base plan id and offer id must both match. A base plan
        // offer with a null offer id matches a cached null offer id.
        if (cachedInfo != null && !Util.isNullOrEmpty(cachedInfo.getBasePlanId())){
            offerIndex = -1;
            for (int i = 0; i < offers.size(); i++){
                ProductDetails.SubscriptionOfferDetails offerDetail = offers.get(i);
                if (Objects.equals(offerDetail.getBasePlanId(), cachedInfo.getBasePlanId())
                        && Objects.equals(offerDetail.getOfferId(), cachedInfo.getOfferId())){
                    offerIndex = i;
                    break;
                }
            }
        } else {
            // The free-phase flag comes from hasFreePhase, and the last flag is always true
            // because subscriptions have no rental or pre-order variant here.
            List<BillingOfferSelector.Candidate> candidates = new ArrayList<>();
            for (int i = 0; i < offers.size(); i++){
                ProductDetails.SubscriptionOfferDetails offerDetail = offers.get(i);
                candidates.add(new BillingOfferSelector.Candidate(
                        offerDetail.getBasePlanId(),
                        offerDetail.getOfferId(),
                        hasFreePhase(offerDetail),
                        true
                ));
            }
            offerIndex = BillingOfferSelector.selectSubscription(candidates);
        }
        if (offerIndex == -1){
            return null;
        }
        ProductDetails.SubscriptionOfferDetails selectedOffer = offers.get(offerIndex);
        List<ProductDetails.PricingPhase> pricingPhases = selectedOffer.getPricingPhases().getPricingPhaseList();
        if (pricingPhases == null || pricingPhases.isEmpty()){
            return null;
        }
        // The last pricing phase holds the regular recurring price
        ProductDetails.PricingPhase finalPricingPhase = pricingPhases.get(pricingPhases.size() - 1);
        // With phases of a free trial at 0 micros followed by a regular phase at 4,990,000 micros,
        // the offer reports 4,990,000 and its formatted text, not the trial price.
        // purchaseOptionId stays null for subscriptions.
        return new ProductOffer(
                product,
                selectedOffer.getOfferToken(),
                null,
                selectedOffer.getBasePlanId(),
                selectedOffer.getOfferId(),
                finalPricingPhase.getPriceCurrencyCode(),
                finalPricingPhase.getFormattedPrice(),
                finalPricingPhase.getPriceAmountMicros()
        );
    }

    /**
     * Wraps a raw billing response code and message in the proxy's state type. Both
     * parse(BillingResult) branches use it.
     */
    protected IAPProxy.ClientState clientState(int code, String msg) {
        IAPProxy.ClientState clientState = new IAPProxy.ClientState();
        clientState.setCode(code);
        clientState.setMsg(msg);
        return clientState;
    }

    // region PayClient Status

    @Override
    public void logNoService(@NonNull Context context) {
        // The statistic records flags as 1 or 0. The login flag is set only when the last stored
        // login type equals the Google login's TP id.
        int hasProvider = hasProvider(context) ? 1 : 0;
        int isGoogleLogin = LoginType.GOOGLE.getTPId().equals(SharedPreferencesFactory.getLastLoginType(context)) ? 1 : 0;
        // GOOGLE_PLAY_SERVICES_VERSION_CODE is the client library's compile-time constant, not the
        // version installed on the device.
        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14121)
                .putParam("google_play", hasProvider)
                .putParam("google_service_version", String.valueOf(GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE))
                .putParam("google_account_login", isGoogleLogin));
    }

    @Override
    public boolean isErrorCode(int code) {
        // Only the generic ERROR code matches. Codes such as USER_CANCELED or DEVELOPER_ERROR fall
        // outside every check in this group.
        return code == BillingResponseCode.ERROR;
    }

    @Override
    public boolean isItemAlreadyOwned(int code) {
        return code == BillingResponseCode.ITEM_ALREADY_OWNED;
    }

    public boolean isSuccessCode(int code) {
        return code == BillingResponseCode.OK;
    }

    @Override
    public boolean isServiceUnavailable(int code) {
        // Groups five connection and availability codes, including the SERVICE_UNAVAILABLE
        // produced when parse receives a null BillingResult.
        return code == BillingResponseCode.SERVICE_DISCONNECTED || code == BillingResponseCode.SERVICE_TIMEOUT
                || code == BillingResponseCode.BILLING_UNAVAILABLE || code == BillingResponseCode.SERVICE_UNAVAILABLE
                || code == BillingResponseCode.NETWORK_ERROR;
    }

    // endregion

    // region PayState Status

    @Override
    public boolean isPurchaseCanceled(int state) {
        // Despite the parameter name, this compares against a response code, so callers pass the
        // BillingResult code here, not a Purchase state.
        return state == BillingResponseCode.USER_CANCELED;
    }

    @Override
    public boolean isPurchaseStateVerified(int state) {
        // Compares against a sentinel defined by IAPProxy.ClientState, not a billing library
        // value.
        return state == IAPProxy.ClientState.ITEM_VERIFIED_PURCHASE_STATE;
    }

    @Override
    public boolean isPurchasedState(int state) {
        // Only PURCHASED matches; PENDING and UNSPECIFIED purchases return false.
        return state == Purchase.PurchaseState.PURCHASED;
    }

    // endregion

    @Override
    public void logPurchaseFlow(IAPProxy.ProductInfo productInfo, String orderId, long flow) {
        // Logs nothing when the product id is empty. A null or empty order id is written as an
        // empty string. Any exception, including a JSONException, is printed and swallowed so
        // logging cannot break the purchase flow.
        try {
            if (!Util.isNullOrEmpty(productInfo.getProductId())) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("purchase_order_id", Util.isNullOrEmpty(orderId) ? "" : orderId);
                jsonObject.put("purchase_product_id", productInfo.getProductId());
                jsonObject.put("purchase_flow", flow);
                jsonObject.put("purchase_gms_version", String.valueOf(GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE));
                MoLog.mx("giap_purchase_flow", jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each purchase has its own try block, so a failure on one entry does not stop the rest from
     * being logged. Entries with an empty product id are skipped.
     */
    public void logPurchasesUpdate(List<IAPProxy.BillingInfo> purchases) {
        for (IAPProxy.BillingInfo purchase : purchases) {
            try {
                if (!Util.isNullOrEmpty(purchase.getProductId())) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("purchase_order_id", purchase.getOrderId());
                    jsonObject.put("purchase_order_token", purchase.getToken());
                    jsonObject.put("purchase_order_payload", purchase.getDevPayload());
                    jsonObject.put("purchase_order_signature", purchase.getSignature());
                    jsonObject.put("purchase_order_time", purchase.getTime());
                    jsonObject.put("purchase_product_id", purchase.getProductId());
                    // Any state other than PURCHASED or PENDING is labelled UNSPECIFIED.
                    if (purchase.getState() == Purchase.PurchaseState.PURCHASED) {
                        jsonObject.put("purchase_product_state", "PURCHASED");
                    } else if (purchase.getState() == Purchase.PurchaseState.PENDING) {
                        jsonObject.put("purchase_product_state", "PENDING");
                    } else {
                        jsonObject.put("purchase_product_state", "UNSPECIFIED");
                    }
                    jsonObject.put("purchase_gms_version", String.valueOf(GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE));
                    MoLog.mx("giap_order_update", jsonObject);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Listens for both connection changes and purchase updates, so one instance serves as the
     * BillingClient's listener in both roles.
     */
    protected static class GIAPClient extends IAPProxy.Client implements BillingClientStateListener, PurchasesUpdatedListener {

        private final IAPProxy.ClientEventCallback<BillingClient, BillingResult, Purchase> statusCallback;
        private final BillingClient billingClient;
        /**
         * A cold Completable: each subscribe runs logNoService again on the io scheduler, once per
         * failure event.
         */
        private final Completable onBillingClientFailed;

        /**
         * Private; instances come from setupWith. Connection is not started here, so connect()
         * must be called before the client reports anything.
         */
        private GIAPClient(
                Context context,
                IAPProxy.ClientActionDelegate clientActionDelegate,
                @Nullable IAPProxy.ClientEventCallback<BillingClient, BillingResult, Purchase> callback) {
            super(context);
            this.statusCallback = callback;
            BillingClient.Builder builder = BillingClient.newBuilder(context);
            // Enabling pending purchases for one-time products lets purchases arrive in the
            // PENDING state, which logPurchasesUpdate labels separately.
            PendingPurchasesParams pendingPurchasesParams = PendingPurchasesParams.
                    newBuilder().enableOneTimeProducts().build();
            builder.enablePendingPurchases(pendingPurchasesParams);
            builder.enableAutoServiceReconnection();
            // Registering this instance sends purchase results from every billing flow to
            // onPurchasesUpdated.
            builder.setListener(this);
            this.billingClient = builder.build();
            this.onBillingClientFailed = Completable
                    .fromRunnable(() -> {
                        if (clientActionDelegate != null) {
                            clientActionDelegate.logNoService(context);
                        }
                    }).subscribeOn(Schedulers.io());
        }

        /**
         * Builds an OK result with ready set to true, so an already connected client gives callers
         * the same callback as a fresh successful setup.
         */
        static void dispatchReadyClient(
                BillingClient billingClient,
                @Nullable IAPProxy.ClientEventCallback<BillingClient, BillingResult, Purchase> callback) {
            if (callback == null) {
                return;
            }
            callback.onClientSetupCompleted(billingClient,
                    BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK)
                            .setDebugMessage("Billing Client is already connected.").build(), true);
        }

        /**
         * Returns the main response code unchanged. Non-OK codes and any nonzero purchase
         * sub-response code are only written to the debug log.
         */
        static int getResponseCode(@NonNull BillingResult billingResult) {
            int responseCode = billingResult.getResponseCode();
            if (responseCode != BillingResponseCode.OK) {
                MoLog.d(CLASS_TAG, "billingResult?responseCode=" + responseCode);
                MoLog.d(CLASS_TAG, "billingResult?errorMessage=" + billingResult.getDebugMessage());
            }
            int subCode = billingResult.getOnPurchasesUpdatedSubResponseCode();
            if (subCode != 0) {
                MoLog.d(CLASS_TAG, "billingResult?subResponseCode=" + subCode);
            }
            return responseCode;
        }

        protected static GIAPClient setupWith(
                Context context,
                IAPProxy.ClientActionDelegate delegate,
                IAPProxy.ClientEventCallback<BillingClient, BillingResult, Purchase> callback) {
            return new GIAPClient(context, delegate, callback);
        }

        /**
         * When not ready, the outcome arrives later through onBillingSetupFinished or
         * onBillingServiceDisconnected. When already ready, the callback fires synchronously
         * before return. Returning this allows setupWith(...).connect() chaining.
         */
        public GIAPClient connect() {
            if (!billingClient.isReady()) {
                billingClient.startConnection(this);
                MoLog.d(CLASS_TAG, "start_connection");
            } else {
                MoLog.d(CLASS_TAG, "resume_connection");
                GIAPClient.dispatchReadyClient(billingClient, statusCallback);
            }
            return this;
        }

        @Override
        public void onBillingServiceDisconnected() {
            // Reports a synthetic SERVICE_DISCONNECTED result with ready set to false, then
            // records the no-service statistic in the background.
            int state = billingClient.getConnectionState();
            MoLog.d(CLASS_TAG, "service_disconnected?state=" + state);

            if (statusCallback != null) {
                BillingResult.Builder builder = BillingResult.newBuilder();
                builder.setResponseCode(BillingResponseCode.SERVICE_DISCONNECTED);
                builder.setDebugMessage("Billing Client isn't working right now.");
                statusCallback.onClientSetupCompleted(billingClient, builder.build(), false);
            }

            onBillingClientFailed.subscribe(
                    () -> MoLog.d(CLASS_TAG, "di_on_failure"),
                    Throwable::printStackTrace);
        }

        @Override
        public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
            // Forwards the library's own result, marking ready only for OK. Any other code also
            // triggers the no-service statistic.
            int responseCode = GIAPClient.getResponseCode(billingResult);
            MoLog.d(CLASS_TAG, "service_connected?responseCode=" + responseCode);

            if (statusCallback != null) {
                statusCallback.onClientSetupCompleted(billingClient, billingResult, responseCode == BillingResponseCode.OK);
            }

            if (responseCode != BillingResponseCode.OK) {
                onBillingClientFailed.subscribe(
                        () -> MoLog.d(CLASS_TAG, "di_on_setup_failure"),
                        Throwable::printStackTrace);
            }
        }

        @Override
        public void onPurchasesUpdated(
                @NonNull BillingResult billingResult,
                @Nullable List<Purchase> purchases) {
            // purchases may be null, for example on cancellation or error. It is passed through
            // unchanged with the raw result for the callback to interpret.
            int responseCode = GIAPClient.getResponseCode(billingResult);
            MoLog.d(CLASS_TAG, "purchase_updated?responseCode=" + responseCode);

            if (statusCallback != null) {
                statusCallback.onPurchaseStatusUpdated(billingClient, billingResult, purchases);
            }
        }

    }

    /**
     * Non-static so it can use the enclosing provider's runOnMainThread. One dispatcher should
     * serve one request, since its completed flag never resets.
     */
    protected final class ResultDispatcher<T> {
        private final IAPProxy.ServiceConsumer<T> callback;
        private final AtomicBoolean completed = new AtomicBoolean(false);

        ResultDispatcher(IAPProxy.ServiceConsumer<T> callback) {
            this.callback = callback;
        }

        /**
         * Delivers the failure on the main thread, at most once per dispatcher.
         *
         * @param error state
         */
        boolean fail(IAPProxy.ClientState error) {
            // A null callback returns false without setting completed, so nothing is delivered.
            if (this.callback == null) {
                return false;
            }
            // compareAndSet makes fail and succeed mutually exclusive across threads. Whichever
            // runs first delivers and returns true, and every later call returns false.
            if (this.completed.compareAndSet(false, true)) {
                runOnMainThread(
                        () -> callback.onFailed(error));
                return true;
            }
            return false;
        }

        /**
         * Delivers the result on the main thread, at most once per dispatcher.
         *
         * @param data data
         */
        boolean succeed(final T data) {
            if (this.callback == null) {
                return false;
            }
            // Shares the completed flag with fail, so a success after a failure, or a second
            // success, is dropped.
            if (this.completed.compareAndSet(false, true)) {
                runOnMainThread(() -> callback.onSucceed(data));
                return true;
            }
            return false;
        }

    }

}
