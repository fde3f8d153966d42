/*
 * Push message describing a guardian relation: the payload JSON entry holds two full UserBean
 * profiles, one for the guardian and one for the host, along with start and end times and a
 * resource string. The base constructor reads the timestamp first, then the payload is parsed into
 * the nested Payload.
 */
package fentario.mchatcore.net.push.entity;

import java.util.Map;

import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.util.Json;

public class FCMGuardInfoBean extends BasePushData {

    public Payload payload;

    /**
     * The id parameter is named clientId here, but it goes into the same base userId field as in
     * the other push classes.
     */
    public FCMGuardInfoBean(Map<String, String> pushKeyValuePair, String type, int clientId) {
        super(pushKeyValuePair, type, clientId);

        String payloadString = pushKeyValuePair.get(KEY_PAYLOAD);
        payload = Json.get().toObject(payloadString, Payload.class);
    }

    public static class Payload {
        public UserBean guardianInfo;
        public UserBean hostInfo;
        public long guardianEndTime; // guardian expired time
        public long guardianStartTime; // guardian start time
        public String guardianResource;

        /**
         * guardianResource is not part of this string.
         */
        @Override
        public String toString() {
            return "Payload{" +
                    "guardianInfo=" + guardianInfo +
                    ", hostInfo=" + hostInfo +
                    ", guardianEndTime=" + guardianEndTime +
                    ", guardianStartTime=" + guardianStartTime +
                    '}';
        }
    }
}
