/*
 * Holds a target id and a uid, which Gson writes under target_id and uid. Instances come from the
 * nested Builder, started empty with newBuilder() or filled from another body with
 * newBuilder(copy). build() then copies the builder's values into a new body.
 */
package fentario.mchatcore.net.retrofit.entities;

public class BodyFollow {
    private int target_id;
    private int uid;

    public static Builder newBuilder() {
        return new Builder();
    }

    private BodyFollow(Builder builder) {
        setTarget_id(Builder.getTarget_id(builder));
        setUid(Builder.getUid(builder));
    }

    /**
     * Reads copy's fields directly, so the new builder starts with the same target_id and uid;
     * e.g. newBuilder(b).target_id(8).build() keeps b's uid, sets target_id to 8, and leaves b
     * unchanged.
     */
    public static Builder newBuilder(BodyFollow copy) {
        Builder builder = new Builder();
        Builder.setTarget_id(builder, copy.target_id);
        Builder.setUid(builder, copy.uid);
        return builder;
    }

    public int getTarget_id() {
        return this.target_id;
    }

    public int getUid() {
        return this.uid;
    }

    public void setTarget_id(int target_id) {
        this.target_id = target_id;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    /**
     * Both fields default to 0 when not set.
     */
    public static final class Builder {
        private int target_id;
        private int uid;

        static int getTarget_id(Builder builder) {
            return builder.target_id;
        }

        static int getUid(Builder builder) {
            return builder.uid;
        }

        static void setTarget_id(Builder builder, int target_id) {
            builder.target_id = target_id;
        }

        static void setUid(Builder builder, int uid) {
            builder.uid = uid;
        }

        public Builder() {
        }

        public Builder target_id(int val) {
            this.target_id = val;
            return this;
        }

        public Builder uid(int val) {
            this.uid = val;
            return this;
        }

        public BodyFollow build() {
            return new BodyFollow(this);
        }
    }
}
