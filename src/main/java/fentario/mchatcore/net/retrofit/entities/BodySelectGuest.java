/*
 * Holds a host id, session id and user id, created through the nested Builder because its
 * constructor is private, with getters and setters for later reads and changes.
 */
package fentario.mchatcore.net.retrofit.entities;

public class BodySelectGuest {
    private int host_id;
    private String session_id;
    private int user_id;
    /**
     * Copies the three builder values through the setters. host_id and user_id default to 0 and
     * session_id to null when not set, so new Builder().host_id(3).build() has user_id 0.
     */
    private BodySelectGuest(Builder builder) {
        setHost_id(builder.host_id);
        setSession_id(builder.session_id);
        setUser_id(builder.user_id);
    }
    public int getHost_id() {
        return host_id;
    }

    public String getSession_id() {
        return session_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setHost_id(int host_id) {
        this.host_id = host_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public static final class Builder {
        private int host_id;
        private String session_id;
        private int user_id;

        public Builder() {
        }

        public Builder host_id(int val) {
            host_id = val;
            return this;
        }

        public Builder session_id(String val) {
            session_id = val;
            return this;
        }

        public Builder user_id(int val) {
            user_id = val;
            return this;
        }

        /**
         * Each call builds a new, independent instance from the builder's current values.
         */
        public BodySelectGuest build() {
            return new BodySelectGuest(this);
        }
    }
}
