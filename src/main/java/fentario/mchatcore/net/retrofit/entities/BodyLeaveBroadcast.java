/*
 * Pairs a session id, keyed session_id in JSON, with a uid. The Builder constructor is private, so
 * a body starts from newBuilder() or from newBuilder(existing), which preloads both values;
 * build() then passes the builder to the private constructor, which stores them via public
 * setters.
 */
package fentario.mchatcore.net.retrofit.entities;

import com.google.gson.annotations.SerializedName;

public class BodyLeaveBroadcast {

    public static Builder newBuilder() {
        return new Builder();
    }

    private BodyLeaveBroadcast(Builder builder) {
        setSessionId(builder.sessionId);
        setUid(builder.uid);
    }

    /**
     * Reads the private fields directly, which is legal inside the same class; a null session id
     * is copied as null.
     */
    public static Builder newBuilder(BodyLeaveBroadcast bodyLeaveBroadcast) {
        return new Builder()
                .sessionId(bodyLeaveBroadcast.sessionId)
                .uid(bodyLeaveBroadcast.uid);
    }

    @SerializedName("session_id")
    private String sessionId;
    private int uid;


    public String getSessionId() {
        return sessionId;
    }


    public int getUid() {
        return uid;
    }


    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }


    public void setUid(int uid) {
        this.uid = uid;
    }


    public static final class Builder {
        private String sessionId;
        private int uid;

        private Builder() {
        }

        public BodyLeaveBroadcast build() {
            return new BodyLeaveBroadcast(this);
        }

        public Builder sessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public Builder uid(int uid) {
            this.uid = uid;
            return this;
        }

    }
}
