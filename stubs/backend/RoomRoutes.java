// Stands in for the app's backend (see BackendServer): a live room - entering and leaving it, its chat,
// gifts, backpack and bullets, the one-click gift and the top-up task offered on entering, the new user's pop-up
// after the gift, the follow nudge's announcement, the time watched, red packets and their ranks, moderators and
// blocks, viewers and reports. Each call that changes a room tells the room's sockets with the message type the app
// parses.
package backend;

import static backend.BackendServer.*;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import com.google.gson.JsonObject;

public final class RoomRoutes extends Area {
    /** ErrorBean codes: the user is blocked in the room; the red packet is gone or already grabbed; wrong room password. */
    static final int CODE_BLOCKED = 1021;
    static final int CODE_WRONG_PASSWORD = 2001;
    static final int CODE_PRIVATE_ROOM = 2002;
    static final int CODE_PACKET_GONE = 1024;
    static final int BULLET_PRICE = 10;
    /** Red packet rank types: the senders (coins sent) and the luckiest (coins grabbed). */
    static final int RANK_SENT = 1;
    static final int RANK_GRABBED = 2;
    /** Minutes the share button stays after a share. */
    static final int SHARE_MINUTES = 5;
    /** Users who entered each live session. */
    private final Map<String, Set<Integer>> mRoomViewers = new ConcurrentHashMap<>();
    /** Page views of each live session: every enter counts. */
    private final Map<String, AtomicInteger> mRoomEnters = new ConcurrentHashMap<>();
    /** The gifts this server sells: id, category id, name, coins, unlock level. */
    private final List<Object[]> mGifts = List.of(new Object[] {"1", 1, "Rose", 1, 0}, new Object[] {"2", 1, "Heart", 5, 0},
            new Object[] {"3", 1, "Crown", 100, 5}, new Object[] {"4", 2, "Rocket", 500, 0}, new Object[] {"5", 2, "Castle", 1000, 10});
    private final Map<Integer, String> mGiftCategories = Map.of(1, "Popular", 2, "Luxury");
    /** Each user's backpack: gift id to how many of it the user holds; a new user starts with three roses. */
    private final Map<Integer, Map<String, Integer>> mBackpacks = new ConcurrentHashMap<>();
    /** Moderators of each room (the host's id); the users a host blocked are the host's own blocked users. */
    private final Map<Integer, Set<Integer>> mModerators = new ConcurrentHashMap<>();
    /** The sessions ("uid sessionId") in which the user took the one-click gift offer. */
    private final Set<String> mOneClickTaken = ConcurrentHashMap.newKeySet();
    /** The users shown the new-user pop-up, and the follows ("uid sessionId") the room heard from the follow nudge. */
    private final Set<Integer> mNewUserPopups = ConcurrentHashMap.newKeySet();
    private final Set<String> mNudgeFollows = ConcurrentHashMap.newKeySet();
    /** Watching: when each watch (the app's uuid) started (the app's seconds), and each user's seconds watched. */
    private final Map<String, Long> mWatchStarts = new ConcurrentHashMap<>();
    private final Map<Integer, Long> mWatchSeconds = new ConcurrentHashMap<>();
    /** Red packets by id, and the reports received ("reporter>target:reason"). */
    private final Map<Long, Packet> mPackets = new ConcurrentHashMap<>();
    private final List<String> mReports = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** The link on the share card each user asked for last. */
    private final Map<Integer, String> mShareCards = new ConcurrentHashMap<>();
    private final AtomicLong mNextId = new AtomicLong(1);
    /** Private rooms: the locked sessions, each host's password, who may enter which session, who bought access. */
    private final Set<String> mLocked = ConcurrentHashMap.newKeySet();
    private final Map<Integer, String> mPasswords = new ConcurrentHashMap<>();
    private final Map<String, Set<Integer>> mAdmitted = new ConcurrentHashMap<>();
    private final Map<Integer, Integer> mPrivateAccessDays = new ConcurrentHashMap<>();
    /** The private-room access packages: id, coins, days. */
    private final List<int[]> mAccessPackages = List.of(new int[] {1, 100, 7}, new int[] {2, 300, 30});

    /** A red packet: its sender, room, coins and shares, and who grabbed how many. */
    private static final class Packet {
        final long id;
        final User sender;
        final Live live;
        final int coins;
        final int packets;
        final boolean incognito;
        final long time = System.currentTimeMillis();
        final Map<User, Integer> grabbed = new LinkedHashMap<>();

        Packet(long id, User sender, Live live, int coins, int packets, boolean incognito) {
            this.id = id;
            this.sender = sender;
            this.live = live;
            this.coins = coins;
            this.packets = packets;
            this.incognito = incognito;
        }

        int remainingCoins() {
            return coins - grabbed.values().stream().mapToInt(Integer::intValue).sum();
        }
    }

