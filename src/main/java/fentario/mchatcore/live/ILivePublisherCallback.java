/*
 * Listener for publishing events: captured video size, per-stream quality in kbps, and state
 * changes with a code and extra JSON.
 */
package fentario.mchatcore.live;

import org.json.JSONObject;

public interface ILivePublisherCallback {

    void onCaptureVideoSizeChangedTo(int width, int height);

    void onPublishQualityUpdate(String streamID, int level, double videoKBPS, double audioKBPS);

    void onPublishStateUpdate(String streamID, int state, int code, JSONObject extendedData);

}
