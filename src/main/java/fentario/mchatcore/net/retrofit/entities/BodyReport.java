/*
 * Collects the fields of a report (location, detail, reason code, session, target, title, uid and
 * message id) through the nested Builder, because the constructor is private. Public getters and
 * setters allow later reads and changes. Field names are snake_case as written, with no
 * name-mapping annotations.
 */
package fentario.mchatcore.net.retrofit.entities;

public class BodyReport {
    private String app_location;
    private String detail;
    private int reason_code;
    private String session_id;
    private int target_id;
    private String title;
    private int uid;
    /**
     * Held as a long while the other ids are ints, so values above 2147483647 are accepted here.
     */
    private long msg_id;

    /**
     * Copies all eight builder fields through the setters. Numeric fields the builder never set
     * are 0 (msg_id is 0L) and string fields are null, so a report built with only uid(5) carries
     * reason_code 0 and target_id 0.
     */
    private BodyReport(Builder builder) {
        setApp_location(builder.app_location);
        setDetail(builder.detail);
        setReason_code(builder.reason_code);
        setSession_id(builder.session_id);
        setTarget_id(builder.target_id);
        setTitle(builder.title);
        setUid(builder.uid);
        setMsg_id(builder.msg_id);
    }

    public String getApp_location() {
        return app_location;
    }

    public String getDetail() {
        return detail;
    }

    public int getReason_code() {
        return reason_code;
    }

    public String getSession_id() {
        return session_id;
    }

    public int getTarget_id() {
        return target_id;
    }

    public String getTitle() {
        return title;
    }

    public int getUid() {
        return uid;
    }

    public void setApp_location(String app_location) {
        this.app_location = app_location;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setReason_code(int reason_code) {
        this.reason_code = reason_code;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public void setTarget_id(int target_id) {
        this.target_id = target_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public long getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(long msg_id) {
        this.msg_id = msg_id;
    }

    public static final class Builder {
        private String app_location;
        private String detail;
        private int reason_code;
        private String session_id;
        private int target_id;
        private String title;
        private int uid;
        private long msg_id;

        public Builder() {
        }

        public Builder app_location(String val) {
            app_location = val;
            return this;
        }

        public Builder detail(String val) {
            detail = val;
            return this;
        }

        public Builder reason_code(int val) {
            reason_code = val;
            return this;
        }

        public Builder session_id(String val) {
            session_id = val;
            return this;
        }

        public Builder target_id(int val) {
            target_id = val;
            return this;
        }

        public Builder title(String val) {
            title = val;
            return this;
        }

        public Builder uid(int val) {
            uid = val;
            return this;
        }

        public Builder msg_id(long val) {
            msg_id = val;
            return this;
        }

        /**
         * Each call returns a new object holding the builder's current values, so the same builder
         * can be reused or adjusted between builds.
         */
        public BodyReport build() {
            return new BodyReport(this);
        }
    }
}