    RoomRoutes(BackendServer s) {
        super(s);
        // The room is private (type 1) to a viewer whom it does not admit yet.
        s.route("POST", "broadcast/check-live-room-type", true, c -> {
            Live live = s.mLives.get(String.valueOf(c.bodyString("sessionId")));
            return map("status", 0, "type", live != null && !admitted(live, c.user) ? 1 : 0, "sessionEnded", live == null);
        });
        s.route("POST", "broadcast/session/enter", true, this::enterRoom);
        s.route("GET", "list/all_gifts", true, c -> giftList());
        s.route("POST", "broadcast/session/leave", true, c -> {
            Set<Integer> viewers = mRoomViewers.get(String.valueOf(c.bodyString("session_id")));
            if (viewers != null) {
                viewers.remove(c.user.id);
            }
            return map();
        });
        s.route("GET", "broadcast/session/live/recommended-host-list-by-sliding", true,
                c -> slide(c.query.get("sessionId"), c.queryInt("type", 1)));
        s.route("GET", "broadcast/session/live/list-by-sliding", true, c -> slide(c.query.get("session_id"), c.queryInt("type", 1)));
        s.route("POST", "room/message/text/send", true, this::sendText);
        s.route("POST", "room/message/bullet/send", true, this::sendBullet);
        s.route("POST", "room/message/gift/send", true, this::sendGift);
        s.route("POST", "room/message/backpack/send", true, this::sendBackpack);
        s.route("GET", "list/getBackpacksByUser", true, c -> map("backpackList", backpack(c.user)));
        s.route("GET", "trade/topup/first_time_check", true, c -> map("isEligible", false));
        s.route("GET", "premium/get/free-gift-bullet-times", true, c -> map("remaining_bullets", 0, "remaining_gifts", 0));
        // Red packets
        s.route("GET", "list/get-red-packet-packages", true, c -> map("status", "ok", "redPacketPackages",
                List.of(map("numberOfCoins", 100, "numberOfPackets", 5), map("numberOfCoins", 500, "numberOfPackets", 10))));
        s.route("POST", "red-packet/send", true, this::sendPacket);
        s.route("POST", "list//get-available-red-packets", true, c -> {
            List<Object> queue = new ArrayList<>();
            for (Packet packet : mPackets.values()) {
                if (packet.live.sessionId.equals(c.bodyString("sessionId")) && packet.remainingCoins() > 0) {
                    queue.add(packetJson(packet));
                }
            }
            return map("status", "ok", "redPacketQueue", queue);
        });
        s.route("POST", "red-packet/grab", true, this::grabPacket);
        s.route("POST", "red-packet/open", true, c -> openPacket(packet(c), c.user));
        s.route("GET", "red-packet/get-top-ranking", true, c -> packetRanking(c.queryInt("rankType", 0)));
        // Moderation and reports: a block (a silence with no end) is the host's own block of the user.
        s.route("POST", "room/moderators", true, c -> map("moderators", users(mModerators, c.bodyInt("host_id"), c.user)));
        s.route("POST", "room/appoint_moderator", true, c -> moderate(c, false, true, 0));
        s.route("POST", "room/fire_moderator", true, c -> moderate(c, false, false, 0));
        s.route("POST", "room/silence", true, c -> moderate(c, true, true, 26));
        s.route("POST", "room/unsilence", true, c -> moderate(c, true, false, 0));
        s.route("POST", "room/moderator_silence", true, c -> moderate(c, true, true, 26));
        s.route("POST", "room/moderator_unsilence", true, c -> moderate(c, true, false, 0));
        s.route("GET", "list/blocked_users/{uid}", true, c -> blockedUsers(ownUser(c, c.param(0)), c.queryInt("page", 1)));
        s.route("POST", "broadcast/get-one-click-gift", true, this::oneClickGift);
        s.route("POST", "broadcast/one-click-gift/record", true, c -> {
            mOneClickTaken.add(c.user.id + " " + c.bodyString("sessionId"));
            return map();
        });
        s.route("GET", "room/new-user-pop-up", true, c -> newUserPopup(ownUser(c, c.queryInt("uid", 0))));
        s.route("POST", "broadcast/follow-big-announcement", true, this::nudgeFollow);
        s.route("GET", "op/in-room-win-detection/check", true, c -> topUpTask(ownUser(c, c.queryInt("uid", 0)), c.queryInt("hostId", 0)));
        s.route("POST", "op2/hab/three-day-activity/watchLive", true, this::watchLive);
        s.route("GET", "list/session/{sid}/online_viewer_info", true, this::viewers);
        s.route("POST", "profile/report/check", true, c -> map("report_status", 0, "status_message", ""));
        s.route("POST", "profile/report", true, c -> {
            User target = s.existingUser(c.bodyInt("target_id"));
            mReports.add(c.user.id + ">" + target.id + ":" + c.bodyInt("reason_code"));
            return map();
        });
        s.route("GET", "profile/background", true, c -> map("backgroundId", ""));
        // Sharing: the room's share button shows while the live is on (source 3: its host); a share sends the
        // live's card, a QR of its link in the app's own format (the settings' session link, host id/session id).
        s.route("POST", "broadcast/session/shareInfo", true, c -> {
            Live live = s.mLives.get(String.valueOf(c.bodyString("sessionId")));
            Map<String, Object> info = map("showShare", live != null, "shareTime", SHARE_MINUTES, "showTips", false,
                    "activityType", c.bodyInt("source") == 3 ? 4 : 2);
            if (live != null) {
                info.put("shareText", "Watch " + live.host.name + " live: " + shareLink(live));
            }
            return map("shareInfo", info, "showWorldCupNudge", false);
        });
        s.route("POST", "qr-code/get-activity-qr-code", true, c -> {
            Live live = s.mLives.get(String.valueOf(c.bodyString("sessionId")));
            if (live == null) {
                throw new ApiError(400, 400, "This live has ended");
            }
            mShareCards.put(c.user.id, shareLink(live));
            return map("qrCodeUrl", s.baseUrl() + "/static/qr-" + live.sessionId + ".png", "userName", c.user.name,
                    "shareTips", "Friends who scan your card join " + live.host.name + "'s live");
        });
        // Private rooms
        s.route("POST", "broadcast/session/info/update-room-type", true, c -> {
            Live live = ownLive(c, c.bodyString("sessionId"));
            if (c.bodyInt("roomType") == 1) {
                mLocked.add(live.sessionId);
            } else {
                mLocked.remove(live.sessionId);
            }
            return map();
        });
        s.route("POST", "broadcast/get-private-room-password", true, c -> {
            String password = c.bodyInt("type") == 1 || !mPasswords.containsKey(c.user.id)
                    ? String.format("%04d", new java.util.Random().nextInt(10000)) : mPasswords.get(c.user.id);
            mPasswords.put(c.user.id, password);
            return map("privateRoomPassword", password);
        });
        s.route("POST", "broadcast/verify-private-room-password", true, c -> {
            int host = c.bodyInt("userId");
            if (c.bodyString("password") == null || !c.bodyString("password").equals(mPasswords.get(host))) {
                throw new ApiError(400, CODE_WRONG_PASSWORD, "wrong password");
            }
            admit(host, c.user.id);
            return map();
        });
        // A request, an invitation and an approval each reach the other user as a private message.
        s.route("POST", "broadcast/request-join-private-room", true, c -> {
            Live live = s.mLives.get(String.valueOf(c.bodyString("sessionId")));
            if (live == null) {
                throw new ApiError(400, CODE_SESSION_NOT_FOUND, "session not found");
            }
            privateRoomMessage(6, c.user, live.host, live, c.user.name + " asks to join your private live");
            return map();
        });
        s.route("POST", "broadcast/invite-to-private-room", true, c -> {
            Live live = ownLive(c, c.bodyString("sessionId"));
            for (com.google.gson.JsonElement friend : c.body.getAsJsonArray("friendIds")) {
                User user = s.existingUser(friend.getAsInt());
                admit(c.user.id, user.id);
                privateRoomMessage(5, c.user, user, live, c.user.name + " invites you to a private live: "
                        + "loopsmozat://util/openLiveBroadcast?sid=" + live.sessionId);
            }
            return map();
        });
        s.route("POST", "broadcast/approve-join-private-room", true, c -> {
            Live live = ownLive(c, c.bodyString("sessionId"));
            User user = s.existingUser(c.bodyInt("userId"));
            admit(c.user.id, user.id);
            privateRoomMessage(7, c.user, user, live, c.user.name + " let you into the private live");
            return map();
        });
        s.route("POST", "trade/get-private-mode-status", true, c -> privateAccess(c.user));
        s.route("POST", "trade/purchase-private-room-package", true, c -> {
            int[] pack = mAccessPackages.stream().filter(p -> p[0] == c.bodyInt("packageId")).findFirst()
                    .orElseThrow(() -> new ApiError(400, 400, "no such package"));
            s.spend(c.user, pack[1]);
            mPrivateAccessDays.merge(c.user.id, pack[2], Integer::sum);
            return privateAccess(c.user);
        });
    }

