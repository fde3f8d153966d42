/*
 * Request body carrying a device token, a user id and an app source, which Gson writes as
 * "device_token", "user_id" and "app_source". The builder's constructor is private, so builders
 * come only from newBuilder() or newBuilder(copy). The body's constructor copies the token and
 * user id from the builder. It always takes appSource from BuildConfig.APP_SOURCE, so callers
 * cannot choose it.
 */
package fentario.mchatcore.net.retrofit.entities;

import com.google.gson.annotations.SerializedName;

import fentario.rings.BuildConfig;

public class BodyUpdateFirebaseToken {

    @SerializedName("device_token")
    private String deviceToken;
    @SerializedName("user_id")
    private int userId;
    /**
     * There is no setter or builder method for this field; only the constructor writes it.
     */
    @SerializedName("app_source")
    private String appSource;

    private BodyUpdateFirebaseToken(Builder builder) {
        setDeviceToken(builder.deviceToken);
        setUserId(builder.userId);
        appSource = BuildConfig.APP_SOURCE;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    /**
     * Copies only the token and the user id, since build() sets appSource again from BuildConfig.
     */
    public static Builder newBuilder(BodyUpdateFirebaseToken copy) {
        Builder builder = new Builder();
        builder.deviceToken = copy.deviceToken;
        builder.userId = copy.userId;
        return builder;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }


    public static final class Builder {
        private String deviceToken;
        private int userId;

        private Builder() {
        }

        public Builder deviceToken(String val) {
            deviceToken = val;
            return Builder.this;
        }

        public Builder userId(int val) {
            userId = val;
            return Builder.this;
        }

        public BodyUpdateFirebaseToken build() {
            return new BodyUpdateFirebaseToken(this);
        }
    }
}
