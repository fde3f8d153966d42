/*
 * Push message that reads its own type and user id from the map instead of taking them as
 * arguments, then parses the payload into InAppPayload. Lombok @Data generates accessors for
 * payload, and equals/hashCode also call the superclass versions.
 */
package fentario.mchatcore.net.push.entity;

import java.io.Serializable;
import java.util.Map;

import lombok.Data;
import lombok.EqualsAndHashCode;
import fentario.mchatcore.util.Json;
import fentario.mchatcore.util.Util;

@Data
@EqualsAndHashCode(callSuper = true)
public class InAppNotificationPushDataBean extends BasePushData {

    private InAppPayload payload;

    public InAppNotificationPushDataBean(Map<String, String> pushKeyValuePair) {
        // The type comes straight from the type entry, and the user id comes from the userId entry
        // through Util.toInt with 0 as the default.
        super(pushKeyValuePair, pushKeyValuePair.get(KEY_TYPE), Util.toInt(pushKeyValuePair.get(KEY_USER_ID), 0));
        payload = Json.get().toObject(pushKeyValuePair.get(KEY_PAYLOAD), InAppPayload.class);
    }

    @Data
    public static class InAppPayload implements Serializable {
        private String title;
        private String titleAr;
        private String msg;
        private String msgAr;
        private String buttonName;
        private String url;
        private String iconUrl;
        private int hostId;
        private int type;
        private String pushId;
    }
}
