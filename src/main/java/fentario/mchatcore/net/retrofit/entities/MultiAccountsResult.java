/*
 * Maps a payload holding a list of account records with credential, token, profile and
 * registration fields; each @SerializedName ties a Java field to its JSON key.
 */
package fentario.mchatcore.net.retrofit.entities;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.Data;

@Data
public class MultiAccountsResult {

    @SerializedName("un_secure_accounts")
    private List<UnSecureAccountsBean> unSecureAccounts;

    @Data
    public static class UnSecureAccountsBean {

        @SerializedName("user_id")
        private int userId;
        @SerializedName("name")
        private String name;
        @SerializedName("password")
        private String password;
        @SerializedName("token")
        private String token;
        @SerializedName("avatar")
        private String avatar;
        @SerializedName("platform")
        private String platform;
        @SerializedName("zone")
        private String zone;
        @SerializedName("country_code")
        private String countryCode;
        @SerializedName("register_time")
        private long registerTime;
        /**
         * Unlike the other keys, this one is camelCase, so the JSON must send expireTime exactly.
         */
        @SerializedName("expireTime")
        private long expireTime;
        @SerializedName("new_user")
        private boolean newUser;
        /**
         * Lombok names this boolean's getter isGuest() and its setter setGuest().
         */
        @SerializedName("is_guest")
        private boolean isGuest;
    }
}
