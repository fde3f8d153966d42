// Stands in for the app's backend (see BackendServer): the live feed: lives by tab and category, a session's state, the explore
// page's sections, replays, upcoming lives and the home's task tip.
package backend;

import static backend.BackendServer.*;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.ToIntFunction;

public final class FeedRoutes extends Area {
    /** Rank types of the top ranking: coins sent (senders), coins received (hosts). */
    static final int RANK_SENT = 1;
    static final int RANK_RECEIVED = 2;
    static final long DAY = 24 * 3600 * 1000L;
    /** A host's country when not the server's own; country names by code. */
    final Map<Integer, String> mHostCountry = new HashMap<>();
    final Map<String, String> mCountryNames = Map.of("SA", "Saudi Arabia", "EG", "Egypt");
    static final int TAB_FOR_YOU = 14;
    /** The discover tab's live sections by title, and the tab whose lives each shows. */
    final Map<String, Integer> mLiveSections = Map.of("New lives", TAB_NEW);
    /** The game-live tab; the game each game live plays (session id to game id), and the games' names. */
    static final int TAB_GAMES = 6;
    final Map<String, Integer> mLiveGames = new java.util.concurrent.ConcurrentHashMap<>();
    final Map<Integer, String> mGameNames = Map.of(501, "Lucky Wheel", 502, "Fruit Party", 503, "Dice King");
    /** Published replays by id, and their chat. */
    final Map<Long, Replay> mReplays = new LinkedHashMap<>();
    final AtomicLong mNextReplayId = new AtomicLong(1);

    static final class Replay {
        final long id;
        final User host;
        final String title;
        final String sessionId;
        final long recordTime = System.currentTimeMillis();
        final List<String> messages = new ArrayList<>();
        int pageViews;

        Replay(long id, User host, String title, String sessionId) {
            this.id = id;
            this.host = host;
            this.title = title;
            this.sessionId = sessionId;
        }
    }
    /** Upcoming lives by event id, oldest first, and who subscribed to each. */
    final Map<String, Upcoming> mUpcoming = new LinkedHashMap<>();
    final AtomicLong mNextEventId = new AtomicLong(1);

    static final class Upcoming {
        final String id;
        final User host;
        final Set<Integer> subscribers = new LinkedHashSet<>();
        String title;
        String tags;
        String coverUrl;
        long startTime;
        long endTime;

        Upcoming(String id, User host) {
            this.id = id;
            this.host = host;
        }
    }

