/*
 * Request body holding only a session ID, serialized under session_id. Builders come from the
 * static newBuilder factories, because the Builder constructor is private. One factory starts
 * empty, and the other copies an existing query so that a modified copy can be built.
 */
package fentario.mchatcore.net.retrofit.entities;

import com.google.gson.annotations.SerializedName;

public class BodySessionQuery {

    @SerializedName("session_id")
    private String sessionId;

    public static Builder newBuilder() {
        return new Builder();
    }

    private BodySessionQuery(Builder builder) {
        setSessionId(builder.sessionId);
    }

    /**
     * Reads source.sessionId directly, so a null source throws NullPointerException, and the
     * source itself is left unchanged.
     */
    public static Builder newBuilder(BodySessionQuery source) {
        return new Builder()
                .sessionId(source.sessionId);
    }


    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }


    public static final class Builder {
        private String sessionId;

        private Builder() {
        }

        public BodySessionQuery build() {
            return new BodySessionQuery(this);
        }

        public Builder sessionId(String val) {
            sessionId = val;
            return this;
        }
    }
}
