/*
 * Wraps one user agent string under the JSON key user_agent; both constructors are private, so
 * newBuilder() or newBuilder(existing) is the way in.
 */
package fentario.mchatcore.net.retrofit.entities;

import com.google.gson.annotations.SerializedName;

public class BodyGuestLogin {

    public static Builder newBuilder() {
        return new Builder();
    }

    private BodyGuestLogin(Builder builder) {
        userAgent = builder.userAgent;
    }

    @SerializedName("user_agent")
    public String userAgent;


    /**
     * Starts a builder preloaded with another instance's user agent, so a copy can be changed
     * before build().
     */
    public static Builder newBuilder(BodyGuestLogin bodyGuestLogin) {
        return new Builder()
                .userAgent(bodyGuestLogin.userAgent);
    }


    public static final class Builder {
        private String userAgent;

        private Builder() {
        }

        public BodyGuestLogin build() {
            return new BodyGuestLogin(this);
        }

        public Builder userAgent(String userAgent) {
            this.userAgent = userAgent;
            return this;
        }

    }
}