    FeedRoutes(BackendServer s) {
        super(s);
        for (Live live : s.mLives.values()) {
            if (live.host.name.equals("Omar")) {
                mHostCountry.put(live.host.id, "EG");
            }
            if (live.host.name.equals("Lina")) {
                mLiveGames.put(live.sessionId, 503);
            }
        }
        s.route("GET", "list/banner-discover", true, c -> banners());
        // The for-you tab's activity banners, turning every five seconds.
        s.route("GET", "broadcast/session/live/for-you", true, c -> map("delay", 5, "banners", banners()));
        s.route("GET", "broadcast/session/tag/list", true, this::hotTags);
        s.route("GET", "list/session/country", true, this::countries);
        s.route("GET", "broadcast/session/live/list-by-category", true, this::livesByCategory);
        s.route("GET", "broadcast/session/live/list-by-sub-tab", true, c -> page(s.livesOn(c.queryInt("subTabId", 0), false), c));
        s.route("GET", "list/top_ranking_short", true, c -> map("list", List.of(rankData(RANK_SENT), rankData(RANK_RECEIVED))));
        s.route("GET", "list/top_ranking", true, c -> map("topRanking", rankData(c.queryInt("type", RANK_SENT))));
        s.route("GET", "rank/sent/coins", true, c -> leaderboard(c, r -> r.sender, "sent_coins"));
        s.route("GET", "rank/received/coins", true, c -> leaderboard(c, r -> r.receiver, "received_coins"));
        s.route("GET", "rank/fans_count", true, this::rankFans);
        s.route("GET", "explore/search_host_by_keyword", true, this::searchHosts);
        s.route("POST", "recommendv2/get-by-preview", true, c -> {
            List<Object> users = new ArrayList<>();
            suggestedLives(c.user).forEach(live -> users.add(s.userJson(live.host, c.user)));
            return map("list", users, "toFollowCount", users.size());
        });
        // The day's stars: the hosts who received the most coins in the last day; the board opens the leaderboards.
        s.route("GET", "starboard/daily-leaderboard", true, c -> {
            List<Object> stars = new ArrayList<>();
            coinsBy(r -> r.receiver, System.currentTimeMillis() - DAY).forEach(e -> stars.add(s.userJson(s.mUsers.get(e.getKey()), c.user)));
            return map("title", "Daily stars", "link", "loopsmozat://js/openAppPage?pageName=leaderboard", "leaderboard", stars);
        });
        s.route("POST", "explore/show-more-lives", true, this::moreLives);
        s.route("GET", "explore/explore_recommend_page", true, this::exploreSections);
        // The home's task tip: while the three newbie days last, a nudge to spin the day's newbie wheel until it is spun.
        s.route("POST", "op2/hab/three-day-activity/checkTaskFeedTips", true, c -> {
            User user = ownUser(c, c.bodyInt("uid"));
            RewardRoutes rewards = s.area(RewardRoutes.class);
            long day = rewards.newbieDay(user);
            Map<String, Object> content = new HashMap<>();
            if (day <= 3 && !rewards.newbieSpun(user.id)) {
                Map<String, Object> feed = map("content", "Day " + day + " of 3: your spin is waiting", "buttonTitle", "Spin");
                feed.put("icon", s.baseUrl() + "/static/daily-spin.png");
                feed.put("jumpLink", "loopsmozat://js/openAppPage?pageName=home");
                content.put("feed", feed);
            }
            return map("code", 0, "content", content);
        });
        s.route("GET", "upcoming/listTop3", true, c -> upcomingList(c.user, 3));
        s.route("GET", "upcoming/list", true, c -> map("content", upcomingList(c.user, Integer.MAX_VALUE), "total_page", 1,
                "latest_event_ts", System.currentTimeMillis()));
        s.route("POST", "upcoming/create", true, this::createUpcoming);
        s.route("POST", "upcoming/update", true, c -> {
            Upcoming event = ownUpcoming(c);
            synchronized (mUpcoming) {
                fillUpcoming(event, c);
            }
            return map();
        });
        s.route("POST", "upcoming/delete", true, c -> {
            Upcoming event = ownUpcoming(c);
            synchronized (mUpcoming) {
                mUpcoming.remove(event.id);
            }
            return map();
        });
        s.route("GET", "broadcast/trigger-button/v2", true, this::triggerButton);
        s.route("POST", "broadcast/tab/click-trigger-button", true, c -> map());
        // No activity, countdown or spin nudges are running on this server.
        s.route("POST", "op2/nudge/V2/index", true, c -> map("code", 0, "msg", "", "content", map("nudgeV2VO", map())));
        s.route("GET", "poll/common", true, c -> map("inbox_new_msg_count", s.unreadCount(c.user), "pop_ups", List.of(),
                "unclaimed_rewards", s.area(ProfileRoutes.class).unclaimedTitles(c.user)));
        s.route("GET", "broadcast/session/live/recommended-host", true, this::recommendedHosts);
        // The for-you headers list games to join; this server holds no game pages.
        s.route("GET", "broadcast/session/live/new-page", true, c -> map("list", List.of()));
        s.route("GET", "broadcast/session/live/game-card", true, this::gameCards);
        s.route("GET", "broadcast/session/live/hot-game-list", true, this::hotGames);
        s.route("GET", "broadcast/session/live/trend-game-list", true, this::trendGames);
        // No spin guide is running on this server.
        s.route("GET", "op2/spinx/checkFingerDisplay", true, c -> map("code", 0, "msg", "", "content", map("display", false, "msg", "")));
        s.route("GET", "replay/user/{uid}/list", true, this::replayList);
        s.route("GET", "replay/club/{uid}/list", true, this::replayList);
        s.route("POST", "replay/open", true, c -> {
            synchronized (mReplays) {
                Replay replay = mReplays.get(c.body.has("replay_id") ? c.body.get("replay_id").getAsLong() : 0);
                if (replay == null) {
                    throw new ApiError(400, 400, "no such replay");
                }
                replay.pageViews++;
            }
            return map();
        });
        // The replays asked for by id, as a shared link or a page's action opens them; an id not held is refused.
        s.route("POST", "replay/query", true, c -> {
            List<Object> list = new ArrayList<>();
            synchronized (mReplays) {
                for (com.google.gson.JsonElement id : c.body.getAsJsonArray("replay_ids")) {
                    Replay replay = mReplays.get(id.getAsLong());
                    if (replay == null) {
                        throw new ApiError(400, 400, "no such replay");
                    }
                    list.add(replayJson(replay, c.user));
                }
            }
            return list;
        });
        s.route("POST", "replay/message", true, this::replayMessages);
        s.route("POST", "replay/delete", true, c -> {
            synchronized (mReplays) {
                c.body.getAsJsonArray("replay_ids").forEach(id -> mReplays.computeIfPresent(id.getAsLong(), (k, r) -> r.host == c.user ? null : r));
            }
            return map();
        });
        s.route("POST", "upcoming/subscribe", true, c -> subscribe(c, true));
        s.route("POST", "upcoming/unsubscribe", true, c -> subscribe(c, false));
        s.route("GET", "broadcast/tab/{type}/live/list", false, this::livesList);
        s.route("GET", "list/session/subTab", true, this::categories);
        s.route("POST", "broadcast/session/query", true, c -> {
            Live live = s.mLives.get(String.valueOf(c.bodyString("session_id")));
            if (live == null) {
                throw new ApiError(400, CODE_SESSION_NOT_FOUND, "session not found");
            }
            return map("state", 1, "liveSession", s.liveJson(live));
        });
    }

