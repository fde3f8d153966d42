/*
 * Push message carrying a host id and a text message, parsed from the payload JSON entry after the
 * base class has read timestamp, type and user id.
 */
package fentario.mchatcore.net.push.entity;

import java.util.Map;

import fentario.mchatcore.util.Json;

public class UnblockedByHostBean extends BasePushData {
    public Payload payload;

    public UnblockedByHostBean(Map<String, String> pushKeyValuePair, String type, int userId) {
        super(pushKeyValuePair, type, userId);
        payload = Json.get().toObject(pushKeyValuePair.get(KEY_PAYLOAD), Payload.class);
    }

    public static class Payload {
        public int hostId;
        public String msg;
    }
}
