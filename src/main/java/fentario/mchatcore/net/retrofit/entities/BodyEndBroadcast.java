/*
 * Wraps a single uid that Gson writes under the key uid; the public constructor and the Builder
 * path both produce the same body.
 */
package fentario.mchatcore.net.retrofit.entities;

public class BodyEndBroadcast {
    private int uid;

    public BodyEndBroadcast(int uid) {
        this.uid = uid;
    }

    private BodyEndBroadcast(Builder builder) {
        this.uid = Builder.getUid(builder);
    }

    public static final class Builder {
        private int uid;

        static int getUid(Builder builder) {
            return builder.uid;
        }

        public Builder() {
        }

        public Builder uid(int val) {
            this.uid = val;
            return this;
        }

        public BodyEndBroadcast build() {
            return new BodyEndBroadcast(this);
        }
    }
}