    @Override
    void userFields(User user, User viewer, Map<String, Object> json) {
        String country = mHostCountry.get(user.id);
        if (country != null) {
            json.put("countryCode", country);
        }
    }

    @Override
    void settings(Map<String, Object> general, Map<String, Object> zone) {
        Map<String, Object> page = map("activity", exploreItem("Events", 1, 10), "countries", exploreItem("Countries", 3, 20),
                "hot_tags", exploreItem("Hot tags", 4, 30), "top_ranking", exploreItem("Top ranking", 5, 40));
        page.put("upcoming", exploreItem("Upcoming", 6, 50));
        page.put("add_people", exploreItem("Recommended", 2, 60));
        Map<String, Object> newLives = exploreItem("New lives", 7, 70);
        newLives.put("video_type", mLiveSections.get("New lives"));
        newLives.put("has_more", true);
        page.put("common_live", List.of(newLives));
        zone.put("explore_page", page);
        @SuppressWarnings("unchecked")
        Map<String, Object> tabs = (Map<String, Object>) ((Map<String, Object>) zone.get("homepage_tab")).get("tabs");
        Map<String, Object> forYou = map("name", "For you", "type", TAB_FOR_YOU, "weight", 95, "display_mode", 2);
        forYou.put("showOnMainTab", true);
        forYou.put("showOnMainTabV3", true);
        forYou.put("localizable_name", map("en", "For you"));
        tabs.put("for_you", forYou);
        Map<String, Object> games = map("name", "Gaming", "type", TAB_GAMES, "weight", 80, "display_mode", 2);
        games.put("showOnMainTab", true);
        games.put("showOnMainTabV3", true);
        games.put("localizable_name", map("en", "Gaming"));
        tabs.put("games", games);
        // The hot tab shows suggested people (recommendv2/get-by-glance) after its first line of lives.
        @SuppressWarnings("unchecked")
        Map<String, Object> hot = (Map<String, Object>) tabs.get("hot");
        hot.put("suggest_index", 1);
        zone.put("rank_tab", List.of(map("name", "Top senders", "type", RANK_SENT, "imageIcon", s.baseUrl() + "/static/rank1.png"),
                map("name", "Top hosts", "type", RANK_RECEIVED, "imageIcon", s.baseUrl() + "/static/rank2.png")));
    }

    private List<Object> banners() {
        return List.of(map("id", 1, "name", "Weekly star", "pic_url", s.baseUrl() + "/static/banner1.png",
                "destination_url", s.baseUrl() + "/web/weekly-star"));
    }

    private static Map<String, Object> exploreItem(String title, int type, int weight) {
        Map<String, Object> item = map("title", title, "type", type, "weight", weight, "has_more", type == 3);
        item.put("localizable_title", map("en", title));
        return item;
    }

