/*
 * Fetches the shop's product list and sends buy requests through the shared Retrofit API service,
 * tagging each with the current user id. getShopProducts stores the fetched list in the
 * singleton's products field after putting an empty placeholder product at index 0. It also
 * compares the list's update time with the last one saved in shared preferences and posts a
 * red-dot event on EventBus. calculatePageSize turns a product count into a number of gift-panel
 * pages.
 */
package fentario.mchatcore.logic.gift;

import io.reactivex.rxjava3.core.Observable;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.event.EBGift;
import fentario.mchatcore.firebase.database.FireBaseConfigs;
import fentario.mchatcore.net.retrofit.RetrofitManager;
import fentario.mchatcore.net.retrofit.entities.shop.BuyProductRequest;
import fentario.mchatcore.net.retrofit.entities.shop.BuyProductResponse;
import fentario.mchatcore.net.retrofit.entities.shop.ShopProducts;
import fentario.mchatcore.util.sp.SharePrefsManager;

import org.greenrobot.eventbus.EventBus;

public class ShopManager {
    private static ShopManager instance;
    private ShopProducts products;

    public static synchronized ShopManager getIns() {
        if (instance == null) {
            instance = new ShopManager();
        }
        return instance;
    }

    /**
     * The request body carries the current user id and the chosen item id; the response is
     * returned as the API observable, unchanged.
     */
    public Observable<BuyProductResponse> buyProduct(int itemId) {
        BuyProductRequest request = BuyProductRequest.builder().uid(Configs.GetUserId()).itemId(itemId).build();
        return RetrofitManager.getApiService().buyProduct(request);
    }

    /**
     * A vertically scrolling panel needs one page; otherwise the count is divided into pages of 8
     * and rounded up, so 17 gives 2 plus 1 for the remainder, which is 3, and 16 gives 2.
     */
    public int calculatePageSize(int countOfProducts) {
        if (FireBaseConfigs.getInstance().getSettingGeneralConfig().isGift_pannel_scoll_vetical()) {
            return 1;
        } else {
            return countOfProducts % 8 == 0 ? countOfProducts / 8 : countOfProducts / 8 + 1;
        }
    }

    public ShopProducts getProducts() {
        return products;
    }

    public Observable<ShopProducts> getShopProducts() {
        // These side effects run for each emitted response before downstream subscribers see it,
        // so products stays as it was until a caller subscribes and a response arrives.
        return RetrofitManager.getApiService().getShopProducts(Configs.GetUserId()).doOnNext(shopProducts -> {
            // The blank product takes index 0, so every real product moves one place down.
            shopProducts.getItems().add(0, new ShopProducts.Product());
            products = shopProducts;
            checkShopTabRedDot(shopProducts.getUpdateTime());
        });
    }

    private void checkShopTabRedDot(long lastUpdateTime) {
        // The dot shows when the server's update time differs from the saved one.
        boolean show = lastUpdateTime != SharePrefsManager.with(CoreApp.getInst()).defaultInt(0).getLong("KEY_LASTEST_UPDATE_SHOP_PRODUCT_TIME");
        EBGift.ShowShopTabRedDot show_icon_red_dot = new EBGift.ShowShopTabRedDot();
        show_icon_red_dot.setShow(show);
        EventBus.getDefault().post(show_icon_red_dot);
        // The new time is saved only when it differed, so the next fetch with the same time posts
        // show=false and hides the dot.
        if (show)
            SharePrefsManager.with(CoreApp.getInst()).setLong("KEY_LASTEST_UPDATE_SHOP_PRODUCT_TIME", lastUpdateTime);
    }

    public void setProducts(ShopProducts products) {
        this.products = products;
    }
}
