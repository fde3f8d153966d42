/*
 * Holds a media id and a uid that Gson writes under the keys media_id and uid. Instances come only
 * from the nested Builder. A caller can start that builder empty with newBuilder(), or filled from
 * an existing body with newBuilder(copy), change one value and build a new body without touching
 * the original.
 */
package fentario.mchatcore.net.retrofit.entities;

public class BodyDeleteBroadcast {
    private long media_id;
    private int uid;

    public static Builder newBuilder() {
        return new Builder();
    }

    private BodyDeleteBroadcast(Builder builder) {
        setMedia_id(Builder.getMedia_id(builder));
        setUid(Builder.getUid(builder));
    }

    /**
     * Copies both fields of the given body into a fresh builder through the builder's static
     * setters; a null argument throws NullPointerException when copy.media_id is read.
     */
    public static Builder newBuilder(BodyDeleteBroadcast copy) {
        Builder builder = new Builder();
        Builder.setMedia_id(builder, copy.media_id);
        Builder.setUid(builder, copy.uid);
        return builder;
    }

    public long getMedia_id() {
        return this.media_id;
    }

    public int getUid() {
        return this.uid;
    }

    public void setMedia_id(long media_id) {
        this.media_id = media_id;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    /**
     * Unset values default to 0, so build() on an empty builder gives media_id 0 and uid 0.
     */
    public static final class Builder {
        private long media_id;
        private int uid;

        static long getMedia_id(Builder builder) {
            return builder.media_id;
        }

        static int getUid(Builder builder) {
            return builder.uid;
        }

        static void setMedia_id(Builder builder, long media_id) {
            builder.media_id = media_id;
        }

        static void setUid(Builder builder, int uid) {
            builder.uid = uid;
        }

        public Builder() {
        }

        public Builder media_id(long val) {
            this.media_id = val;
            return this;
        }

        public Builder uid(int val) {
            this.uid = val;
            return this;
        }

        public BodyDeleteBroadcast build() {
            return new BodyDeleteBroadcast(this);
        }
    }
}