    /** Adds an upcoming live of the host, starting in the given hours; returns its event id. For the tests. */
    public String addUpcoming(int hostId, String title, int hours) {
        Upcoming event = new Upcoming(String.valueOf(mNextEventId.getAndIncrement()), s.mUsers.get(hostId));
        event.title = title;
        event.tags = "";
        event.startTime = System.currentTimeMillis() + hours * 3600_000L;
        event.endTime = event.startTime + 3600_000L;
        synchronized (mUpcoming) {
            mUpcoming.put(event.id, event);
        }
        return event.id;
    }

    /** Publishes a replay of the host's finished live, with its chat messages; returns its id. */
    public long addReplay(int hostId, String title, String... messages) {
        User host = s.mUsers.get(hostId);
        Replay replay = new Replay(mNextReplayId.getAndIncrement(), host, title, "s" + hostId + "-" + System.nanoTime());
        replay.messages.addAll(List.of(messages));
        synchronized (mReplays) {
            mReplays.put(replay.id, replay);
        }
        return replay.id;
    }

    /** Titles of the replays this server holds. For the tests. */
    public List<String> replayTitles() {
        synchronized (mReplays) {
            return mReplays.values().stream().map(r -> r.title).collect(java.util.stream.Collectors.toList());
        }
    }

    private Object replayList(Call c) throws ApiError {
        User host = s.existingUser(c.param(0));
        int page = Math.max(1, c.queryInt("page", 1));
        List<Object> list = new ArrayList<>();
        synchronized (mReplays) {
            mReplays.values().stream().filter(r -> r.host == host).sorted(Comparator.comparingLong((Replay r) -> r.id).reversed())
                    .forEach(r -> list.add(replayJson(r, c.user)));
        }
        int pages = Math.max(1, (list.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        return map("content", list.subList(Math.min(list.size(), (page - 1) * PAGE_SIZE), Math.min(list.size(), page * PAGE_SIZE)),
                "total_page", pages);
    }

    private Map<String, Object> replayJson(Replay r, User viewer) {
        Map<String, Object> json = map("id", r.id, "url", s.baseUrl() + "/replay/" + r.id + ".mp4", "title", r.title, "tags", "");
        json.put("cover_url", s.baseUrl() + "/static/cover" + r.host.id + ".png");
        json.put("record_time", r.recordTime);
        json.put("duration", 600);
        json.put("user", s.userJson(r.host, viewer));
        json.put("page_views", r.pageViews);
        json.put("session_id", r.sessionId);
        return json;
    }

    /** The chat of the replayed live, each message a second after the recording began. */
    private Object replayMessages(Call c) {
        List<Object> list = new ArrayList<>();
        synchronized (mReplays) {
            for (Replay r : mReplays.values()) {
                if (r.sessionId.equals(c.bodyString("sessionId"))) {
                    for (int i = 0; i < r.messages.size(); i++) {
                        Map<String, Object> msg = map("sessionId", r.sessionId, "hostId", r.host.id, "senderId", r.host.id,
                                "senderName", r.host.name, "msgText", r.messages.get(i));
                        msg.put("timestamp", r.recordTime + (i + 1) * 1000L);
                        msg.put("user", s.userJson(r.host, null));
                        list.add(msg);
                    }
                }
            }
        }
        return map("msgInfos", list);
    }

    /** The sender sends the receiver a gift of that many coins, as a room's gift call does. For the tests. */
    public void addGift(int sender, int receiver, int coins) {
        try {
            s.sendGift(s.mUsers.get(sender), s.mUsers.get(receiver), coins);
        } catch (ApiError e) {
            throw new IllegalStateException(e);
        }
    }

    /** Titles of the upcoming lives and their subscriber counts, as "title:count". For the tests. */
    public List<String> upcoming() {
        List<String> list = new ArrayList<>();
        synchronized (mUpcoming) {
            mUpcoming.values().forEach(e -> list.add(e.title + ":" + e.subscribers.size()));
        }
        return list;
    }

    private Object createUpcoming(Call c) throws ApiError {
        if (c.bodyString("title") == null || c.bodyString("title").trim().isEmpty()) {
            throw new ApiError(400, 400, "title is empty");
        }
        Upcoming event = new Upcoming(String.valueOf(mNextEventId.getAndIncrement()), c.user);
        synchronized (mUpcoming) {
            fillUpcoming(event, c);
            mUpcoming.put(event.id, event);
        }
        return map("event_id", event.id);
    }

    private void fillUpcoming(Upcoming event, Call c) {
        event.title = c.bodyString("title");
        event.tags = c.bodyString("tags");
        event.coverUrl = c.bodyString("cover_url");
        event.startTime = c.body.has("start_time") ? c.body.get("start_time").getAsLong() : event.startTime;
        event.endTime = c.body.has("end_time") ? c.body.get("end_time").getAsLong() : event.endTime;
    }

    private Upcoming ownUpcoming(Call c) throws ApiError {
        Upcoming event;
        synchronized (mUpcoming) {
            event = mUpcoming.get(String.valueOf(c.bodyString("event_id")));
        }
        if (event == null) {
            throw new ApiError(400, 400, "no such upcoming live");
        }
        if (event.host != c.user) {
            throw new ApiError(403, 403, "not your upcoming live");
        }
        return event;
    }

    private Object subscribe(Call c, boolean on) throws ApiError {
        synchronized (mUpcoming) {
            Upcoming event = mUpcoming.get(String.valueOf(c.bodyString("event_id")));
            if (event == null) {
                throw new ApiError(400, 400, "no such upcoming live");
            }
            if (on) {
                event.subscribers.add(c.user.id);
            } else {
                event.subscribers.remove(c.user.id);
            }
        }
        return map();
    }

    /** The upcoming lives that have not ended, soonest first, as the viewer sees them. */
    private List<Object> upcomingList(User viewer, int max) {
        List<Object> list = new ArrayList<>();
        synchronized (mUpcoming) {
            mUpcoming.values().stream().filter(e -> e.endTime == 0 || e.endTime > System.currentTimeMillis())
                    .sorted(Comparator.comparingLong((Upcoming e) -> e.startTime)).limit(max).forEach(e -> {
                        Map<String, Object> json = map("id", e.id, "title", e.title, "tags", e.tags, "start_time", e.startTime);
                        json.put("cover_url", e.coverUrl == null ? s.baseUrl() + "/static/upcoming" + e.id + ".png" : e.coverUrl);
                        json.put("end_time", e.endTime);
                        json.put("registered_by_user", e.subscribers.contains(viewer.id));
                        json.put("register_count", e.subscribers.size());
                        json.put("user", s.userJson(e.host, viewer));
                        list.add(json);
                    });
        }
        return list;
    }

    /** Hot tags: the categories that hold lives, with how many each holds. */
    private Object hotTags(Call c) {
        List<Object> tags = new ArrayList<>();
        for (Category category : s.mCategories) {
            List<Live> lives = s.livesOn(category.subTabId, false);
            if (!lives.isEmpty()) {
                tags.add(map("tag", category.name, "count", lives.size(), "pv", lives.stream().mapToInt(s::watching).sum()));
            }
        }
        return map("tagList", tags);
    }

    private String countryOf(Live live) {
        return mHostCountry.getOrDefault(live.host.id, COUNTRY);
    }

    private Object countries(Call c) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (Live live : s.livesOn(0, false)) {
            counts.merge(countryOf(live), 1, Integer::sum);
        }
        List<Object> list = new ArrayList<>();
        counts.forEach((code, n) -> list.add(map("countryCode", code, "countryName", mCountryNames.getOrDefault(code, code),
                "countryIcon", s.baseUrl() + "/static/flag" + code + ".png", "sessionCount", n)));
        return map("list", list);
    }

    /** Lives by country (category type 3, the country code) or by tag (type 4, a category's name). */
    private Object livesByCategory(Call c) throws ApiError {
        String name = String.valueOf(c.query.get("category_name"));
        int type = c.queryInt("category_type", 0);
        List<Live> lives = new ArrayList<>();
        for (Live live : s.livesOn(0, false)) {
            boolean tagged = s.mCategories.stream().anyMatch(k -> k.name.equalsIgnoreCase(name) && live.tabs.contains(k.subTabId));
            if (type == 3 ? countryOf(live).equalsIgnoreCase(name) : type == 4 && tagged) {
                lives.add(live);
            }
        }
        return page(lives, c);
    }

    private Object page(List<Live> lives, Call c) throws ApiError {
        int page = Math.max(1, c.queryInt("page", 1));
        List<Object> sessions = new ArrayList<>();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(lives.size(), page * PAGE_SIZE); i++) {
            sessions.add(s.liveJson(lives.get(i)));
        }
        return map("sessions", sessions, "recommended_sessions", new ArrayList<>());
    }

