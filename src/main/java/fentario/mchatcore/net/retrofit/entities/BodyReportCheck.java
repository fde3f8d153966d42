/*
 * Holds a session id, target id and uid, built only through the nested Builder because its
 * constructor is private; setters allow later changes.
 */
package fentario.mchatcore.net.retrofit.entities;

public class BodyReportCheck {
    private String session_id;
    private int target_id;
    private int uid;
    /**
     * Copies the three builder values through the setters; unset ints become 0 and an unset
     * session_id stays null, so new Builder().uid(7).build() gives target_id 0.
     */
    private BodyReportCheck(Builder builder) {
        setSession_id(builder.session_id);
        setTarget_id(builder.target_id);
        setUid(builder.uid);
    }
    public String getSession_id() {
        return session_id;
    }

    public int getTarget_id() {
        return target_id;
    }

    public int getUid() {
        return uid;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public void setTarget_id(int target_id) {
        this.target_id = target_id;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public static final class Builder {
        private String session_id;
        private int target_id;
        private int uid;

        public Builder() {
        }

        public Builder session_id(String val) {
            session_id = val;
            return this;
        }

        public Builder target_id(int val) {
            target_id = val;
            return this;
        }

        public Builder uid(int val) {
            uid = val;
            return this;
        }

        /**
         * Produces a new instance on each call from the builder's current state.
         */
        public BodyReportCheck build() {
            return new BodyReportCheck(this);
        }
    }
}
