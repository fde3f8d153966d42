/*
 * Holds only a uid, set from the builder at construction; the class declares no getter or setter,
 * so nothing in it changes the value afterwards.
 */
package fentario.mchatcore.net.retrofit.entities;

public class BodyClaimTitle
{
    private int uid;
    
    private BodyClaimTitle(Builder builder) {
        this.uid = builder.uid;
    }
    
    public static final class Builder {
        private int uid;
        
        public BodyClaimTitle build() {
            return new BodyClaimTitle(this);
        }
        
        public Builder uid(int uid) {
            this.uid = uid;
            return this;
        }
    }
}
