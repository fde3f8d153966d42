/*
 * Holds a user id, password and user agent, with Gson's @SerializedName setting the JSON keys for
 * the two renamed fields. Instances come only from a Builder obtained through newBuilder(), either
 * empty or prefilled from an existing object. Both the class constructor and the Builder
 * constructor are private.
 */
package fentario.mchatcore.net.retrofit.entities;

import com.google.gson.annotations.SerializedName;

/*
    {
      "user_id": 0,
      "password": "string",
      "user_agent": "string"
    }
*/
public class BodyRequestToken {
    /**
     * user_id
     */
    @SerializedName("user_id")
    private int userID;

    private String password;

    @SerializedName("user_agent")
    private String userAgent;

    /**
     * Starts an empty builder; userID defaults to 0 and the strings to null until they are set.
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    private BodyRequestToken(Builder builder) {
        setPassword(builder.password);
        setUserAgent(builder.userAgent);
        setUserID(builder.userID);
    }

    /**
     * Copies the source's three fields into a new builder, so
     * newBuilder(token).password("p2").build() yields a separate object with token's userID and
     * userAgent and the new password. A null source throws NullPointerException.
     */
    public static Builder newBuilder(BodyRequestToken source) {
        return new Builder()
                .password(source.password)
                .userAgent(source.userAgent)
                .userID(source.userID);
    }

    public String getPassword() {
        return password;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public int getUserID() {
        return userID;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }


    public static final class Builder {
        private int userID;
        private String password;
        private String userAgent;

        /**
         * Private, so builders are obtained only through the two newBuilder methods.
         */
        private Builder() {
        }

        public Builder userID(int val) {
            userID = val;
            return this;
        }

        public Builder password(String val) {
            password = val;
            return this;
        }

        public Builder userAgent(String val) {
            userAgent = val;
            return this;
        }

        public BodyRequestToken build() {
            return new BodyRequestToken(this);
        }
    }
}
