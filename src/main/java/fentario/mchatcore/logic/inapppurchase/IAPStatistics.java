/*
 * Records a purchase-flow event for a product under a key, with a time.
 */
package fentario.mchatcore.logic.inapppurchase;

public interface IAPStatistics {
    void logPurchaseFlow(IAPProxy.ProductInfo productInfo, String key, long time);
}