    /** Coins of the gifts since the time, summed by the user that the key picks (sender or receiver), most first. */
    private List<Map.Entry<Integer, Integer>> coinsBy(ToIntFunction<GiftRecord> key, long since) {
        Map<Integer, Integer> sums = new HashMap<>();
        for (GiftRecord r : s.mGiftRecords) {
            if (r.time >= since) {
                sums.merge(key.applyAsInt(r), r.coins, Integer::sum);
            }
        }
        List<Map.Entry<Integer, Integer>> list = new ArrayList<>(sums.entrySet());
        list.sort(Map.Entry.<Integer, Integer>comparingByValue().reversed());
        return list;
    }

    private Object rankData(int type) {
        ToIntFunction<GiftRecord> key = type == RANK_RECEIVED ? r -> r.receiver : r -> r.sender;
        Map<String, Object> data = map("name", type == RANK_RECEIVED ? "Top hosts" : "Top senders", "type", type,
                "startTime", System.currentTimeMillis() - DAY);
        String[] periods = {"dailyUsers", "weeklyUsers", "monthlyUsers"};
        int[] days = {1, 7, 30};
        for (int i = 0; i < periods.length; i++) {
            List<Object> users = new ArrayList<>();
            for (Map.Entry<Integer, Integer> e : coinsBy(key, System.currentTimeMillis() - days[i] * DAY)) {
                users.add(map("user", s.userJson(s.mUsers.get(e.getKey()), null), "value", String.valueOf(e.getValue())));
            }
            data.put(periods[i], users);
        }
        return data;
    }

