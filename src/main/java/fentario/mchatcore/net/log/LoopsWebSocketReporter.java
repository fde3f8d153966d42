/*
 * Contract for reporting a websocket's opening, received text data and closing, keyed by request
 * id.
 */
package fentario.mchatcore.net.log;

public interface LoopsWebSocketReporter {

    void reportClosed(String requestId);

    void reportConnected(String requestId, String url);

    void reportDataReceived(String requestId, String data);
}
