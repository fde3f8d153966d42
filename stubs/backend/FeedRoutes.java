// Stands in for the app's backend (see BackendServer): the live feed: lives by tab and category, and a session's state.
package backend;

import static backend.BackendServer.*;

import java.util.ArrayList;
import java.util.List;

final class FeedRoutes extends Area {
    FeedRoutes(BackendServer s) {
        super(s);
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

    private Object livesList(Call c) throws ApiError {
        int type = c.param(0);
        int page = Math.max(1, c.queryInt("page", 1));
        List<Live> lives = s.livesOn(type, type == TAB_HOT);
        List<Object> sessions = new ArrayList<>();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(lives.size(), page * PAGE_SIZE); i++) {
            sessions.add(s.liveJson(lives.get(i)));
        }
        return map("sessions", sessions, "recommended_sessions", new ArrayList<>());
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
