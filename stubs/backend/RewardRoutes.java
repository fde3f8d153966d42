// Stands in for the app's backend (see BackendServer): the three-day newbie task, the task red dot, the
// next-day login reward (claimable once a day from the day after sign-up, a week long), polled pop-ups,
// live shopping, milestones, feedback, QR codes, sharing a live, the app's web pages (opened with the
// user's token), the app version the settings tree offers, and the mini games a host runs in a live (rounds).
package backend;

import static backend.BackendServer.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class RewardRoutes extends Area {
    /** The newest app version held, and its prompt status (0 none, 1 may close, 2 forced). */
    private String mLatestVersion = "";
    private int mVersionStatus;
    /** Feedback sent, oldest first: "uid email: text". */
    final List<String> mFeedback = new CopyOnWriteArrayList<>();

    /** Next-day reward: days claimed, the day of the last claim, and days a user's clock is ahead (tests). */
    private static final int REWARD_DAYS = 7;
    /** The task flow every user is in: A, the task center's first flow. */
    private static final String EXP_GROUP = "A";
    private final Map<Integer, Integer> mRewardClaims = new ConcurrentHashMap<>();
    private final Map<Integer, Long> mRewardLastDay = new ConcurrentHashMap<>();
    private final Map<Integer, Integer> mDaysAhead = new ConcurrentHashMap<>();

    /** Milestones: five tasks unlocked by the coins spent since the user started them, each paying into a gift-card wallet (USD). */
    private static final long[] MILESTONE_THRESHOLDS = {500, 5000, 10000, 20000, 60000};
    private static final int[] MILESTONE_REWARDS = {3, 5, 12, 20, 60};
    private static final long MILESTONE_MILLIS = 7 * 86_400_000L;
    private final Map<Integer, Long> mSpent = new ConcurrentHashMap<>();
    private final Map<Integer, Long> mMilestoneStart = new ConcurrentHashMap<>();
    private final Map<Integer, Set<Integer>> mMilestoneClaimed = new ConcurrentHashMap<>();
    private final Map<Integer, Integer> mWallet = new ConcurrentHashMap<>();

    /** Live shopping: the products (by game id) a room sells for coins, and what each user bought. */
    private final Map<Integer, Map<String, Object>> mProducts = new java.util.LinkedHashMap<>();
    private final Map<Integer, List<Integer>> mPurchases = new ConcurrentHashMap<>();

    /** Polled pop-ups: a reward pop-up each user may claim once. */
    private static final int POPUP_REWARD_ID = 9001;
    private static final int POPUP_REWARD_COINS = 50;
    private final Set<Integer> mPopupClaimed = ConcurrentHashMap.newKeySet();

    RewardRoutes(BackendServer s) {
        super(s);
        s.route("GET", "poll/pop_ups", true, c -> {
            List<Object> popups = new ArrayList<>();
            if (!mPopupClaimed.contains(c.user.id)) {
                Map<String, Object> banner = map("text", "Claim " + POPUP_REWARD_COINS + " coins", "text_color", "#FFFFFF",
                        "pic_url", s.baseUrl() + "/static/popup" + POPUP_REWARD_ID + ".png");
                Map<String, Object> popup = map("campaignId", POPUP_REWARD_ID, "popUpType", 1, "title", "A gift for you",
                        "intervalType", 2, "bannerSettings", banner);
                popups.add(popup);
            }
            return popups;
        });
        s.route("POST", "poll/claim_pop_ups_reward", true, c -> {
            User user = ownUser(c, c.bodyInt("uid"));
            boolean claimed = c.bodyInt("pop_up_id") == POPUP_REWARD_ID && mPopupClaimed.add(user.id);
            if (claimed) {
                synchronized (user) {
                    user.coins += POPUP_REWARD_COINS;
                }
            }
            return map("success", claimed);
        });
        addProduct(501, "Gold necklace", 3000, 30.0, 25.0);
        addProduct(502, "Rose perfume", 1200, 12.0, 10.0);
        s.route("GET", "broadcast/session/product/list", true, c -> {
            List<Object> items = new ArrayList<>();
            mProducts.values().forEach(p -> items.add(map("vendingProductCard", p)));
            int size = Math.max(1, c.queryInt("pageSize", PAGE_SIZE));
            int from = Math.min(items.size(), Math.max(0, c.queryInt("pageNo", 0)) * size);
            return map("gameProductInfoList", items.subList(from, Math.min(items.size(), from + size)));
        });
        s.route("POST", "op2/fruit_live/getCurrencyMsg", true, c -> wrap(map("currency", "USD", "currencyStr", "USD", "ratio", 1)));
        s.route("GET", "broadcast/session/product/detail", true, c -> map("vendingProduct", product(c.queryInt("gameId", 0))));
        s.route("POST", "op2/fruit_live/isShoppingEnough", true, c -> {
            User user = ownUser(c, c.bodyInt("uid"));
            return wrap(map("enough", user.coins >= productPrice(product(c.bodyInt("gameId"))), "finished", false));
        });
        s.route("POST", "op2/fruit_live/shoppingByCoins", true, c -> {
            User user = ownUser(c, c.bodyInt("uid"));
            int gameId = c.bodyInt("gameId");
            try {
                s.spend(user, productPrice(product(gameId)));
            } catch (ApiError tooFew) {
                // The app reads a purchase that did not finish as failed.
                return wrap(map("enough", false, "finished", false));
            }
            mPurchases.computeIfAbsent(user.id, k -> new CopyOnWriteArrayList<>()).add(gameId);
            return wrap(map("enough", true, "finished", true));
        });
        s.route("POST", "op2/milestone/expGroup", true, c -> wrap(map("exp_group", EXP_GROUP, "uid", ownUser(c, c.bodyInt("uid")).id)));
        s.route("POST", "op2/milestone/status", true, c -> wrap(milestoneStatus(ownUser(c, c.bodyInt("uid")))));
        s.route("POST", "op2/milestone/unlock", true, c -> {
            User user = ownUser(c, c.bodyInt("uid"));
            mMilestoneStart.putIfAbsent(user.id, System.currentTimeMillis());
            return wrap(milestoneStatus(user));
        });
        s.route("POST", "op2/milestone/claim", true, c -> {
            User user = ownUser(c, c.bodyInt("uid"));
            int task = c.bodyInt("denomination");
            Set<Integer> claimed = mMilestoneClaimed.computeIfAbsent(user.id, k -> ConcurrentHashMap.newKeySet());
            if (task < 1 || task > MILESTONE_REWARDS.length || !milestoneReached(user, task) || !claimed.add(task)) {
                return wrap(map("success", false, "error", "This task cannot be claimed", "walletBalance", wallet(user)));
            }
            int balance = mWallet.merge(user.id, MILESTONE_REWARDS[task - 1], Integer::sum);
            return wrap(map("success", true, "order_id", (long) user.id * 10 + task, "status", "claimed", "walletBalance", balance));
        });
        s.route("POST", "op2/milestone/wallet", true, c -> {
            User user = ownUser(c, c.bodyInt("uid"));
            List<Object> cards = new ArrayList<>();
            for (int denomination : new int[] {5, 10, 25, 50}) {
                cards.add(map("id", "gift-" + denomination, "name", "Gift card", "productId", "gift-" + denomination,
                        "denomination", denomination, "currency", "USD", "label", "$" + denomination));
            }
            Map<String, Object> content = map("walletBalance", wallet(user), "canClaim", wallet(user) > 0, "hasTopup", false,
                    "emailVerified", false, "cards", cards);
            content.put("orders", new ArrayList<>());
            return wrap(content);
        });
        s.route("POST", "op2/next-day-reward/info", true, c -> wrap(rewardInfo(ownUser(c, c.bodyInt("uid")))));
        s.route("POST", "op2/next-day-reward/claim", true, c -> {
            User user = ownUser(c, c.bodyInt("uid"));
            Map<String, Object> info = rewardInfo(user);
            if (!(Boolean) info.get("claimable")) {
                // The app reads a claim without content as refused, and shows its msg.
                Map<String, Object> refused = wrap(null);
                refused.put("msg", "Already claimed today, come back tomorrow");
                return refused;
            }
            int amount = (Integer) info.get("rewardAmount");
            synchronized (user) {
                user.coins += amount;
            }
            int claimed = mRewardClaims.merge(user.id, 1, Integer::sum);
            mRewardLastDay.put(user.id, today(user));
            Map<String, Object> claim = map("uid", user.id, "claimedDay", claimed, "claimedAmount", amount,
                    "nextDay", claimed + 1, "nextRewardAmount", reward(claimed + 1));
            claim.put("countdown", secondsToNextDay(user));
            claim.put("finished", claimed >= REWARD_DAYS);
            return wrap(claim);
        });
        s.route("GET", "/web/{page}", true, c -> map("page", c.params.get(0), "uid", c.user.id, "name", c.user.name));
        // Sharing a live: the room hears who shared it (msgType 103).
        s.route("POST", "room/notification/share_broadcast", true, c -> {
            User host = s.existingUser(c.bodyInt("host_id"));
            s.roomSocket().sendToRoom(host.id, map("msgType", 103, "sessionId", c.bodyString("session_id"),
                    "user", s.userJson(c.user, host)));
            return map();
        });
        // The account's QR code names the user's link; reading a code of this app opens that user's page.
        s.route("POST", "account-qr-code/get-qr-code", true, c -> {
            Map<String, Object> qr = map("success", true, "message", "", "userId", c.user.id,
                    "qrCodeUrl", s.baseUrl() + "/static/qr" + c.user.id + ".png", "redirectionUrl", userLink(c.user));
            qr.put("text_en", "Scan to find " + c.user.name);
            qr.put("text_sa", "Scan to find " + c.user.name);
            qr.put("shareText_en", "Find me here: ");
            qr.put("shareText_ar", "Find me here: ");
            return qr;
        });
        s.route("GET", "qr-code/get-qr-code-jump-link", true, c -> {
            String code = c.query.getOrDefault("code", "");
            String prefix = s.baseUrl() + "/u/";
            User user = code.startsWith(prefix) && code.substring(prefix.length()).matches("\\d{1,9}")
                    ? s.mUsers.get(Integer.parseInt(code.substring(prefix.length()))) : null;
            if (user == null) {
                throw new ApiError(400, 400, "This code is not one of ours");
            }
            return map("type", 0, "url", s.baseUrl() + "/web/user?uid=" + user.id);
        });
        s.route("POST", "feedback/report", true, c -> {
            String content = c.bodyString("content");
            if (content == null || content.isBlank()) {
                throw new ApiError(400, 400, "empty feedback");
            }
            mFeedback.add(c.user.id + " " + c.bodyString("email") + ": " + content);
            return map();
        });
        s.route("GET", "op2/hab/three-day-activity/inApp", true, c -> {
            c.user.inApp = Boolean.parseBoolean(c.query.get("inApp"));
            return map();
        });
        s.route("GET", "task/check_state", true, c -> {
            ownUser(c, c.queryInt("uid", 0));
            return map("newReward", false, "moduleName", "");
        });
        s.route("POST", "op2/hab/three-day-activity/index2", true, c -> newbieTask(c.user));

        addGame(501, "Lucky Wheel", true);
        addGame(502, "Fruit Party", false);
        addGame(503, "Dice King", false);
        s.route("POST", "game-platform/get-game-app-list-by-category", true, c ->
                map("game_app_infos", c.bodyInt("category") == 0 ? games() : List.of(), "totalPage", 1, "totalNo", mGames.size()));
        s.route("POST", "game-platform/get-game-app-list", true, c -> map("game_app_infos", games(), "totalPage", 1, "totalNo", mGames.size()));
        s.route("POST", "game-platform/get-lucky-game-list", true, c -> map("game_app_infos", games(), "totalPage", 1, "totalNo", mGames.size()));
        s.route("POST", "game-platform/get-all-games-by-appid", true, c -> map("game_app_infos", List.of(game(c.bodyInt("gameId")))));
        s.route("POST", "game-platform/create-check", true, c -> {
            Live live = hostedLive(c, c.bodyInt("hostId"), c.bodyString("sessionId"));
            Map<String, Object> game = game(c.bodyInt("appId"));
            mRoomGames.put(live.sessionId, (Integer) game.get("app_id"));
            s.roomSocket().sendToRoom(live.host.id, map("msgType", 10005, "sessionId", live.sessionId, "gameinfo", game));
            return map();
        });
        s.route("POST", "game-platform/close-game", true, c -> {
            Live live = hostedLive(c, c.bodyInt("hostId"), c.bodyString("sessionId"));
            if (mRoomGames.remove(live.sessionId) == null) {
                throw new ApiError(400, 400, "no game in the room");
            }
            s.roomSocket().sendToRoom(live.host.id, map("msgType", 10007, "sessionId", live.sessionId));
            return map();
        });
        s.route("POST", "game/round/prepare", true, c -> {
            Live live = hostedLive(c, c.bodyInt("host_id"), c.bodyString("session_id"));
            Integer game = mRoomGames.get(live.sessionId);
            if (game == null || game != c.bodyInt("game_id")) {
                throw new ApiError(400, 400, "the game is not running in the room");
            }
            Round round = new Round(mNextRound.incrementAndGet(), game);
            mRounds.put(live.sessionId, round);
            return map("round_id", round.id, "game_id", game, "status", round.state);
        });
        s.route("POST", "game/round/join", true, c -> {
            Round round = round(c, "prepared");
            round.players.add(c.user.id);
            return map("round_id", round.id, "players", round.players);
        });
        s.route("POST", "game/round/start", true, c -> {
            Round round = round(c, "prepared");
            hostedLive(c, c.bodyInt("host_id"), c.bodyString("session_id"));
            round.state = "started";
            roundMessage(c, round);
            return map("round_id", round.id, "status", round.state, "players", round.players);
        });
        s.route("POST", "game/round/end", true, c -> {
            Round round = round(c, "started");
            round.state = "ended";
            roundMessage(c, round);
            return map("round_id", round.id, "status", round.state);
        });
    }

    /** Mini games: the games a host may start, the game running in each live, and each live's latest round. */
    private final Map<Integer, Map<String, Object>> mGames = new java.util.LinkedHashMap<>();
    private final Map<String, Integer> mRoomGames = new ConcurrentHashMap<>();
    private final Map<String, Round> mRounds = new ConcurrentHashMap<>();
    private final java.util.concurrent.atomic.AtomicInteger mNextRound = new java.util.concurrent.atomic.AtomicInteger();

    private static final class Round {
        final int id;
        final int game;
        final List<Integer> players = new CopyOnWriteArrayList<>();
        volatile String state = "prepared";

        Round(int id, int game) {
            this.id = id;
            this.game = game;
        }
    }

    private void addGame(int appId, String name, boolean hot) {
        mGames.put(appId, map("app_id", appId, "game_id", appId, "id", appId, "name", name, "hot", hot, "version", 1,
                "package_name", "game" + appId, "icon", "/static/game" + appId + ".png", "url", "/web/game" + appId));
    }

    private List<Object> games() throws ApiError {
        List<Object> games = new ArrayList<>();
        for (int appId : mGames.keySet()) {
            games.add(game(appId));
        }
        return games;
    }

    private Map<String, Object> game(int appId) throws ApiError {
        Map<String, Object> game = mGames.get(appId);
        if (game == null) {
            throw new ApiError(400, 400, "no such game");
        }
        Map<String, Object> json = new java.util.LinkedHashMap<>(game);
        json.put("icon", s.baseUrl() + game.get("icon"));
        json.put("direct_url", s.baseUrl() + game.get("url"));
        return json;
    }

    /** The live of the session, which the caller must host. */
    private Live hostedLive(Call c, int hostId, String sessionId) throws ApiError {
        Live live = sessionId == null ? null : s.mLives.get(sessionId);
        if (live == null || live.host.id != hostId) {
            throw new ApiError(400, 400, "no such live");
        }
        if (c.user.id != hostId) {
            throw new ApiError(403, 403, "only the host runs the room's games");
        }
        return live;
    }

    /** The session's round named in the request, which must be in the given state. */
    private Round round(Call c, String state) throws ApiError {
        Round round = mRounds.get(String.valueOf(c.bodyString("session_id")));
        if (round == null || round.id != c.bodyInt("round_id") || !round.state.equals(state)) {
            throw new ApiError(400, 400, "no such round " + state);
        }
        return round;
    }

    /** Tells the room of the round, as a game broadcast carrying the game's data. */
    private void roundMessage(Call c, Round round) {
        s.roomSocket().sendToRoom(c.bodyInt("host_id"), map("msgType", 202, "sessionId", c.bodyString("session_id"),
                "game_id", round.game, "round_id", round.id, "game_data", c.bodyString("game_data")));
    }

    /** The state and players of the session's latest round ("started [7]"), or null; for the tests. */
    public String round(String sessionId) {
        Round round = mRounds.get(sessionId);
        return round == null ? null : round.state + " " + round.players;
    }

    private void addProduct(int gameId, String name, int coins, double dollars, double discounted) {
        Map<String, Object> product = map("gameId", gameId, "name", name, "commodityName", name, "detail", name + ", sent to your door",
                "priceCoins", coins, "priceDollar", dollars, "priceDollarDiscounted", discounted);
        product.put("maxTime", (double) coins);
        product.put("currentPoints", 0.0);
        product.put("stock", 10);
        product.put("icon", "/static/product" + gameId + ".png");
        mProducts.put(gameId, product);
    }

    private Map<String, Object> product(int gameId) throws ApiError {
        Map<String, Object> product = mProducts.get(gameId);
        if (product == null) {
            throw new ApiError(400, 400, "no such product");
        }
        Map<String, Object> json = new java.util.LinkedHashMap<>(product);
        json.put("icon", s.baseUrl() + product.get("icon"));
        return json;
    }

    /** The coins still to pay for the product: its price less the points already gathered. */
    private static int productPrice(Map<String, Object> product) {
        return (int) ((Double) product.get("maxTime") - (Double) product.get("currentPoints"));
    }

    /** The game ids of the products the user bought; for the tests. */
    public List<Integer> purchases(int uid) {
        return new ArrayList<>(mPurchases.getOrDefault(uid, List.of()));
    }

    @Override
    void onSpent(User user, int coins) {
        mSpent.merge(user.id, (long) coins, Long::sum);
    }

    private int wallet(User user) {
        return mWallet.getOrDefault(user.id, 0);
    }

    /** Whether the user, having started the milestones less than a week ago, has spent enough for the task. */
    private boolean milestoneReached(User user, int task) {
        Long start = mMilestoneStart.get(user.id);
        return start != null && System.currentTimeMillis() - start < MILESTONE_MILLIS
                && mSpent.getOrDefault(user.id, 0L) >= MILESTONE_THRESHOLDS[task - 1];
    }

    /** The milestones of the user now: state 0 not started, 1 running, 2 all claimed or over. */
    private Map<String, Object> milestoneStatus(User user) {
        long spent = mSpent.getOrDefault(user.id, 0L);
        Long start = mMilestoneStart.get(user.id);
        Set<Integer> claimed = mMilestoneClaimed.getOrDefault(user.id, Set.of());
        long left = start == null ? 0 : Math.max(0, (start + MILESTONE_MILLIS - System.currentTimeMillis()) / 1000);
        List<Object> milestones = new ArrayList<>();
        int current = 0;
        for (int task = 1; task <= MILESTONE_REWARDS.length; task++) {
            long threshold = MILESTONE_THRESHOLDS[task - 1];
            boolean reached = milestoneReached(user, task);
            if (current == 0 && !claimed.contains(task)) {
                current = task;
            }
            Map<String, Object> m = map("task", task, "threshold", threshold, "reward", MILESTONE_REWARDS[task - 1],
                    "unlocked", reached, "claimed", claimed.contains(task));
            m.put("status", claimed.contains(task) ? 2 : reached ? 1 : 0);
            m.put("progressPercent", (int) Math.min(100, spent * 100 / threshold));
            m.put("currentSpend", spent);
            m.put("coinsRemaining", Math.max(0, threshold - spent));
            m.put("rewardLabel", "$" + MILESTONE_REWARDS[task - 1]);
            milestones.add(m);
        }
        int state = start == null ? 0 : current == 0 || left == 0 ? 2 : 1;
        Map<String, Object> status = map("exp_group", EXP_GROUP, "cumulative_spend", spent, "current_task", Math.max(1, current),
                "is_expired", start != null && left == 0, "seconds_remaining", left);
        status.put("milestones", milestones);
        status.put("state", state);
        status.put("walletBalance", wallet(user));
        return status;
    }

    /** Moves the user's reward clock the given days on, as if the user came back later; for the tests. */
    public void passDays(int uid, int days) {
        mDaysAhead.merge(uid, days, Integer::sum);
    }

    private long now(User user) {
        return System.currentTimeMillis() + mDaysAhead.getOrDefault(user.id, 0) * 86_400_000L;
    }

    private long today(User user) {
        return now(user) / 86_400_000L;
    }

    private long secondsToNextDay(User user) {
        return (86_400_000L - now(user) % 86_400_000L) / 1000;
    }

    private static int reward(int day) {
        return 10 * day;
    }

    /** The next-day reward of the user now: claimable once a day, from the day after sign-up. */
    private Map<String, Object> rewardInfo(User user) {
        int claimed = mRewardClaims.getOrDefault(user.id, 0);
        long lastDay = mRewardLastDay.getOrDefault(user.id, user.registerTime / 86_400_000L);
        boolean finished = claimed >= REWARD_DAYS;
        boolean claimable = !finished && today(user) > lastDay;
        Map<String, Object> info = map("uid", user.id, "currentDay", claimed + 1, "rewardAmount", reward(claimed + 1),
                "nextRewardAmount", reward(claimed + 2), "claimable", claimable);
        info.put("countdown", claimable ? 0 : secondsToNextDay(user));
        info.put("finished", finished);
        return info;
    }

    /** The ContentWrapper the op2 calls answer in. */
    private static Map<String, Object> wrap(Object content) {
        Map<String, Object> wrapper = map("code", 0, "ok", true, "err", false, "msg", "");
        wrapper.put("content", content);
        return wrapper;
    }

    private String userLink(User user) {
        return s.baseUrl() + "/u/" + user.id;
    }

    /** Offers a newer app version through the settings tree; for the tests. */
    public void setLatestVersion(String version, int status) {
        mLatestVersion = version;
        mVersionStatus = status;
    }

    /** The feedback sent so far; for the tests. */
    public List<String> feedback() {
        return new ArrayList<>(mFeedback);
    }

    @Override
    @SuppressWarnings("unchecked")
    void settings(Map<String, Object> general, Map<String, Object> zone) {
        Map<String, Object> android = map("latestVersion", mLatestVersion, "status", mVersionStatus,
                "title", "New version " + mLatestVersion, "description", "A newer version is out.");
        android.put("url", s.baseUrl() + "/download");
        Map<String, Object> system = (Map<String, Object>) zone.get("system_config");
        system.put("settings_version", map("android", android));
        // The texts of a shared live, replay or upcoming live (%USERNAME%, %TITLE% and %LINK% filled in by the app).
        Map<String, Object> shareText = map("text_live_title", "%USERNAME% is live", "text_live_desc", "%TITLE%",
                "text_live", "%USERNAME% is live: %TITLE% %LINK%");
        shareText.put("text_vod_title", "%USERNAME%'s replay");
        shareText.put("text_vod_desc", "%TITLE%");
        shareText.put("text_vod", "Watch %USERNAME%'s replay: %TITLE% %LINK%");
        shareText.put("text_upcoming_title", "%USERNAME% goes live soon");
        shareText.put("text_upcoming_desc", "%TITLE%");
        shareText.put("text_upcoming", "%USERNAME% goes live soon: %TITLE% %LINK%");
        ((Map<String, Object>) system.get("settings_broadcastChannel")).put("shareText", shareText);
    }

    /** The three-day newbie task of a user: the day since sign-up, and one spin ticket a day. */
    private Object newbieTask(User user) {
        int day = (int) Math.min(3, (System.currentTimeMillis() - user.registerTime) / 86_400_000L + 1);
        List<Object> tasks = new ArrayList<>();
        for (int d = 1; d <= 3; d++) {
            Map<String, Object> task = map("taskId", d, "day", d, "name", "Day " + d + " check-in", "target", 1);
            task.put("progress", d < day ? 1 : 0);
            task.put("claimStatus", d < day ? 1 : 0);
            task.put("uid", user.id);
            tasks.add(task);
        }
        Map<String, Object> content = map("state", 1, "currentDay", day, "availableTickets", 1, "guest", user.guest);
        content.put("new", day == 1);
        content.put("taskAllProgress", day - 1);
        content.put("taskList", tasks);
        content.put("tipsText", "");
        return map("code", 0, "ok", true, "err", false, "msg", "", "content", content);
    }
}
