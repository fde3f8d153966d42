// Stands in for the app's backend (see BackendServer): profiles, following and blocking.
package backend;

import static backend.BackendServer.*;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonElement;

final class ProfileRoutes extends Area {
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
    }
}
