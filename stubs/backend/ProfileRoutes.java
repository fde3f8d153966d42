// Stands in for the app's backend (see BackendServer): profiles, following and blocking, top fans and guardians,
// titles and special IDs, levels, invitations and people to follow.
package backend;

import static backend.BackendServer.*;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import com.google.gson.JsonElement;

public final class ProfileRoutes extends Area {
    /** Friendship states as the app's Friendship reads them. */
    static final int FOLLOWING = 1;
    static final int FOLLOWED_BY = 2;
    static final int FRIEND = 3;
    static final int NONE = 4;

    /** ErrorBean code the app takes as a failed guardian bid: the bid is below the next price. */
    static final int CODE_BID_TOO_LOW = 1081;
    static final int GUARD_MIN_COINS = 100;
    static final int GUARD_STEP = 10;
    static final long GUARD_DAYS_MS = 7L * 24 * 3600 * 1000;

    /** A guardian's bid on a host: who, on whom, for how many coins, from when to when. */
    static final class Guard {
        final int guardian;
        final int host;
        final int coins;
        final long start = System.currentTimeMillis();
        final long end = start + GUARD_DAYS_MS;

        Guard(int guardian, int host, int coins) {
            this.guardian = guardian;
            this.host = host;
            this.coins = coins;
        }
    }

    /** Every guardian bid, newest first. */
    private final List<Guard> mGuards = new CopyOnWriteArrayList<>();

    /** ErrorBean codes of a referral claim: no such code; this user claimed one already. */
    static final int CODE_INVALID_REFERRAL = 1050;
    static final int CODE_REFERRAL_CLAIMED = 1051;
    static final int REFERRAL_COINS = 100;

    /** A new account's days, in which a code from a shared link may be claimed. */
    static final int NEW_USER_DAYS = 7;

    /** Who invited each user who claimed a code. */
    private final Map<Integer, Integer> mReferrers = new ConcurrentHashMap<>();

    /** ErrorBean code of a special ID that is held by someone else or is no number of 2 to 8 digits. */
    static final int CODE_SUID_TAKEN = 1060;

    /** The special ID each user chose (shown as a golden ID). */
    private final Map<Integer, String> mSuids = new ConcurrentHashMap<>();
    /** SuggestUserBean's source of an official recommendation: a card the user may close. */
    static final int SOURCE_RECOMMENDED = 7;
    /** The suggestion cards each user closed. */
    private final Map<Integer, Set<Integer>> mClosedCards = new ConcurrentHashMap<>();

    /** Coins spent per level: a user is at level 1 + coins spent / LEVEL_COINS (or higher, as seeded). */
    static final int LEVEL_COINS = 100;
    static final int LEVELS = 100;

    /** The coins each user spent (their EXP); the levels whose level-up reward each user claimed. */
    final Map<Integer, Integer> mSpent = new ConcurrentHashMap<>();
    private final Map<Integer, Set<Integer>> mClaimedLevels = new ConcurrentHashMap<>();

    /** Quick level-up: below QUICK_LEVELS, a follow of a host (type 1) and a chat message (type 2) earn EXP, each once a day. */
    static final int QUICK_LEVELS = 5;
    static final Map<Integer, Integer> QUICK_EXP = Map.of(1, LEVEL_COINS, 2, LEVEL_COINS / 10);
    /** The day (since the epoch) each user last earned each kind ("uid:type"). */
    private final Map<String, Long> mQuickDays = new ConcurrentHashMap<>();
    /** How many quick level-ups each user's app asked for and was answered. */
    private final Map<Integer, Integer> mQuickAsks = new ConcurrentHashMap<>();

    /** The push (type 5) that tells each user's app of its last level-up, as Firebase Messaging delivers it. */
    private final Map<Integer, Map<String, String>> mLevelUpPushes = new ConcurrentHashMap<>();

    /** Titles: a place (1 to TITLES) in the week's ranking, of hosts ("dj") by coins received, of senders ("looper") by coins sent. */
    static final int TITLES = 3;
    static final int TITLE_REWARD = 30;
    static final long WEEK_MS = 7L * 24 * 3600 * 1000;
    /** ErrorBean code of a claim with no title to claim. */
    static final int CODE_NO_TITLE = 1070;
    /** How many times each user won each title ("dj1", "looper2"...); the week each user last claimed in. */
    private final Map<Integer, Map<String, Integer>> mTitles = new ConcurrentHashMap<>();
    private final Map<Integer, Long> mClaimedWeeks = new ConcurrentHashMap<>();

