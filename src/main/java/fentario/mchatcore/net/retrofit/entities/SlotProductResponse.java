/*
 * Wraps a single SlotProductInfo under the vendingProduct field; the getter returns null until it
 * is set.
 */
package fentario.mchatcore.net.retrofit.entities;

public class SlotProductResponse{

    private SlotProductInfo vendingProduct;

    public SlotProductInfo getVendingProduct() {
        return vendingProduct;
    }

    public void setVendingProduct(SlotProductInfo vendingProduct) {
        this.vendingProduct = vendingProduct;
    }
}
