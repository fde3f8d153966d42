/*
 * Forwards websocket events to Stetho's network inspector reporter. A single eagerly created
 * instance fetches that reporter once. Each method passes the request id straight through, and
 * that id ties the created, frame and closed events to one connection.
 */
package fentario.mchatcore.net.log;

import androidx.annotation.NonNull;

import com.facebook.stetho.inspector.network.NetworkEventReporter;
import com.facebook.stetho.inspector.network.NetworkEventReporterImpl;
import com.facebook.stetho.inspector.network.SimpleTextInspectorWebSocketFrame;

public class LoopsWebSocketReporterImpl implements LoopsWebSocketReporter {
    private static final LoopsWebSocketReporterImpl ourInstance = new LoopsWebSocketReporterImpl();

    private NetworkEventReporter reporter;

    @NonNull
    private SimpleTextInspectorWebSocketFrame createDataFrame(String requestId, String data) {
        return new SimpleTextInspectorWebSocketFrame(requestId, data);
    }

    public static LoopsWebSocketReporterImpl getInstance() {
        return ourInstance;
    }

    /**
     * Private, so getInstance is the only way to reach this wrapper.
     */
    private LoopsWebSocketReporterImpl() {
        reporter = NetworkEventReporterImpl.get();
    }

    @Override
    public void reportClosed(String requestId) {
        reporter.webSocketClosed(requestId);
    }

    @Override
    public void reportConnected(String requestId, String url) {
        reporter.webSocketCreated(requestId, url);
    }

    @Override
    public void reportDataReceived(String requestId, String data) {
        reporter.webSocketFrameReceived(createDataFrame(requestId, data));
    }
}
