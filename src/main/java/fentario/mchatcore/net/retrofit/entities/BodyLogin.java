/*
 * Request body for a third-party login, filled through a chained Builder from newBuilder, since
 * both constructors are private. The @SerializedName annotations give Gson the snake_case JSON
 * names; sig has none and is written under its field name.
 */
package fentario.mchatcore.net.retrofit.entities;

import com.google.gson.annotations.SerializedName;

/**
 * Login (or registration check) with a third-party account: the platform's token, secret and user
 * id, the profile the platform gave, the captcha result, and sig, the HMAC of the token.
 */
public class BodyLogin {
    @SerializedName("user_agent")
    private String userAgent;
    @SerializedName("tp_token")
    private String tpToken;
    @SerializedName("tp_secret")
    private String tpSecret;
    @SerializedName("tp_platform")
    private String tpPlatform;
    @SerializedName("tp_user_id")
    private String tpUserID;
    @SerializedName("tp_user_name")
    private String tpUserName;
    @SerializedName("tp_avatar")
    private String tpAvatar;
    @SerializedName("tp_birthday")
    private String tpBirthday;
    @SerializedName("tp_email")
    private String tpEmail;
    /**
     * An int, so an unset gender is sent as 0 rather than left out. Gson leaves out null String
     * fields by default.
     */
    @SerializedName("tp_gender")
    private int tpGender;
    @SerializedName("tp_captcha_validate")
    private String tpCaptchaValidate;
    private String sig;

    /**
     * The only way to get a builder; each call returns a fresh one with every field unset.
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Copies every builder field once. The body has no setters, so it stays fixed after build.
     */
    private BodyLogin(Builder builder) {
        userAgent = builder.userAgent;
        tpToken = builder.tpToken;
        tpSecret = builder.tpSecret;
        tpPlatform = builder.tpPlatform;
        tpUserID = builder.tpUserID;
        tpUserName = builder.tpUserName;
        tpAvatar = builder.tpAvatar;
        tpBirthday = builder.tpBirthday;
        tpEmail = builder.tpEmail;
        tpGender = builder.tpGender;
        tpCaptchaValidate = builder.tpCaptchaValidate;
        sig = builder.sig;
    }

    public static final class Builder {
        private String userAgent;
        private String tpToken;
        private String tpSecret;
        private String tpPlatform;
        private String tpUserID;
        private String tpUserName;
        private String tpAvatar;
        private String tpBirthday;
        private String tpEmail;
        private int tpGender;
        private String tpCaptchaValidate;
        private String sig;

        /**
         * Private so that builders come only from BodyLogin.newBuilder.
         */
        private Builder() {
        }

        public Builder userAgent(String val) {
            userAgent = val;
            return this;
        }

        public Builder tpToken(String val) {
            tpToken = val;
            return this;
        }

        public Builder tpSecret(String val) {
            tpSecret = val;
            return this;
        }

        public Builder tpPlatform(String val) {
            tpPlatform = val;
            return this;
        }

        public Builder tpUserID(String val) {
            tpUserID = val;
            return this;
        }

        public Builder tpUserName(String val) {
            tpUserName = val;
            return this;
        }

        public Builder tpAvatar(String val) {
            tpAvatar = val;
            return this;
        }

        public Builder tpBirthday(String val) {
            tpBirthday = val;
            return this;
        }

        public Builder tpEmail(String val) {
            tpEmail = val;
            return this;
        }

        public Builder tpGender(int val) {
            tpGender = val;
            return this;
        }

        public Builder tpCaptchaValidate(String val) {
            tpCaptchaValidate = val;
            return this;
        }

        public Builder sig(String val) {
            sig = val;
            return this;
        }

        /**
         * Each build copies the current values, so the same builder can be changed and built again
         * without touching bodies built earlier.
         */
        public BodyLogin build() {
            return new BodyLogin(this);
        }
    }
}
