/*
 * Holds a uid, a diamond count and an account type for one request body. It is made through
 * newBuilder and can be copied into a fresh builder.
 */
package fentario.mchatcore.net.retrofit.entities;

public class BodyCashOutCovertToCash
{
    /**
     * accountType and diamonds are stored as given. Neither the builder nor the setters check
     * them, so 0 or a negative count is kept.
     */
    private int accountType;
    private int diamonds;
    private int uid;
    
    private BodyCashOutCovertToCash(Builder builder) {
        setUid(builder.uid);
        setDiamonds(builder.diamonds);
        setAccountType(builder.accountType);
    }
    
    public static Builder newBuilder() {
        return new Builder();
    }
    
    /**
     * Starts a new builder holding the same three values, and building it yields a separate
     * object. For example, copying uid 7, diamonds 100 and accountType 1 gives an equal but
     * distinct body whose setters do not touch the original.
     */
    public static Builder newBuilder(BodyCashOutCovertToCash bodyCashOutCovertToCash) {
        return new Builder()
                .uid(bodyCashOutCovertToCash.uid)
                .diamonds(bodyCashOutCovertToCash.diamonds)
                .accountType(bodyCashOutCovertToCash.accountType);
    }
    
    public int getAccountType() {
        return this.accountType;
    }
    
    public int getDiamonds() {
        return this.diamonds;
    }
    
    public int getUid() {
        return this.uid;
    }
    
    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }
    
    public void setDiamonds(int diamonds) {
        this.diamonds = diamonds;
    }
    
    public void setUid(int uid) {
        this.uid = uid;
    }
    
    /**
     * Declares no constructor, so Java's implicit public one allows new Builder() as well as
     * newBuilder().
     */
    public static final class Builder {
        private int accountType;
        private int diamonds;
        private int uid;
        
        public Builder accountType(int accountType) {
            this.accountType = accountType;
            return this;
        }
        
        public BodyCashOutCovertToCash build() {
            return new BodyCashOutCovertToCash(this);
        }
        
        public Builder diamonds(int diamonds) {
            this.diamonds = diamonds;
            return this;
        }
        
        public Builder uid(int uid) {
            this.uid = uid;
            return this;
        }
    }
}
