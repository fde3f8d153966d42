// Stands in for the app's backend (see BackendServer): the three-day newbie task, the task red dot and the
// next-day login reward (claimable once a day from the day after sign-up, a week long),
// feedback, the app's web pages (opened with the user's token), and the app version the settings tree offers.
package backend;

import static backend.BackendServer.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class RewardRoutes extends Area {
    /** The newest app version held, and its prompt status (0 none, 1 may close, 2 forced). */
    private String mLatestVersion = "";
    private int mVersionStatus;
    /** Feedback sent, oldest first: "uid email: text". */
    final List<String> mFeedback = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** Next-day reward: days claimed, the day of the last claim, and days a user's clock is ahead (tests). */
    private static final int REWARD_DAYS = 7;
    private final Map<Integer, Integer> mRewardClaims = new java.util.concurrent.ConcurrentHashMap<>();
    private final Map<Integer, Long> mRewardLastDay = new java.util.concurrent.ConcurrentHashMap<>();
    private final Map<Integer, Integer> mDaysAhead = new java.util.concurrent.ConcurrentHashMap<>();

    RewardRoutes(BackendServer s) {
        super(s);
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
        ((Map<String, Object>) zone.get("system_config")).put("settings_version", map("android", android));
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
