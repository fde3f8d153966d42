/*
 * Holds email, issue, more, phone and uid, built only through the nested Builder because the
 * constructor is private. Lombok's @Data supplies getters, setters, equals, hashCode and toString,
 * but no constructor, because an explicit one exists.
 */
package fentario.mchatcore.net.retrofit.entities;

import lombok.Data;

@Data
public class BodyReportIssue {
    private String email;
    private String issue;
    private String more;
    private String phone;
    private int uid;

    /**
     * Copies every builder field through the Lombok setters; any string not set on the builder
     * stays null and uid defaults to 0.
     */
    private BodyReportIssue(Builder builder) {
        setEmail(builder.email);
        setIssue(builder.issue);
        setMore(builder.more);
        setPhone(builder.phone);
        setUid(builder.uid);
    }

    public static final class Builder {
        private String email;
        private String issue;
        private String more;
        private String phone;
        private int uid;

        public Builder() {
        }

        public Builder email(String val) {
            email = val;
            return this;
        }

        public Builder issue(String val) {
            issue = val;
            return this;
        }

        public Builder more(String val) {
            more = val;
            return this;
        }

        public Builder phone(String val) {
            phone = val;
            return this;
        }

        public Builder uid(int val) {
            uid = val;
            return this;
        }

        public BodyReportIssue build() {
            return new BodyReportIssue(this);
        }
    }
}
