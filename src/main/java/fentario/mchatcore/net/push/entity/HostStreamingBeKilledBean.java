/*
 * Push message carrying only a text message, parsed from the payload JSON entry after the base
 * constructor has set timestamp, type and user id.
 */
package fentario.mchatcore.net.push.entity;

import java.util.Map;

import fentario.mchatcore.util.Json;

public class HostStreamingBeKilledBean extends BasePushData {
    public Payload payload;

    public HostStreamingBeKilledBean(Map<String, String> pushKeyValuePair, String type, int userId) {
        super(pushKeyValuePair, type, userId);
        payload = Json.get().toObject(pushKeyValuePair.get(KEY_PAYLOAD), Payload.class);
    }

    public static class Payload {
        public String msg;
    }
}
