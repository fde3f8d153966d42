/*
 * Sends teletext messages, either fully specified with action, JSON body and receiver id, or by
 * type and subtype alone.
 */
package fentario.loops.minigame.interfaces;

import org.json.JSONObject;

public interface ITeletextSender {

    boolean sendTeletext(int type, int subType, byte action, JSONObject body, int receiverId);

    void sendTeletext(int type, int subType);

    void stopSenderLastStateDisposable();
}
