// Stands in for the app's backend (see BackendServer): the inbox, private-message previews and the user's settings.
package backend;

import static backend.BackendServer.*;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class MessageRoutes extends Area {
    MessageRoutes(BackendServer s) {
        super(s);
        s.route("GET", "setting/get", true, c -> s.settings(ownUser(c, c.queryInt("uid", c.user.id))));
        s.route("POST", "setting/update", true, c -> {
            User user = ownUser(c, c.bodyInt("user_id"));
            synchronized (user) {
                for (JsonElement e : c.body.getAsJsonArray("setting_entities")) {
                    JsonObject setting = e.getAsJsonObject();
                    user.settings.put(setting.get("type").getAsInt(), setting.get("setting").getAsInt());
                }
            }
            return s.settings(user);
        });
        s.route("GET", "inbox/{uid}", true, this::inboxList);
        s.route("POST", "inbox/mark_read", true, c -> {
            User user = ownUser(c, c.bodyInt("uid"));
            long id = c.body.get("msg_id").getAsLong();
            synchronized (user) {
                user.inbox.stream().filter(m -> m.id == id).forEach(m -> m.read = true);
            }
            return map();
        });
        s.route("POST", "inbox/delete", true, c -> {
            User user = ownUser(c, c.bodyInt("uid"));
            Set<Long> ids = new LinkedHashSet<>();
            c.body.getAsJsonArray("msg_ids").forEach(e -> ids.add(e.getAsLong()));
            synchronized (user) {
                user.inbox.removeIf(m -> ids.contains(m.id));
            }
            return map();
        });
        s.route("POST", "inbox/clear", true, c -> {
            User user = ownUser(c, c.bodyInt("uid"));
            synchronized (user) {
                user.inbox.clear();
            }
            return map();
        });
        s.route("GET", "typed-inbox/v37/inbox/reddot", true, c -> {
            int unread = s.unreadCount(c.user);
            return map("has_inbox", unread > 0, "has_notification", unread > 0, "has_message", false,
                    "has_official", false, "has_personal", false, "notification_number", unread);
        });
        s.route("GET", "private-message/v37/get-message-preview", true,
                c -> map("start", c.queryInt("start", 0), "hasNext", false, "myMessages", new ArrayList<>()));
    }

    private Object inboxList(Call c) throws ApiError {
        User user = ownUser(c, c.param(0));
        long last = c.query.containsKey("last_msg_id") ? Long.parseLong(c.query.get("last_msg_id")) : 0;
        List<Object> msgs = new ArrayList<>();
        synchronized (user) {
            // Newest first; a page continues below the last message id of the one before.
            for (int i = user.inbox.size() - 1; i >= 0 && msgs.size() < PAGE_SIZE; i--) {
                InboxMsg m = user.inbox.get(i);
                if (last == 0 || m.id < last) {
                    Map<String, Object> msg = map("msg_id", m.id, "sender_id", 0, "msg_type", 1);
                    msg.put("message", m.message);
                    msg.put("is_read", m.read);
                    msg.put("timestamp", m.timestamp);
                    msg.put("icon_url", s.baseUrl() + "/static/inbox.png");
                    msgs.add(msg);
                }
            }
        }
        return map("msgs", msgs);
    }
}