    /** The fans each host hid from its top fans. */
    private final Map<Integer, Set<Integer>> mHiddenFans = new ConcurrentHashMap<>();

    ProfileRoutes(BackendServer s) {
        super(s);
        s.route("GET", "profile/show", true, c -> s.ownerProfile(c.user));
        s.route("GET", "profile/{uid}", true, c -> s.userJson(s.existingUser(c.param(0)), c.user));
        s.route("POST", "profile/bulk_query", true, c -> {
            List<Object> users = new ArrayList<>();
            for (JsonElement id : c.body.getAsJsonArray("user_ids")) {
                User user = s.mUsers.get(id.getAsInt());
                if (user != null) {
                    users.add(s.userJson(user, c.user));
                }
            }
            return users;
        });
        s.route("GET", "friendship/following/ids", true, c -> new ArrayList<>(c.user.following));
        s.route("GET", "friendship/friend/ids", true, c -> s.friendIds(c.user));
        s.route("GET", "list/blocked_user_id/{uid}", true,
                c -> map("blocked_users", new ArrayList<>(ownUser(c, c.param(0)).blocked)));

        s.route("GET", "friendship/relationship/query", true,
                c -> map("state", state(c.user, s.existingUser(c.queryInt("target_id", 0)))));
        s.route("POST", "friendship/follow", true, c -> follow(c.user, s.existingUser(c.bodyInt("target_id")), true));
        // The user stops following the target; or removes a fan: the fan ("uid") stops following the user.
        s.route("POST", "friendship/unfollow", true, c -> {
            User target = s.existingUser(c.bodyInt("target_id"));
            User follower = target == c.user && c.bodyInt("uid") != c.user.id ? s.existingUser(c.bodyInt("uid")) : c.user;
            return follow(follower, target, false);
        });
        s.route("POST", "friendship/bulk_follow", true, c -> {
            for (JsonElement id : c.body.getAsJsonArray("target_ids")) {
                follow(c.user, s.existingUser(id.getAsInt()), true);
            }
            return map();
        });
        s.route("GET", "friendship/following/{uid}", true, c -> page(c, followingIds(s.existingUser(c.param(0)))));
        s.route("GET", "friendship/follower/{uid}", true, c -> page(c, fanIds(s.existingUser(c.param(0)))));
        s.route("GET", "friendship/friend/{uid}", true, c -> page(c, s.friendIds(s.existingUser(c.param(0)))));
        s.route("GET", "interest/get-common", true, c -> {
            List<Object> common = new ArrayList<>();
            Set<Integer> theirs = new LinkedHashSet<>(s.friendIds(s.existingUser(c.queryInt("userId", 0))));
            for (int id : s.friendIds(c.user)) {
                if (theirs.contains(id)) {
                    common.add(map("userId", id, "avatar", s.userJson(s.mUsers.get(id), null).get("profile_url")));
                }
            }
            return map("hasCommon", !common.isEmpty(), "count", common.size(), "maxSize", 3, "users", common);
        });
        s.route("GET", "broadcast/session/live/user/{uid}", true, c -> {
            Live live = liveOf(s.existingUser(c.param(0)));
            return live == null ? map() : map("live_session", s.liveJson(live));
        });

        s.route("GET", "rank/topfan/{uid}", true, c -> topFans(s.existingUser(c.param(0)), c.user));
        s.route("POST", "rank/topfan/hide", true, c -> hideFan(c, true));
        s.route("POST", "rank/topfan/recover", true, c -> hideFan(c, false));
        s.route("POST", "rank/hiddenfans", true, c -> {
            List<Object> users = new ArrayList<>();
            for (int id : mHiddenFans.getOrDefault(ownUser(c, c.bodyInt("hostId")).id, Set.of())) {
                users.add(s.userJson(s.mUsers.get(id), c.user));
            }
            return map("hiddenUsers", users);
        });

        s.route("GET", "list/suid", true, c -> {
            Map<String, Object> json = map("current_suid", mSuids.get(c.user.id), "hing_msg", "", "no_more_suid", false);
            List<String> free = new ArrayList<>();
            for (String prefix : List.of("888", "666", "520")) {
                String suid = prefix + c.user.id % 1000;
                if (!mSuids.containsValue(suid)) {
                    free.add(suid);
                }
            }
            json.put("suid_list", free);
            json.put("suids_selectable", true);
            return json;
        });
        s.route("GET", "reward/badge/check-suid", true, c -> freeSuid(c, c.query.get("suid")));
        s.route("POST", "profile/select_suid", true, this::selectSuid);
        s.route("POST", "reward/select_suid", true, this::selectSuid);
        s.route("GET", "share/reward/check_golden_id", true, c -> {
            int uid = c.queryInt("userId", 0);
            Map<String, Object> json = map("userId", uid, "hasGoldenId", mSuids.containsKey(uid), "textColor", "#FFB300");
            json.put("picUrl1", s.baseUrl() + "/static/golden1.png");
            return json;
        });

        s.route("GET", "list/recommend/region/host", true, c -> {
            List<Object> hosts = new ArrayList<>();
            for (Live live : s.livesOn(0, true)) {
                if (live.host != c.user && !c.user.following.contains(live.host.id)) {
                    hosts.add(s.userJson(live.host, c.user));
                }
            }
            return hosts;
        });
        s.route("POST", "recommendv2/get-by-suggest", true, c -> suggestions(c, true));
        s.route("POST", "recommendv2/get-by-glance", true, c -> suggestions(c, true));
        // Contacts and third-party friends: this server holds none of the user's address book or other accounts.
        s.route("POST", "recommendv2/get-by-contact", true, c -> suggestions(c, false));
        s.route("POST", "recommendv2/get-by-tp", true, c -> suggestions(c, false));
        s.route("POST", "recommendv2/close-card", true, c -> {
            mClosedCards.computeIfAbsent(c.user.id, k -> ConcurrentHashMap.newKeySet()).add(c.bodyInt("target_id"));
            return map();
        });

        s.route("GET", "reward/summary", true, c -> {
            User user = s.existingUser(c.queryInt("target_id", c.user.id));
            Map<String, Integer> won = mTitles.getOrDefault(user.id, Map.of());
            Map<String, Object> json = map("user_id", user.id, "dj_rewards_summary", titleCounts(won, "dj"),
                    "looper_rewards_summary", titleCounts(won, "looper"));
            json.put("ranking_summary", "Titles won: <b>" + won.values().stream().mapToInt(Integer::intValue).sum() + "</b>");
            return json;
        });
        // The user's unclaimed places of this week become titles and pay their diamonds (dj) or coins (looper).
        s.route("POST", "reward/claim", true, c -> {
            Map<String, Object> rewards = unclaimedTitles(c.user);
            if (rewards.isEmpty()) {
                throw new ApiError(400, CODE_NO_TITLE, "No title to claim");
            }
            mClaimedWeeks.put(c.user.id, weekStart());
            rewards.forEach((kind, reward) -> {
                Map<?, ?> bean = (Map<?, ?>) reward;
                mTitles.computeIfAbsent(c.user.id, k -> new ConcurrentHashMap<>())
                        .merge(kind.replace("_reward", "") + bean.get("title_id"), 1, Integer::sum);
                synchronized (c.user) {
                    c.user.diamonds += (Integer) bean.get("diamonds");
                    c.user.coins += (Integer) bean.get("coins");
                }
            });
            return rewards;
        });
        s.route("GET", "reward/level_rewards", true, c -> {
            List<Object> levels = new ArrayList<>();
            for (int level = 1; level <= 10; level++) {
                levels.add(map("level", level, "rewards", List.of(map("itemId", "coins", "number", 10 * level, "validDays", 0))));
            }
            return levels;
        });
        // The level-up reward of a level the user reached, given once; code 1 for a level not reached or claimed already.
        s.route("POST", "op/upgrade_popup/reward", true, c -> {
            int level = c.bodyInt("level");
            if (level > c.user.level || !mClaimedLevels.computeIfAbsent(c.user.id, k -> ConcurrentHashMap.newKeySet()).add(level)) {
                return map("code", 1, "msg", "no reward");
            }
            synchronized (c.user) {
                c.user.coins += 10 * level;
            }
            Map<String, Object> label = map("text", "Level " + level + "!", "color", "#FFFFFF", "textColor", "#FFFFFF", "bgColor", "#FF5E3A");
            Map<String, Object> content = map("needCloseBtn", 1, "bgColor", "#302040", "title", label, "deputyTitle", label, "btn", label);
            content.put("desc", label);
            content.put("rewardDesc", map("text", 10 * level + " coins", "color", "#FFD54F"));
            content.put("rewardPicUrl", s.baseUrl() + "/static/reward" + level + ".png");
            content.put("rewardType", 1);
            return map("code", 0, "msg", "", "content", content);
        });

        s.route("GET", "referral/code", true, c -> map("referral_code", referralCode(c.user),
                "claimable", !mReferrers.containsKey(c.user.id), "coins", REFERRAL_COINS));
        s.route("POST", "referral/claim", true, c -> {
            claim(c.user, c.bodyString("referral_code"));
            return map();
        });
        // The code of a shared link: a new account that claimed none may; the claim is the invite screen's.
        s.route("GET", "op/viral/check_state", true, c -> {
            User user = ownUser(c, c.queryInt("userId", 0));
            boolean verified = mReferrers.containsKey(user.id);
            return map("verified", verified, "qualified",
                    !verified && System.currentTimeMillis() - user.registerTime < NEW_USER_DAYS * 24L * 3600 * 1000);
        });
        s.route("POST", "op/viral/claim_code", true, c -> {
            ownUser(c, c.bodyInt("uid"));
            return map("hostId", claim(c.user, c.bodyString("code")).id);
        });
        s.route("POST", "profile/expedite_level_up", true, c -> {
            User user = ownUser(c, c.bodyInt("uid"));
            Integer exp = QUICK_EXP.get(c.bodyInt("type"));
            long day = System.currentTimeMillis() / (24L * 3600 * 1000);
            if (exp == null || user.level >= QUICK_LEVELS) {
                throw new ApiError(400, 400, "No quick level-up for this user");
            }
            Long last = mQuickDays.put(user.id + ":" + c.bodyInt("type"), day);
            if (last == null || last != day) {
                onSpent(user, exp);
            }
            mQuickAsks.merge(user.id, 1, Integer::sum);
            return map("level", user.level, "exp", mSpent.getOrDefault(user.id, 0));
        });
        s.route("GET", "referral/history", true, c -> {
            List<Object> invited = new ArrayList<>();
            mReferrers.forEach((uid, referrer) -> {
                if (referrer == c.user.id) {
                    User user = s.mUsers.get(uid);
                    invited.add(map("user", s.userJson(user, c.user), "coins", REFERRAL_COINS,
                            "days", (System.currentTimeMillis() - user.registerTime) / (24 * 3600 * 1000L)));
                }
            });
            return map("total_coins", invited.size() * REFERRAL_COINS, "total_users", invited.size(), "referred_user_list", invited);
        });

        s.route("GET", "guardian/get_guardian_detail_v2", true,
                c -> map("bidEntityV2", guardJson(s.existingUser(c.queryInt("hostId", 0)), current(c.queryInt("hostId", 0)), c.user)));
        s.route("POST", "guardian/bid_v2", true, c -> {
            User host = s.existingUser(c.bodyInt("hostId"));
            int coins = c.bodyInt("coins");
            Guard prev = current(host.id);
            if (coins < nextCoins(prev)) {
                throw new ApiError(400, CODE_BID_TOO_LOW, "Someone bid more; the next bid is " + nextCoins(prev) + " coins");
            }
            s.spend(c.user, coins);
            Guard guard = new Guard(c.user.id, host.id, coins);
            mGuards.add(0, guard);
            Live live = liveOf(host);
            if (live != null) {
                Map<String, Object> msg = map("msgType", 401, "sessionId", live.sessionId, "hostId", host.id);
                msg.put("guardian_info", s.userJson(c.user, null));
                msg.put("prevUserId", prev == null ? 0 : prev.guardian);
                s.roomSocket().sendToRoom(host.id, msg);
            }
            return map("bidEntityV2", guardJson(host, guard, c.user));
        });
        s.route("GET", "guardian/get_current_guard_v2", true, c -> {
            User user = s.existingUser(c.queryInt("uid", c.user.id));
            List<Object> guarding = new ArrayList<>();
            for (Guard guard : mGuards) {
                if (guard.guardian == user.id && current(guard.host) == guard) {
                    guarding.add(guardJson(s.mUsers.get(guard.host), guard, c.user));
                }
            }
            return map("host", guardJson(user, current(user.id), c.user), "guardian", guarding);
        });
        s.route("GET", "guardian/get_host_guardian_history_v2", true, c -> history(c, g -> g.host == c.user.id, 1));
        s.route("GET", "guardian/get_user_guard_history_v2", true, c -> history(c, g -> g.guardian == c.user.id, 0));
    }