    /** The live the signed-in host holds under the session id. */
    private Live ownLive(Call c, String sessionId) throws ApiError {
        Live live = sessionId == null ? null : s.mLives.get(sessionId);
        if (live == null || live.host != c.user) {
            throw new ApiError(400, CODE_SESSION_NOT_FOUND, "session not found");
        }
        return live;
    }

    /**
     * A private message of the private room (5 invitation, 6 access request, 7 approval), its body the app's
     * PrivateRoomInviteBean: the viewer, the host, the session, the way in and, approved, the password.
     */
    private void privateRoomMessage(int type, User from, User to, Live live, String body) {
        User viewer = type == 6 ? from : to;
        Map<String, Object> data = map("open_url", "loopsmozat://util/openLiveBroadcast?sid=" + live.sessionId,
                "icon", s.baseUrl() + "/static/avatar" + from.id + ".png", "session_id", live.sessionId);
        data.put("user_id", viewer.id);
        data.put("username", viewer.name);
        data.put("host_id", live.host.id);
        data.put("host_username", live.host.name);
        if (type == 7) {
            data.put("password", mPasswords.getOrDefault(live.host.id, ""));
        }
        s.area(MessageRoutes.class).sendTyped(from.id, to.id, type, map("title", live.title, "body", body, "data", data));
    }

    /** The live is open to the user: not private, or the user is its host or was admitted. */
    private boolean admitted(Live live, User user) {
        return !mLocked.contains(live.sessionId) || live.host == user || mAdmitted.getOrDefault(live.sessionId, Set.of()).contains(user.id);
    }

