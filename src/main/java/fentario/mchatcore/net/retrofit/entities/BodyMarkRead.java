/*
 * Built only through its nested Builder, and serialized by Gson under the field names, so msg_id
 * keeps its snake_case spelling to match the JSON key, and any field the builder never sets goes
 * out as 0.
 */
package fentario.mchatcore.net.retrofit.entities;

/**
 * Marks one inbox message of a type as read.
 */
public class BodyMarkRead {
    private int uid;
    private int type;
    private long msg_id;

    private BodyMarkRead(Builder builder) {
        uid = builder.uid;
        type = builder.type;
        msg_id = builder.msg_id;
    }

    public static final class Builder {
        private int uid;
        private int type;
        private long msg_id;

        public Builder uid(int val) {
            uid = val;
            return this;
        }

        public Builder type(int val) {
            type = val;
            return this;
        }

        /**
         * Takes a long, so message ids beyond the int range fit.
         */
        public Builder msg_id(long val) {
            msg_id = val;
            return this;
        }

        public BodyMarkRead build() {
            return new BodyMarkRead(this);
        }
    }
}
