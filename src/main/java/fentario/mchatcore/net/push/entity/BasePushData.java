/*
 * Holds the fields shared by the push message classes: a timestamp read from the map's ts entry,
 * plus a type string and user id that the caller passes in. Each subclass calls this constructor
 * first, then parses its own payload entry into its own fields.
 */
package fentario.mchatcore.net.push.entity;

import java.util.Map;

import fentario.mchatcore.net.push.PushDataType;
import fentario.mchatcore.util.Util;

public class BasePushData {
    public static final String KEY_PAYLOAD = "payload";
    public static final String KEY_TS = "ts";
    public static final String KEY_TYPE = "type";
    public static final String KEY_USER_ID = "userId";

    private long ts;
    private String type;
    private int userId;

    public BasePushData(Map<String, String> pushKeyValuePair, String type, int userId) {
        // 0 is passed to Util.toLong as the default for the ts entry.
        ts = Util.toLong(pushKeyValuePair.get(KEY_TS), 0);
        this.type = type;
        this.userId = userId;
    }

    public long getTs() {
        return ts;
    }

    /**
     * The stored string is parsed again on every call; it is not cached as a PushDataType.
     */
    public PushDataType getType() {
        return PushDataType.parse(type);
    }

    public int getUserId() {
        return userId;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

}
