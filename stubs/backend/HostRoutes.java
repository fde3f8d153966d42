// Stands in for the app's backend (see BackendServer): going live.
package backend;

import static backend.BackendServer.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class HostRoutes extends Area {
    /** A host's session, held from the go-live page's request until the host goes live with it. */
    private final Map<Integer, String> mPendingSessions = new ConcurrentHashMap<>();
    HostRoutes(BackendServer s) {
        super(s);
        s.route("GET", "broadcast/session", true, this::broadcastSession);
        s.route("POST", "broadcast/session/info/update", true, this::goLive);
    }

    /** The go-live page's session: the host's live one, or a new one that waits for the host to go live. */
    private Object broadcastSession(Call c) {
        String sessionId = null;
        for (Live live : s.mLives.values()) {
            if (live.host == c.user) {
                sessionId = live.sessionId;
            }
        }
        if (sessionId == null) {
            sessionId = mPendingSessions.computeIfAbsent(c.user.id, id -> "s" + id + "-" + System.currentTimeMillis());
        }
        Map<String, Object> session = map("id", sessionId, "uid", c.user.id, "room_id", String.valueOf(c.user.id),
                "stream_id", "stream-" + sessionId);
        List<Object> tags = new ArrayList<>();
        for (Category category : s.mCategories) {
            tags.add(map("recommend_tags", "#" + category.name, "pv", 0, "lives", s.livesOn(category.subTabId, false).size()));
        }
        Map<String, Object> result = map("session", session, "pre_cover_url", "", "pre_tag", "", "allow_schedule", true);
        result.put("recommend_tags_analyse", tags);
        result.put("recommend_tags", new ArrayList<>());
        result.put("top_fans", new ArrayList<>());
        return result;
    }

    /** The host goes live with the session the go-live page got, under the title the host gave. */
    private Object goLive(Call c) throws ApiError {
        String sessionId = c.bodyString("session_id");
        if (c.bodyInt("host_id") != c.user.id || sessionId == null || !sessionId.equals(mPendingSessions.get(c.user.id))) {
            throw new ApiError(400, CODE_SESSION_NOT_FOUND, "session not found");
        }
        mPendingSessions.remove(c.user.id);
        String title = c.bodyString("title");
        Live live = new Live(s.mNextLiveSeq.incrementAndGet(), sessionId, c.user, title == null ? "" : title);
        live.tabs.add(TAB_NEW);
        s.mLives.put(sessionId, live);
        return map();
    }
}