    /** The user may enter the host's private room. */
    private void admit(int host, int user) {
        for (Live live : s.mLives.values()) {
            if (live.host.id == host) {
                mAdmitted.computeIfAbsent(live.sessionId, k -> ConcurrentHashMap.newKeySet()).add(user);
            }
        }
    }

    private Object privateAccess(User user) {
        int days = mPrivateAccessDays.getOrDefault(user.id, 0);
        List<Object> packages = new ArrayList<>();
        for (int[] pack : mAccessPackages) {
            packages.add(map("packageId", pack[0], "discountPrice", pack[1], "originalPrice", pack[1], "validDays", pack[2],
                    "desc", pack[2] + " days"));
        }
        return map("privateRoomUserStatus", map("status", days > 0 ? 1 : 0, "validDays", days), "privateRoomPackages", packages);
    }

    /** The users in the live session now; for the tests. */
    public Set<Integer> viewers(String sessionId) {
        return new java.util.HashSet<>(mRoomViewers.getOrDefault(sessionId, Set.of()));
    }

    /** The reports received, as "reporter>target:reason"; for the tests. */
    public List<String> reports() {
        return new ArrayList<>(mReports);
    }

    /** The link on the user's last share card, or null; for the tests. */
    public String shareCard(int uid) {
        return mShareCards.get(uid);
    }

    /** A live's link, as the app builds it from the settings' share links. */
    private String shareLink(Live live) {
        return s.baseUrl() + "/share/session/" + live.host.id + "/" + live.sessionId;
    }

    /** Lives after (type 1) or before (type 0) the session in the live list, newest first. */
    private Object slide(String sessionId, int type) {
        List<Live> lives = s.livesOn(0, false);
        int at = -1;
        for (int i = 0; i < lives.size(); i++) {
            if (lives.get(i).sessionId.equals(sessionId)) {
                at = i;
            }
        }
        List<Object> sessions = new ArrayList<>();
        for (Live live : at < 0 ? List.<Live>of() : type == 1 ? lives.subList(at + 1, lives.size()) : lives.subList(0, at)) {
            sessions.add(s.liveJson(live));
        }
        return map("sessions", sessions);
    }

    /** The live of the session the message names, and the sender's standing in it. */
    private Live liveOf(Call c, JsonObject info) throws ApiError {
        String sessionId = info == null || !info.has("session_id") && !info.has("sessionId") ? null
                : info.get(info.has("session_id") ? "session_id" : "sessionId").getAsString();
        Live live = sessionId == null ? null : s.mLives.get(sessionId);
        if (live == null) {
            throw new ApiError(400, CODE_SESSION_NOT_FOUND, "session not found");
        }
        if (blocked(live.host, c.user.id)) {
            throw new ApiError(400, CODE_BLOCKED, "you are blocked in this room");
        }
        return live;
    }

    /** Whether the host blocked the user. */
    private boolean blocked(User host, int uid) {
        synchronized (host) {
            return host.blocked.contains(uid);
        }
    }

    /** A page (from 1) of the users the user blocked. */
    private Object blockedUsers(User user, int page) {
        List<Integer> ids;
        synchronized (user) {
            ids = new ArrayList<>(user.blocked);
        }
        int from = Math.min(ids.size(), Math.max(0, page - 1) * PAGE_SIZE);
        List<Object> rows = new ArrayList<>();
        for (int id : ids.subList(from, Math.min(ids.size(), from + PAGE_SIZE))) {
            rows.add(map("user", s.userJson(s.mUsers.get(id), user)));
        }
        return map("has_next", from + PAGE_SIZE < ids.size(), "blocked_users", rows);
    }

    /**
     * The one-click gift offered on entering a room: the dearest gift the viewer has unlocked and can pay for,
     * until the viewer took the offer in this session; a viewer who doesn't follow the host is also nudged to.
     */
    private Object oneClickGift(Call c) throws ApiError {
        User user = ownUser(c, c.bodyInt("userId"));
        Live live = s.mLives.get(String.valueOf(c.bodyString("sessionId")));
        if (live == null) {
            throw new ApiError(400, CODE_SESSION_NOT_FOUND, "session not found");
        }
        Object[] offer = null;
        if (!mOneClickTaken.contains(user.id + " " + live.sessionId)) {
            for (Object[] gift : mGifts) {
                if ((Integer) gift[3] <= user.coins && (Integer) gift[4] <= user.level && (offer == null || (Integer) gift[3] > (Integer) offer[3])) {
                    offer = gift;
                }
            }
        }
        Map<String, Object> answer = map("userId", user.id, "isShow", offer == null ? 0 : 1, "caseId", 1, "bannerSec", 15, "bannerGameSec", 15);
        if (offer != null) {
            answer.put("giftId", offer[0]);
            answer.put("giftName", offer[2]);
            answer.put("giftCategoryId", offer[1]);
            answer.put("bannerAlt", "Send " + live.host.name + " a " + offer[2] + " (" + offer[3] + " coins)");
            answer.put("picUrl", s.baseUrl() + "/static/gift" + offer[0] + ".png");
        }
        answer.put("followShow", !user.following.contains(live.host.id));
        answer.put("followSec", 5);
        answer.put("followMsg", "Follow " + live.host.name);
        answer.put("followUrl", s.baseUrl() + "/static/avatar" + live.host.id + ".png");
        return answer;
    }

