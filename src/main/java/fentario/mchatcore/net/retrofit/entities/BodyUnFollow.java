/*
 * Request body holding a target id and a uid. The field names are themselves the JSON keys, since
 * no @SerializedName is used. Builders come from newBuilder(), or from newBuilder(copy), which
 * pre-fills both ints from an existing body. The private constructor copies the values through the
 * setters, and any id left unset is sent as 0.
 */
package fentario.mchatcore.net.retrofit.entities;

public class BodyUnFollow {

    private int target_id;
    private int uid;

    private BodyUnFollow(Builder builder) {
        setTarget_id(builder.target_id);
        setUid(builder.uid);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Example: newBuilder(body).uid(7).build() gives a new body with the same target_id and a uid
     * of 7, and the original body is left unchanged.
     */
    public static Builder newBuilder(BodyUnFollow copy) {
        Builder builder = new Builder();
        builder.target_id = copy.target_id;
        builder.uid = copy.uid;
        return builder;
    }

    public int getTarget_id() {
        return target_id;
    }

    public void setTarget_id(int target_id) {
        this.target_id = target_id;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public static final class Builder {
        private int target_id;
        private int uid;

        public Builder() {
        }

        public Builder target_id(int val) {
            target_id = val;
            return Builder.this;
        }

        public Builder uid(int val) {
            uid = val;
            return Builder.this;
        }

        public BodyUnFollow build() {
            return new BodyUnFollow(this);
        }
    }
}
