/*
 * Passes a tagged JSON call to native code with a callback id.
 */
package fentario.loops.minigame.interfaces;

import org.json.JSONObject;

public interface JSBridge {

    void callNative(String tag, JSONObject body, String callbackId);

}