    /**
     * The pop-up shown after the room's one-click gift: to an account in its boarding days (the new-user rule of
     * new-user/get-info), once - a user it was displayed to is not shown it again.
     */
    private Object newUserPopup(User user) {
        boolean display = System.currentTimeMillis() - user.registerTime < AccountRoutes.BOARDING_DAYS * 86_400_000L
                && mNewUserPopups.add(user.id);
        Map<String, Object> json = map("display", display, "popUpId", 1, "delaySecond", 2, "displaySecond", 10);
        if (display) {
            json.put("newUserBannerSettings", map("picUrl", s.baseUrl() + "/static/new-user-popup.png", "buttonText",
                    "Welcome, " + user.name, "buttonTextColor", "#FFFFFF", "buttonNormalLeft", "#FF5F6D", "buttonNormalRight", "#FFC371",
                    "buttonPressLeft", "#E0485A", "buttonPressRight", "#E0A95A"));
        }
        return json;
    }

    /** A follow from the room's follow nudge: the room's banner (422) tells it, once a session, if the user follows the host. */
    private Object nudgeFollow(Call c) throws ApiError {
        User user = ownUser(c, c.bodyInt("userId"));
        Live live = s.mLives.get(String.valueOf(c.bodyString("sessionId")));
        if (live == null || live.host.id != c.bodyInt("hostId")) {
            throw new ApiError(400, CODE_SESSION_NOT_FOUND, "session not found");
        }
        if (user.following.contains(live.host.id) && mNudgeFollows.add(user.id + " " + live.sessionId)) {
            Map<String, Object> msg = map("msgType", 422, "sessionId", live.sessionId, "hostId", live.host.id);
            msg.put("roomFollowMsg", user.name + " followed the host");
            msg.put("userSimpleInfo", map("avatar", s.baseUrl() + "/static/avatar" + user.id + ".png"));
            s.roomSocket().sendToRoom(live.host.id, msg);
        }
        return map();
    }

    /** A viewer who gave the host gifts and can no longer pay for the cheapest gift is offered the top-up task page. */
    private Object topUpTask(User user, int host) {
        int cheapest = mGifts.stream().mapToInt(g -> (Integer) g[3]).min().orElse(0);
        boolean open = user.coins < cheapest && s.mGiftRecords.stream().anyMatch(r -> r.sender == user.id && r.receiver == host);
        return map("needToOpen", open, "toOpenUrl", s.baseUrl() + "/web/topup-task?hostId=" + host, "delaySeconds", open ? 2 : 0);
    }

    /** A watch starts (startTime) or ends (endTime), in the app's seconds: the seconds between count to the user's time watched. */
    private Object watchLive(Call c) throws ApiError {
        User user = ownUser(c, c.bodyInt("uid"));
        String watch = c.bodyString("uuid");
        if (watch == null) {
            throw new ApiError(400, 400, "no watch");
        }
        if (c.body.has("startTime")) {
            mWatchStarts.put(watch, c.body.get("startTime").getAsLong());
        } else {
            Long start = mWatchStarts.remove(watch);
            if (start != null && c.body.has("endTime")) {
                mWatchSeconds.merge(user.id, Math.max(0, c.body.get("endTime").getAsLong() - start), Long::sum);
            }
        }
        return map("code", 0, "ok", true, "msg", "", "content", map("watchSeconds", watchedSeconds(user.id)));
    }

    /** Whether a watch of the live has started and not ended. */
    public boolean watching(String sessionId) {
        return mWatchStarts.keySet().stream().anyMatch(watch -> watch.endsWith(sessionId));
    }

    /** The seconds the user watched lives, over the watches ended. */
    public long watchedSeconds(int uid) {
        return mWatchSeconds.getOrDefault(uid, 0L);
    }

    /** The zone's red packets (open from level 1, following the sender offered) and the rank list's tabs. */
    @Override
    void settings(Map<String, Object> general, Map<String, Object> zone) {
        zone.put("red_packet", map("open2", true, "name", "Red packet", "localize_name", map("en", "Red packet"), "unlock_level", 1,
                "follow_enable", true));
        zone.put("red_packet_rank_tab", List.of(map("name", "Senders", "type", RANK_SENT, "localizableName", map("en", "Senders"),
                "bgColor", "#E53935", "endBgColor", "#FF7043"), map("name", "Luckiest", "type", RANK_GRABBED,
                "localizableName", map("en", "Luckiest"), "bgColor", "#FB8C00", "endBgColor", "#FFCA28")));
    }

    /** A room message from the user: the type, the session and the sender's fields. */
    private Map<String, Object> fromUser(int msgType, Live live, User user) {
        Map<String, Object> msg = map("msgType", msgType, "sessionId", live.sessionId, "senderId", user.id, "senderName", user.name);
        msg.put("senderLevel", user.level);
        msg.put("senderAvatar", s.baseUrl() + "/static/avatar" + user.id + ".png");
        msg.put("user", s.userJson(user, null));
        msg.put("timestamp", System.currentTimeMillis());
        return msg;
    }

