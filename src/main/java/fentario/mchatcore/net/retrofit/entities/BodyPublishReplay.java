/*
 * Holds a session id and a uid, created through the nested Builder because the constructor is
 * private, with plain getters and setters for later reads and changes.
 */
package fentario.mchatcore.net.retrofit.entities;

public class BodyPublishReplay {
    private String session_id;
    private int uid;
    /**
     * Copies both builder values through the setters; an unset uid becomes 0 and an unset
     * session_id stays null.
     */
    private BodyPublishReplay(Builder builder) {
        setSession_id(builder.session_id);
        setUid(builder.uid);
    }
    public String getSession_id() {
        return session_id;
    }

    public int getUid() {
        return uid;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public static final class Builder {
        private String session_id;
        private int uid;

        public Builder() {
        }

        public Builder session_id(String val) {
            session_id = val;
            return this;
        }

        public Builder uid(int val) {
            uid = val;
            return this;
        }

        public BodyPublishReplay build() {
            return new BodyPublishReplay(this);
        }
    }
}
