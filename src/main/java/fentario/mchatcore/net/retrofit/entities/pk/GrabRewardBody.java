/*
 * Request payload of five values with no getters or setters. Because the constructor is
 * package-private, code outside this package can create one only through the nested builder. The
 * class overrides neither equals, hashCode nor toString, so two bodies holding the same values
 * still compare unequal.
 */
package fentario.mchatcore.net.retrofit.entities.pk;

public class GrabRewardBody {
    int id;
    String sessionId;
    String itemId;
    int hostId;
    int userId;

    GrabRewardBody(int id, String sessionId, String itemId, int hostId, int userId) {
        this.id = id;
        this.sessionId = sessionId;
        this.itemId = itemId;
        this.hostId = hostId;
        this.userId = userId;
    }

    public static GrabRewardBodyBuilder builder() {
        return new GrabRewardBodyBuilder();
    }

    public static class GrabRewardBodyBuilder {
        private int id;
        private String sessionId;
        private String itemId;
        private int hostId;
        private int userId;

        GrabRewardBodyBuilder() {
        }

        /**
         * Each call makes a new body from the builder's current values, so one builder can produce
         * several bodies. Any field never set is passed as 0 or null.
         */
        public GrabRewardBody build() {
            return new GrabRewardBody(id, sessionId, itemId, hostId, userId);
        }

        public GrabRewardBodyBuilder hostId(int hostId) {
            this.hostId = hostId;
            return this;
        }

        public GrabRewardBodyBuilder id(int id) {
            this.id = id;
            return this;
        }

        public GrabRewardBodyBuilder itemId(String itemId) {
            this.itemId = itemId;
            return this;
        }

        public GrabRewardBodyBuilder sessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        /**
         * Only the builder has this field-by-field text form; the built body keeps the default
         * one.
         */
        public String toString() {
            return "GrabRewardBody.GrabRewardBodyBuilder(id=" + this.id + ", sessionId=" + this.sessionId + ", itemId=" + this.itemId + ", hostId=" + this.hostId + ", userId=" + this.userId + ")";
        }

        public GrabRewardBodyBuilder userId(int userId) {
            this.userId = userId;
            return this;
        }
    }
}
