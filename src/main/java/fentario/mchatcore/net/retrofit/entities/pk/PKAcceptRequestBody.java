/*
 * Request payload of five values, built through the nested builder and compared by value. Equality
 * checks the three int fields first and then the two strings; two nulls count as equal, and a null
 * against a non-null counts as different. hashCode mixes the same five fields, so equal bodies
 * hash alike. The setters stay public, so a built body can still change afterwards, and any such
 * change also changes its hash.
 */
package fentario.mchatcore.net.retrofit.entities.pk;

public class PKAcceptRequestBody {
    private int id;
    private int userId;
    private String sessionId;
    private String streamId;
    private int type;

    PKAcceptRequestBody(int id, int userId, String sessionId, String streamId, int type) {
        this.id = id;
        this.userId = userId;
        this.sessionId = sessionId;
        this.streamId = streamId;
        this.type = type;
    }

    public static PKAcceptRequestBodyBuilder builder() {
        return new PKAcceptRequestBodyBuilder();
    }

    /**
     * Returns true for this class and any subclass. equals calls it on the other object, so the
     * check runs in both directions, and a subclass that overrides it can refuse equality while
     * keeping the relation symmetric.
     */
    protected boolean canEqual(Object other) {
        return other instanceof PKAcceptRequestBody;
    }

    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof PKAcceptRequestBody)) {
            return false;
        }
        PKAcceptRequestBody other = (PKAcceptRequestBody) o;
        if (!other.canEqual(this)) {
            return false;
        }
        if (getId() != other.getId()) {
            return false;
        }
        if (getUserId() != other.getUserId()) {
            return false;
        }
        if (getType() != other.getType()) {
            return false;
        }
        String this$sessionId = getSessionId();
        String other$sessionId = other.getSessionId();
        if (this$sessionId == null) {
            if (other$sessionId != null) {
                return false;
            }
        } else if (!this$sessionId.equals(other$sessionId)) {
            return false;
        }
        String this$streamId = getStreamId();
        String other$streamId = other.getStreamId();
        if (this$streamId == null) {
            if (other$streamId != null) {
                return false;
            }
        } else if (!this$streamId.equals(other$streamId)) {
            return false;
        }
        return true;
    }

    public int getId() {
        return this.id;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public String getStreamId() {
        return this.streamId;
    }

    public int getType() {
        return this.type;
    }

    public int getUserId() {
        return this.userId;
    }

    public int hashCode() {
        // Folds the fields in by repeatedly multiplying by 59 and adding the next field, with 43
        // standing in for a null string. For id 1, userId 2, type 3 and both strings null, the
        // result is 727465441. Int arithmetic wraps silently on overflow, which changes the hash
        // but never throws.
        int hashCode = (((((getId() + 59) * 59) + getUserId()) * 59) + getType()) * 59;
        String sessionId = getSessionId();
        int hashCode2 = hashCode + (sessionId == null ? 43 : sessionId.hashCode());
        String streamId = getStreamId();
        return (hashCode2 * 59) + (streamId == null ? 43 : streamId.hashCode());
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String toString() {
        return "PKAcceptRequestBody(id=" + getId() + ", userId=" + getUserId() + ", sessionId=" + getSessionId() + ", streamId=" + getStreamId() + ", type=" + getType() + ")";
    }

    /**
     * The builder constructor is package-private, so code elsewhere starts a builder through
     * builder(). Each setter-style method returns the builder, so calls can be chained.
     */
    public static class PKAcceptRequestBodyBuilder {
        private int id;
        private String sessionId;
        private String streamId;
        private int type;
        private int userId;

        PKAcceptRequestBodyBuilder() {
        }

        /**
         * Builds a fresh body from the current values on each call, passing unset fields as 0 or
         * null. The arguments must stay in the body constructor's order: id, userId, sessionId,
         * streamId, type. The three ints share one type and the two strings share another, so
         * swapping two of them would still compile.
         */
        public PKAcceptRequestBody build() {
            return new PKAcceptRequestBody(this.id, this.userId, this.sessionId, this.streamId, this.type);
        }

        public PKAcceptRequestBodyBuilder id(int id) {
            this.id = id;
            return this;
        }

        public PKAcceptRequestBodyBuilder sessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public PKAcceptRequestBodyBuilder streamId(String streamId) {
            this.streamId = streamId;
            return this;
        }

        public String toString() {
            return "PKAcceptRequestBody.PKAcceptRequestBodyBuilder(id=" + this.id + ", userId=" + this.userId + ", sessionId=" + this.sessionId + ", streamId=" + this.streamId + ", type=" + this.type + ")";
        }

        public PKAcceptRequestBodyBuilder type(int type) {
            this.type = type;
            return this;
        }

        public PKAcceptRequestBodyBuilder userId(int userId) {
            this.userId = userId;
            return this;
        }
    }
}
