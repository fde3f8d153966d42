// Stands in for the app's backend (see BackendServer): the three-day newbie task, the task red dot, the
// next-day login reward (claimable once a day from the day after sign-up, a week long), the coins challenge, polled pop-ups,
// the daily lottery and the shop voucher, the old user's daily wheel and task, the wheels' winners and the gift card's currency,
// live shopping, milestones, feedback, the reward task's email check, QR codes, sharing a live, the app's web pages (opened with the
// user's token, the task page and links to a game's room), the app version the settings tree offers, the mini games a
// host runs in a live (rounds and players' messages),
// standalone web games, SUD games and chopping a product's price with friends' help.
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
    /** The reward task's email check: the code last mailed to each user ("email code"), and each user's checked email. */
    private final Map<Integer, String> mEmailCodes = new ConcurrentHashMap<>();
    private final Map<Integer, String> mEmails = new ConcurrentHashMap<>();

    /** Next-day reward: days claimed, the day of the last claim, and days a user's clock is ahead (tests). */
    private static final int REWARD_DAYS = 7;
    /** The users in task flow D (the coins challenge's): new users who spent coins in their newbie days; the others are in A. */
    private final Set<Integer> mChallengeGroup = ConcurrentHashMap.newKeySet();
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

    /** Chop: each chop by its invitation code, and the code of each owner's product ("uid game"). */
    private static final double CHOP_AMOUNT = 3.0;
    private final Map<String, Chop> mChops = new ConcurrentHashMap<>();
    private final Map<String, String> mChopCodes = new ConcurrentHashMap<>();

    private static final class Chop {
        final String code;
        final int owner;
        final int game;
        final double max;
        final List<Integer> helpers = new CopyOnWriteArrayList<>();
        volatile double chopped;

        Chop(String code, int owner, int game, double max) {
            this.code = code;
            this.owner = owner;
            this.game = game;
            this.max = max;
        }
    }

    /**
     * The coins challenge: its reward and daily target over three days, each user's answer to it (in_progress,
     * dismissed or completed), the day (on the user's clock) the user's run began, the users whose run began again
     * after a day short of its target, the coins spent each day since joining ("uid day") and the claim's date.
     */
    private static final long CHALLENGE_REWARD = 50_000L;
    private static final long CHALLENGE_DAY_TARGET = 20_000L;
    private static final int CHALLENGE_DAYS = 3;
    private final Map<Integer, String> mChallenges = new ConcurrentHashMap<>();
    private final Map<Integer, Long> mChallengeStart = new ConcurrentHashMap<>();
    private final Set<Integer> mChallengeReset = ConcurrentHashMap.newKeySet();
    private final Map<String, Long> mChallengeSpent = new ConcurrentHashMap<>();
    private final Map<Integer, String> mChallengeClaimed = new ConcurrentHashMap<>();

    /** Polled pop-ups: a reward pop-up each user may claim once. */
    private static final int POPUP_REWARD_ID = 9001;
    private static final int POPUP_REWARD_COINS = 50;
    private final Set<Integer> mPopupClaimed = ConcurrentHashMap.newKeySet();

    /** The daily lottery's wheel, each user's draws and the day of the last one; the shop vouchers taken. */
    private static final int[] LOTTERY_NUMBERS = {10, 20, 50, 100, 200, 500};
    private static final int VOUCHER_VALUE = 100;
    private final Map<Integer, List<Integer>> mLotteryDraws = new ConcurrentHashMap<>();
    private final Map<Integer, Long> mLotteryDay = new ConcurrentHashMap<>();
    private final Map<Integer, Integer> mVouchers = new ConcurrentHashMap<>();

    /** The days ("uid day") each user spun the newbie wheel. */
    private final Set<String> mNewbieSpins = ConcurrentHashMap.newKeySet();

    /**
     * The winners ticker: each prize won on the wheels, newest first ({uid, productId, coins, time}; product 99999 is
     * the newbie wheel's gift card), and the users it was shown to, whose newbie task then opens on the wheel.
     */
    private static final int GIFT_CARD_PRODUCT = 99999;
    private static final int GIFT_CARD_USD = 100;
    private final List<long[]> mWins = new CopyOnWriteArrayList<>();
    private final Set<Integer> mSawWinners = ConcurrentHashMap.newKeySet();

    /** The gift card's currency by region: code, sign and units to one US dollar; US is the default region. */
    private static final String DEFAULT_REGION = "US";
    private static final Map<String, Object[]> CURRENCIES = Map.of("US", new Object[] {"USD", "$", 1.0},
            "SA", new Object[] {"SAR", "SAR ", 3.75}, "AE", new Object[] {"AED", "AED ", 3.67});

    /** The daily wheel's six slots (coins), the day of each user's last spin and its wins. */
    private static final int[] WHEEL_COINS = {5, 10, 20, 50, 100, 200};
    /** The task page's jump to go live (a video live). */
    private static final int JUMP_GO_LIVE = 7;
    private final Map<Integer, Long> mWheelDay = new ConcurrentHashMap<>();
    private final Map<Integer, List<Integer>> mWheelWins = new ConcurrentHashMap<>();
    /**
     * The old user's daily task, to watch a live and then to go live: the tasks each user went to from a live ("day type"),
     * and the day each user's live for the task started (its uuid).
     */
    private final Map<Integer, List<String>> mTaskVisits = new ConcurrentHashMap<>();
    private final Map<Integer, Object[]> mTaskLives = new ConcurrentHashMap<>();

    RewardRoutes(BackendServer s) {
        super(s);
        s.route("GET", "poll/pop_ups", true, c -> {
            List<Object> popups = new ArrayList<>();
            if (!mPopupClaimed.contains(c.user.id)) {
                Map<String, Object> banner = map("text", "Claim " + POPUP_REWARD_COINS + " coins", "text_color", "#FFFFFF",
                        "pic_url", s.baseUrl() + "/static/popup" + POPUP_REWARD_ID + ".png");
                Map<String, Object> popup = map("pop_up_id", POPUP_REWARD_ID, "pop_up_type", 1, "title", "A gift for you",
                        "intervalType", 2, "banner_settings", banner);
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
        // The daily lottery: one draw a day, whose number the stand-in picks from the wheel and pays in coins.
        s.route("POST", "lottery/daily-lottery-config", true, c -> {
            User user = ownUser(c, c.bodyInt("userId"));
            int drawn = mLotteryDraws.getOrDefault(user.id, List.of()).size();
            List<Object> days = new ArrayList<>();
            for (int day = 1; day <= 5; day++) {
                days.add(map("day", day, "flag", day <= drawn, "addition", 10 * day, "type", 1));
            }
            Map<String, Object> bonus = map("nonSvipBonus", 0, "svip", false, "svipName", "VIP", "svipBonus", 0);
            bonus.put("dailyBonusList", days);
            return map("showLottery", !drewToday(user), "lotteryConfig", map("type", 0, "numberList", LOTTERY_NUMBERS),
                    "bonusConfig", bonus);
        });
        s.route("POST", "lottery/daily-lottery-sign", true, c -> {
            User user = ownUser(c, c.bodyInt("userId"));
            if (drewToday(user)) {
                throw new ApiError(400, 400, "You have drawn today, come back tomorrow");
            }
            int lottery = LOTTERY_NUMBERS[new java.util.Random().nextInt(LOTTERY_NUMBERS.length)];
            synchronized (user) {
                user.coins += lottery;
            }
            mLotteryDraws.computeIfAbsent(user.id, k -> new CopyOnWriteArrayList<>()).add(lottery);
            mLotteryDay.put(user.id, today(user));
            return map("lottery", lottery, "finalLottery", lottery);
        });
        // The shop voucher: shown until the user takes it; its value is the zone's lottery result.
        s.route("GET", "shop/show-voucher", true, c -> map("showVoucher", !mVouchers.containsKey(ownUser(c, c.queryInt("userId", 0)).id),
                "ratio", 1.0, "currencyCode", "USD"));
        s.route("POST", "shop/receive-voucher", true, c -> {
            User user = ownUser(c, c.bodyInt("userId"));
            if (mVouchers.putIfAbsent(user.id, VOUCHER_VALUE) != null) {
                throw new ApiError(400, 400, "The voucher was already taken");
            }
            return map("success", true, "voucher", VOUCHER_VALUE);
        });
        // The old user's daily wheel: one spin a day; the stand-in picks the slot and pays its coins.
        s.route("POST", "op2/hab/wheel/index2", true, c -> {
            User user = ownUser(c, c.bodyInt("uid"));
            List<Object> prizes = new ArrayList<>();
            for (int i = 0; i < WHEEL_COINS.length; i++) {
                prizes.add(map("index", i, "prizeName", WHEEL_COINS[i] + " coins", "prizeCoin", WHEEL_COINS[i], "type", 2));
            }
            Map<String, Object> content = map("availableTickets", spunToday(user) ? 0 : 1, "prizes", prizes,
                    "dailyTaskList", List.of(dailyTask(user)), "remainTime", secondsToNextDay(user));
            return wrap(content);
        });
        // The task page's jumps: the user goes to its task (the newbie day's, or 0 for the daily task) and goes live for it.
        s.route("POST", "op2/hab//three-day-activity/to-task", true, c -> {
            User user = ownUser(c, c.bodyInt("uid"));
            mTaskVisits.computeIfAbsent(user.id, k -> new CopyOnWriteArrayList<>()).add(c.bodyInt("day") + " " + c.bodyInt("type"));
            return wrap(dailyTask(user).get("name"));
        });
        s.route("POST", "op2/hab/three-day-activity/startLive", true, c -> {
            User user = ownUser(c, c.bodyInt("uid"));
            Map<String, Object> task = dailyTask(user);
            if ((Integer) task.get("jumpType") == JUMP_GO_LIVE && c.bodyString("uuid") != null) {
                mTaskLives.put(user.id, new Object[] {today(user), c.bodyString("uuid")});
                task = dailyTask(user);
            }
            return wrap(map("taskId", task.get("taskId"), "progress", task.get("progress"), "target", task.get("target")));
        });
        // The live started for the task ends: answered with the task, for the live that startLive counted.
        s.route("POST", "op2/hab/three-day-activity/endLive", true, c -> {
            User user = ownUser(c, c.bodyInt("uid"));
            Object[] live = mTaskLives.get(user.id);
            if (live == null || !live[1].equals(c.bodyString("uuid"))) {
                throw new ApiError(400, 400, "No live started for the task");
            }
            Map<String, Object> task = dailyTask(user);
            return wrap(map("taskId", task.get("taskId"), "progress", task.get("progress"), "target", task.get("target")));
        });
        s.route("POST", "op2/hab/wheel/spin2", true, c -> {
            User user = ownUser(c, c.bodyInt("uid"));
            if (spunToday(user)) {
                throw new ApiError(400, 400, "No spins left today");
            }
            int index = new java.util.Random().nextInt(WHEEL_COINS.length);
            synchronized (user) {
                user.coins += WHEEL_COINS[index];
            }
            mWheelDay.put(user.id, today(user));
            mWheelWins.computeIfAbsent(user.id, k -> new CopyOnWriteArrayList<>()).add(WHEEL_COINS[index]);
            mWins.add(0, new long[] {user.id, 0, WHEEL_COINS[index], System.currentTimeMillis()});
            return wrap(map("index", index, "prizeName", WHEEL_COINS[index] + " coins", "type", 2, "remainTimes", 0, "state", 1));
        });
        addProduct(501, "Gold necklace", 3000, 30.0, 25.0);
        addProduct(502, "Rose perfume", 1200, 12.0, 10.0);
        // The room's products, a page at a time (pageNo from 1).
        s.route("GET", "broadcast/session/product/list", true, c -> {
            List<Object> items = new ArrayList<>();
            mProducts.values().forEach(p -> items.add(map("vendingProductCard", p)));
            int size = Math.max(1, c.queryInt("pageSize", PAGE_SIZE));
            int from = Math.min(items.size(), Math.max(0, c.queryInt("pageNo", 1) - 1) * size);
            return map("gameProductInfoList", items.subList(from, Math.min(items.size(), from + size)));
        });
        // The shop's recommended products, a page at a time (pageNo from 1), as game cards.
        s.route("GET", "shop/product/list", true, c -> {
            List<Object> cards = new ArrayList<>();
            for (Map<String, Object> p : mProducts.values()) {
                Map<String, Object> card = map("gameSessionInfo", map("game_id", p.get("gameId"), "name", p.get("name"),
                        "icon", s.baseUrl() + p.get("icon"), "direct_url", s.baseUrl() + "/web/game" + p.get("gameId")),
                        "priceCoins", p.get("priceCoins"), "priceDollar", p.get("priceDollar"), "priceDollarDiscounted", p.get("priceDollarDiscounted"));
                card.put("currencyCode", "USD");
                card.put("maxTime", p.get("maxTime"));
                card.put("currentPoints", p.get("currentPoints"));
                card.put("stock", p.get("stock"));
                cards.add(card);
            }
            int size = Math.max(1, c.queryInt("pageSize", PAGE_SIZE));
            int from = Math.min(cards.size(), Math.max(0, c.queryInt("pageNo", 1) - 1) * size);
            return map("gameSessionCardDTOList", cards.subList(from, Math.min(cards.size(), from + size)));
        });
        // The user's way to the room's product: its price in coins, the user's coins towards it and what is left to pay.
        s.route("POST", "op2/fruit_live/getUserPoints", true, c -> {
            User user = ownUser(c, c.bodyInt("uid"));
            Map<String, Object> product = product(c.bodyInt("gameId"));
            int price = productPrice(product);
            int have = Math.min(user.coins, price);
            Map<String, Object> points = map("uid", user.id, "maxTime", String.valueOf(price), "curTime", String.valueOf(have),
                    "priceDollar", String.valueOf(product.get("priceDollar")), "shortName", product.get("name"), "fruitImg", product.get("icon"));
            points.put("curDollar", String.valueOf((Double) product.get("priceDollar") * have / price));
            points.put("tip", have >= price);
            return wrap(points);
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
        // Chop: a user's product is chopped down by friends who follow the user's invitation code.
        s.route("POST", "op2/share-link/product-invitation-url", true, c -> {
            User user = ownUser(c, c.bodyInt("userId"));
            return wrap(map("invitationUrl", s.baseUrl() + "/chop/" + chop(user.id, c.bodyInt("gameId")).code));
        });
        s.route("GET", "op2/fruit_invite/getAssistProgress", true, c -> {
            User user = ownUser(c, c.queryInt("userId", 0));
            Chop chop = chop(user.id, c.queryInt("gameId", 0));
            Map<String, Object> progress = chopJson(chop);
            progress.put("show", true);
            progress.put("expiresSeconds", 86_400);
            progress.put("gameUrl", s.baseUrl() + "/web/game" + chop.game);
            progress.put("voucherBalance", "0");
            progress.put("voucherDiscount", "0");
            return wrap(progress);
        });
        s.route("POST", "op2/share-link/verify-code", true, c -> {
            Chop chop = mChops.get(String.valueOf(c.bodyString("code")));
            if (chop == null) {
                throw new ApiError(400, 400, "This code is not one of ours");
            }
            User owner = s.existingUser(chop.owner);
            Map<String, Object> content = chopJson(chop);
            content.put("uid", owner.id);
            content.put("inviterUid", owner.id);
            content.put("userName", owner.name);
            content.put("openInvitation", true);
            content.put("assistShow", c.user.id != owner.id && !chop.helpers.contains(c.user.id));
            return wrap(content);
        });
        s.route("POST", "op2/fruit_invite/assistUser", true, c -> {
            User helper = ownUser(c, c.bodyInt("assistUid"));
            Chop chop = mChops.get(String.valueOf(c.bodyString("code")));
            if (chop == null || chop.owner != c.bodyInt("inviterUid") || chop.game != c.bodyInt("gameId")) {
                throw new ApiError(400, 400, "no such chop");
            }
            synchronized (chop) {
                if (helper.id == chop.owner || chop.helpers.contains(helper.id)) {
                    return wrap(map("success", false, "resultEnum", "INVITE_COUNT_LIMIT"));
                }
                double amount = Math.min(CHOP_AMOUNT, chop.max - chop.chopped);
                chop.helpers.add(helper.id);
                chop.chopped += amount;
                return wrap(map("success", true, "resultEnum", "SUCCESS", "assistAmount", String.format("%.2f", amount)));
            }
        });
        s.route("POST", "op2/milestone/expGroup", true, c -> {
            User user = ownUser(c, c.bodyInt("uid"));
            return wrap(map("exp_group", expGroup(user), "uid", user.id));
        });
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
        // The coins challenge is the task center's group D flow, offered once its first milestone is claimed and
        // until the user joins or dismisses it.
        s.route("POST", "op2/coinsChallenge/popupCheck", true, c -> {
            User user = ownUser(c, c.bodyInt("uid"));
            boolean offered = "D".equals(expGroup(user)) && mMilestoneClaimed.getOrDefault(user.id, Set.of()).contains(1)
                    && !mChallenges.containsKey(user.id);
            return wrap(map("shouldShow", offered, "rewardCoins", CHALLENGE_REWARD, "dayTarget", CHALLENGE_DAY_TARGET,
                    "days", 3, "expGroup", expGroup(user), "coinsBalance", user.coins));
        });
        s.route("POST", "op2/coinsChallenge/status", true, c -> wrap(challengeStatus(ownUser(c, c.bodyInt("uid")))));
        s.route("POST", "op2/coinsChallenge/accept", true, c -> {
            User user = ownUser(c, c.bodyInt("uid"));
            String refusal = !"D".equals(expGroup(user)) ? "The coins challenge is not open to you"
                    : "in_progress".equals(mChallenges.put(user.id, "in_progress")) ? "You have joined the coins challenge already" : null;
            if (refusal != null) {
                Map<String, Object> refused = wrap(null);
                refused.put("code", 400);
                refused.put("ok", false);
                refused.put("msg", refusal);
                return refused;
            }
            mChallengeStart.put(user.id, today(user));
            return wrap(challengeStatus(user));
        });
        s.route("POST", "op2/coinsChallenge/dismiss", true, c -> {
            User user = ownUser(c, c.bodyInt("uid"));
            mChallenges.putIfAbsent(user.id, "dismissed");
            return wrap(map("expGroup", expGroup(user)));
        });
        s.route("POST", "op2/coinsChallenge/claim", true, c -> {
            User user = ownUser(c, c.bodyInt("uid"));
            // Claimable once, when each of the three days met its target.
            boolean claimed = "awaiting_claim".equals(challengeStatus(user).get("uiStatus"))
                    && mChallenges.replace(user.id, "in_progress", "completed");
            if (claimed) {
                synchronized (user) {
                    user.coins += CHALLENGE_REWARD;
                }
                mChallengeClaimed.put(user.id, java.time.LocalDate.ofEpochDay(today(user)).toString());
            }
            return wrap(map("success", claimed, "awardedCoins", claimed ? CHALLENGE_REWARD : 0, "error", claimed ? null : "not_claimable",
                    "expGroup", expGroup(user)));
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
        s.route("POST", "setting/account/email/send_code", true, c -> {
            User user = ownUser(c, c.bodyInt("userId"));
            mEmailCodes.put(user.id, c.bodyString("email") + " " + (100_000 + new java.util.Random().nextInt(900_000)));
            return map("code", 0, "msg", "sent");
        });
        s.route("POST", "setting/account/email/verify_code", true, c -> {
            User user = ownUser(c, c.bodyInt("userId"));
            if (!(c.bodyString("email") + " " + c.bodyString("verifyCode")).equals(mEmailCodes.get(user.id))) {
                throw new ApiError(400, 400, "The code is not right");
            }
            mEmails.put(user.id, c.bodyString("email"));
            return map("code", 0, "msg", "ok", "userId", String.valueOf(user.id), "email", c.bodyString("email"));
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
        // The home's reward icons: the newbie task's state (5 once its three days are over) and the daily wheel's spins.
        s.route("POST", "op2/hab/three-day-activity/checkRewardTips2", true, c -> {
            User user = ownUser(c, c.bodyInt("userId"));
            long day = newbieDay(user);
            Map<String, Object> content = map("state", day > 3 ? 5 : (int) day, "spinImgUrlDynamic", s.baseUrl() + "/static/daily-spin.png",
                    "tipsImgUrlDailySpin", "", "oldSpinCount", spunToday(user) ? 0 : 1, "countdownSeconds", 0);
            content.put("nextSpinRemianTime", spunToday(user) ? secondsToNextDay(user) : 0);
            return wrap(content);
        });
        // The newbie wheel: the day's ticket is spent on one spin.
        s.route("POST", "op2/hab/three-day-activity/spin", true, c -> {
            User user = ownUser(c, c.bodyInt("uid"));
            if (!mNewbieSpins.add(user.id + " " + today(user))) {
                throw new ApiError(400, 400, "No spins left today");
            }
            mWins.add(0, new long[] {user.id, GIFT_CARD_PRODUCT, 0, System.currentTimeMillis()});
            return wrap(map("index", 0, "prizeName", "Gift card", "type", 7, "remainTimes", 0, "state", 1));
        });
        // The winners ticker: the latest prizes won on the wheels, by whom and when.
        s.route("GET", "op2/hab/three-day-activity/getAllUserProducts", true, c -> {
            List<Object> winners = new ArrayList<>();
            List<long[]> wins = new ArrayList<>(mWins);
            for (long[] win : wins.subList(0, Math.min(PAGE_SIZE, wins.size()))) {
                User winner = s.existingUser((int) win[0]);
                long minutes = (System.currentTimeMillis() - win[3]) / 60_000;
                Map<String, Object> json = map("id", winners.size() + 1, "uid", winner.id, "userName", winner.name,
                        "userIcon", s.baseUrl() + "/static/avatar" + winner.id + ".png", "productId", (int) win[1]);
                json.put("imageUrl", s.baseUrl() + (win[1] == GIFT_CARD_PRODUCT ? "/static/gift-card.png" : "/static/coins" + win[2] + ".png"));
                json.put("createTime", String.valueOf(win[3]));
                json.put("createTimeText", minutes < 1 ? "just now" : minutes + " min ago");
                winners.add(json);
            }
            mSawWinners.add(c.user.id);
            return wrap(winners);
        });
        // The gift card's worth in the currency of the user's region (the one the sign-in gave), and in the default one.
        s.route("GET", "op2/hab/three-day-activity/getLocalizedCurrencyText", true, c -> {
            Map<String, Object> regions = new java.util.LinkedHashMap<>();
            for (String region : new String[] {COUNTRY, DEFAULT_REGION}) {
                Object[] currency = CURRENCIES.get(region);
                String money = currency[1] + String.valueOf(Math.round(GIFT_CARD_USD * (Double) currency[2]));
                regions.put(region, map("dollar_enter", currency[0] + "\r" + money, "dollar", money));
            }
            return wrap(map("regions", regions, "defaultRegion", DEFAULT_REGION));
        });

        addGame(501, "Lucky Wheel", true);
        addGame(502, "Fruit Party", false);
        addGame(503, "Dice King", false);
        s.route("POST", "game-platform/get-game-app-list-by-category", true, c ->
                map("game_app_infos", c.bodyInt("category") == 0 ? games() : List.of(), "totalPage", 1, "totalNo", mGames.size()));
        s.route("POST", "game-platform/get-game-app-list", true, c -> map("game_app_infos", games(), "totalPage", 1, "totalNo", mGames.size()));
        s.route("POST", "game-platform/get-lucky-game-list", true, c -> map("game_app_infos", games(), "totalPage", 1, "totalNo", mGames.size()));
        s.route("POST", "game-platform/get-all-games-by-appid", true, c -> map("game_app_infos", List.of(game(c.bodyInt("gameId")))));
        s.route("GET", "game-platform/get-package-info", true, c -> game(c.queryInt("app_id", 0)));
        s.route("GET", "game-platform/get-game-by-package-name", true, c -> {
            for (Map<String, Object> game : mGames.values()) {
                if (game.get("package_name").equals(c.query.get("package_name"))) {
                    return game((Integer) game.get("app_id"));
                }
            }
            throw new ApiError(400, 400, "no such game");
        });
        // A game's SDK calls: 3 starts a play, 5 keeps it alive, 4 ends it; any other asks for the player.
        s.route("POST", "game-platform/game-sdk", true, c -> {
            int cmd = c.queryInt("cmd", 0);
            Map<String, Object> answer = map("code", 0, "cmd", cmd);
            if (cmd == 3) {
                mPlaying.put(c.user.id, (Integer) game(c.bodyInt("app_id")).get("app_id"));
            } else if (cmd == 5 || cmd == 4) {
                if (!mPlaying.containsKey(c.user.id)) {
                    throw new ApiError(400, 400, "no game started");
                }
                if (cmd == 4) {
                    mPlaying.remove(c.user.id);
                }
            } else {
                answer.putAll(map("uid", c.user.id, "name", c.user.name, "coins", c.user.coins));
            }
            return answer;
        });
        // The token a room's game page is opened with: the host creates the game room, a viewer gets one to join.
        s.route("POST", "game-platform/create-live-game-room", true, c -> {
            Live live = hostedLive(c, c.bodyInt("userId"), c.bodyString("sessionId"));
            return map("accessToken", gameToken(c, live));
        });
        s.route("POST", "game-platform/get-token", true, c -> {
            Live live = s.mLives.get(String.valueOf(c.bodyString("sessionId")));
            if (live == null) {
                throw new ApiError(400, 400, "no such live");
            }
            return map("accessToken", gameToken(c, live));
        });
        // SUD games: the engine's login code, a room of the game for the player, its robots and the player's heartbeat.
        s.route("POST", "sud/get-code", true, c -> {
            User user = ownUser(c, c.bodyInt("userId"));
            String code = java.util.UUID.randomUUID().toString();
            mSudCodes.put(user.id, code);
            return map("code", code, "expireDate", System.currentTimeMillis() / 1000 + 3600);
        });
        s.route("POST", "sud/get-room-id", true, c -> {
            User user = ownUser(c, c.bodyInt("userId"));
            String game = c.bodyString("mgId");
            if (game == null || !game.matches("\\d{1,18}")) {
                return map("code", 400, "roomId", "");
            }
            String room = "sud-" + game + "-" + user.id;
            mSudRooms.put(user.id, room);
            return map("code", 200, "roomId", room);
        });
        s.route("POST", "sud/get-room-robot", true, c -> {
            ownUser(c, c.bodyInt("userId"));
            List<Object> robots = List.of(map("userId", 900001, "userName", "Robo", "avatar", s.baseUrl() + "/static/robot.png"));
            return map("roomId", c.bodyString("roomId"), "robotList", robots);
        });
        s.route("GET", "op2/hab/wheel/com", true, c -> {
            ownUser(c, c.queryInt("uid", 0));
            mSudBeats.merge(c.user.id + " " + c.query.get("sessionId"), 1, Integer::sum);
            return wrap(null);
        });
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
        // A player's message in the round goes to the round's host, whose game page runs the round (msgType 201).
        s.route("POST", "game/game_msg/send", true, c -> {
            Round round = round(c, "started");
            Live live = s.mLives.get(c.bodyString("session_id"));
            if (live == null || !round.players.contains(c.user.id)) {
                throw new ApiError(403, 403, "not a player of the round");
            }
            Map<String, Object> msg = map("msgType", 201, "sessionId", live.sessionId, "game_id", round.game,
                    "round_id", round.id, "game_data", c.bodyString("game_data"), "user_id", c.user.id);
            msg.put("target_id", live.host.id);
            msg.put("action", 0);
            s.roomSocket().sendToRoom(live.host.id, msg);
            return map("round_id", round.id);
        });
        // A page's link to a game's room: a live whose room runs the game named by "to" (its app id).
        s.route("GET", "op2/jumpto/link", true, c -> {
            String to = c.query.getOrDefault("to", "");
            for (Map.Entry<String, Integer> running : mRoomGames.entrySet()) {
                if (String.valueOf(running.getValue()).equals(to) && s.mLives.containsKey(running.getKey())) {
                    return wrap(map("loopsFentarioProtocol", "loopsmozat://util/openLiveBroadcast?sid=" + running.getKey()));
                }
            }
            throw new ApiError(400, 400, "No live plays this game now");
        });
        // The explore page's task item: the user's task page, a page of this server.
        s.route("GET", "task/page_detail", true, c -> map("url", s.baseUrl() + "/web/tasks?uid=" + ownUser(c, c.queryInt("uid", 0)).id));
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
    private final Map<String, String> mGameTokens = new ConcurrentHashMap<>();
    /** SUD: each user's latest code and room, and heartbeats by "uid room". */
    private final Map<Integer, String> mSudCodes = new ConcurrentHashMap<>();
    private final Map<Integer, String> mSudRooms = new ConcurrentHashMap<>();
    private final Map<String, Integer> mSudBeats = new ConcurrentHashMap<>();
    /** The standalone game each user plays now (SDK start to end). */
    private final Map<Integer, Integer> mPlaying = new ConcurrentHashMap<>();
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
                "package_name", "game" + appId, "icon", "/static/game" + appId + ".png", "url", "/web/game" + appId, "settings", "{}"));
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

    /** A new token for the caller to play the request's game in the live; kept as "uid game session". */
    private String gameToken(Call c, Live live) throws ApiError {
        String token = java.util.UUID.randomUUID().toString();
        mGameTokens.put(token, c.user.id + " " + game(c.bodyInt("gameId")).get("app_id") + " " + live.sessionId);
        return token;
    }

    /** Who the game token was given to, for which game and live ("7 501 s7-1"), or null; for the tests. */
    public String gameToken(String token) {
        return mGameTokens.get(token);
    }

    /** The user's latest SUD room, whether a code was issued and the room had a heartbeat ("sud-1-7 code beat"); for the tests. */
    public String sud(int uid) {
        String room = mSudRooms.get(uid);
        return room + (mSudCodes.containsKey(uid) ? " code" : "") + (mSudBeats.containsKey(uid + " " + room) ? " beat" : "");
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

    /** Runs the game in the live's room, as the host's game center starts it; for the tests. */
    public void startGame(String sessionId, int appId) {
        mRoomGames.put(sessionId, appId);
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

    /** The user's chop of the product, started on first use; its target is the product's dollar price. */
    private Chop chop(int owner, int gameId) throws ApiError {
        Map<String, Object> product = product(gameId);
        String code = mChopCodes.computeIfAbsent(owner + " " + gameId, k -> java.util.UUID.randomUUID().toString().replace("-", ""));
        return mChops.computeIfAbsent(code, k -> new Chop(k, owner, gameId, (Double) product.get("priceDollar")));
    }

    private Map<String, Object> chopJson(Chop chop) throws ApiError {
        Map<String, Object> json = map("curTime", String.valueOf(chop.chopped), "maxTime", String.valueOf(chop.max),
                "assistUserCount", chop.helpers.size(), "assistUserAmount", String.valueOf(chop.chopped));
        json.put("commodityVO", product(chop.game));
        return json;
    }

    /** How far the user's product is chopped and by whom ("3.0 of 30.0 by [8]"); for the tests. */
    public String chopProgress(int owner, int gameId) {
        Chop chop = mChops.get(mChopCodes.getOrDefault(owner + " " + gameId, ""));
        return chop == null ? null : chop.chopped + " of " + chop.max + " by " + chop.helpers;
    }

    /** The game ids of the products the user bought; for the tests. */
    public List<Integer> purchases(int uid) {
        return new ArrayList<>(mPurchases.getOrDefault(uid, List.of()));
    }

    @Override
    void onSpent(User user, int coins) {
        mSpent.merge(user.id, (long) coins, Long::sum);
        if ("in_progress".equals(mChallenges.get(user.id))) {
            mChallengeSpent.merge(user.id + " " + today(user), (long) coins, Long::sum);
        }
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

    /** The milestones of the user now: state 0 not started, 1 running, 3 running with the first claimed, 2 all claimed or over. */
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
        int state = start == null ? 0 : current == 0 || left == 0 ? 2 : claimed.contains(1) ? 3 : 1;
        Map<String, Object> status = map("exp_group", expGroup(user), "cumulative_spend", spent, "current_task", Math.max(1, current),
                "is_expired", start != null && left == 0, "seconds_remaining", left);
        status.put("milestones", milestones);
        status.put("state", state);
        status.put("walletBalance", wallet(user));
        return status;
    }

    /** Whether the user spent the day's target on that day (on the user's clock) of the challenge. */
    private boolean challengeDayMet(User user, long day) {
        return mChallengeSpent.getOrDefault(user.id + " " + day, 0L) >= CHALLENGE_DAY_TARGET;
    }

    /** The user's coins challenge now: a day that ended short of its target starts the run again from today. */
    private Map<String, Object> challengeStatus(User user) {
        String status = mChallenges.getOrDefault(user.id, "");
        boolean running = status.equals("in_progress");
        long start = mChallengeStart.getOrDefault(user.id, today(user));
        for (long day = start; running && day < Math.min(today(user), start + CHALLENGE_DAYS); day++) {
            if (!challengeDayMet(user, day)) {
                mChallengeStart.put(user.id, start = today(user));
                mChallengeReset.add(user.id);
            }
        }
        boolean done = status.equals("completed") || running && challengeDayMet(user, start) && challengeDayMet(user, start + 1)
                && challengeDayMet(user, start + 2);
        int day = (int) Math.min(CHALLENGE_DAYS, today(user) - start + 1);
        boolean reset = running && day == 1 && mChallengeReset.contains(user.id);
        String uiStatus = status.equals("completed") ? status : done ? "awaiting_claim" : reset ? "reset" : running ? status : "not_started";
        Map<String, Object> json = map("uiStatus", uiStatus, "status", status, "currentDay", running || done ? day : 0,
                "dayTarget", CHALLENGE_DAY_TARGET, "rewardCoins", CHALLENGE_REWARD);
        for (int d = 1; d <= CHALLENGE_DAYS; d++) {
            json.put("day" + d + "Completed", done || running && challengeDayMet(user, start + d - 1));
        }
        json.put("todayBetAmount", mChallengeSpent.getOrDefault(user.id + " " + today(user), 0L));
        json.put("wasResetRecently", reset);
        json.put("secondsRemaining", running ? Math.max(0, (start + CHALLENGE_DAYS) * 86_400L - now(user) / 1000) : 0);
        json.put("completedAt", mChallengeClaimed.get(user.id));
        json.put("expGroup", expGroup(user));
        return json;
    }

    /** The user's task flow: D once the user spent coins in the newbie days, kept from then on; A for the others. */
    private String expGroup(User user) {
        if (newbieDay(user) <= 3 && mSpent.getOrDefault(user.id, 0L) > 0) {
            mChallengeGroup.add(user.id);
        }
        return mChallengeGroup.contains(user.id) ? "D" : "A";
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

    private boolean drewToday(User user) {
        return mLotteryDay.getOrDefault(user.id, -1L) == today(user);
    }

    private boolean spunToday(User user) {
        return mWheelDay.getOrDefault(user.id, -1L) == today(user);
    }

    /** The old user's task of the day: to watch a live; once the user watched one, to go live, which a live started for it does. */
    private Map<String, Object> dailyTask(User user) {
        boolean watched = s.area(RoomRoutes.class).watchedSeconds(user.id) > 0;
        Object[] live = mTaskLives.get(user.id);
        int progress = watched && live != null && (Long) live[0] == today(user) ? 1 : 0;
        Map<String, Object> task = map("taskId", watched ? 2 : 1, "day", 1, "name", watched ? "Go live" : "Watch a live", "nameKey", "",
                "nameHighLine", "", "butten", "Go", "icon", "", "jumpType", watched ? JUMP_GO_LIVE : 0, "target", 1);
        task.put("claimStatus", 0);
        task.put("progress", progress);
        task.put("progressText", progress + "/1");
        task.put("progressRecord", "");
        task.put("refreshTime", "");
        task.put("showProgress", false);
        task.put("uid", user.id);
        return task;
    }

    /** The tasks the user went to from a live ("day type"), and whether its live for today's task started; for the tests. */
    public String taskLive(int uid) {
        User user = s.mUsers.get(uid);
        Object[] live = mTaskLives.get(uid);
        return mTaskVisits.getOrDefault(uid, List.of()) + " " + (user != null && live != null && (Long) live[0] == today(user));
    }

    /** Whether the user spun the newbie wheel today; for the tests. */
    public boolean newbieSpun(int uid) {
        User user = s.mUsers.get(uid);
        return user != null && mNewbieSpins.contains(uid + " " + today(user));
    }

    /** The coins the user won on the daily wheel, oldest first; for the tests. */
    public List<Integer> wheelWins(int uid) {
        return new ArrayList<>(mWheelWins.getOrDefault(uid, List.of()));
    }

    /** The coins of the user's lottery draws, oldest first, and the voucher taken (0 none); for the tests. */
    public String lottery(int uid) {
        return mLotteryDraws.getOrDefault(uid, List.of()) + " " + mVouchers.getOrDefault(uid, 0);
    }

    /** Offers a newer app version through the settings tree; for the tests. */
    public void setLatestVersion(String version, int status) {
        mLatestVersion = version;
        mVersionStatus = status;
    }

    /** The code last mailed to the user, or null; for the tests. */
    public String emailCode(int uid) {
        String sent = mEmailCodes.get(uid);
        return sent == null ? null : sent.substring(sent.lastIndexOf(' ') + 1);
    }

    /** The email the user checked with its code, or null; for the tests. */
    public String email(int uid) {
        return mEmails.get(uid);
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
        // The app reads a copied chop invitation code from the clipboard.
        general.put("allowPasteboard", true);
        zone.put("lottery", map("wheel", List.of(s.baseUrl() + "/static/lottery-wheel.png"),
                "labels", map("v1", map("title1_en", "Daily lottery", "title2_en", "Spin once a day"))));
        zone.put("lucky_buy_coupons", map("enabled", true, "lottery_numbers", "20,50,100,200", "lottery_result", VOUCHER_VALUE));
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

    /** The day since the user signed up, on the user's clock: 1 on the sign-up day. */
    long newbieDay(User user) {
        return (now(user) - user.registerTime) / 86_400_000L + 1;
    }

    /** The three-day newbie task of a user: the day since sign-up, and one spin ticket a day until it is spun. */
    private Object newbieTask(User user) {
        int day = (int) Math.min(3, newbieDay(user));
        List<Object> tasks = new ArrayList<>();
        for (int d = 1; d <= 3; d++) {
            Map<String, Object> task = map("taskId", d, "day", d, "name", "Day " + d + " check-in", "target", 1);
            task.put("progress", d < day ? 1 : 0);
            task.put("claimStatus", d < day ? 1 : 0);
            task.put("uid", user.id);
            tasks.add(task);
        }
        // Before the first spin the task opens on the winners board, when there are winners the user was not shown yet.
        boolean winners = !mWins.isEmpty() && !mSawWinners.contains(user.id) && !mNewbieSpins.stream().anyMatch(d -> d.startsWith(user.id + " "));
        Map<String, Object> content = map("state", winners ? 0 : 1, "currentDay", day, "availableTickets", newbieSpun(user.id) ? 0 : 1, "guest", user.guest);
        content.put("new", day == 1);
        content.put("taskAllProgress", day - 1);
        content.put("taskList", tasks);
        content.put("tipsText", "");
        return map("code", 0, "ok", true, "err", false, "msg", "", "content", content);
    }
}
