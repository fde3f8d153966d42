/*
 * Holds a uid, an int type and a list of long message ids, which Gson writes under uid, type and
 * msg_ids. The nested Builder gathers the values, and build() passes them to the private
 * constructor, which stores each one through its setter.
 */
package fentario.mchatcore.net.retrofit.entities;

import java.util.List;

public class BodyDeleteMessage {
    private List<Long> msg_ids;
    private int type;
    private int uid;

    private BodyDeleteMessage(Builder builder) {
        setType(Builder.getType(builder));
        setUid(Builder.getUid(builder));
        // The builder's list reference is stored as is, not copied, so adding to the caller's list
        // after build() also changes this body's msg_ids; if msg_ids was never set it stays null.
        setMsg_ids(Builder.getMsg_ids(builder));
    }

    public List<Long> getMsg_ids() {
        return this.msg_ids;
    }

    public int getType() {
        return this.type;
    }

    public int getUid() {
        return this.uid;
    }

    public void setMsg_ids(List<Long> msg_ids) {
        this.msg_ids = msg_ids;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    /**
     * E.g. new Builder().uid(3).type(1).msg_ids(Arrays.asList(10L, 11L)).build() gives uid 3, type
     * 1 and ids [10, 11]; unset ints default to 0.
     */
    public static final class Builder {
        private List<Long> msg_ids;
        private int type;
        private int uid;

        static List getMsg_ids(Builder builder) {
            return builder.msg_ids;
        }

        static int getType(Builder builder) {
            return builder.type;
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

        public Builder type(int val) {
            this.type = val;
            return this;
        }

        public Builder msg_ids(List<Long> val) {
            this.msg_ids = val;
            return this;
        }

        public BodyDeleteMessage build() {
            return new BodyDeleteMessage(this);
        }
    }
}
