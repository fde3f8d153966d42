// Stands in for the app's backend (see BackendServer): the wallet, the coin store and its top-ups, and a
// host's diamonds (from gifts received): income, conversion to coins, and cash-out to a bank account.
package backend;

import static backend.BackendServer.*;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class WalletRoutes extends Area {
    /** The coin packs of the store, by their Google Play product id: coins and price in USD. */
    private static final Map<String, double[]> STORE = new LinkedHashMap<>();
    /** Diamonds to coins: rate id, diamonds, coins. */
    private static final int[][] RATES = {{1, 100, 80}, {2, 500, 400}, {3, 1000, 800}};
    /** Cash-out limits in diamonds, and how many diamonds make one US dollar. */
    static final int MIN_CASH_OUT = 1000;
    static final int MAX_CASH_OUT = 100_000;
    static final int DIAMONDS_PER_USD = 100;
    /** History types of the app's conversion history: to coins, to cash. */
    private static final int TYPE_TO_COINS = 30000;
    private static final int TYPE_TO_CASH = 30001;
    /** Cash-out status: ok; too few diamonds; no account to pay to. */
    private static final int CASH_OUT_OK = 200;
    private static final int CASH_OUT_LOW = 102;
    private static final int CASH_OUT_NO_ACCOUNT = 104;
    /** The bank account each user cashes out to, and each user's conversions, newest first. */
    private final Map<Integer, Map<String, Object>> mAccounts = new ConcurrentHashMap<>();
    private final Map<Integer, List<Map<String, Object>>> mHistory = new ConcurrentHashMap<>();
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
                c -> map("coins", c.user.coins, "diamonds", c.user.diamonds, "income", usd(received(c.user, null)), "currency", "USD"));
        s.route("GET", "wallet/income_history", true, c -> income(c.user));
        s.route("GET", "diamond/check-convert-coins-prerequisites", true, c -> map("status", 10000, "message", ""));
        s.route("GET", "diamond/convert-coins/conversion-rate", true, c -> {
            List<Object> rates = new ArrayList<>();
            for (int[] rate : RATES) {
                rates.add(map("id", rate[0], "diamonds", rate[1], "coins", rate[2], "diamondsBeforeDiscount", 0, "bcmId", ""));
            }
            return rates;
        });
        s.route("POST", "diamond/convert-coins/conversion", true, this::convertToCoins);
        s.route("GET", "diamond/check-cash-out-prerequisites", true, c -> {
            int status = !mAccounts.containsKey(c.user.id) ? CASH_OUT_NO_ACCOUNT : c.user.diamonds < MIN_CASH_OUT ? CASH_OUT_LOW : CASH_OUT_OK;
            Map<String, Object> info = map("balance", map("diamonds", c.user.diamonds, "coins", c.user.coins), "cashOutStatus", status);
            info.put("cashOutMessage", status == CASH_OUT_LOW ? "At least " + MIN_CASH_OUT + " diamonds to cash out" : "");
            info.put("regPayoneer", true);
            info.put("description", List.of());
            return info;
        });
        s.route("GET", "diamond/cash-out/account/detail", true,
                c -> mAccounts.getOrDefault(c.user.id, map("uid", c.user.id, "activeAccount", 0)));
        s.route("POST", "diamond/cash-out/bank-account-and-agreement/update", true, c -> {
            Map<String, Object> account = map("uid", c.user.id, "activeAccount", 1, "bankName", c.bodyString("bank_name"));
            account.put("bankUserName", c.bodyString("user_name"));
            account.put("bankAccountNumber", c.bodyString("account_number"));
            account.put("ibanNumber", c.bodyString("iban_number"));
            account.put("bankCity", c.bodyString("bank_city"));
            account.put("bankCountry", c.bodyString("bank_country"));
            account.put("accountCurrency", c.bodyString("account_currency"));
            account.put("bankBranch", c.bodyString("bank_branch"));
            account.put("bankSwiftCode", c.bodyString("bank_swift_code"));
            account.put("bankAddress", c.bodyString("bank_address"));
            if (account.get("bankName") == null || account.get("bankName").toString().isEmpty()) {
                throw new ApiError(400, 400, "A bank name is needed");
            }
            mAccounts.put(c.user.id, account);
            return map();
        });
        s.route("GET", "diamond/cash-out/signature", true,
                c -> "Cash-outs are paid to the account above, " + DIAMONDS_PER_USD + " diamonds to one US dollar.");
        s.route("POST", "diamond/cash-out/estimation", true, c -> map("canGet", usd(Math.max(0, c.bodyInt("diamonds"))),
                "minCashOut", MIN_CASH_OUT, "maxCashOut", Math.min(MAX_CASH_OUT, c.user.diamonds)));
        s.route("POST", "diamond/cash-out/conversion", true, this::convertToCash);
        s.route("GET", "trade/get_diamond_history", true, c -> {
            List<Map<String, Object>> history = mHistory.getOrDefault(c.user.id, List.of());
            int page = Math.max(1, c.queryInt("page", 1));
            int from = Math.min(history.size(), (page - 1) * PAGE_SIZE);
            return map("content", history.subList(from, Math.min(history.size(), from + PAGE_SIZE)),
                    "total_page", (history.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        });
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

    /** A gift from one user to a host, as a room sends it: the host gets its diamonds; for the tests. */
    public void sendGift(int senderId, int hostId, int coins) {
        try {
            s.sendGift(s.mUsers.get(senderId), s.mUsers.get(hostId), coins);
        } catch (ApiError e) {
            throw new IllegalStateException(e);
        }
    }

    /** Diamonds to coins at one of the rates, when the user holds the diamonds. */
    private Object convertToCoins(Call c) throws ApiError {
        for (int[] rate : RATES) {
            if (rate[0] == c.bodyInt("rateId")) {
                synchronized (c.user) {
                    if (c.user.diamonds < rate[1]) {
                        return map("success", false, "balance", c.user.diamonds, "message", "Not enough diamonds");
                    }
                    c.user.diamonds -= rate[1];
                    c.user.coins += rate[2];
                }
                record(c.user, TYPE_TO_COINS, rate[1] + " diamonds to " + rate[2] + " coins", "Done");
                return map("success", true, "balance", c.user.diamonds, "message", "");
            }
        }
        throw new ApiError(400, 400, "no such rate");
    }

    /** Diamonds to cash, paid to the user's account: between the limits, from the diamonds the user holds. */
    private Object convertToCash(Call c) throws ApiError {
        int diamonds = c.bodyInt("diamonds");
        if (!mAccounts.containsKey(c.user.id)) {
            throw new ApiError(400, 400, "Add the account to pay to first");
        }
        if (diamonds < MIN_CASH_OUT || diamonds > MAX_CASH_OUT) {
            throw new ApiError(400, 400, "Cash out " + MIN_CASH_OUT + " to " + MAX_CASH_OUT + " diamonds");
        }
        synchronized (c.user) {
            if (c.user.diamonds < diamonds) {
                throw new ApiError(400, 400, "Not enough diamonds");
            }
            c.user.diamonds -= diamonds;
        }
        record(c.user, TYPE_TO_CASH, diamonds + " diamonds to " + usd(diamonds) + " USD", "Processing");
        return map();
    }

    private void record(User user, int type, String detail, String status) {
        Map<String, Object> entry = map("type", type, "detail", detail, "status", 0, "statusString", status);
        entry.put("timestamp", System.currentTimeMillis());
        mHistory.computeIfAbsent(user.id, id -> Collections.synchronizedList(new ArrayList<>())).add(0, entry);
    }

    /** Diamonds the user received in gifts, in all or (not null) in the month of that day. */
    private int received(User user, LocalDate month) {
        int diamonds = 0;
        for (GiftRecord gift : s.mGiftRecords) {
            LocalDate day = java.time.Instant.ofEpochMilli(gift.time).atZone(ZoneOffset.UTC).toLocalDate();
            if (gift.receiver == user.id && (month == null || day.withDayOfMonth(1).equals(month.withDayOfMonth(1)))) {
                diamonds += gift.coins;
            }
        }
        return diamonds;
    }

    private static String usd(int diamonds) {
        return String.format(java.util.Locale.ROOT, "%.2f", diamonds / (double) DIAMONDS_PER_USD);
    }

    /** Income from gifts received: all of it, and this month's. */
    private Object income(User user) {
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        int month = received(user, today);
        Map<String, Object> current = map("total_income", usd(month), "diamonds", month, "currency", "USD");
        current.put("description", today.getMonth() + " " + today.getYear());
        return map("currency", "USD", "total_income", usd(received(user, null)), "current_month_income", current,
                "previous_month_income", List.of());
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
