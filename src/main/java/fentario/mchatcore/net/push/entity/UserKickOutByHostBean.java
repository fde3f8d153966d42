/*
 * Push message carrying a host id and a text message parsed from the payload JSON entry. The
 * field's qualified type UserKickOutByHostBean.Payload names the same nested class the constructor
 * passes unqualified.
 */
package fentario.mchatcore.net.push.entity;

import java.util.Map;

import fentario.mchatcore.util.Json;

public class UserKickOutByHostBean extends BasePushData {
    public UserKickOutByHostBean.Payload payload;

    public UserKickOutByHostBean(Map<String, String> pushKeyValuePair, String type, int userId) {
        super(pushKeyValuePair, type, userId);
        payload = Json.get().toObject(pushKeyValuePair.get(KEY_PAYLOAD), Payload.class);
    }

    public static class Payload {
        public int hostId;
        public String msg;
    }
}
