/*
 * Push message carrying a level, a method code and a text message, all parsed from the payload
 * JSON entry after the base constructor runs.
 */
package fentario.mchatcore.net.push.entity;

import java.util.Map;

import fentario.mchatcore.util.Json;

public class LevelUpBean extends BasePushData {

    public Payload payload;

    public LevelUpBean(Map<String, String> pushKeyValuePair, String type, int userId) {
        super(pushKeyValuePair, type, userId);
        payload = Json.get().toObject(pushKeyValuePair.get(KEY_PAYLOAD), Payload.class);
    }

    public static class Payload {
        public int level;
        public int method;
        public String msg;
    }
}
