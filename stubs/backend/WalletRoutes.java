// Stands in for the app's backend (see BackendServer): the wallet, the coin store and its top-ups.
package backend;

import static backend.BackendServer.*;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class WalletRoutes extends Area {
    /** The coin packs of the store, by their Google Play product id: coins and price in USD. */
    private static final Map<String, double[]> STORE = new LinkedHashMap<>();
    /** Purchase tokens already credited: a purchase tops up once. */
    private final Set<String> mCreditedTokens = ConcurrentHashMap.newKeySet();

    static {
        STORE.put("coins_100", new double[] {100, 0.99});
        STORE.put("coins_550", new double[] {550, 4.99});
        STORE.put("coins_1200", new double[] {1200, 9.99});
    }

    WalletRoutes(BackendServer s) {
        super(s);
        s.route("GET", "wallet/balance", true,
                c -> map("coins", c.user.coins, "diamonds", c.user.diamonds, "income", "0", "currency", "USD"));
        s.route("POST", "trade/topup/item", true, c -> {
            List<Object> items = new ArrayList<>();
            STORE.forEach((id, item) -> {
                Map<String, Object> json = map("item_id", id, "item_name", (int) item[0] + " coins", "coins", item[0]);
                json.put("originalCoins", item[0]);
                json.put("price", item[1]);
                json.put("currency", "USD");
                json.put("event_item_id", "");
                json.put("description", (int) item[0] + " coins");
                items.add(json);
            });
            return map("store_items", items, "discountRemark", "");
        });
        s.route("GET", "trade/topup/banner", true, c -> map("banner", map("banner_id", 1, "banner_name", "Top-up week",
                "pic_url", s.baseUrl() + "/static/topup-banner.png", "click_url", "")));
        s.route("POST", "trade/topup/android", true, this::topUp);
    }

    /** Credits a Google Play purchase once Google Play confirms it is paid: the pack's coins go to the user. */
    private Object topUp(Call c) throws ApiError {
        JsonObject info = c.body.getAsJsonObject("purchase_info");
        JsonObject data = info == null ? null : JsonParser.parseString(info.get("purchase_data").getAsString()).getAsJsonObject();
        String token = data == null ? null : (data.has("purchaseToken") ? data.get("purchaseToken") : data.get("token")).getAsString();
        Purchase purchase = token == null ? null : BillingClient.purchaseOf(token);
        if (purchase == null || purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            throw new ApiError(400, 400, "purchase not paid");
        }
        double[] item = STORE.get(purchase.getProducts().isEmpty() ? "" : purchase.getProducts().get(0));
        if (item == null || !mCreditedTokens.add(token)) {
            throw new ApiError(400, 400, "purchase not valid");
        }
        synchronized (c.user) {
            c.user.coins += (int) item[0];
        }
        return map("status", 1, "wallet_balance", map("coins", c.user.coins));
    }
}
