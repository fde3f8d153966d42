// Stands in for the app's backend (see BackendServer): PK battles between two live hosts. The inviter lists
// the other live hosts, invites one, who accepts or declines; an accepted PK starts for both rooms, votes
// (gifts to either host) move the scores, and ending it gives the result. Each step is sent to both rooms.
// Duo-live random connect: a host asking for a match is paired with a waiting host; "next" and stopping
// free the partner, who waits again; the rules page tells so, as text.
package backend;

import static backend.BackendServer.*;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class PkRoutes extends Area {
    private static final int INVITE_TIMEOUT = 30;
    private static final int PK_DURATION = 120;
    /** Coins one PK vote costs the voter (the host voted for gets as many diamonds). */
    private static final int VOTE_COINS = 10;
    /** PK states as the app's PKPresenter reads them: 0 invited, 2 voting, 4 punishment, 6 delay before the end. */
    private static final int STATE_INVITED = 0;
    private static final int STATE_VOTE = 2;
    private static final int STATE_PUNISH = 4;
    private static final int STATE_DELAY = 6;

    private static final class Pk {
        final int id;
        final User host;
        final User inviteHost;
        final String hostSession;
        String inviteSession;
        int state = STATE_INVITED;
        int hostScore;
        int inviteScore;
        int hostResult;
        long startTime;

        Pk(int id, User host, User inviteHost, String hostSession, String inviteSession) {
            this.id = id;
            this.host = host;
            this.inviteHost = inviteHost;
            this.hostSession = hostSession;
            this.inviteSession = inviteSession;
        }
    }

    private final AtomicInteger mNextId = new AtomicInteger(1);
    private final Map<Integer, Pk> mPks = new ConcurrentHashMap<>();

    /** Duo-live random connect: seconds a host waits before the app hints at rematching; a made match's state. */
    private static final int MATCH_TIMEOUT = 30;
    private static final int MATCH_CONNECTED = 2;
    /** Room messages of a match: made, stopped by one side, left by one side for the next. */
    private static final int MSG_MATCH_START = 414;
    private static final int MSG_MATCH_STOP = 415;
    private static final int MSG_MATCH_NEXT = 416;
    /** Hosts waiting for a partner, in order, each as its side of a match (DuoLiveMatchUser). */
    private final Map<Integer, Map<String, Object>> mWaitingHosts = new java.util.LinkedHashMap<>();
    /** Made matches as DuoLiveDataBean reads them, by both hosts' ids. */
    private final Map<Integer, Map<String, Object>> mMatches = new ConcurrentHashMap<>();

    PkRoutes(BackendServer s) {
        super(s);
        s.route("GET", "pk/getCandidateList", true, c -> {
            List<Object> candidates = new ArrayList<>();
            for (Live live : s.mLives.values()) {
                if (live.host != c.user) {
                    candidates.add(map("user", s.userJson(live.host, c.user), "userId", live.host.id,
                            "sessionId", live.sessionId, "userStatus", pkOf(live.host.id) == null ? 0 : 1,
                            "friend", c.user.following.contains(live.host.id)));
                }
            }
            return map("candidates", candidates, "hasNext", false, "totalPage", 1);
        });
        s.route("POST", "pk/invite", true, c -> {
            User host = ownUser(c, c.bodyInt("hostId"));
            User invited = s.existingUser(c.bodyInt("inviteHostId"));
            Live invitedLive = liveOf(invited.id);
            if (invitedLive == null || pkOf(invited.id) != null || pkOf(host.id) != null) {
                throw new ApiError(400, 400, "host not available for PK");
            }
            Pk pk = new Pk(mNextId.getAndIncrement(), host, invited, c.bodyString("sessionId"), invitedLive.sessionId);
            mPks.put(pk.id, pk);
            s.roomSocket().sendToRoom(invited.id, message(5403, pk, invitedLive.sessionId));
            return map("timeOut", INVITE_TIMEOUT);
        });
        s.route("POST", "pk/cancelInvite", true, c -> {
            Pk pk = pk(c.bodyInt("id"));
            if (pk.host != c.user || pk.state != STATE_INVITED) {
                throw new ApiError(403, 403, "not your invite");
            }
            mPks.remove(pk.id);
            s.roomSocket().sendToRoom(pk.inviteHost.id, message(5501, pk, pk.inviteSession));
            return map("status", "ok");
        });
        s.route("POST", "pk/response", true, c -> {
            Pk pk = pk(c.bodyInt("id"));
            if (pk.inviteHost != c.user || pk.state != STATE_INVITED) {
                throw new ApiError(403, 403, "not your invite");
            }
            // PKMatchPresenter answers 1 accept, 2 neither, 3 reject; PKManager.acceptPK sends none (0).
            if (c.bodyInt("type") == 2 || c.bodyInt("type") == 3) {
                mPks.remove(pk.id);
                s.roomSocket().sendToRoom(pk.host.id, message(5502, pk, pk.hostSession));
                return map("status", "ok");
            }
            if (c.bodyString("sessionId") != null) {
                pk.inviteSession = c.bodyString("sessionId");
            }
            start(pk);
            return map("status", "ok");
        });
        s.route("POST", "pk/start", true, c -> {
            Pk pk = pk(c.bodyInt("id"));
            if (pk.state == STATE_INVITED) {
                start(pk);
            }
            return map("status", "ok");
        });
        s.route("GET", "pk/getState", true, c -> {
            Pk pk = pkOf(c.queryInt("hostId", c.user.id));
            return map("data", pk == null ? null : data(pk, 0));
        });
        s.route("GET", "pk/getConfig", true, c -> map("directStart", false, "pkMode", 1, "pkTime", PK_DURATION,
                "sessionId", c.query.get("sessionId"), "userId", c.queryInt("userId", c.user.id)));
        s.route("POST", "pk/notice", true, c -> {
            // Notice 1 is the invited host's accept when the PK starts directly (PKAcceptDialog).
            Pk pk = pk(c.bodyInt("id"));
            if (c.bodyInt("type") == 1 && pk.inviteHost == c.user && pk.state == STATE_INVITED) {
                start(pk);
            }
            return map("status", "ok");
        });
        s.route("POST", "pk/changeState", true, c -> {
            String state = c.bodyString("state");
            if (state == null) {
                throw new ApiError(400, 400, "no state");
            }
            // Stopping an idle invite names the inviter's user id in place of the PK id.
            Pk pk = "10060".equals(state) ? pkOf(c.bodyInt("id")) : pk(c.bodyInt("id"));
            if (pk == null || pk.host != c.user && pk.inviteHost != c.user) {
                throw new ApiError(403, 403, "not your PK");
            }
            switch (state) {
                case "10001": // the vote ends: the result, and the punishment starts
                    pk.state = STATE_PUNISH;
                    pk.hostResult = pk.hostScore > pk.inviteScore ? 1 : pk.hostScore < pk.inviteScore ? 2 : 0;
                    send(pk, 5407);
                    break;
                case "10030": // the punishment ends: the delay before the end
                    pk.state = STATE_DELAY;
                    send(pk, 5410);
                    break;
                case "10060": // the inviter stops waiting
                    mPks.remove(pk.id);
                    s.roomSocket().sendToRoom(pk.inviteHost.id, message(5501, pk, pk.inviteSession));
                    break;
                case "10080": // the invite timed out
                    mPks.remove(pk.id);
                    send(pk, 5507);
                    break;
                default: // 10040, 10041 (given up) and 10050 end the PK
                    mPks.remove(pk.id);
                    send(pk, "10041".equals(state) ? 5411 : 5409);
            }
            return map("status", "ok");
        });
        s.route("POST", "connect/matchConnect", true, c -> {
            matchOrWait(c, 0);
            return map("timeout", MATCH_TIMEOUT);
        });
        s.route("POST", "connect/matchNextConnect", true, c -> {
            Map<String, Object> match = mMatches.get(c.user.id);
            if (match == null || !match.get("id").equals(c.bodyString("id"))) {
                throw new ApiError(400, 400, "no such match");
            }
            matchOrWait(c, endMatch(match, c.user.id, MSG_MATCH_NEXT));
            return map();
        });
        s.route("POST", "connect/changeState", true, c -> {
            synchronized (mWaitingHosts) {
                mWaitingHosts.remove(c.user.id);
            }
            Map<String, Object> match = mMatches.get(c.user.id);
            if (match != null) {
                endMatch(match, c.user.id, MSG_MATCH_STOP);
            }
            return map();
        });
        s.route("GET", "connect/getRule", true, c -> new Page("Tap Match to be paired with another live host who waits for a"
                + " partner. If none is found within " + MATCH_TIMEOUT + " seconds, you may match again. Next leaves your partner"
                + " for another host, who waits again; ending the match stops matching."));
        s.route("GET", "connect/getState", true, c -> map("data", mMatches.get(c.queryInt("hostId", c.user.id))));
        s.route("GET", "connect/getConnectsUsers", true, c -> {
            List<Object> avatars = new ArrayList<>();
            for (Live live : s.mLives.values()) {
                if (live.host != c.user) {
                    avatars.add(s.userJson(live.host, null).get("profile_url"));
                }
            }
            return map("avatars", avatars);
        });
        s.route("POST", "room/message/pk_vote/send", true, c -> {
            Pk pk = pk(c.bodyInt("pk_id"));
            if (pk.state != STATE_VOTE) {
                throw new ApiError(400, 400, "PK not in voting");
            }
            int amount = Math.max(1, c.bodyInt("gift_amount"));
            // The vote goes to the host of the session it is sent in (session_msg_info).
            JsonObject session = c.body.getAsJsonObject("session_msg_info");
            int receiverId = session != null && session.has("host_id") ? session.get("host_id").getAsInt() : c.bodyInt("receiverId");
            boolean toHost = receiverId == pk.host.id;
            if (!toHost && receiverId != pk.inviteHost.id) {
                throw new ApiError(400, 400, "not a host of this PK");
            }
            User receiver = toHost ? pk.host : pk.inviteHost;
            s.sendGift(c.user, receiver, amount * VOTE_COINS);
            synchronized (pk) {
                if (toHost) {
                    pk.hostScore += amount * VOTE_COINS;
                } else {
                    pk.inviteScore += amount * VOTE_COINS;
                }
            }
            send(pk, 5405);
            Map<String, Object> info = map("seqId", pk.id, "sessionId", toHost ? pk.hostSession : pk.inviteSession,
                    "giftItemAmount", amount, "comboId", c.bodyString("combo_id"), "comboCount", amount);
            return map("seq", pk.id, "coins_balance", c.user.coins, "gift_info", info, "status", 0);
        });
    }

    /** The zone shows hosts the PK button, with the PK's mode and length to choose. */
    @Override
    void settings(Map<String, Object> general, Map<String, Object> zone) {
        zone.put("pk", map("visible", true, "mode_list", List.of(map("sort", 1, "upload_key", 1, "content", "Normal")),
                "duration_list", List.of(map("sort", 1, "upload_key", PK_DURATION, "content", PK_DURATION / 60 + " min"))));
    }

    /** Whether the host waits for a duo match partner. */
    public boolean isWaiting(int hostId) {
        synchronized (mWaitingHosts) {
            return mWaitingHosts.containsKey(hostId);
        }
    }

    /** The PK state a host is in (as its inviter or invited host), as pk/getState answers it; null when none. */
    public Map<String, Object> stateOf(int hostId) {
        Pk pk = pkOf(hostId);
        return pk == null ? null : data(pk, 0);
    }

    private void start(Pk pk) {
        pk.state = STATE_VOTE;
        pk.startTime = System.currentTimeMillis();
        send(pk, 5504);
    }

    private void send(Pk pk, int msgType) {
        s.roomSocket().sendToRoom(pk.host.id, message(msgType, pk, pk.hostSession));
        s.roomSocket().sendToRoom(pk.inviteHost.id, message(msgType, pk, pk.inviteSession));
    }

    private Map<String, Object> message(int msgType, Pk pk, String sessionId) {
        return map("msgType", msgType, "sessionId", sessionId, "data", data(pk, msgType));
    }

    private Map<String, Object> data(Pk pk, int msgType) {
        Map<String, Object> data = map("id", pk.id, "state", pk.state, "typeId", 1, "directStart", false,
                "inviteTimeout", INVITE_TIMEOUT, "pkDuration", PK_DURATION, "hostResult", pk.hostResult,
                "host", hostInfo(pk.host, pk.hostSession, pk.hostScore),
                "inviteHost", hostInfo(pk.inviteHost, pk.inviteSession, pk.inviteScore));
        data.put("pkStartTime", pk.startTime);
        data.put("pkEndTime", pk.startTime == 0 ? 0 : pk.startTime + PK_DURATION * 1000L);
        data.put("wsMsgType", msgType);
        return data;
    }

    private Map<String, Object> hostInfo(User host, String sessionId, int score) {
        return map("user", s.userJson(host, null), "hostId", host.id, "sessionId", sessionId,
                "streamId", sessionId, "pkScore", score, "votes", score / VOTE_COINS);
    }

    private Pk pk(int id) throws ApiError {
        Pk pk = mPks.get(id);
        if (pk == null) {
            throw new ApiError(404, 404, "no such PK");
        }
        return pk;
    }

    private Pk pkOf(int hostId) {
        for (Pk pk : mPks.values()) {
            if (pk.host.id == hostId || pk.inviteHost.id == hostId) {
                return pk;
            }
        }
        return null;
    }

    private Live liveOf(int hostId) {
        for (Live live : s.mLives.values()) {
            if (live.host.id == hostId) {
                return live;
            }
        }
        return null;
    }

    /**
     * The calling host (live with the session and stream it names) is matched with the first host waiting for a
     * partner, but not the one it just left; both rooms hear the match. With none waiting, the host waits.
     */
    private void matchOrWait(Call c, int left) throws ApiError {
        Live live = s.mLives.get(String.valueOf(c.bodyString("sessionId")));
        if (live == null || live.host != c.user) {
            throw new ApiError(400, CODE_SESSION_NOT_FOUND, "session not found");
        }
        Map<String, Object> side = map("user", s.userJson(c.user, null), "hostId", c.user.id,
                "sessionId", live.sessionId, "streamId", c.bodyString("streamId"), "videoState", 3);
        Map<String, Object> partner = null;
        synchronized (mWaitingHosts) {
            mWaitingHosts.remove(c.user.id);
            for (Map<String, Object> waiting : mWaitingHosts.values()) {
                int id = (Integer) waiting.get("hostId");
                if (partner == null && id != left && s.mLives.containsKey(waiting.get("sessionId"))) {
                    partner = waiting;
                }
            }
            if (partner == null) {
                mWaitingHosts.put(c.user.id, side);
                return;
            }
            mWaitingHosts.remove(partner.get("hostId"));
        }
        Map<String, Object> match = map("id", "m" + mNextId.getAndIncrement(), "host", partner, "inviteHost", side,
                "ts", System.currentTimeMillis(), "state", MATCH_CONNECTED, "matchType", 0);
        mMatches.put((Integer) partner.get("hostId"), match);
        mMatches.put(c.user.id, match);
        sendMatch(match, MSG_MATCH_START);
    }

    /**
     * One host leaves a match (for the next, or stopping): both rooms hear it with the leaver as the match's host,
     * and the other host waits for a partner again. Returns the other host's id.
     */
    private int endMatch(Map<String, Object> match, int leaver, int msgType) {
        @SuppressWarnings("unchecked")
        Map<String, Object> host = (Map<String, Object>) match.get("host");
        @SuppressWarnings("unchecked")
        Map<String, Object> invited = (Map<String, Object>) match.get("inviteHost");
        boolean hostLeaves = (Integer) host.get("hostId") == leaver;
        Map<String, Object> other = hostLeaves ? invited : host;
        int otherId = (Integer) other.get("hostId");
        mMatches.remove(leaver);
        mMatches.remove(otherId);
        synchronized (mWaitingHosts) {
            mWaitingHosts.put(otherId, other);
        }
        Map<String, Object> ended = new java.util.LinkedHashMap<>(match);
        ended.put("host", hostLeaves ? host : invited);
        ended.put("inviteHost", other);
        ended.put("endTs", System.currentTimeMillis());
        sendMatch(ended, msgType);
        return otherId;
    }

    private void sendMatch(Map<String, Object> match, int msgType) {
        for (String side : new String[] {"host", "inviteHost"}) {
            @SuppressWarnings("unchecked")
            Map<String, Object> host = (Map<String, Object>) match.get(side);
            s.roomSocket().sendToRoom((Integer) host.get("hostId"), map("msgType", msgType, "sessionId", host.get("sessionId"), "data", match));
        }
    }
}