    private Object sendText(Call c) throws ApiError {
        Live live = liveOf(c, c.body.getAsJsonObject("session_msg_info"));
        String text = c.bodyString("text");
        if (text == null || text.trim().isEmpty()) {
            throw new ApiError(400, 400, "empty text");
        }
        Map<String, Object> msg = fromUser(1, live, c.user);
        msg.put("msgText", text);
        long seq = mNextId.getAndIncrement();
        msg.put("key", seq);
        s.roomSocket().sendToRoom(live.host.id, msg);
        return map("seq", seq, "giftUser", false);
    }

    private Object sendBullet(Call c) throws ApiError {
        Live live = liveOf(c, c.body.getAsJsonObject("session_msg_info"));
        String text = c.bodyString("text");
        if (text == null || text.trim().isEmpty()) {
            throw new ApiError(400, 400, "empty text");
        }
        s.sendGift(c.user, live.host, BULLET_PRICE);
        Map<String, Object> msg = fromUser(11, live, c.user);
        msg.put("msgText", text);
        s.roomSocket().sendToRoom(live.host.id, msg);
        return map("seq", mNextId.getAndIncrement(), "coins_balance", c.user.coins, "status", 0);
    }

    private Object sendGift(Call c) throws ApiError {
        Live live = liveOf(c, c.body.getAsJsonObject("session_msg_info"));
        Object[] gift = gift(c.bodyString("gift_id"));
        int amount = Math.max(1, c.bodyInt("gift_amount"));
        s.sendGift(c.user, live.host, (Integer) gift[3] * amount);
        long seq = mNextId.getAndIncrement();
        Map<String, Object> msg = fromUser(2, live, c.user);
        msg.put("giftId", gift[0]);
        msg.put("giftAmount", amount);
        msg.put("sendGiftsNum", amount);
        msg.put("comboId", c.bodyString("combo_id"));
        msg.put("comboCount", amount);
        msg.put("giftVersion", mGifts.size());
        msg.put("receiverId", live.host.id);
        msg.put("receiverName", live.host.name);
        s.roomSocket().sendToRoom(live.host.id, msg);
        Map<String, Object> info = map("seqId", seq, "sessionId", live.sessionId, "giftItemAmount", amount,
                "comboId", c.bodyString("combo_id"), "comboCount", amount);
        info.put("giftVersion", mGifts.size());
        return map("seq", seq, "coins_balance", c.user.coins, "gift_info", info, "status", 0);
    }

    private Object[] gift(String id) throws ApiError {
        for (Object[] gift : mGifts) {
            if (gift[0].equals(id)) {
                return gift;
            }
        }
        throw new ApiError(400, 400, "no such gift");
    }

    /** A backpack item sent to the host: taken from the backpack, the host gets its worth in diamonds. */
    private Object sendBackpack(Call c) throws ApiError {
        Live live = liveOf(c, c.body.getAsJsonObject("sessionMsgInfo"));
        String objectId = c.bodyString("objectId");
        int amount = Math.max(1, c.bodyInt("amount"));
        Object[] gift = gift(objectId);
        Map<String, Integer> pack = backpackOf(c.user);
        synchronized (pack) {
            if (pack.getOrDefault(objectId, 0) < amount) {
                throw new ApiError(400, 400, "not in the backpack");
            }
            pack.put(objectId, pack.get(objectId) - amount);
        }
        int worth = (Integer) gift[3] * amount;
        synchronized (live.host) {
            live.host.diamonds += worth;
        }
        s.mGiftRecords.add(new GiftRecord(c.user.id, live.host.id, worth));
        Map<String, Object> msg = fromUser(14, live, c.user);
        msg.put("itemId", c.bodyInt("itemId"));
        msg.put("itemAmount", amount);
        msg.put("objectId", objectId);
        s.roomSocket().sendToRoom(live.host.id, msg);
        return map("balance", pack.get(objectId));
    }

    private Map<String, Integer> backpackOf(User user) {
        return mBackpacks.computeIfAbsent(user.id, id -> new LinkedHashMap<>(Map.of("1", 3)));
    }

    private List<Object> backpack(User user) {
        List<Object> items = new ArrayList<>();
        Map<String, Integer> pack = backpackOf(user);
        synchronized (pack) {
            for (Map.Entry<String, Integer> item : pack.entrySet()) {
                if (item.getValue() > 0) {
                    String pic = s.baseUrl() + "/static/gift" + item.getKey() + ".png";
                    Map<String, Object> json = map("id", Integer.parseInt(item.getKey()), "objectId", item.getKey(),
                            "itemNum", item.getValue(), "itemStaticPic", pic, "itemType", 1, "objectType", 0);
                    json.put("userId", user.id);
                    json.put("itemName", "Gift " + item.getKey());
                    items.add(json);
                }
            }
        }
        return items;
    }

