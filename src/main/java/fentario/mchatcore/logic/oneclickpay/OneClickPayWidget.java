/*
 * Drives a one-click purchase of a single store item on top of the top-up presenter, and reports
 * the outcome back to the caller. A request arrives either directly or through the static
 * PurchaseStoreItem, which posts it on EventBus so every registered widget receives it on the main
 * thread. The request seeds the base presenter with the one product. onReceivedStoreItems then
 * keeps the returned list and starts the purchase of its first entry. The reported result needs
 * both the client flow and the server top-up to succeed; it goes to onOfferItemPurchased and, in
 * WithCallback subclasses, on to onOCPResultReturned. The constructor registers with the bus, so
 * onDestroy must be called to unregister.
 */
package fentario.mchatcore.logic.oneclickpay;

import android.app.Activity;
import android.text.TextUtils;

import com.trello.rxlifecycle4.android.ActivityEvent;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import fentario.loops.minigame.MsgEmitEventToJS;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.logic.inapppurchase.IAPProxy;
import fentario.mchatcore.model.gift.MoAvailablePurchaseItem;
import fentario.mchatcore.ui.activity.topup.TopUpBasePresenterImpl;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class OneClickPayWidget extends TopUpBasePresenterImpl {

    /**
     * Items last returned by the base presenter; only the first is used as the offer item. The
     * list is cleared when the top-up flow completes or the widget is destroyed, so getOfferItem
     * returns null between purchases.
     */
    private final List<MoAvailablePurchaseItem> offerItems = new ArrayList<>();
    /**
     * isFetchingOfferItem drops new requests while one is in flight; it is cleared one second
     * after store items arrive, or in onDestroy. isTopupSuccessAtServer keeps the last server
     * top-up result and is combined with the client result in onTopupFlowCompleted.
     */
    private boolean isTopupSuccessAtServer = false, isFetchingOfferItem = false;

    /**
     * Context of the current request, copied from the event and read back when the purchase result
     * is reported; callBackId is null for requests made through the three-argument overload.
     */
    private String from, signature, callBackId;

    /**
     * Wraps the arguments in an event without a callBackId, so no script result event is posted
     * for this purchase.
     */
    public void purchaseStoreItem(MoAvailablePurchaseItem product, String from, String signature) {
        Event.PurchaseStoreItem oneClickPayWidgetPurchaseStoreItem = new Event.PurchaseStoreItem(product, from, signature);
        purchaseStoreItem(
                oneClickPayWidgetPurchaseStoreItem
        );
    }

    /**
     * Ignores the request if a fetch is already running or if the event or its product is null.
     * Otherwise it marks the fetch busy and replaces the base presenter's store items with just
     * this product before querying.
     */
    public void purchaseStoreItem(Event.PurchaseStoreItem oneClickPayWidgetPurchaseStoreItem) {
        if (!isFetchingOfferItem && oneClickPayWidgetPurchaseStoreItem != null && oneClickPayWidgetPurchaseStoreItem.product != null) {
            isFetchingOfferItem = true;
            clearStoreItems();
            addStoreItem(oneClickPayWidgetPurchaseStoreItem.product);
            queryPurchasedStoreItems();
            this.from = oneClickPayWidgetPurchaseStoreItem.from;
            this.signature = oneClickPayWidgetPurchaseStoreItem.signature;
            this.callBackId = oneClickPayWidgetPurchaseStoreItem.callBackId;
        }
    }

    public OneClickPayWidget(Activity activity, Observable<ActivityEvent> rideLifecycle) {
        super(activity, rideLifecycle);
        // Must be balanced by onDestroy, otherwise the default bus keeps a reference to this
        // presenter and keeps delivering purchase events to it.
        EventBus.getDefault().register(this);

    }

    /**
     * Broadcasts a purchase request to every widget currently registered on the default bus;
     * WithCallback instances ignore it.
     */
    public static void PurchaseStoreItem(MoAvailablePurchaseItem product, String from, String signature, String callBackId) {
        EventBus.getDefault().post(new Event.PurchaseStoreItem(product, from, signature, callBackId));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPurchaseStoreItem(Event.PurchaseStoreItem oneClickPayWidgetPurchaseStoreItem) {
        purchaseStoreItem(oneClickPayWidgetPurchaseStoreItem);
    }

    @Override
    protected void onReceivedStoreItems(ArrayList<MoAvailablePurchaseItem> arrayList) {
        super.onReceivedStoreItems(arrayList);
        // A null or empty list returns here before the busy flag is scheduled to clear, so
        // isFetchingOfferItem stays set until onDestroy.
        if (Util.isNullOrEmpty(arrayList)) return;
        offerItems.clear();
        offerItems.addAll(arrayList);
        onOfferItemFetched(getOfferItem());
        // The flag is cleared one second later on a computation thread, so a repeated request
        // within that second is still dropped.
        Schedulers.computation().scheduleDirect(() -> isFetchingOfferItem = false, 1, TimeUnit.SECONDS);
    }

    protected void onOfferItemFetched(MoAvailablePurchaseItem product) {
        // Calls the single-argument purchaseStoreItem inherited from the base presenter, not the
        // overloads declared in this class.
        purchaseStoreItem(product);
    }

    protected void onOfferItemPurchased(boolean success, MoAvailablePurchaseItem offerItem, String from, String singature) {
        if(success && offerItem != null){
            // Only a successful purchase with a known item is recorded, with the coin count
            // narrowed to int by the cast.
            Util.diForOnclickPaySuccess(from, singature, (int)offerItem.getCoins());
        }
        // Only requests tagged with the gameRoomTopUpDirect callBackId get a result event, with
        // success encoded as 1 or 0; a JSON error is swallowed and then no event is posted.
        if(!TextUtils.isEmpty(this.callBackId) && this.callBackId.equals("gameRoomTopUpDirect"))
        {
            try {
                JSONObject data = new JSONObject();
                data.put("success", success ? 1 : 0);
                EventBus.getDefault().post(new MsgEmitEventToJS("gameRoomTopUpDirectResult", data));
            } catch (Exception ex) {}
        }
    }

    public MoAvailablePurchaseItem getOfferItem() {
        return Util.isNullOrEmpty(offerItems) ? null : offerItems.get(0);
    }

    @Override
    protected void handlePurchaseFlowResult(IAPProxy.ClientState clientState) {
        super.handlePurchaseFlowResult(clientState);
        // An unverified purchase state ends the flow at once as a failure.
        if (!clientState.isPurchaseStateVerified()) onTopupFlowCompleted(false);
    }

    @Override
    protected void handleTopupResult(boolean success, MoAvailablePurchaseItem product) {
        // The note text is chosen from the result before the base handling runs; the note is shown
        // with a duration of 3000.
        String noteStr = Util.getText(success ? R.string.top_up_succ_str : R.string.top_up_fail_title);
        super.handleTopupResult(success, product);
        isTopupSuccessAtServer = success;
        CoreApp.showNote(noteStr, 3000);
    }

    @Override
    protected void onTopupFlowCompleted(boolean topupSuccess) {
        // Success requires both the client flow and the last server top-up result; for example, a
        // completed client flow with a failed server top-up reports false to both the base class
        // and the callback.
        super.onTopupFlowCompleted(topupSuccess && isTopupSuccessAtServer);
        // The offer item is read before offerItems is cleared on the next line, so the callback
        // still receives it.
        onOfferItemPurchased(topupSuccess && isTopupSuccessAtServer, getOfferItem(), from, signature);
        offerItems.clear();
    }


    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        offerItems.clear();
        isTopupSuccessAtServer = isFetchingOfferItem = false;
        super.onDestroy();
    }

    /**
     * Passes the purchase result to a subclass hook after the base reporting, and acts only on
     * direct purchaseStoreItem calls.
     */
    abstract public static class WithCallback extends OneClickPayWidget {
        public WithCallback(Activity activity, Observable<ActivityEvent> rideLifecycle) {
            super(activity, rideLifecycle);
        }

        abstract protected void onOCPResultReturned(boolean success, MoAvailablePurchaseItem offerItem, String from, String signature);

        @Override
        protected void onOfferItemPurchased(boolean success, MoAvailablePurchaseItem offerItem, String from, String signature) {
            super.onOfferItemPurchased(success, offerItem, from, signature);
            onOCPResultReturned(success, offerItem, from, signature);
        }

        @Override
        public void onPurchaseStoreItem(Event.PurchaseStoreItem oneClickPayWidgetPurchaseStoreItem) {
        }
    }

    /**
     * Bus payload for a purchase request; its constructors and fields are package-private, so code
     * outside this package creates it only through the static PurchaseStoreItem.
     */
    public static class Event {
        public static class PurchaseStoreItem {
            final MoAvailablePurchaseItem product;
            String from, signature, callBackId;

            PurchaseStoreItem(MoAvailablePurchaseItem product, String from, String signature) {
                this(product, from, signature, null);
            }
            PurchaseStoreItem(MoAvailablePurchaseItem product, String from, String signature, String callBackId) {
                this.product = product;
                this.from = from;
                this.signature = signature;
                this.callBackId = callBackId;
            }
        }
    }
}
