/*
 * Names a host, a session and a user for one request body, built from a Builder and then mutable
 * through setters.
 */
package fentario.mchatcore.net.retrofit.entities;

public class BodyCloseGuest
{
    /**
     * host_id and user_id are both ints set by name on the builder, so swapping the two builder
     * calls still compiles and swaps the values.
     */
    private int host_id;
    private String session_id;
    private int user_id;
    
    /**
     * Copies the three builder values; an unset session_id stays null while unset ids stay 0.
     */
    private BodyCloseGuest(Builder builder) {
        setHost_id(builder.host_id);
        setSession_id(builder.session_id);
        setUser_id(builder.user_id);
    }
    
    public int getHost_id() {
        return this.host_id;
    }
    
    public String getSession_id() {
        return this.session_id;
    }
    
    public int getUser_id() {
        return this.user_id;
    }
    
    public void setHost_id(int host_id) {
        this.host_id = host_id;
    }
    
    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }
    
    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }
    
    public static final class Builder {
        private int host_id;
        private String session_id;
        private int user_id;
        
        public BodyCloseGuest build() {
            return new BodyCloseGuest(this);
        }
        
        public Builder host_id(int host_id) {
            this.host_id = host_id;
            return this;
        }
        
        public Builder session_id(String session_id) {
            this.session_id = session_id;
            return this;
        }
        
        public Builder user_id(int user_id) {
            this.user_id = user_id;
            return this;
        }
    }
}
