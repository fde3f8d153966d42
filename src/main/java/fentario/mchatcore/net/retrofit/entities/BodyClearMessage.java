/*
 * Holds a type and a uid for one request body, filled from a Builder and then changeable through
 * setters.
 */
package fentario.mchatcore.net.retrofit.entities;

public class BodyClearMessage
{
    private int type;
    private int uid;
    
    /**
     * Copies both ints from the builder. A value never set on the builder arrives as 0, so an
     * empty builder yields type 0 and uid 0.
     */
    private BodyClearMessage(Builder builder) {
        setType(builder.type);
        setUid(builder.uid);
    }
    
    public int getType() {
        return this.type;
    }
    
    public int getUid() {
        return this.uid;
    }
    
    public void setType(int type) {
        this.type = type;
    }
    
    public void setUid(int uid) {
        this.uid = uid;
    }
    
    public static final class Builder {
        private int type;
        private int uid;
        
        public BodyClearMessage build() {
            return new BodyClearMessage(this);
        }
        
        public Builder type(int type) {
            this.type = type;
            return this;
        }
        
        public Builder uid(int uid) {
            this.uid = uid;
            return this;
        }
    }
}
