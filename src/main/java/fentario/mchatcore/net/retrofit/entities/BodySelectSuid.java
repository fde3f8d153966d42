/*
 * Request body carrying a uid and a suid, created either with the public two-argument constructor
 * or through the Builder. It has no getters or setters, so its values cannot be read back or
 * changed through this class after construction.
 */
package fentario.mchatcore.net.retrofit.entities;

public class BodySelectSuid {

    private String suid;
    private int uid;

    /**
     * The argument order is uid, then suid, which is the reverse of the field declaration order.
     */
    public BodySelectSuid(int uid, String suid) {
        this.uid = uid;
        this.suid = suid;
    }

    /**
     * Copies the builder's values as they stand, so a uid never set stays 0 and a suid never set
     * stays null.
     */
    private BodySelectSuid(Builder builder) {
        uid = builder.uid;
        suid = builder.suid;
    }

    public static final class Builder {
        private String suid;
        private int uid;

        public Builder() {
        }

        public BodySelectSuid build() {
            return new BodySelectSuid(this);
        }

        public Builder suid(String val) {
            suid = val;
            return this;
        }

        public Builder uid(int val) {
            uid = val;
            return this;
        }
    }
}
