/*
 * Java-WebSocket client that hands every library callback off as a KWeakTask posted with PostToBG,
 * so the callback's work runs later in handlerTask. handlerTask switches on the message type and
 * calls the listener with mWsId, letting one listener tell connections apart. connect() arms a
 * connect timeout, which MSG_ON_OPEN cancels. startPingpong starts a keepalive loop: after the
 * interval a PING is sent and a pong timeout is armed. Each pong cancels that timeout and
 * schedules the next ping, and a missed pong closes the socket. onClose removes every pending
 * timer.
 */
package fentario.mchatcore.net.websocket;

import java.net.URI;
import java.util.Map;

import fentario.mchatcore.CoreApp;
import fentario.mchatcore.firebase.database.FireBaseConfigs;
import fentario.mchatcore.firebase.database.entity.CommonBean;
import fentario.mchatcore.task.ITaskHandler;
import fentario.mchatcore.task.KWeakTask;
import fentario.mchatcore.util.MoLog;

import org.java_websocket.WebSocket;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft;
import org.java_websocket.framing.Framedata;
import org.java_websocket.framing.FramedataImpl1;
import org.java_websocket.handshake.ServerHandshake;

public class WebSocketClientImpl extends WebSocketClient implements ITaskHandler {
    String TAG = "Websocket";

    /**
     * Message types for the posted tasks. Pending tasks are removed by type through RemoveFromBG,
     * so each value has to stay distinct from the others.
     */
    private final int MSG_ON_SEND_PING = 0x54446565;
    private final int MSG_ON_SEND_PING_TIME_OUT = 0x54446566;
    private final int MSG_ON_CONNECT_TIME_OUT = 0x54446567;
    private final int MSG_ON_OPEN = 0x54446568;
    private final int MSG_ON_MESSAGE = 0x54446569;
    private final int MSG_ON_ERROR = 0x5444656a;
    private final int MSG_ON_CLOSE = 0x5444656b;

    private WebSocketClientListener mWebSocketClientListener;
    /**
     * Delay in milliseconds between a pong and the next ping. Only the wsId constructor can
     * replace this default with a remote config value.
     */
    private long mPingPongTimeInterval = 10000;
    /**
     * How long in milliseconds sendPing waits for a pong before the socket is closed.
     */
    private int mPingPongTimeout = 5000;
    private int mConnectTimeout = 5000;
    private boolean mIsPlayingPingpong = false;
    /**
     * Stays -1 for the first two constructors. It is passed to every listener callback.
     */
    private int mWsId;

    public WebSocketClientImpl(URI serverUri, Draft protocolDraft, Map<String, String> httpHeaders, int connectTimeout) {
        super(serverUri, protocolDraft, httpHeaders, connectTimeout);
        mWsId = -1;
    }

    public WebSocketClientImpl(URI serverUri, Draft protocolDraft) {
        super(serverUri, protocolDraft);
        mWsId = -1;
    }

    public WebSocketClientImpl(URI serverUri, int wsId) {
        super(serverUri);
        mWsId = wsId;

        // The config value is in seconds: 15 becomes 15 * 1000L = 15000 ms. When no config exists,
        // the 10000 ms default stays.
        CommonBean mCommon = FireBaseConfigs.getInstance().getCommonConfig();
        if (mCommon != null) {
            mPingPongTimeInterval = mCommon.getWebsocketPingInterval() * 1000L;
        }
    }

    /**
     * Send PING Message to server
     */
    private void sendPing() {
        // Without a live connection no frame is sent and no timeout is armed, so the keepalive
        // loop stops here.
        if (getConnection() != null) {
            Framedata ping;
            ping = new FramedataImpl1(Framedata.Opcode.PING);
            ((FramedataImpl1) ping).setFin(true);
            getConnection().sendFrame(ping);

            CoreApp mCoreApp = CoreApp.getInst();
            // Removing the previous timeout before posting a new one keeps at most one pong
            // deadline pending.
            mCoreApp.RemoveFromBG(MSG_ON_SEND_PING_TIME_OUT);
            KWeakTask task = new KWeakTask(this, MSG_ON_SEND_PING_TIME_OUT);
            task.PostToBG(null, mPingPongTimeout);
        }
    }

    @Override
    public void connect() {
        // Java-WebSocket's connect() returns at once and opens the socket on its own thread, so
        // the timeout is armed right after.
        super.connect();
        // If MSG_ON_OPEN has not removed this task within mConnectTimeout ms, the listener gets
        // onConnectTimeout.
        KWeakTask task = new KWeakTask(this, MSG_ON_CONNECT_TIME_OUT);
        task.PostToBG(null, mConnectTimeout);
    }

