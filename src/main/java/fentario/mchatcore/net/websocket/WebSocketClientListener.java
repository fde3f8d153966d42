/*
 * Callbacks that WebSocketClientImpl makes from handlerTask, each tagged with wsId so one listener
 * can serve several sockets.
 */
package fentario.mchatcore.net.websocket;

import org.java_websocket.handshake.ServerHandshake;

public interface WebSocketClientListener {
    void onOpen(int wsId, ServerHandshake handshakedata);

    void onMessage(int wsId, String message);

    void onClose(int wsId);

    void onError(int wsId, Exception ex);

    void onConnectTimeout(int wsId);
}