    /** Makes the user follow the target, or tells whether the user does; for the tests. */
    public void follow(int uid, int target) {
        User user = s.mUsers.get(uid);
        synchronized (user) {
            user.following.add(target);
        }
    }

    public boolean follows(int uid, int target) {
        return s.mUsers.get(uid).following.contains(target);
    }

    /** The sender (given the coins) sends the host a gift of that many coins; for the tests. */
    public void gift(int sender, int host, int coins) throws ApiError {
        s.setCoins(sender, s.coins(sender) + coins);
        s.sendGift(s.mUsers.get(sender), s.mUsers.get(host), coins);
    }

    private static List<Integer> followingIds(User user) {
        synchronized (user) {
            return new ArrayList<>(user.following);
        }
    }

    List<Integer> fanIds(User user) {
        List<Integer> fans = new ArrayList<>();
        for (User other : s.mUsers.values()) {
            if (other.following.contains(user.id)) {
                fans.add(other.id);
            }
        }
        return fans;
    }

    /** One page (from 1) of the users, as the app's relation lists read it. */
    private Object page(Call c, List<Integer> ids) throws ApiError {
        int page = Math.max(1, c.queryInt("page", 1));
        List<Object> content = new ArrayList<>();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(ids.size(), page * PAGE_SIZE); i++) {
            content.add(s.userJson(s.mUsers.get(ids.get(i)), c.user));
        }
        return map("total_page", (ids.size() + PAGE_SIZE - 1) / PAGE_SIZE, "content", content);
    }

    static int state(User user, User other) {
        boolean following = user.following.contains(other.id);
        boolean followed = other.following.contains(user.id);
        return following && followed ? FRIEND : following ? FOLLOWING : followed ? FOLLOWED_BY : NONE;
    }

    Live liveOf(User host) {
        for (Live live : s.mLives.values()) {
            if (live.host == host) {
                return live;
            }
        }
        return null;
    }

    /** Follows or unfollows; a host who is live hears it in the room (follow 102, unfollow 104). */
    private Object follow(User user, User target, boolean follow) throws ApiError {
        if (target == user) {
            throw new ApiError(400, 400, "cannot follow yourself");
        }
        boolean changed;
        synchronized (user) {
            changed = follow ? user.following.add(target.id) : user.following.remove(target.id);
        }
        Live live = liveOf(target);
        if (changed && live != null) {
            Map<String, Object> msg = map("msgType", follow ? 102 : 104, "sessionId", live.sessionId, "hostId", target.id);
            msg.put("user", s.userJson(user, null));
            msg.put("follower_count", fanIds(target).size());
            s.roomSocket().sendToRoom(target.id, msg);
        }
        return map("state", state(user, target));
    }

    /** The fans of the host by coins sent, most first; hidden fans only on the host's own list, marked. */
    private List<Object> topFans(User host, User viewer) {
        Map<Integer, Integer> sent = new HashMap<>();
        for (GiftRecord record : s.mGiftRecords) {
            if (record.receiver == host.id) {
                sent.merge(record.sender, record.coins, Integer::sum);
            }
        }
        Set<Integer> hidden = mHiddenFans.getOrDefault(host.id, Set.of());
        List<Object> fans = new ArrayList<>();
        sent.entrySet().stream().sorted(Map.Entry.<Integer, Integer>comparingByValue().reversed()).forEach(e -> {
            if (viewer == host || !hidden.contains(e.getKey())) {
                fans.add(map("user", s.userJson(s.mUsers.get(e.getKey()), viewer), "sent_diamonds", e.getValue(),
                        "hidden", hidden.contains(e.getKey())));
            }
        });
        return fans;
    }

    /** The special ID when it is free for the user, or refused. */
    private String freeSuid(Call c, String suid) throws ApiError {
        Integer holder = mSuids.entrySet().stream().filter(e -> e.getValue().equals(suid)).map(Map.Entry::getKey).findFirst().orElse(null);
        if (suid == null || !suid.matches("[1-9]\\d{1,7}") || holder != null && holder != c.user.id) {
            throw new ApiError(400, CODE_SUID_TAKEN, "This ID is not available");
        }
        return suid;
    }

    private Object selectSuid(Call c) throws ApiError {
        mSuids.put(c.user.id, freeSuid(c, c.bodyString("suid")));
        return map();
    }

    /** People the user may follow: not followed, not closed, no guests; a page of SuggestBean. */
    private Object suggestions(Call c, boolean fromUsers) {
        List<Object> list = new ArrayList<>();
        Set<Integer> closed = mClosedCards.getOrDefault(c.user.id, Set.of());
        for (User user : s.mUsers.values()) {
            if (fromUsers && user != c.user && !user.guest && !c.user.following.contains(user.id) && !closed.contains(user.id)) {
                Live live = liveOf(user);
                Map<String, Object> card = map("user_id", user.id, "user", s.userJson(user, c.user), "following", false);
                card.put("session_id", live == null ? null : live.sessionId);
                card.put("online_status", live == null ? 0 : 1);
                card.put("source_type", SOURCE_RECOMMENDED);
                list.add(card);
            }
        }
        return map("hasNext", false, "totalPage", 1, "list", list);
    }

    /**
     * The user's places in this week's rankings, unless claimed this week: "dj_reward" and "looper_reward" as
     * PollCommonBean's unclaimed_rewards reads them.
     */
    Map<String, Object> unclaimedTitles(User user) {
        Map<String, Object> rewards = map();
        long week = weekStart();
        if (!Long.valueOf(week).equals(mClaimedWeeks.get(user.id))) {
            for (String kind : List.of("dj", "looper")) {
                Map<Integer, Integer> coins = new HashMap<>();
                for (GiftRecord record : s.mGiftRecords) {
                    if (record.time >= week) {
                        coins.merge(kind.equals("dj") ? record.receiver : record.sender, record.coins, Integer::sum);
                    }
                }
                List<Integer> ranked = new ArrayList<>(coins.keySet());
                ranked.sort((a, b) -> coins.get(b) - coins.get(a));
                int place = ranked.indexOf(user.id) + 1;
                if (place > 0 && place <= TITLES) {
                    int reward = TITLE_REWARD * (TITLES + 1 - place);
                    Map<String, Object> bean = map("user_id", user.id, "title_id", place, "claimed", false,
                            "diamonds", kind.equals("dj") ? reward : 0, "coins", kind.equals("dj") ? 0 : reward);
                    bean.put("week_start_date", new java.sql.Date(week).toString());
                    rewards.put(kind + "_reward", bean);
                }
            }
        }
        return rewards;
    }

    private static long weekStart() {
        long now = System.currentTimeMillis();
        return now - now % WEEK_MS;
    }

    /** Each title of the kind, with how many times the user won it (0: shown grey). */
    private static List<Object> titleCounts(Map<String, Integer> won, String kind) {
        List<Object> titles = new ArrayList<>();
        for (int id = 1; id <= TITLES; id++) {
            titles.add(map("title_id", id, "cnt", won.getOrDefault(kind + id, 0)));
        }
        return titles;
    }

    /** The user claims the code: both the user and its owner get the reward; returns the owner. */
    private User claim(User user, String code) throws ApiError {
        User referrer = s.mUsers.values().stream().filter(u -> referralCode(u).equalsIgnoreCase(code)).findFirst().orElse(null);
        if (referrer == null || referrer == user) {
            throw new ApiError(400, CODE_INVALID_REFERRAL, "Invalid code");
        }
        if (mReferrers.putIfAbsent(user.id, referrer.id) != null) {
            throw new ApiError(400, CODE_REFERRAL_CLAIMED, "You have already claimed an invitation");
        }
        for (User one : List.of(referrer, user)) {
            synchronized (one) {
                one.coins += REFERRAL_COINS;
            }
        }
        return referrer;
    }

    /** How many quick level-ups the user's app asked for; for the tests. */
    public int quickAsks(int uid) {
        return mQuickAsks.getOrDefault(uid, 0);
    }

    /** The user's level; for the tests. */
    public int level(int uid) {
        return s.mUsers.get(uid).level;
    }

    /** The code a user invites others with. */
    static String referralCode(User user) {
        return "R" + Integer.toString(user.id, 36).toUpperCase();
    }

    /** The host's guard now, or null. */
    private Guard current(int host) {
        for (Guard guard : mGuards) {
            if (guard.host == host) {
                return guard.end > System.currentTimeMillis() ? guard : null;
            }
        }
        return null;
    }

    private static int nextCoins(Guard current) {
        return current == null ? GUARD_MIN_COINS : current.coins + GUARD_STEP;
    }

    /** The GuardianKnightBean JSON of the host's guard (null: no guardian, the price to start at). */
    private Map<String, Object> guardJson(User host, Guard guard, User viewer) {
        Map<String, Object> json = map("host", s.userJson(host, viewer), "coins", guard == null ? GUARD_MIN_COINS : guard.coins,
                "nextCoins", nextCoins(current(host.id)), "coinsInterval", GUARD_STEP);
        if (guard != null) {
            json.put("guardian", s.userJson(s.mUsers.get(guard.guardian), viewer));
            json.put("startTime", guard.start);
            json.put("endTime", guard.end);
            json.put("typeId", guard == current(host.id) ? 0 : 1);
        }
        json.put("bidSelf", 0);
        return json;
    }

    /** One page (from 1) of the guards that pass, newest first, as GuardRecordActivity lists them. */
    private Object history(Call c, Predicate<Guard> filter, int hostHistory) throws ApiError {
        List<Object> list = new ArrayList<>();
        int page = Math.max(1, c.queryInt("page", 1));
        mGuards.stream().filter(filter).skip((long) (page - 1) * PAGE_SIZE).limit(PAGE_SIZE).forEach(g -> {
            Map<String, Object> json = guardJson(s.mUsers.get(g.host), g, c.user);
            json.put("isHostHistory", hostHistory);
            list.add(json);
        });
        return map("guardianHistory", list);
    }

    private Object hideFan(Call c, boolean hide) throws ApiError {
        User host = ownUser(c, c.bodyInt("hostId"));
        Set<Integer> hidden = mHiddenFans.computeIfAbsent(host.id, k -> ConcurrentHashMap.newKeySet());
        int fan = s.existingUser(c.bodyInt("fansId")).id;
        if (hide) {
            hidden.add(fan);
        } else {
            hidden.remove(fan);
        }
        return map("success", true, "message", "", "statusCode", 200);
    }

    @Override
    void userFields(User user, User viewer, Map<String, Object> json) {
        json.put("suid", mSuids.get(user.id));
    }

    /** The push that told the user's app of its last level-up (null: none); for the tests. */
    public Map<String, String> levelUpPush(int uid) {
        return mLevelUpPushes.get(uid);
    }

    @Override
    void onSpent(User user, int coins) {
        int spent = mSpent.merge(user.id, coins, Integer::sum);
        int level;
        boolean up;
        synchronized (user) {
            level = Math.max(user.level, Math.min(LEVELS, 1 + spent / LEVEL_COINS));
            up = level > user.level;
            user.level = level;
        }
        if (up) {
            Map<String, String> data = new HashMap<>();
            data.put("type", "5");
            data.put("userId", String.valueOf(user.id));
            data.put("payload", GSON.toJson(map("level", level, "method", 0, "msg", "Level " + level + "!")));
            mLevelUpPushes.put(user.id, data);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    void settings(Map<String, Object> general, Map<String, Object> zone) {
        StringBuilder exps = new StringBuilder();
        for (int level = 1; level <= LEVELS; level++) {
            exps.append(level > 1 ? "," : "").append((level - 1) * LEVEL_COINS);
        }
        ((Map<String, Object>) zone.get("common")).put("level_exp", exps.toString());
        general.put("enable_popup_level_up", true);
    }
}
