/*
 * Login result that Gson maps from JSON, with @SerializedName binding snake_case keys such as
 * user_id to camelCase fields. It is Serializable, and copy builds one from a
 * MultiAccountsResult.UnSecureAccountsBean.
 */
package fentario.mchatcore.net.retrofit.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

@Data
public class LoginResultBean implements Serializable {
    @SerializedName("user_id")
    private int userID; // ACCOUNT ID
    @SerializedName("password")
    private String password;
    @SerializedName("token")
    private String token;
    @SerializedName("zone")
    private String zone;
    @SerializedName("country_code")
    private String countryCode;
    @SerializedName("register_time")
    private long registerTime;
    @SerializedName("expireTime")
    private long expireTime;
    /**
     * Lombok names the getter isNewUser() and the setter setNewUser(), dropping the leading is of
     * this boolean field.
     */
    @SerializedName("is_new_user")
    private boolean isNewUser;
    @SerializedName("is_guest")
    private boolean isGuest;
    @SerializedName("loginType")
    private int loginType;
    private String platform;

    /**
     * Copies the fields one by one into a new instance. loginType is not copied, so it stays at
     * its default of 0.
     */
    public static LoginResultBean copy(MultiAccountsResult.UnSecureAccountsBean srcValue) {
        LoginResultBean resultBean = new LoginResultBean();
        resultBean.userID = srcValue.getUserId();
        resultBean.token = srcValue.getToken();
        resultBean.zone = srcValue.getZone();
        resultBean.password = srcValue.getPassword();
        resultBean.isNewUser = srcValue.isNewUser();
        resultBean.registerTime = srcValue.getRegisterTime();
        resultBean.expireTime = srcValue.getExpireTime();
        resultBean.countryCode = srcValue.getCountryCode();
        resultBean.platform = srcValue.getPlatform();
        resultBean.isGuest = srcValue.isGuest();
        return resultBean;
    }
}
