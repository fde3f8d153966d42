/*
 * Holds an area code, code, phone and user agent, and can only be built through the nested Builder
 * because its constructor is private. Lombok's @Data adds getters, setters, equals, hashCode and
 * toString, but not its implicit constructor, because an explicit one exists. Gson's
 * @SerializedName maps two of the camelCase fields to snake_case keys.
 */
package fentario.mchatcore.net.retrofit.entities;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class BodyPhoneLogin {
    /**
     * Written and read as "area_code"; code and phone keep their field names as keys.
     */
    @SerializedName("area_code")
    private String areaCode;
    private String code;
    private String phone;
    @SerializedName("user_agent")
    private String userAgent;

    /**
     * Copies each builder field through the Lombok setters; any field never set on the builder
     * stays null.
     */
    private BodyPhoneLogin(Builder builder) {
        setAreaCode(builder.areaCode);
        setCode(builder.code);
        setPhone(builder.phone);
        setUserAgent(builder.userAgent);
    }

    public static final class Builder {
        private String areaCode;
        private String code;
        private String phone;
        private String userAgent;

        public Builder() {
        }

        public Builder areaCode(String val) {
            areaCode = val;
            return this;
        }

        public Builder code(String val) {
            code = val;
            return this;
        }

        public Builder phone(String val) {
            phone = val;
            return this;
        }

        public Builder userAgent(String val) {
            userAgent = val;
            return this;
        }

        /**
         * Each call makes a new instance from the builder's current values, so one builder can
         * produce several objects.
         */
        public BodyPhoneLogin build() {
            return new BodyPhoneLogin(this);
        }
    }
}
