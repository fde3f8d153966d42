/*
 * Screen contract for a gift category: the presenter calls renderShopView with shop products, or
 * renderGiftsView for gift categories.
 */
package fentario.mchatcore.ui.activity.gift;

import fentario.mchatcore.net.retrofit.entities.shop.ShopProducts;
import fentario.mchatcore.ui.BaseView;

interface GiftByTypeContract$View extends BaseView<Object> {

    void renderShopView(ShopProducts shopProducts);

    void renderGiftsView();

}
