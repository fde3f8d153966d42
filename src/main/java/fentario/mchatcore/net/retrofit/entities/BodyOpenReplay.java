/*
 * Created only through Builder; the JSON keys are the field names replay_id and uid, and any unset
 * field is sent as 0.
 */
package fentario.mchatcore.net.retrofit.entities;

/**
 * A user opened a replay; counts as one view of it.
 */
public class BodyOpenReplay {
    private long replay_id;
    private int uid;

    /**
     * Copies the builder's values, so later builder calls do not change a body already built.
     */
    private BodyOpenReplay(Builder builder) {
        replay_id = builder.replay_id;
        uid = builder.uid;
    }

    public static final class Builder {
        private long replay_id;
        private int uid;

        public Builder replay_id(long val) {
            replay_id = val;
            return this;
        }

        public Builder uid(int val) {
            uid = val;
            return this;
        }

        public BodyOpenReplay build() {
            return new BodyOpenReplay(this);
        }
    }
}
