/*
 * Holds a list of replay ids and a uid, created through the nested Builder because the constructor
 * is private.
 */
package fentario.mchatcore.net.retrofit.entities;

import java.util.List;

public class BodyQueryReplay {
    private List<Long> replay_ids;
    private int uid;
    /**
     * Keeps the builder's list reference itself rather than a copy, so changes the caller makes to
     * that list after build() show up here too; an unset list stays null.
     */
    private BodyQueryReplay(Builder builder) {
        setUid(builder.uid);
        setReplay_ids(builder.replay_ids);
    }
    public List<Long> getReplay_ids() {
        return replay_ids;
    }

    public int getUid() {
        return uid;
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

        public Builder() {
        }

        public Builder replay_ids(List<Long> val) {
            replay_ids = val;
            return this;
        }

        public Builder uid(int val) {
            uid = val;
            return this;
        }

        public BodyQueryReplay build() {
            return new BodyQueryReplay(this);
        }
    }
}
