/*
 * Push message carrying a tab type code, parsed from the payload JSON entry after the base class
 * has read the timestamp.
 */
package fentario.mchatcore.net.push.entity;

import java.util.Map;

import fentario.mchatcore.util.Json;

public class NewContentUnderTabBean extends BasePushData {

    public Payload payload;

    public NewContentUnderTabBean(Map<String, String> pushKeyValuePair, String type, int userId) {
        super(pushKeyValuePair, type, userId);
        payload = Json.get().toObject(pushKeyValuePair.get(KEY_PAYLOAD), Payload.class);
    }

    public static class Payload {
        public int tabType;
    }
}
