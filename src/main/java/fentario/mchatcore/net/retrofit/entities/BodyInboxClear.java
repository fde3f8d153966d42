/*
 * Holds one uid, built only via newBuilder(); with no getter or setter, outside this class it can
 * be read only by reflection.
 */
package fentario.mchatcore.net.retrofit.entities;

public class BodyInboxClear {

    public static Builder newBuilder() {
        return new Builder();
    }

    private BodyInboxClear(Builder builder) {
        uid = builder.uid;
    }

    private int uid;

    /**
     * May read the private uid because it is in the same class; an unset uid copies as 0.
     */
    public static Builder newBuilder(BodyInboxClear bodyInboxClear) {
        return new Builder()
                .uid(bodyInboxClear.uid);
    }


    public static final class Builder {
        private int uid;

        private Builder() {
        }

        public BodyInboxClear build() {
            return new BodyInboxClear(this);
        }

        public Builder uid(int uid) {
            this.uid = uid;
            return this;
        }

    }
}