    @Override
    public void handlerTask(int msgType, int param1, int param2, Object object) {
        switch (msgType) {
            case MSG_ON_CONNECT_TIME_OUT:
                // The listener is read once into a local, so the null check and the call use the
                // same reference.
                WebSocketClientListener mListener = mWebSocketClientListener;

                if (mListener != null) {
                    mListener.onConnectTimeout(mWsId);
                }
                break;

            case MSG_ON_OPEN:

                // The socket opened, so the pending connect timeout must not fire.
                CoreApp.getInst().RemoveFromBG(MSG_ON_CONNECT_TIME_OUT);

                ServerHandshake handshakedata = null;
                // A payload that is not a ServerHandshake reaches the listener as null.
                if (object instanceof ServerHandshake) {
                    handshakedata = (ServerHandshake) object;
                }

                if (mWebSocketClientListener != null) {
                    mWebSocketClientListener.onOpen(mWsId, handshakedata);
                }
                break;

            case MSG_ON_MESSAGE:
                // A non-String payload is delivered as an empty string rather than null.
                String message = "";
                if (object instanceof String) {
                    message = (String) object;
                }
                if (mWebSocketClientListener != null) {
                    mWebSocketClientListener.onMessage(mWsId, message);
                }
                break;

            case MSG_ON_CLOSE:

                if (mWebSocketClientListener != null) {
                    mWebSocketClientListener.onClose(mWsId);
                }
                break;

            case MSG_ON_ERROR:

                Exception ex = null;
                if (object instanceof Exception) {
                    ex = (Exception) object;
                }

                if (mWebSocketClientListener != null) {
                    mWebSocketClientListener.onError(mWsId, ex);
                }
                break;

            case MSG_ON_SEND_PING:
                sendPing();
                break;

            // No pong arrived in time: the socket is closed and the listener is told directly
            // through onClose.
            case MSG_ON_SEND_PING_TIME_OUT:
                this.close();
                if (mWebSocketClientListener != null) {
                    mWebSocketClientListener.onClose(mWsId);
                }
                break;
        }
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        MoLog.d(TAG, "onClose " + reason);
        CoreApp mCoreApp = CoreApp.getInst();
        mCoreApp.RemoveFromBG(MSG_ON_SEND_PING);
        mCoreApp.RemoveFromBG(MSG_ON_SEND_PING_TIME_OUT);
        mCoreApp.RemoveFromBG(MSG_ON_CONNECT_TIME_OUT);
        mIsPlayingPingpong = false;
        KWeakTask task;
        task = new KWeakTask(this, MSG_ON_CLOSE);
        task.PostToBG(null);
    }

    @Override
    public void onError(Exception ex) {
        // The exception travels as the task payload and reaches the listener's onError through
        // MSG_ON_ERROR.
        MoLog.d(TAG, "onError " + ex.getMessage());
        KWeakTask task = null;
        task = new KWeakTask(this, MSG_ON_ERROR);
        task.PostToBG(ex);
    }

    /**
     * Text frames are not handled here; they are passed to handlerTask as MSG_ON_MESSAGE.
     */
    @Override
    public void onMessage(String message) {
        KWeakTask task;
        task = new KWeakTask(this, MSG_ON_MESSAGE);
        task.PostToBG(message);
    }

    /**
     * The handshake is passed along as the payload, and MSG_ON_OPEN cancels the connect timeout.
     */
    @Override
    public void onOpen(ServerHandshake handshakedata) {
        MoLog.d(TAG, "onOpen");
        KWeakTask task;
        task = new KWeakTask(this, MSG_ON_OPEN);
        task.PostToBG(handshakedata);
    }

    @Override
    public void onWebsocketPing(WebSocket conn, Framedata f) {
        // The superclass call keeps the library's default handling of the server's ping; this
        // override only adds logging.
        super.onWebsocketPing(conn, f);
        MoLog.d(TAG, "onWebsocketPing");
    }

    /**
     * A pong closes the current cycle. With the defaults, the next ping goes out 10000 ms later
     * and must be answered within 5000 ms after that.
     */
    @Override
    public void onWebsocketPong(WebSocket conn, Framedata f) {
        MoLog.d(TAG, "onWebsocketPong");

        CoreApp mCoreApp = CoreApp.getInst();
        mCoreApp.RemoveFromBG(MSG_ON_SEND_PING_TIME_OUT);
        mCoreApp.RemoveFromBG(MSG_ON_SEND_PING);
        KWeakTask task = new KWeakTask(this, MSG_ON_SEND_PING);
        task.PostToBG(null, mPingPongTimeInterval);
    }

    public void setWebSocketClientListener(WebSocketClientListener webSocketClientListener) {
        mWebSocketClientListener = webSocketClientListener;
    }

    /**
     * Removing any pending ping first means repeated calls restart the countdown instead of
     * queuing extra pings.
     */
    public void startPingpong() {
        mIsPlayingPingpong = true;
        CoreApp mCoreApp = CoreApp.getInst();
        mCoreApp.RemoveFromBG(MSG_ON_SEND_PING);
        KWeakTask task = new KWeakTask(this, MSG_ON_SEND_PING);
        task.PostToBG(null, mPingPongTimeInterval);
    }
}
