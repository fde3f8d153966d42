/*
 * Push message carrying a diamond balance: the payload JSON entry is parsed into Payload once the
 * base constructor has set timestamp, type and user id.
 */
package fentario.mchatcore.net.push.entity;

import java.util.Map;

import fentario.mchatcore.util.Json;

public class DiamondUpdateBean extends BasePushData {

    public Payload payload;

    public DiamondUpdateBean(Map<String, String> pushKeyValuePair, String type, int userId) {
        super(pushKeyValuePair, type, userId);
        payload = Json.get().toObject(pushKeyValuePair.get(KEY_PAYLOAD), Payload.class);
    }

    public static class Payload {

        public int diamondBalance;
    }
}