    /** The leaderboard of coins sent or received over the period (days) that the screen asks for. */
    private Object leaderboard(Call c, ToIntFunction<GiftRecord> key, String field) throws ApiError {
        List<Object> list = new ArrayList<>();
        for (Map.Entry<Integer, Integer> e : coinsBy(key, System.currentTimeMillis() - c.queryInt("period", 1) * DAY)) {
            Map<String, Object> row = map("rank", list.size() + 1, "user", s.userJson(s.mUsers.get(e.getKey()), c.user));
            row.put(field, e.getValue());
            list.add(row);
        }
        return list;
    }

    private Object rankFans(Call c) {
        List<Object> list = new ArrayList<>();
        s.mUsers.values().stream().filter(u -> !u.guest).map(u -> s.userJson(u, c.user))
                .filter(u -> ((Number) u.get("fans_count")).longValue() > 0)
                .sorted(Comparator.comparingLong((Map<String, Object> u) -> ((Number) u.get("fans_count")).longValue()).reversed())
                .forEach(u -> list.add(map("rank", list.size() + 1, "user", u, "fans_count", u.get("fans_count"))));
        return list;
    }

    /** Hosts (accounts, no guests) whose name holds the keyword, a page at a time. */
    private Object searchHosts(Call c) throws ApiError {
        String keyword = String.valueOf(c.query.get("keyword")).trim().toLowerCase();
        if (keyword.isEmpty()) {
            throw new ApiError(400, 400, "keyword is empty");
        }
        List<Object> found = new ArrayList<>();
        s.mUsers.values().stream().filter(u -> !u.guest && u.name != null && u.name.toLowerCase().contains(keyword))
                .sorted(Comparator.comparingInt(u -> u.id)).forEach(u -> found.add(s.userJson(u, c.user)));
        int page = Math.max(1, c.queryInt("page", 1));
        return found.subList(Math.min(found.size(), (page - 1) * PAGE_SIZE), Math.min(found.size(), page * PAGE_SIZE));
    }

    /** The lives of the hosts the user does not follow, most watched first. */
    private List<Live> suggestedLives(User user) {
        List<Live> lives = s.livesOn(0, true);
        lives.removeIf(live -> live.host == user || user.following.contains(live.host.id));
        return lives;
    }

    /** Sections of the explore page by the app's type_index: suggested people, each live section, each tag's lives. */
    private Object exploreSections(Call c) {
        List<Object> sections = new ArrayList<>();
        List<Object> users = new ArrayList<>();
        suggestedLives(c.user).forEach(live -> users.add(s.userJson(live.host, c.user)));
        sections.add(exploreSection(1, "Suggested people", users, false));
        mLiveSections.forEach((title, tab) -> sections.add(exploreLives(2, title, s.livesOn(tab, false))));
        List<Object> tags = new ArrayList<>();
        for (Category category : s.mCategories) {
            List<Live> lives = s.livesOn(category.subTabId, false);
            if (!lives.isEmpty()) {
                tags.add(category.name);
                sections.add(exploreLives(4, "#" + category.name, lives));
            }
        }
        sections.add(exploreSection(5, "Hot tags", tags, false));
        return sections;
    }