    /** A red packet sent in a room: the sender pays its coins, the room is told (msgType 20). */
    private Object sendPacket(Call c) throws ApiError {
        Live live = s.mLives.get(String.valueOf(c.bodyString("sessionId")));
        if (live == null) {
            throw new ApiError(400, CODE_SESSION_NOT_FOUND, "session not found");
        }
        int coins = c.bodyInt("numberOfCoins");
        int packets = c.bodyInt("numberOfPackets");
        if (coins <= 0 || packets <= 0 || packets > coins) {
            throw new ApiError(400, 400, "no such package");
        }
        s.spend(c.user, coins);
        Packet packet = new Packet(mNextId.getAndIncrement(), c.user, live, coins, packets,
                c.body.has("incognito") && c.body.get("incognito").getAsBoolean());
        mPackets.put(packet.id, packet);
        Map<String, Object> msg = fromUser(20, live, c.user);
        msg.put("redPacketId", packet.id);
        msg.put("redPacketNumberOfDiamonds", coins);
        msg.put("redPacketNumberOfPackets", packets);
        msg.put("incognito", packet.incognito ? 1 : 0);
        s.roomSocket().sendToRoom(live.host.id, msg);
        return map("coinBalance", c.user.coins, "redPacketId", packet.id, "percentile", percentile(c.user));
    }

    /** The share of the other red packet senders who sent fewer coins in all than the user, in percent (all when alone). */
    private double percentile(User user) {
        Map<User, Integer> sums = packetSums(RANK_SENT, 0);
        int mine = sums.getOrDefault(user, 0);
        long below = sums.values().stream().filter(sum -> sum < mine).count();
        return sums.size() <= 1 ? 100.0 : Math.round(1000.0 * below / (sums.size() - 1)) / 10.0;
    }

    private Packet packet(Call c) throws ApiError {
        JsonObject body = c.body;
        Packet packet = body.has("redPacketId") ? mPackets.get(body.get("redPacketId").getAsLong()) : null;
        if (packet == null) {
            throw new ApiError(400, CODE_PACKET_GONE, "no such red packet");
        }
        return packet;
    }

    /** A share of the packet: what is left over the shares left, the last share taking the rest. */
    private Object grabPacket(Call c) throws ApiError {
        Packet packet = packet(c);
        int share;
        synchronized (packet) {
            int left = packet.packets - packet.grabbed.size();
            if (left <= 0 || packet.grabbed.containsKey(c.user)) {
                throw new ApiError(400, CODE_PACKET_GONE, "the red packet is empty or already grabbed");
            }
            share = left == 1 ? packet.remainingCoins() : packet.remainingCoins() / left;
            packet.grabbed.put(c.user, share);
        }
        synchronized (c.user) {
            c.user.diamonds += share;
        }
        return map("grabbedDiamonds", share);
    }

    private Map<String, Object> packetJson(Packet packet) {
        Map<String, Object> json = map("redPacketId", packet.id, "remainingDiamonds", packet.remainingCoins(),
                "remainingPackets", packet.packets - packet.grabbed.size(), "senderId", packet.sender.id, "senderName", packet.sender.name);
        json.put("senderLevel", packet.sender.level);
        json.put("senderAvatar", s.baseUrl() + "/static/avatar" + packet.sender.id + ".png");
        json.put("incognito", packet.incognito ? 1 : 0);
        return json;
    }

    /** Who grabbed how much of the packet, and the viewer's own share. */
    private Object openPacket(Packet packet, User viewer) {
        List<Object> history = new ArrayList<>();
        int own;
        synchronized (packet) {
            for (Map.Entry<User, Integer> grab : packet.grabbed.entrySet()) {
                Map<String, Object> json = map("userName", grab.getKey().name, "userLevel", grab.getKey().level,
                        "userGrabbedDiamonds", grab.getValue(), "userAvatar", s.baseUrl() + "/static/avatar" + grab.getKey().id + ".png");
                history.add(json);
            }
            own = packet.grabbed.getOrDefault(viewer, 0);
        }
        Map<String, Object> detail = map("senderName", packet.sender.name, "senderLevel", packet.sender.level,
                "totalNumberOfPackets", packet.packets, "grabbedNumberOfPackets", history.size(), "grabbedDiamonds", own);
        detail.put("grabbedHistory", history);
        return detail;
    }

    /** Who sent (RANK_SENT) or grabbed the most coins in red packets, most first, over the last day, week and month. */
    private Object packetRanking(int rankType) {
        return map("rankType", rankType, "daily", rank(packetSums(rankType, 1)), "weekly", rank(packetSums(rankType, 7)),
                "monthly", rank(packetSums(rankType, 30)));
    }

    /** Each user's coins sent or grabbed in red packets of the last days (0: all). */
    private Map<User, Integer> packetSums(int rankType, int days) {
        Map<User, Integer> sums = new LinkedHashMap<>();
        for (Packet packet : mPackets.values()) {
            if (days > 0 && packet.time < System.currentTimeMillis() - days * 86_400_000L) {
                continue;
            }
            synchronized (packet) {
                if (rankType == RANK_SENT) {
                    sums.merge(packet.sender, packet.coins, Integer::sum);
                } else {
                    packet.grabbed.forEach((user, coins) -> sums.merge(user, coins, Integer::sum));
                }
            }
        }
        return sums;
    }

