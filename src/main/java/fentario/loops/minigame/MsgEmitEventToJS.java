package fentario.loops.minigame;

import org.json.JSONObject;

/**
 * Pairs an event id with its JSON data; both are set in the constructor and read through getters.
 */
public class MsgEmitEventToJS {

    String mEventId;
    JSONObject mData;

    public MsgEmitEventToJS(String eventId, JSONObject data) {
        mEventId = eventId;
        mData = data;
    }

    public JSONObject getData() {
        return mData;
    }

    public String getEventId() {
        return mEventId;
    }
}
