/*
 * Holds a host id, an order type and a session id as one mutable value, filled once through the
 * nested builder and then read or changed through the public getters and setters.
 */
package fentario.mchatcore.net.retrofit.entities;

public class BodyGetGameList {
    private int host_id;
    private int order_type;
    private String session_id;

    /**
     * The constructor is private, so instances come only from Builder.build(); any builder field
     * never set arrives here as 0 or null, with no check.
     */
    private BodyGetGameList(Builder builder) {
        setHost_id(builder.host_id);
        setSession_id(builder.session_id);
        setOrder_type(builder.order_type);
    }

    public int getHost_id() {
        return host_id;
    }

    public int getOrder_type() {
        return order_type;
    }

    public String getSession_id() {
        return session_id;
    }

    public void setHost_id(int host_id) {
        this.host_id = host_id;
    }

    public void setOrder_type(int order_type) {
        this.order_type = order_type;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }


    /**
     * Each build() call makes a new object from the builder's current values, so one builder can
     * produce several bodies.
     */
    public static final class Builder {
        private int host_id;
        private int order_type;
        private String session_id;

        public Builder() {
        }

        public BodyGetGameList build() {
            return new BodyGetGameList(this);
        }

        public Builder host_id(int val) {
            host_id = val;
            return this;
        }

        public Builder order_type(int val) {
            order_type = val;
            return this;
        }

        public Builder session_id(String val) {
            session_id = val;
            return this;
        }
    }
}
