/*
 * Only the nested Builder can create a body, copying whatever was set so unset fields stay null;
 * with no getters, Gson serializes the private fields directly, and thirdPartyAccount goes out as
 * a nested object under third_party_account.
 */
package fentario.mchatcore.net.retrofit.entities;

import com.google.gson.annotations.SerializedName;

/**
 * Login with the code sent by SMS to a phone, carrying the third-party account to bind, if any.
 */
public class BodyLoginWithCode {
    private String code;
    private String phone;
    @SerializedName("third_party_account")
    private BodyLogin thirdPartyAccount;

    /**
     * Private, so every instance goes through Builder.build().
     */
    private BodyLoginWithCode(Builder builder) {
        code = builder.code;
        phone = builder.phone;
        thirdPartyAccount = builder.thirdPartyAccount;
    }

    public static final class Builder {
        private String code;
        private String phone;
        private BodyLogin thirdPartyAccount;

        public Builder code(String val) {
            code = val;
            return this;
        }

        public Builder phone(String val) {
            phone = val;
            return this;
        }

        public Builder thirdPartyAccount(BodyLogin val) {
            thirdPartyAccount = val;
            return this;
        }

        public BodyLoginWithCode build() {
            return new BodyLoginWithCode(this);
        }
    }
}
