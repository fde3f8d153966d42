/*
 * Request body holding a user id and a zone code, mapped to JSON by Gson. Instances are created
 * only through the nested builder, which can start empty or from a copy of an existing body.
 */
package fentario.mchatcore.net.retrofit.entities;

import com.google.gson.annotations.SerializedName;

public class BodyUpdateZone {

    /**
     * Gson reads and writes these fields under the snake_case keys user_id and zone_code, not
     * under the Java field names.
     */
    @SerializedName("user_id")
    private int userID;
    @SerializedName("zone_code")
    private String zoneCode;

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Prefills a builder with both values from request, so a caller can change one field and build
     * a new body; a null request throws NullPointerException.
     */
    public static Builder newBuilder(BodyUpdateZone request) {
        Builder builder = new Builder();
        builder.userID = request.userID;
        builder.zoneCode = request.zoneCode;
        return builder;
    }

    private BodyUpdateZone(Builder builder) {
        setUserID(builder.userID);
        setZoneCode(builder.zoneCode);
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public String getZoneCode() {
        return zoneCode;
    }

    public void setZoneCode(String zoneCode) {
        this.zoneCode = zoneCode;
    }

    public static final class Builder {
        private int userID;
        private String zoneCode;

        private Builder() {
        }

        public Builder userID(int val) {
            userID = val;
            return this;
        }

        public Builder zoneCode(String val) {
            zoneCode = val;
            return this;
        }

        public BodyUpdateZone build() {
            return new BodyUpdateZone(this);
        }
    }
}
