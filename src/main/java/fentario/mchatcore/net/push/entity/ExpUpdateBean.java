/*
 * Push message carrying an experience value, held as a long, parsed from the payload JSON entry
 * after the base class reads the timestamp.
 */
package fentario.mchatcore.net.push.entity;

import java.util.Map;

import fentario.mchatcore.util.Json;

public class ExpUpdateBean extends BasePushData {
    public Payload payload;

    public ExpUpdateBean(Map<String, String> pushKeyValuePair, String type, int userId) {
        super(pushKeyValuePair, type, userId);
        payload = Json.get().toObject(pushKeyValuePair.get(KEY_PAYLOAD), Payload.class);
    }

    public static class Payload {
        public long experience;
    }
}
