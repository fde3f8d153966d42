/*
 * Carries a privilege id, session id and uid, assembled through the nested Builder because the
 * constructor is private; the public setters can still change any field afterwards. Field names
 * are snake_case as written, with no name-mapping annotations.
 */
package fentario.mchatcore.net.retrofit.entities;

public class BodyPrivilegeBuy {
    private String privilege_id;
    private String session_id;
    private int uid;

    /**
     * uid is a primitive, so a builder that never calls uid(...) yields 0 rather than null; the
     * two strings stay null.
     */
    private BodyPrivilegeBuy(Builder builder) {
        setPrivilege_id(builder.privilege_id);
        setSession_id(builder.session_id);
        setUid(builder.uid);
    }


    public String getPrivilege_id() {
        return privilege_id;
    }

    public String getSession_id() {
        return session_id;
    }

    public int getUid() {
        return uid;
    }

    public void setPrivilege_id(String privilege_id) {
        this.privilege_id = privilege_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }


    public static final class Builder {
        private String privilege_id;
        private String session_id;
        private int uid;

        public Builder() {
        }

        public Builder privilege_id(String val) {
            privilege_id = val;
            return this;
        }

        public Builder session_id(String val) {
            session_id = val;
            return this;
        }

        public Builder uid(int val) {
            uid = val;
            return this;
        }

        /**
         * Builds a fresh object from the builder's values at this moment; later builder calls do
         * not affect it.
         */
        public BodyPrivilegeBuy build() {
            return new BodyPrivilegeBuy(this);
        }
    }
}
