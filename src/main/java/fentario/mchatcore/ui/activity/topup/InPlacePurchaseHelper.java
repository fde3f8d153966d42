/*
 * Buys a single product without showing a store screen. purchase() drops the request if the
 * Activity is null or finishing; otherwise it builds a private Presenter bound to that Activity
 * and its lifecycle and asks it for store items. When the list arrives through
 * onReceivedStoreItems, the Presenter buys the first item whose product id matches; if none
 * matches, it shows a note and reports failure. The callback otherwise gets its result from
 * onTopupFlowCompleted.
 */
package fentario.mchatcore.ui.activity.topup;

import android.app.Activity;

import com.trello.rxlifecycle4.android.ActivityEvent;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;

import fentario.mchatcore.CoreApp;
import fentario.mchatcore.model.gift.MoAvailablePurchaseItem;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

/**
 * Generic in-place purchase flow.
 *
 * Starts the purchase flow for a single product from the given Activity.
 */
public abstract class InPlacePurchaseHelper {

    public interface PurchaseCallback {
        void onResult(boolean success);
    }

    /**
     * Start purchasing the item matching given productId.
     */
    public static void purchase(Activity activity, Observable<ActivityEvent> lifecycle, String productId, PurchaseCallback callback) {
        // In this case the callback is never invoked, so callers get no result at all.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        Presenter presenter = new Presenter(activity, lifecycle, productId, callback);
        presenter.requestStoreItems();
    }

    private static class Presenter extends TopUpBasePresenterImpl {

        private final String targetProductId;
        private final PurchaseCallback callback;
        /**
         * Set before purchaseStoreItem is called, so a second delivery of the store list cannot
         * start a second purchase for the same Presenter.
         */
        private boolean purchased = false;

        Presenter(Activity activity, Observable<ActivityEvent> lifecycle, String productId, PurchaseCallback callback) {
            super(activity, lifecycle);
            this.targetProductId = productId;
            this.callback = callback;
        }

        @Override
        protected void handleTopupResult(boolean isSuccess, MoAvailablePurchaseItem purchaseItem) {
            super.handleTopupResult(isSuccess, purchaseItem);
            if (isSuccess) {
                CoreApp.showShortNote(Util.getText(R.string.top_up_succ_str));
            }
        }

        @Override
        protected void onReceivedStoreItems(ArrayList<MoAvailablePurchaseItem> storeItems) {
            if (purchased) {
                return;
            }

            MoAvailablePurchaseItem target = null;
            for (MoAvailablePurchaseItem item : storeItems) {
                // The match is an exact, case-sensitive equals. A null targetProductId never
                // matches and ends in the not-found branch.
                if (item.getProductId().equals(targetProductId)) {
                    target = item;
                    break;
                }
            }

            if (target != null) {
                purchased = true;
                purchaseStoreItem(target);
            } else {
                MoLog.w("InPlacePurchaseHelper", "Product not found in store: " + targetProductId);
                // A missing product is shown to the user with the network-unavailable text.
                CoreApp.showShortNote(Util.getText(R.string.network_unavailable));
                if (callback != null) {
                    callback.onResult(false);
                }
            }
        }

        @Override
        protected void onTopupFlowCompleted(boolean success) {
            super.onTopupFlowCompleted(success);
            if (callback != null) {
                callback.onResult(success);
            }
        }
    }
}
