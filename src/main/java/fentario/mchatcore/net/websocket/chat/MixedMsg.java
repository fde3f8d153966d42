/*
 * Room message that bundles several raw JSON sub-messages in one list.
 */
package fentario.mchatcore.net.websocket.chat;

import com.google.gson.JsonObject;

import java.util.LinkedList;
import java.util.List;

public class MixedMsg extends RoomMsg{
    /**
     * Starts as an empty list, so getMsgs is non-null until setMsgs passes null.
     */
    private List<JsonObject> msgs = new LinkedList<>();

    public List<JsonObject> getMsgs() {
        return msgs;
    }

    public void setMsgs(List<JsonObject> msgs) {
        this.msgs = msgs;
    }
}
