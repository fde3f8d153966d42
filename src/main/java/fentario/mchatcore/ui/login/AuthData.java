/*
 * Immutable holder of one sign-in's results, created only through its nested Builder. newBuilder()
 * starts from LoginType.NONE, unknown gender and null strings. newBuilder(copy) starts from an
 * existing instance, so a value such as the captcha result can be added without touching the
 * original.
 */
package fentario.mchatcore.ui.login;

import fentario.mchatcore.model.LoginType;
import fentario.mchatcore.model.contact.TMonetPeerGender;

/**
 * What a sign-in gives the login calls: the login type, the platform's user id, token and secret,
 * the profile it shared, and the captcha result added before the login request. Unset text fields
 * are null; the gender defaults to unknown.
 */
public class AuthData {
    /**
     * All fields are final and set only in the private constructor, so an instance never changes
     * after build.
     */
    private final LoginType loginType;
    private final String tpUserId;
    private final String tpToken;
    private final String secret;
    private final String tpCaptchaValidate;
    private final String name;
    private final String email;
    private final String avatar;
    private final String birthday;
    private final TMonetPeerGender gender;

    /**
     * Each call returns a fresh builder.
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * A builder that starts from every value of copy.
     */
    public static Builder newBuilder(AuthData copy) {
        // Every field is copied, nulls included, so unset values stay unset in the new builder.
        Builder builder = new Builder();
        builder.loginType = copy.loginType;
        builder.tpUserId = copy.tpUserId;
        builder.tpToken = copy.tpToken;
        builder.secret = copy.secret;
        builder.tpCaptchaValidate = copy.tpCaptchaValidate;
        builder.name = copy.name;
        builder.email = copy.email;
        builder.avatar = copy.avatar;
        builder.birthday = copy.birthday;
        builder.gender = copy.gender;
        return builder;
    }

    /**
     * Private, so build() is the only way to create an instance.
     */
    private AuthData(Builder builder) {
        loginType = builder.loginType;
        tpUserId = builder.tpUserId;
        tpToken = builder.tpToken;
        secret = builder.secret;
        tpCaptchaValidate = builder.tpCaptchaValidate;
        name = builder.name;
        email = builder.email;
        avatar = builder.avatar;
        birthday = builder.birthday;
        gender = builder.gender;
    }

    /**
     * NONE unless the builder was given another value; a null passed to loginType(...) comes back
     * as null.
     */
    public LoginType getLoginType() {
        return loginType;
    }

    /**
     * Null unless set on the builder; no getter substitutes a default.
     */
    public String getTpUserId() {
        return tpUserId;
    }

    public String getTpToken() {
        return tpToken;
    }

    public String getSecret() {
        return secret;
    }

    public String getTpCaptchaValidate() {
        return tpCaptchaValidate;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBirthday() {
        return birthday;
    }

    /**
     * EGENDER_UNKNOWN unless the builder set another value; a null passed to gender(...) comes
     * back as null.
     */
    public TMonetPeerGender getGender() {
        return gender;
    }

    /**
     * Mutable and not synchronized. Each setter returns the same builder so calls chain, for
     * example newBuilder().loginType(t).tpUserId(id).build().
     */
    public static final class Builder {
        private LoginType loginType = LoginType.NONE;
        private String tpUserId;
        private String tpToken;
        private String secret;
        private String tpCaptchaValidate;
        private String name;
        private String email;
        private String avatar;
        private String birthday;
        private TMonetPeerGender gender = TMonetPeerGender.EGENDER_UNKNOWN;

        /**
         * Private, so builders come only from the newBuilder methods.
         */
        private Builder() {
        }

        /**
         * Setters accept null without checks and overwrite the previous value, so calling one
         * twice keeps the last value.
         */
        public Builder loginType(LoginType val) {
            loginType = val;
            return this;
        }

        public Builder tpUserId(String val) {
            tpUserId = val;
            return this;
        }

        public Builder tpToken(String val) {
            tpToken = val;
            return this;
        }

        public Builder secret(String val) {
            secret = val;
            return this;
        }

        public Builder tpCaptchaValidate(String val) {
            tpCaptchaValidate = val;
            return this;
        }

        public Builder name(String val) {
            name = val;
            return this;
        }

        public Builder email(String val) {
            email = val;
            return this;
        }

        public Builder avatar(String val) {
            avatar = val;
            return this;
        }

        public Builder birthday(String val) {
            birthday = val;
            return this;
        }

        public Builder gender(TMonetPeerGender val) {
            gender = val;
            return this;
        }

        /**
         * Takes the builder's current values; the builder can still be changed and built again
         * into a separate instance.
         */
        public AuthData build() {
            return new AuthData(this);
        }
    }
}
