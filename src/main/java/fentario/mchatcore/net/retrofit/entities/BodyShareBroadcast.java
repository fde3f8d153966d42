/*
 * Request body holding a customized message, a host ID, a session ID, a social network name and a
 * user ID. The fields are declared in snake_case with no annotations, so their names are the keys
 * that a field-based serializer emits. Instances come only from the Builder, and the private
 * constructor copies its values through the public setters.
 */
package fentario.mchatcore.net.retrofit.entities;

public class BodyShareBroadcast {

    /**
     * The order of the set calls has no effect because the setters are independent. Unset strings
     * stay null and unset IDs stay 0.
     */
    private BodyShareBroadcast(Builder builder) {
        setCustomized_msg(builder.customized_msg);
        setHost_id(builder.host_id);
        setSession_id(builder.session_id);
        setSocial_network(builder.social_network);
        setUser_id(builder.user_id);
    }

    private String customized_msg;
    private int host_id;
    private String session_id;
    /**
     * Kept as a plain string with no check against any list of networks, so an empty or null value
     * passes through.
     */
    private String social_network;
    private int user_id;

    public String getCustomized_msg() {
        return customized_msg;
    }

    public void setCustomized_msg(String customized_msg) {
        this.customized_msg = customized_msg;
    }

    public int getHost_id() {
        return host_id;
    }

    public void setHost_id(int host_id) {
        this.host_id = host_id;
    }

    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public String getSocial_network() {
        return social_network;
    }

    public void setSocial_network(String social_network) {
        this.social_network = social_network;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    /**
     * Each builder method returns the same Builder, so calls chain. For example, new
     * Builder().host_id(7).user_id(9).build() yields a body with host_id 7 and user_id 9, and with
     * session_id, social_network and customized_msg all null.
     */
    public static final class Builder {
        private String customized_msg;
        private int host_id;
        private String session_id;
        private String social_network;
        private int user_id;

        public Builder() {
        }

        public BodyShareBroadcast build() {
            return new BodyShareBroadcast(this);
        }

        public Builder customized_msg(String val) {
            customized_msg = val;
            return this;
        }

        public Builder host_id(int val) {
            host_id = val;
            return this;
        }

        public Builder session_id(String val) {
            session_id = val;
            return this;
        }

        public Builder social_network(String val) {
            social_network = val;
            return this;
        }

        public Builder user_id(int val) {
            user_id = val;
            return this;
        }
    }
}
