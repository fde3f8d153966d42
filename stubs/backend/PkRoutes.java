// Stands in for the app's backend (see BackendServer): PK battles between two live hosts. The inviter lists
// the other live hosts, invites one, who accepts or declines; an accepted PK starts for both rooms, votes
// (gifts to either host) move the scores, and ending it gives the result. Each step is sent to both rooms.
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
}
