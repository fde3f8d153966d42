/*
 * Carries a host id and a session id, set through a chained builder; the private constructor
 * copies them in through public setters, so instances stay mutable.
 */
package fentario.mchatcore.net.retrofit.entities;

public class BodyGetRoomStatus {
    private int host_id;
    private String session_id;

    /**
     * An unused builder leaves host_id at 0 and session_id null; nothing here checks either.
     */
    private BodyGetRoomStatus(Builder builder) {
        setHost_id(builder.host_id);
        setSession_id(builder.session_id);
    }

    public int getHost_id() {
        return host_id;
    }

    public String getSession_id() {
        return session_id;
    }

    public void setHost_id(int host_id) {
        this.host_id = host_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }


    public static final class Builder {
        private int host_id;
        private String session_id;

        public Builder() {
        }

        /**
         * Repeated calls give separate objects, each copying the builder's fields at that moment.
         */
        public BodyGetRoomStatus build() {
            return new BodyGetRoomStatus(this);
        }

        public Builder host_id(int val) {
            host_id = val;
            return this;
        }

        public Builder session_id(String val) {
            session_id = val;
            return this;
        }
    }
}
