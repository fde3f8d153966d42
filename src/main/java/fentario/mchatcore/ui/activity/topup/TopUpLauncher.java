package fentario.mchatcore.ui.activity.topup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;

import com.trello.rxlifecycle4.components.support.RxAppCompatActivity;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.logic.network.NetworkStateManager;
import fentario.mchatcore.logic.session.FeatureGate;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.gift.MoAvailablePurchaseItem;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.task.ITaskHandler;
import fentario.mchatcore.task.KWeakTask;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

/**
 * Utility class to provide external interface to launch coin top up flow
 */
public abstract class TopUpLauncher {
    private static final String TAG = "TopUpLauncher";

    /**
     * Starts in-place purchase for given product id if available.
     *
     * @param context         the caller's context
     * @param productID       the product id to use for this purchase
     * @param purchaseFrom    A int code to indicate where the purchase request is from
     */
    public static void launchPurchaseById(Context context, String productID, int purchaseFrom) {
        launchPurchaseById(context, productID, purchaseFrom, null);
    }

    /**
     * Starts in-place purchase for given product id if available.
     *
     * @param context         the caller's context
     * @param productID       the product id to use for this purchase
     * @param purchaseFrom    A int code to indicate where the purchase request is from
     * @param callback        extra callback for the purchase flow, may be null
     */
    public static void launchPurchaseById(Context context, final String productID, final int purchaseFrom, InPlacePurchaseHelper.PurchaseCallback callback) {
        // Walks the wrapper chain to the underlying Activity; returns without doing anything when
        // the context has no Activity at its root, such as an application context.
        Activity activity = resolveActivity(context);
        if (activity == null) {
            return;
        }

        // The whole purchase runs only after the login gate passes; the lambda returns null
        // because the gate expects a value-returning callback.
        FeatureGate.requireLogin(activity, FeatureGate.Feature.COIN_TOPUP, () -> {
            if (!NetworkStateManager.isConnected()) {
                CoreApp.showShortNote(Util.getText(R.string.network_unavailable));
            } else if (!TextUtils.isEmpty(productID)) {
                MoLog.i(TAG, "Start in-place purchase with productId:" + productID);
                StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14048)
                    .putParam("productid", productID)
                    .putParam("type", purchaseFrom)
                    .putParam("f", Configs.getDeviceModel()));

                // In-place purchase needs an activity lifecycle to bind to, so only
                // RxAppCompatActivity hosts get it; other activities fall back to the full top-up
                // screen.
                if (activity instanceof RxAppCompatActivity) {
                    InPlacePurchaseHelper.purchase(activity, ((RxAppCompatActivity) activity).lifecycle(), productID, callback);
                } else {
                    TopUpCoinsActivity.startTopupActivity(context, purchaseFrom, productID);
                }
            }

            return null;
        });
    }

    /**
     * Tries to launch purchase process for the item.
     * If successful, it makes call back into handler on the main thread.
     *
     * @param context          the caller's context
     * @param item             the item to purchase
     * @param handler          the handler to receive the starting of top up finalization
     * @param purchaseFrom     A int code to indicate where the purchase request is from
     */
    public static void launchPurchase(Context context, final MoAvailablePurchaseItem item, final ITaskHandler handler, final int purchaseFrom) {
        Activity activity = resolveActivity(context);
        if (activity == null) {
            return;
        }

        FeatureGate.requireLogin(activity, FeatureGate.Feature.COIN_TOPUP, () -> {
            if (!NetworkStateManager.isConnected()) {
                CoreApp.showShortNote(Util.getText(R.string.network_unavailable));
            } else if (!TextUtils.isEmpty(item.getProductId()) && !item.getProductId().equals("")) {
                MoLog.i(TAG, "Start purchase item with productId:" + item.getProductId());
                StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14048)
                    .putParam("productid", item.getProductId())
                    .putParam("type", purchaseFrom)
                    .putParam("f", Configs.getDeviceModel()));

                // The item is posted to the handler on the UI thread tagged with 38145, which the
                // handler must recognise to begin finalization.
                KWeakTask task = new KWeakTask(handler, 38145);
                task.PostToUI(item);
            }

            return null;
        });
    }

    /**
     * Returns null for a null context or one whose wrapper chain ends without reaching an
     * Activity.
     */
    private static Activity resolveActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            } else {
                context = ((ContextWrapper) context).getBaseContext();
            }
        }
        return null;
    }
}
