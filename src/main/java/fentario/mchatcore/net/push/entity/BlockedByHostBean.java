/*
 * Push message whose payload entry, a JSON string, is parsed into a host id and message text after
 * the base constructor has set timestamp, type and user id.
 */
package fentario.mchatcore.net.push.entity;

import java.util.Map;

import fentario.mchatcore.util.Json;

public class BlockedByHostBean extends BasePushData {
    public Payload payload;

    public BlockedByHostBean(Map<String, String> pushKeyValuePair, String type, int userId) {
        super(pushKeyValuePair, type, userId);
        payload = Json.get().toObject(pushKeyValuePair.get(KEY_PAYLOAD), Payload.class);
    }

    public static class Payload {
        public int hostId;
        public String msg;
    }
}
