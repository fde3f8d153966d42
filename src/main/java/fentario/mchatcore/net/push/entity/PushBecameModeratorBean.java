/*
 * Push message carrying a host id, a text message and an appoint flag, all parsed from the payload
 * JSON entry after the base constructor runs.
 */
package fentario.mchatcore.net.push.entity;

import java.util.Map;

import fentario.mchatcore.util.Json;

public class PushBecameModeratorBean extends BasePushData {
    public Payload payload;

    public PushBecameModeratorBean(Map<String, String> pushKeyValuePair, String type, int userId) {
        super(pushKeyValuePair, type, userId);
        payload = Json.get().toObject(pushKeyValuePair.get(KEY_PAYLOAD), Payload.class);
    }

    public static class Payload {
        public int hostId;
        public String msg;
        public boolean appoint;
    }
}
