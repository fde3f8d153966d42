// Stands in for the app's backend: the room chat websocket (the real server is not available here).
// The app connects to settings_general's websocketServerIp with ?room=&uid=&sessionid=&zone=&country=
// and then only sends PING frames, which the socket library answers with PONG. The server keeps the
// open sockets per room and pushes JSON room messages to them: the online count (msgType 3) when
// someone joins or leaves, and whatever the backend sends to a room.
package backend;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import com.google.gson.Gson;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

public class RoomSocketServer extends WebSocketServer {
    private static final Gson GSON = new Gson();
    private static final int MSG_TYPE_ONLINE_COUNT = 3;

    /** Open sockets by room (the host's user id). */
    private final Map<Integer, Set<WebSocket>> mRooms = new ConcurrentHashMap<>();
    private final Map<WebSocket, Member> mMembers = new ConcurrentHashMap<>();
    private final AtomicLong mSequence = new AtomicLong();

    /** One joined socket: its room, live session and user, from the connect query. */
    private static final class Member {
        final int room;
        final String sessionId;
        final int uid;

        Member(int room, String sessionId, int uid) {
            this.room = room;
            this.sessionId = sessionId;
            this.uid = uid;
        }
    }

    public RoomSocketServer(int port) {
        super(new InetSocketAddress("127.0.0.1", port));
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        Map<String, String> query = parseQuery(handshake.getResourceDescriptor());
        int room = toInt(query.get("room"));
        Member member = new Member(room, query.get("sessionid"), toInt(query.get("uid")));
        mMembers.put(conn, member);
        mRooms.computeIfAbsent(room, k -> ConcurrentHashMap.newKeySet()).add(conn);
        sendOnlineCount(member);
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        Member member = mMembers.remove(conn);
        if (member == null) {
            return;
        }
        Set<WebSocket> sockets = mRooms.get(member.room);
        if (sockets != null) {
            sockets.remove(conn);
            sendOnlineCount(member);
        }
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        // The client sends its chat over HTTP; text frames from it carry nothing to act on.
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        System.err.println("room socket: " + ex);
    }

    /** Number of sockets open in the room. */
    public int onlineCount(int room) {
        Set<WebSocket> sockets = mRooms.get(room);
        return sockets == null ? 0 : sockets.size();
    }

    /** The open sockets of the room's viewers, the host's own left out, for a message to each of them. */
    public List<WebSocket> viewers(int room) {
        List<WebSocket> viewers = new ArrayList<>();
        mMembers.forEach((socket, member) -> {
            if (member.room == room && member.uid != room && socket.isOpen()) {
                viewers.add(socket);
            }
        });
        return viewers;
    }

    /**
     * Sends a room message to every socket in the room; the fields hostId and sequenceId are
     * filled in, the others (msgType, sessionId, payload) come from the caller.
     */
    public void sendToRoom(int room, Map<String, Object> message) {
        Map<String, Object> msg = new LinkedHashMap<>(message);
        msg.put("hostId", room);
        msg.put("sequenceId", mSequence.incrementAndGet());
        String json = GSON.toJson(msg);
        Set<WebSocket> sockets = mRooms.get(room);
        if (sockets != null) {
            for (WebSocket socket : sockets) {
                if (socket.isOpen()) {
                    socket.send(json);
                }
            }
        }
    }

    private void sendOnlineCount(Member member) {
        Map<String, Object> count = new LinkedHashMap<>();
        count.put("concurrentUsers", onlineCount(member.room));
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("msgType", MSG_TYPE_ONLINE_COUNT);
        msg.put("sessionId", member.sessionId);
        msg.put("onlineCountBean", count);
        sendToRoom(member.room, msg);
    }

    static Map<String, String> parseQuery(String uri) {
        Map<String, String> query = new HashMap<>();
        int start = uri == null ? -1 : uri.indexOf('?');
        if (start < 0) {
            return query;
        }
        for (String pair : uri.substring(start + 1).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return query;
    }

    private static int toInt(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
