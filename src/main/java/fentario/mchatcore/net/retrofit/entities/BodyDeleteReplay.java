/*
 * Holds a uid and a list of long replay ids, which Gson writes under uid and replay_ids. Instances
 * come only from the nested Builder, whose build() passes its values to the private constructor.
 */
package fentario.mchatcore.net.retrofit.entities;

import java.util.List;

public class BodyDeleteReplay {
    private List<Long> replay_ids;
    private int uid;

    private BodyDeleteReplay(Builder builder) {
        setUid(Builder.getUid(builder));
        // The builder's list reference is kept as is, so later changes to that list also change
        // this body; never setting replay_ids leaves it null, and an unset uid is 0.
        setReplay_ids(Builder.getReplay_ids(builder));
    }

    public List<Long> getReplay_ids() {
        return this.replay_ids;
    }

    public int getUid() {
        return this.uid;
    }

    public void setReplay_ids(List<Long> replay_ids) {
        this.replay_ids = replay_ids;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public static final class Builder {
        private List<Long> replay_ids;
        private int uid;

        static List getReplay_ids(Builder builder) {
            return builder.replay_ids;
        }

        static int getUid(Builder builder) {
            return builder.uid;
        }

        public Builder() {
        }

        public Builder uid(int val) {
            this.uid = val;
            return this;
        }

        public Builder replay_ids(List<Long> val) {
            this.replay_ids = val;
            return this;
        }

        public BodyDeleteReplay build() {
            return new BodyDeleteReplay(this);
        }
    }
}
