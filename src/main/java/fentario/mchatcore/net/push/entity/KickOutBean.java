/*
 * Push message carrying a text message, parsed from the payload JSON entry after the base class
 * has read the timestamp.
 */
package fentario.mchatcore.net.push.entity;

import java.util.Map;

import fentario.mchatcore.util.Json;

public class KickOutBean extends BasePushData {
    public Payload payload;

    public KickOutBean(Map<String, String> pushKeyValuePair, String type, int userId) {
        super(pushKeyValuePair, type, userId);
        payload = Json.get().toObject(pushKeyValuePair.get(KEY_PAYLOAD), Payload.class);
    }

    public static class Payload {
        public String msg;
    }
}