    /** A section of lives: its first six, with "more" when it holds more. */
    private Map<String, Object> exploreLives(int type, String title, List<Live> lives) {
        List<Object> data = new ArrayList<>();
        lives.stream().limit(6).forEach(live -> data.add(s.liveJson(live)));
        return exploreSection(type, title, data, lives.size() > 6);
    }

    private static Map<String, Object> exploreSection(int type, String title, List<Object> data, boolean more) {
        return map("type_index", type, "display_name", title, "show_more", more, "data", data);
    }

    /** A section's "more": the lives of the discover section, or of the tag (category), of that name, a page at a time. */
    private Object moreLives(Call c) throws ApiError {
        String key = String.valueOf(c.bodyString("key_word")).replace("#", "");
        Integer tab = mLiveSections.containsKey(key) ? mLiveSections.get(key)
                : s.mCategories.stream().filter(k -> k.name.equalsIgnoreCase(key)).map(k -> k.subTabId).findFirst().orElse(null);
        List<Live> lives = tab == null ? List.of() : s.livesOn(tab, false);
        int page = Math.max(1, c.bodyInt("page_no"));
        List<Object> list = new ArrayList<>();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(lives.size(), page * PAGE_SIZE); i++) {
            list.add(s.liveJson(lives.get(i)));
        }
        return map("live_list", list, "end", page * PAGE_SIZE >= lives.size());
    }

    /** The trigger button: the most watched live of a host the user does not follow, opened from the button. */
    private Object triggerButton(Call c) {
        for (Live live : s.livesOn(0, true)) {
            if (live.host != c.user && !c.user.following.contains(live.host.id)) {
                Map<String, Object> json = map("caseId", 1, "userId", c.user.id, "hostId", live.host.id, "sessionId", live.sessionId);
                json.put("buttonImage", s.baseUrl() + "/static/avatar" + live.host.id + ".png");
                json.put("alt", live.host.name + " is live");
                json.put("targetUrl", "loopsmozat://js/openVideo?cid=" + live.host.id + "&sid=" + live.sessionId);
                json.put("caseType", 1);
                json.put("active", 1);
                return json;
            }
        }
        return map();
    }

    /** The live tab's recommended hosts: how many are live, how many watch, a few of their faces, and the top live. */
    private Object recommendedHosts(Call c) {
        List<Live> lives = s.livesOn(0, true);
        List<Object> hosts = new ArrayList<>();
        if (!lives.isEmpty()) {
            List<String> avatars = new ArrayList<>();
            lives.stream().limit(3).forEach(l -> avatars.add(s.baseUrl() + "/static/avatar" + l.host.id + ".png"));
            Map<String, Object> host = map("preferenceType", 1, "backgroundImage", s.baseUrl() + "/static/cover" + lives.get(0).host.id + ".png",
                    "hostNumber", lives.size(), "hostQtyText", lives.size() + " hosts live");
            host.put("viewNumber", lives.stream().mapToInt(s::watching).sum());
            host.put("viewersAvatar", avatars);
            host.put("sessionId", lives.get(0).sessionId);
            hosts.add(host);
        }
        return map("recommendedHostLiveList", hosts, "gameSessionCardDTOList", List.of());
    }

    /** The game lives (lives that play a game), most watched first. */
    private List<Live> gameLives() {
        List<Live> lives = s.livesOn(0, true);
        lives.removeIf(l -> !mLiveGames.containsKey(l.sessionId));
        return lives;
    }

    /** A game as the app's game session info: the link opens the given live that plays it. */
    private Map<String, Object> gameInfo(int gameId, Live live) {
        return map("game_id", gameId, "name", mGameNames.get(gameId), "icon", s.baseUrl() + "/static/game" + gameId + ".png",
                "direct_url", "loopsmozat://js/openVideo?cid=" + live.host.id + "&sid=" + live.sessionId);
    }

    /** Game cards: a card for each game live (none are vending), a page at a time, found by game name if searched. */
    private Object gameCards(Call c) throws ApiError {
        String search = c.query.getOrDefault("search", "").trim().toLowerCase();
        List<Object> cards = new ArrayList<>();
        for (Live live : Boolean.parseBoolean(c.query.get("isVending")) ? List.<Live>of() : gameLives()) {
            int gameId = mLiveGames.get(live.sessionId);
            if (mGameNames.get(gameId).toLowerCase().contains(search)) {
                cards.add(map("gameSessionInfo", gameInfo(gameId, live), "sessionId", live.sessionId,
                        "viewerCount", s.watching(live), "backgroundImage", s.baseUrl() + "/static/cover" + live.host.id + ".png"));
            }
        }
        int page = Math.max(1, c.queryInt("pageNo", 1));
        int size = Math.max(1, c.queryInt("pageSize", PAGE_SIZE));
        return map("gameSessionCardDTOList", cards.subList(Math.min(cards.size(), (page - 1) * size), Math.min(cards.size(), page * size)),
                "playedCardDTOList", List.of());
    }

    /**
     * The game-live tab's hot games: each game played in a live, by its players (viewers of its lives); it opens its
     * most watched live. Other tabs hold no hot games.
     */
    private Object hotGames(Call c) throws ApiError {
        Map<Integer, Integer> players = new LinkedHashMap<>();
        Map<Integer, Live> top = new HashMap<>();
        for (Live live : c.queryInt("tabType", 0) == TAB_GAMES ? gameLives() : List.<Live>of()) {
            int gameId = mLiveGames.get(live.sessionId);
            players.merge(gameId, s.watching(live), Integer::sum);
            top.putIfAbsent(gameId, live);
        }
        List<Object> list = new ArrayList<>();
        players.entrySet().stream().sorted(Map.Entry.<Integer, Integer>comparingByValue().reversed()).forEach(e ->
                list.add(map("gameSessionInfo", gameInfo(e.getKey(), top.get(e.getKey())), "viewerCount", e.getValue())));
        return map("hotGameTitle", "Hot games", "recommendTitle", "Recommended", "seeAllBtn", true, "hotGameList", list);
    }

    /** The live tab's trending games: each game played in a live, its card opening its most watched live. */
    private Object trendGames(Call c) {
        Map<Integer, Live> top = new LinkedHashMap<>();
        gameLives().forEach(live -> top.putIfAbsent(mLiveGames.get(live.sessionId), live));
        List<Object> cards = new ArrayList<>();
        top.forEach((gameId, live) -> {
            Map<String, Object> info = gameInfo(gameId, live);
            cards.add(map("gameId", gameId, "name", info.get("name"), "icon", info.get("icon"), "jumpUrl", info.get("direct_url")));
        });
        return map("events", List.of(), "gameCards", cards, "showGameCount", cards.size());
    }

    private Object livesList(Call c) throws ApiError {
        int type = c.param(0);
        int page = Math.max(1, c.queryInt("page", 1));
        List<Live> lives = type == TAB_FOR_YOU ? forYou(c.user) : s.livesOn(type, type == TAB_HOT);
        List<Object> sessions = new ArrayList<>();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(lives.size(), page * PAGE_SIZE); i++) {
            sessions.add(s.liveJson(lives.get(i)));
        }
        return map("sessions", sessions, "recommended_sessions", new ArrayList<>());
    }

    /** For you: the lives of hosts the user follows, then the others, most watched first. */
    private List<Live> forYou(User user) {
        List<Live> lives = s.livesOn(0, true);
        if (user != null) {
            lives.sort(Comparator.comparing((Live l) -> !user.following.contains(l.host.id)));
        }
        return lives;
    }

    private Object categories(Call c) throws ApiError {
        int tab = c.queryInt("tabId", 0);
        boolean isShort = Boolean.parseBoolean(c.query.get("isShort"));
        List<Object> list = new ArrayList<>();
        for (Category category : s.mCategories) {
            if (category.tab == tab && !s.livesOn(category.subTabId, false).isEmpty()) {
                list.add(map("subTabId", category.subTabId, "subTabValue", String.valueOf(category.subTabId),
                        "name", category.name, "iconImg", s.baseUrl() + "/static/category" + category.subTabId + ".png"));
            }
        }
        int total = list.size();
        if (isShort && total > 4) {
            list = list.subList(0, 4);
        }
        return map("list", list, "listName", "Categories", "showSeeAll", list.size() < total);
    }
}
