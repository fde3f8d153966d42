/*
 * Holds a diamonds count and a uid, which Gson writes under their field names. Instances come from
 * the nested Builder and are finished with build(). The builder can start empty with newBuilder()
 * or be filled from an existing body with newBuilder(copy).
 */
package fentario.mchatcore.net.retrofit.entities;

public class BodyEstimation {
    private int diamonds;
    private int uid;

    public static Builder newBuilder() {
        return new Builder();
    }

    private BodyEstimation(Builder builder) {
        setUid(Builder.getUid(builder));
        setDiamonds(Builder.getDiamonds(builder));
    }

    /**
     * Copies uid and diamonds into a new builder; e.g. newBuilder(old).diamonds(50).build() gives
     * a new body with old's uid and 50 diamonds, and old is unchanged.
     */
    public static Builder newBuilder(BodyEstimation copy) {
        Builder builder = new Builder();
        Builder.setUid(builder, copy.uid);
        Builder.setDiamonds(builder, copy.diamonds);
        return builder;
    }

    public int getDiamonds() {
        return this.diamonds;
    }

    public int getUid() {
        return this.uid;
    }

    public void setDiamonds(int diamonds) {
        this.diamonds = diamonds;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    /**
     * Unset fields default to 0; the static setters are what newBuilder(copy) uses to fill a
     * builder, while callers use the chaining methods.
     */
    public static final class Builder {
        private int diamonds;
        private int uid;

        static int getDiamonds(Builder builder) {
            return builder.diamonds;
        }

        static int getUid(Builder builder) {
            return builder.uid;
        }

        static void setDiamonds(Builder builder, int diamonds) {
            builder.diamonds = diamonds;
        }

        static void setUid(Builder builder, int uid) {
            builder.uid = uid;
        }

        public Builder() {
        }

        public Builder diamonds(int val) {
            this.diamonds = val;
            return this;
        }

        public Builder uid(int val) {
            this.uid = val;
            return this;
        }

        public BodyEstimation build() {
            return new BodyEstimation(this);
        }
    }
}