    private List<Object> rank(Map<User, Integer> sums) {
        List<Object> rank = new ArrayList<>();
        sums.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).forEach(e -> rank.add(map("userId", e.getKey().id,
                "userName", e.getKey().name, "userLevel", e.getKey().level, "score", String.valueOf(e.getValue()),
                "userAvatar", s.baseUrl() + "/static/avatar" + e.getKey().id + ".png")));
        return rank;
    }

    /**
     * The host (or, blocking, a moderator of the room) adds the target to or removes it from the
     * room's moderators or the host's blocked users; a block tells the room (msgType 26), so the target leaves it.
     */
    private Object moderate(Call c, boolean block, boolean add, int msgType) throws ApiError {
        User hostUser = s.existingUser(c.bodyInt("host_id"));
        int host = hostUser.id;
        User target = s.existingUser(c.bodyInt("target_id"));
        boolean moderator = block && mModerators.getOrDefault(host, Set.of()).contains(c.user.id);
        if (host != c.user.id && !moderator) {
            throw new ApiError(403, 403, "not your room");
        }
        Set<Integer> set = block ? hostUser.blocked : mModerators.computeIfAbsent(host, h -> ConcurrentHashMap.newKeySet());
        synchronized (hostUser) {
            if (add) {
                set.add(target.id);
            } else {
                set.remove(target.id);
            }
        }
        Live live = s.mLives.values().stream().filter(l -> l.host.id == host).findFirst().orElse(null);
        if (msgType != 0 && live != null) {
            s.roomSocket().sendToRoom(host, map("msgType", msgType, "sessionId", live.sessionId, "targetId", target.id));
        }
        return map();
    }

    private List<Object> users(Map<Integer, Set<Integer>> sets, int host, User viewer) {
        List<Object> users = new ArrayList<>();
        for (int id : sets.getOrDefault(host, Set.of())) {
            users.add(s.userJson(s.mUsers.get(id), viewer));
        }
        return users;
    }

    /** Who is in the room: the users who entered and did not leave. */
    private Object viewers(Call c) throws ApiError {
        Live live = s.mLives.get(c.params.get(0));
        if (live == null) {
            throw new ApiError(400, CODE_SESSION_NOT_FOUND, "session not found");
        }
        List<Object> viewers = new ArrayList<>();
        for (int id : mRoomViewers.getOrDefault(live.sessionId, Set.of())) {
            viewers.add(map("user", s.userJson(s.mUsers.get(id), c.user), "blocked", blocked(live.host, id), "giftUser",
                    s.mGiftRecords.stream().anyMatch(r -> r.sender == id && r.receiver == live.host.id)));
        }
        return map("has_next", false, "viewers", viewers);
    }

    /** A viewer enters a live: counted among its viewers, answered with the room's state. */
    private Object enterRoom(Call c) throws ApiError {
        Live live = s.mLives.get(String.valueOf(c.bodyString("session_id")));
        if (live == null) {
            throw new ApiError(400, CODE_SESSION_NOT_FOUND, "session not found");
        }
        // A private room lets in its host and whom the password, an invitation or the host's approval admitted.
        if (!admitted(live, c.user)) {
            throw new ApiError(400, CODE_PRIVATE_ROOM, "private room");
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
        room.put("silenced", blocked(live.host, c.user.id));
        room.put("received_diamonds", live.host.diamonds);
        Map<String, Object> enter = map("msgType", 101, "sessionId", live.sessionId, "user", s.userJson(c.user, null));
        s.roomSocket().sendToRoom(live.host.id, enter);
        return room;
    }

    private Object giftList() {
        List<Object> categories = new ArrayList<>();
        List<Object> bag = new ArrayList<>();
        for (Map.Entry<Integer, String> category : new java.util.TreeMap<>(mGiftCategories).entrySet()) {
            List<Object> items = new ArrayList<>();
            for (Object[] gift : mGifts) {
                if (gift[1].equals(category.getKey())) {
                    bag.add(map("id", gift[0], "name", gift[2], "coins", gift[3], "entity_id", Integer.parseInt((String) gift[0]),
                            "gift_url", map("pic_url", s.baseUrl() + "/static/gift" + gift[0] + ".png")));
                    Map<String, Object> item = map("id", gift[0], "name", gift[2], "coins", gift[3], "unlock_level", gift[4]);
                    item.put("visible", true);
                    item.put("entity_id", Integer.parseInt((String) gift[0]));
                    item.put("gift_url", map("pic_url", s.baseUrl() + "/static/gift" + gift[0] + ".png"));
                    items.add(item);
                }
            }
            categories.add(map("category_id", category.getKey(), "category_name", category.getValue(), "giftItems", items));
        }
        Map<String, Object> list = map("default_category", 0, "version", mGifts.size(), "gift_categories", categories);
        list.put("bullet_price", BULLET_PRICE);
        // The templates of what a backpack may hold: every gift.
        list.put("bagCategory", map("category_id", 100, "category_name", "Backpack", "giftItems", bag));
        return list;
    }
}
