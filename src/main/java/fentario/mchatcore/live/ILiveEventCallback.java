/*
 * Callback interface that receives a live event as an integer code plus a map of string
 * parameters.
 */
package fentario.mchatcore.live;

import java.util.HashMap;

public interface ILiveEventCallback {

    void onLiveEvent(int liveEventCode, HashMap<String, String> liveEventParameters);
}
