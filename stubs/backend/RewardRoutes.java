// Stands in for the app's backend (see BackendServer): the three-day newbie task and the task red dot.
package backend;

import static backend.BackendServer.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class RewardRoutes extends Area {
    RewardRoutes(BackendServer s) {
        super(s);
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
