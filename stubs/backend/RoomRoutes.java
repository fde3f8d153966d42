// Stands in for the app's backend (see BackendServer): entering a live room and its gifts.
package backend;

import static backend.BackendServer.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

final class RoomRoutes extends Area {
    /** Users who entered each live session. */
    private final Map<String, Set<Integer>> mRoomViewers = new ConcurrentHashMap<>();
    /** Page views of each live session: every enter counts. */
    private final Map<String, AtomicInteger> mRoomEnters = new ConcurrentHashMap<>();
    /** The gifts this server sells: id, category id, name, coins, unlock level. */
    private final List<Object[]> mGifts = List.of(new Object[] {"1", 1, "Rose", 1, 0}, new Object[] {"2", 1, "Heart", 5, 0},
            new Object[] {"3", 1, "Crown", 100, 5}, new Object[] {"4", 2, "Rocket", 500, 0}, new Object[] {"5", 2, "Castle", 1000, 10});
    private final Map<Integer, String> mGiftCategories = Map.of(1, "Popular", 2, "Luxury");

    RoomRoutes(BackendServer s) {
        super(s);
        s.route("POST", "broadcast/check-live-room-type", true, c -> {
            Live live = s.mLives.get(String.valueOf(c.bodyString("sessionId")));
            return map("status", 0, "type", 0, "sessionEnded", live == null);
        });
        s.route("POST", "broadcast/session/enter", true, this::enterRoom);
        s.route("GET", "list/all_gifts", true, c -> giftList());
    }

    /** A viewer enters a live: counted among its viewers, answered with the room's state. */
    private Object enterRoom(Call c) throws ApiError {
        Live live = s.mLives.get(String.valueOf(c.bodyString("session_id")));
        if (live == null) {
            throw new ApiError(400, CODE_SESSION_NOT_FOUND, "session not found");
        }
        Set<Integer> viewers = mRoomViewers.computeIfAbsent(live.sessionId, s -> ConcurrentHashMap.newKeySet());
        viewers.add(c.user.id);
        int views = mRoomEnters.computeIfAbsent(live.sessionId, s -> new AtomicInteger()).incrementAndGet();
        Map<String, Object> room = map("session_id", live.sessionId, "session_start_time", live.startTime,
                "host", s.userJson(live.host, c.user), "watching_count", s.watching(live));
        room.put("unique_views", viewers.size());
        room.put("page_views", views);
        room.put("session_status", 1);
        room.put("top_fans", new ArrayList<>());
        room.put("banners", new ArrayList<>());
        return room;
    }

    private Object giftList() {
        List<Object> categories = new ArrayList<>();
        for (Map.Entry<Integer, String> category : new java.util.TreeMap<>(mGiftCategories).entrySet()) {
            List<Object> items = new ArrayList<>();
            for (Object[] gift : mGifts) {
                if (gift[1].equals(category.getKey())) {
                    Map<String, Object> item = map("id", gift[0], "name", gift[2], "coins", gift[3], "unlock_level", gift[4]);
                    item.put("visible", true);
                    item.put("entity_id", Integer.parseInt((String) gift[0]));
                    item.put("gift_url", map("pic_url", s.baseUrl() + "/static/gift" + gift[0] + ".png"));
                    items.add(item);
                }
            }
            categories.add(map("category_id", category.getKey(), "category_name", category.getValue(), "giftItems", items));
        }
        return map("default_category", 0, "version", mGifts.size(), "gift_categories", categories);
    }
}
