/*
 * Builds a one-field JSON payload holding the view state and posts it on the default EventBus as a
 * "gameViewState" event for the page.
 */
package fentario.mchatcore.util;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import fentario.loops.minigame.MsgEmitEventToJS;

public class GameUtil {
    /**
     * Tells the game page whether its view is shown: 1 visible, 2 covered, 3 hidden. The event
     * goes to the page through the same bus as the other native-to-page events.
     */
    public static void callbackGameViewStateToHtml(int state) {
        JSONObject data = new JSONObject();
        try {
            data.put("state", state);
        } catch (JSONException e) {
            MoLog.e(e);
        }
        // If the put fails, the event is still posted, with an empty payload.
        EventBus.getDefault().post(new MsgEmitEventToJS("gameViewState", data));
    }
}
