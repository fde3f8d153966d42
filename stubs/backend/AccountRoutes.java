// Stands in for the app's backend (see BackendServer): signing in and out, tokens, and the launch event.
package backend;

import static backend.BackendServer.*;

import java.util.Map;

final class AccountRoutes extends Area {
    AccountRoutes(BackendServer s) {
        super(s);
        s.route("POST", "login/app/guest_login", false, this::guestLogin);
        s.route("POST", "login/app/guest_login_v2", false, this::guestLogin);
        s.route("POST", "login/app/is_guest_available", false, c -> map("available", true));
        s.route("POST", "login/app/get_token", false, this::requestToken);
        s.route("POST", "login/app/login_check", false, this::loginCheck);
        s.route("POST", "login/app/update_useragent", true, c -> {
            c.user.userAgent = c.bodyString("user_agent");
            return map();
        });
        s.route("GET", "login/app/logout", true, c -> {
            synchronized (c.user) {
                for (String token : c.user.tokens) {
                    s.mTokens.remove(token);
                }
                c.user.tokens.clear();
            }
            return map();
        });
        s.route("GET", "/event/launch-app", false, c -> map("launches", s.mLaunches.incrementAndGet()));
    }

    private Object guestLogin(Call c) {
        String agent = c.bodyString("user_agent");
        Integer known = agent == null ? null : s.mGuestsByAgent.get(agent);
        boolean isNew = known == null;
        User user;
        if (isNew) {
            user = new User(s.mNextUserId.getAndIncrement(), null, true);
            user.name = "Guest" + user.id;
            user.userAgent = agent;
            s.mUsers.put(user.id, user);
            if (agent != null) {
                s.mGuestsByAgent.put(agent, user.id);
            }
            s.addInboxMessage(user.id, "Welcome, " + user.name + "! Tap a live on the home tab to join it.");
        } else {
            user = s.mUsers.get(known);
        }
        Map<String, Object> result = s.loginResult(user, s.newToken(user));
        result.put("is_new_user", isNew);
        result.put("is_guest", true);
        result.put("platform", "guest");
        return result;
    }

    private Object requestToken(Call c) throws ApiError {
        User user = s.mUsers.get(c.bodyInt("user_id"));
        if (user == null) {
            throw new ApiError(401, CODE_UNKNOWN_USER, "unknown user");
        }
        if (!user.password.equals(c.bodyString("password"))) {
            throw new ApiError(401, CODE_BAD_TOKEN, "wrong password");
        }
        return map("token", s.newToken(user));
    }

    private Object loginCheck(Call c) throws ApiError {
        User user = s.mUsers.get(c.bodyInt("uid"));
        String token = c.bodyString("token");
        if (user == null || token == null || !Integer.valueOf(user.id).equals(s.mTokens.get(token))) {
            throw new ApiError(401, CODE_BAD_TOKEN, "session expired, please log in again");
        }
        return map("uid", user.id, "password", user.password, "token", token);
    }
}
