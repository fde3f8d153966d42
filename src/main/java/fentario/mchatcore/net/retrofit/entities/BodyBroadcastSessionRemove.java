/*
 * Holds a session id and a uid for one request body, filled once from a Builder and then open to
 * change through setters.
 */
package fentario.mchatcore.net.retrofit.entities;

public class BodyBroadcastSessionRemove
{
    private String session_id;
    private int uid;
    
    /**
     * Copies both values from the builder, so later builder calls do not alter this object; an
     * unset session id stays null and an unset uid stays 0.
     */
    private BodyBroadcastSessionRemove(Builder builder) {
        setSession_id(builder.session_id);
        setUid(builder.uid);
    }
    
    public String getSession_id() {
        return this.session_id;
    }
    
    public int getUid() {
        return this.uid;
    }
    
    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }
    
    public void setUid(int uid) {
        this.uid = uid;
    }
    
    public static final class Builder {
        private String session_id;
        private int uid;
        
        public Builder() {
        }
        
        public BodyBroadcastSessionRemove build() {
            return new BodyBroadcastSessionRemove(this);
        }
        
        public Builder session_id(String session_id) {
            this.session_id = session_id;
            return this;
        }
        
        public Builder uid(int uid) {
            this.uid = uid;
            return this;
        }
    }
}
