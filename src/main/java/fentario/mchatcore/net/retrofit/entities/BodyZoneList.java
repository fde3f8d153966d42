/*
 * Both coordinates are optional strings, and a builder that sets neither yields a body whose
 * latitude and longitude are null; instances come only from newBuilder().build(), because both
 * constructors are private.
 */
package fentario.mchatcore.net.retrofit.entities;

/**
 * Asks for the zones, near the given position when there is one.
 */
public class BodyZoneList {
    private String latitude;
    private String longitude;

    public static Builder newBuilder() {
        return new Builder();
    }

    private BodyZoneList(Builder builder) {
        latitude = builder.latitude;
        longitude = builder.longitude;
    }

    public static final class Builder {
        private String latitude;
        private String longitude;

        /**
         * Private, so newBuilder() is the only way to get a builder.
         */
        private Builder() {
        }

        public Builder latitude(String val) {
            latitude = val;
            return this;
        }

        public Builder longitude(String val) {
            longitude = val;
            return this;
        }

        public BodyZoneList build() {
            return new BodyZoneList(this);
        }
    }
}
