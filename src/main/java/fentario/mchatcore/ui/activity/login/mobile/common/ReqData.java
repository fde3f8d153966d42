/*
 * Holds the code, phone, platform and uid that a phone request needs, created only through its
 * Builder because the constructor is private; Lombok's @Data generates the setters the constructor
 * calls and the getters PhoneVerify reads.
 */
package fentario.mchatcore.ui.activity.login.mobile.common;

import lombok.Data;

@Data
public class ReqData {
    private String code;
    private String phone;
    private String platform;
    private int uid;

    private ReqData(Builder builder) {
        setCode(builder.code);
        setPhone(builder.phone);
        setPlatform(builder.platform);
        setUid(builder.uid);
    }

    public static final class Builder {
        private String code;
        private String phone;
        private String platform;
        /**
         * Any field the builder never sets stays at its default, so uid becomes 0 and the strings
         * become null.
         */
        private int uid;

        public ReqData build() {
            return new ReqData(this);
        }

        public Builder code(String code) {
            this.code = code;
            return this;
        }

        public Builder phone(String phone) {
            this.phone = phone;
            return this;
        }

        public Builder platform(String platform) {
            this.platform = platform;
            return this;
        }

        public Builder uid(int uid) {
            this.uid = uid;
            return this;
        }
    }
}
