// Stands in for the app's backend (see BackendServer): the wallet, the coin store, its top-ups and the coin
// history, a host's diamonds (from gifts received): income, conversion to coins, and cash-out to a bank account; and
// the membership (a Google Play subscription) and the clubs that hosts make and members join; a page's one-click pay
// and one-click redeem.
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
import java.util.concurrent.atomic.AtomicInteger;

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
    /** The membership package: its Google Play subscription, its tier, and the clubs a member may join. */
    static final String MEMBERSHIP_PRODUCT = "club_membership";
    private static final int MEMBERSHIP_TIER = 1;
    private static final int MEMBERSHIP_CLUBS = 3;
    /** Room messages: a member joined the host's club; the host made a club. */
    private static final int MSG_NEW_MEMBER_JOIN = 417;
    private static final int MSG_HOST_CREATE_CLUB = 419;
    /** Clubs by id, and each user's membership tier once a subscription is paid. */
    private final Map<Integer, Club> mClubs = new ConcurrentHashMap<>();
    private final AtomicInteger mNextClubId = new AtomicInteger(1);
    private final Map<Integer, Integer> mTiers = new ConcurrentHashMap<>();
    /** The sources of one-click pay that the app names (OneClickPayBean), and the items each user redeemed from a page. */
    private static final Set<String> OCP_SOURCES = Set.of("popup", "game", "message", "nudge_inside", "nudge_outside");
    private final Map<Integer, List<Integer>> mRedeemed = new ConcurrentHashMap<>();
    /** Each user's coins in and out, oldest first: time, coins (spent below 0), and what for (null: a spending). */
    private final Map<Integer, List<Object[]>> mCoinMoves = new ConcurrentHashMap<>();
    /** Purchase tokens already credited: a purchase tops up once. */
    private final Set<String> mCreditedTokens = ConcurrentHashMap.newKeySet();

    static {
        STORE.put("coins_100", new double[] {100, 0.99});
        STORE.put("coins_550", new double[] {550, 4.99});
        STORE.put("coins_1200", new double[] {1200, 9.99});
    }

    /** A club: its owner, what the owner set, and its members with the time each joined. */
    private static final class Club {
        final int id;
        final User owner;
        final long createTime = System.currentTimeMillis();
        final Map<Integer, Long> members = new ConcurrentHashMap<>();
        String name;
        String category;
        String description;
        String avatar;

        Club(int id, User owner) {
            this.id = id;
            this.owner = owner;
        }
    }

    WalletRoutes(BackendServer s) {
        super(s);
        clubRoutes();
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
        s.route("GET", "trade/get_coin_history", true, this::coinHistory);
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
        // One-click pay from a page: the store's cheapest pack, for a user who is no guest and a source the app names.
        s.route("POST", "trade/topup/check-ocp", true, c -> {
            String pack = Collections.min(STORE.keySet(), (a, b) -> Double.compare(STORE.get(a)[1], STORE.get(b)[1]));
            boolean offered = !c.user.guest && OCP_SOURCES.contains(String.valueOf(c.bodyString("from")));
            return map("checked", offered, "payConfig", offered ? map("itemId", pack, "coins", (int) STORE.get(pack)[0], "id", 1) : null);
        });
        // A page's one-click redeem: the item is paid for with the user's coins (1022 when too few).
        s.route("POST", "svip/one_click_point_consume", true, c -> {
            User user = ownUser(c, c.bodyInt("userId"));
            if (c.bodyInt("price") <= 0) {
                throw new ApiError(400, 400, "no such redeem");
            }
            s.spend(user, c.bodyInt("price"));
            mRedeemed.computeIfAbsent(user.id, k -> Collections.synchronizedList(new ArrayList<>())).add(c.bodyInt("itemId"));
            return map("success", true, "message", "Redeemed " + c.bodyString("value") + " for " + c.bodyInt("price") + " coins");
        });
    }

    private void clubRoutes() {
        s.route("GET", "subscription/status", true, c -> {
            int tier = mTiers.getOrDefault(c.user.id, 0);
            return map("sub_status", tier > 0 ? 2 : 3, "current_tier", tier, "next_tier", tier);
        });
        s.route("POST", "subscription/verify/android", true, c -> {
            Purchase purchase = BillingClient.purchaseOf(c.bodyString("purchase_token"));
            if (purchase == null || purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED
                    || !purchase.getProducts().contains(MEMBERSHIP_PRODUCT)) {
                throw new ApiError(400, 400, "subscription not paid");
            }
            mTiers.put(c.user.id, MEMBERSHIP_TIER);
            return map();
        });
        s.route("GET", "premium/get-club-info", true, c -> {
            String clubId = c.query.get("club_id");
            String ownerId = c.query.get("owner_id");
            List<Object> clubs = new ArrayList<>();
            for (Club club : mClubs.values()) {
                if ((clubId == null || clubId.equals(String.valueOf(club.id))) && (ownerId == null || ownerId.equals(String.valueOf(club.owner.id)))) {
                    clubs.add(clubJson(club, c.user));
                }
            }
            return map("clubs", clubs);
        });
        // Whether a club quit is booked (the app books none here).
        s.route("GET", "premium/get-club-quit-booking", true, c -> map("hasBooked", false));
        s.route("GET", "premium/get-club-info-of-user", true, c -> map("myClubs", joined(s.existingUser(c.queryInt("user_id", c.user.id)), c.user)));
        s.route("GET", "premium/get-recommend-clubs", true, c -> map("clubs", topClubs(c.user)));
        s.route("GET", "premium/get-top-clubs", true, c -> map("clubList", topClubs(c.user)));
        s.route("GET", "premium/get-discover-top-clubs", true, c -> map("clubList", topClubs(c.user)));
        s.route("GET", "premium/category-club-list", true, c -> {
            List<Object> clubs = new ArrayList<>();
            for (Club club : mClubs.values()) {
                if (club.category != null && club.category.equals(c.query.get("category"))) {
                    clubs.add(clubJson(club, c.user));
                }
            }
            return map("list", clubs, "tagList", List.of());
        });
        s.route("POST", "premium/create-club", true, c -> {
            Club club = new Club(mNextClubId.getAndIncrement(), c.user);
            editClub(club, c);
            club.members.put(c.user.id, club.createTime);
            mClubs.put(club.id, club);
            tellRoom(c.user, map("msgType", MSG_HOST_CREATE_CLUB, "club", clubJson(club, null)));
            return map("lastDate", club.createTime);
        });
        s.route("POST", "premium/edit-club", true, c -> {
            Club club = ownClub(c);
            editClub(club, c);
            return map();
        });
        s.route("GET", "premium/get-club-members", true, c -> {
            Club club = club(c.queryInt("club_id", 0));
            List<Object> members = new ArrayList<>();
            club.members.entrySet().stream().sorted(Map.Entry.comparingByValue()).forEach(member -> {
                User user = s.mUsers.get(member.getKey());
                members.add(map("clubMember", memberJson(club, member.getKey()), "user", s.userJson(user, c.user)));
            });
            int page = Math.max(1, c.queryInt("page", 1));
            int from = Math.min(members.size(), (page - 1) * PAGE_SIZE);
            return map("members", members.subList(from, Math.min(members.size(), from + PAGE_SIZE)));
        });
        s.route("GET", "premium/get-club-member-level", true, c -> {
            Club club = club(c.queryInt("club_id", 0));
            int uid = c.queryInt("user_id", c.user.id);
            if (!club.members.containsKey(uid)) {
                throw new ApiError(400, 400, "not a member of the club");
            }
            return memberJson(club, uid);
        });
        s.route("POST", "premium/operate-club", true, c -> {
            Club club = club(c.bodyInt("clubId"));
            if (c.bodyInt("operate") == 1) {
                if (mTiers.getOrDefault(c.user.id, 0) == 0) {
                    throw new ApiError(400, 400, "Only members join clubs");
                }
                if (joined(c.user, c.user).size() >= MEMBERSHIP_CLUBS) {
                    throw new ApiError(400, 400, "No free club slot");
                }
                if (club.members.putIfAbsent(c.user.id, System.currentTimeMillis()) == null) {
                    tellRoom(club.owner, map("msgType", MSG_NEW_MEMBER_JOIN, "clubOwnerName", club.owner.name, "userName", c.user.name));
                }
            } else if (club.owner != c.user) {
                club.members.remove(c.user.id);
            }
            return map("userRanking", ranking(club, c.user.id));
        });
    }

    /** Sends the message to the room of the owner, when the owner is live. */
    private void tellRoom(User owner, Map<String, Object> msg) {
        for (Live live : s.mLives.values()) {
            if (live.host == owner && s.roomSocket() != null) {
                msg.put("sessionId", live.sessionId);
                s.roomSocket().sendToRoom(owner.id, msg);
            }
        }
    }

    private Club club(int id) throws ApiError {
        Club club = mClubs.get(id);
        if (club == null) {
            throw new ApiError(400, 400, "no such club");
        }
        return club;
    }

    private Club ownClub(Call c) throws ApiError {
        Club club = club(c.bodyInt("id"));
        if (club.owner != c.user) {
            throw new ApiError(403, 403, "not your club");
        }
        return club;
    }

    /** Sets what the owner gives a club: a name is needed. */
    private static void editClub(Club club, Call c) throws ApiError {
        String name = c.bodyString("name");
        if (name == null || name.trim().isEmpty()) {
            throw new ApiError(400, 400, "A club needs a name");
        }
        club.name = name.trim();
        club.category = c.bodyString("category");
        club.description = c.bodyString("description");
        club.avatar = c.bodyString("avatar");
    }

    private Map<String, Object> clubJson(Club club, User viewer) {
        Map<String, Object> json = map("id", club.id, "name", club.name, "ownerId", club.owner.id, "ownerName", club.owner.name);
        json.put("own", club.owner == viewer);
        json.put("ownerAvatar", s.baseUrl() + "/static/avatar" + club.owner.id + ".png");
        json.put("avatar", club.avatar);
        json.put("description", club.description);
        json.put("category", club.category);
        json.put("memberCount", club.members.size());
        json.put("createTime", club.createTime);
        json.put("lastDate", club.createTime);
        json.put("avail", true);
        return json;
    }

    private Map<String, Object> memberJson(Club club, int uid) {
        long joinTime = club.members.get(uid);
        Map<String, Object> json = map("userId", uid, "id", uid, "clubId", club.id, "joinTime", joinTime);
        json.put("days", (int) ((System.currentTimeMillis() - joinTime) / 86_400_000L));
        json.put("ranking", ranking(club, uid));
        json.put("resourceId", "");
        return json;
    }

    /** A member's place in the club, by time of joining (the owner first). */
    private static int ranking(Club club, int uid) {
        Long joinTime = club.members.get(uid);
        return joinTime == null ? 0 : (int) club.members.values().stream().filter(t -> t <= joinTime).count();
    }

    /** The clubs the user joined (other than the user's own). */
    private List<Object> joined(User user, User viewer) {
        List<Object> clubs = new ArrayList<>();
        for (Club club : mClubs.values()) {
            if (club.owner != user && club.members.containsKey(user.id)) {
                clubs.add(clubJson(club, viewer));
            }
        }
        return clubs;
    }

    /** Every club, most members first. */
    private List<Object> topClubs(User viewer) {
        List<Club> clubs = new ArrayList<>(mClubs.values());
        clubs.sort((a, b) -> b.members.size() != a.members.size() ? b.members.size() - a.members.size() : a.id - b.id);
        List<Object> json = new ArrayList<>();
        for (Club club : clubs) {
            json.add(clubJson(club, viewer));
        }
        return json;
    }

    /** The user's membership and clubs, on every UserBean. */
    @Override
    void userFields(User user, User viewer, Map<String, Object> json) {
        int tier = mTiers.getOrDefault(user.id, 0);
        List<Object> own = new ArrayList<>();
        for (Club club : mClubs.values()) {
            if (club.owner == user) {
                own.add(clubJson(club, viewer));
            }
        }
        Map<String, Object> profile = map("id", user.id, "userId", user.id, "isAvail", tier > 0, "tier", tier);
        profile.put("expiryTime", tier > 0 ? System.currentTimeMillis() + 30 * 86_400_000L : 0);
        profile.put("myClubs", own);
        profile.put("myJoinedClubs", joined(user, viewer));
        json.put("premium", map("premiumProfile", profile, "userId", user.id));
    }

    /** The membership package on offer, the club categories, and the cash-out rules page. */
    @Override
    @SuppressWarnings("unchecked")
    void settings(Map<String, Object> general, Map<String, Object> zone) {
        ((Map<String, Object>) zone.get("common")).put("cashout_rule_url", s.baseUrl() + "/web/cash-out-rules");
        Map<String, Object> pkg = map("tier", MEMBERSHIP_TIER, "packageId", MEMBERSHIP_PRODUCT, "clubNumber", MEMBERSHIP_CLUBS,
                "desp", "Join up to " + MEMBERSHIP_CLUBS + " clubs");
        pkg.put("localizable_desp", map("en", "Join up to " + MEMBERSHIP_CLUBS + " clubs"));
        pkg.put("title", map("en", "Club member"));
        pkg.put("selected", true);
        pkg.put("privileges", List.of());
        zone.put("membership_subscription2", List.of(pkg));
        List<Object> categories = new ArrayList<>();
        for (String category : new String[] {"Chat", "Music", "Games"}) {
            categories.add(map("category", category, "selected", "Chat".equals(category), "localized_category", map("en", category, "ar", category)));
        }
        zone.put("club_config", map("club_category", categories, "member_level_resource", List.of()));
    }

    /** The items the user redeemed from pages, oldest first; for the tests. */
    public List<Integer> redeemed(int uid) {
        return new ArrayList<>(mRedeemed.getOrDefault(uid, List.of()));
    }

    /** Names of the clubs, oldest first; for the tests. */
    public List<String> clubNames() {
        List<String> names = new ArrayList<>();
        mClubs.values().stream().sorted((a, b) -> a.id - b.id).forEach(club -> names.add(club.name));
        return names;
    }

    /** How many members the club of that name has; for the tests. */
    public int clubMembers(String name) {
        return mClubs.values().stream().filter(club -> name.equals(club.name)).mapToInt(club -> club.members.size()).sum();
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
                coinMove(c.user, rate[2], rate[1] + " diamonds");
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

    @Override
    void onSpent(User user, int coins) {
        coinMove(user, -coins, null);
    }

    private void coinMove(User user, int coins, String what) {
        mCoinMoves.computeIfAbsent(user.id, id -> new java.util.concurrent.CopyOnWriteArrayList<>())
                .add(new Object[] {System.currentTimeMillis(), coins, what});
    }

    /**
     * The user's coin history, newest first, a page at a time: top-ups and diamonds turned to coins, and the coins
     * spent, a gift's named by the gift the spending paid (recorded just after it, for as many coins).
     */
    private Object coinHistory(Call c) throws ApiError {
        List<GiftRecord> gifts = new ArrayList<>();
        s.mGiftRecords.stream().filter(g -> g.sender == c.user.id).forEach(gifts::add);
        List<Object> rows = new ArrayList<>();
        for (Object[] move : mCoinMoves.getOrDefault(c.user.id, List.of())) {
            long time = (long) move[0];
            int coins = (int) move[1];
            String what = (String) move[2];
            if (what == null) {
                GiftRecord gift = gifts.stream().filter(g -> g.coins == -coins && g.time >= time && g.time - time < 1000)
                        .findFirst().orElse(null);
                gifts.remove(gift);
                what = gift == null ? "Spent" : "Gift to " + s.mUsers.get(gift.receiver).name;
            }
            rows.add(0, map("timestamp", time, "detail", what + ": " + (coins > 0 ? "+" : "") + coins + " coins"));
        }
        int page = Math.max(1, c.queryInt("page", 1));
        int from = Math.min(rows.size(), (page - 1) * PAGE_SIZE);
        return map("content", rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE)),
                "total_page", (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE);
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
        coinMove(c.user, (int) item[0], "Top-up");
        return map("status", 1, "wallet_balance", map("coins", c.user.coins));
    }
}
