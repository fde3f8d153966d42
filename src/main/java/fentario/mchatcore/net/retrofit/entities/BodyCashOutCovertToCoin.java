/*
 * Wraps a uid and a rate id for one request body, created through a builder that can also start
 * from an existing body's values.
 */
package fentario.mchatcore.net.retrofit.entities;

public class BodyCashOutCovertToCoin
{
    private int rateId;
    private int uid;
    
    private BodyCashOutCovertToCoin(Builder builder) {
        setUid(builder.uid);
        setRateId(builder.rateId);
    }
    
    public static Builder newBuilder() {
        return new Builder();
    }
    
    /**
     * Copies uid and rateId into a fresh builder; both are ints, so the new body shares no state
     * with the old one.
     */
    public static Builder newBuilder(BodyCashOutCovertToCoin bodyCashOutCovertToCoin) {
        return new Builder()
                .uid(bodyCashOutCovertToCoin.uid)
                .rateId(bodyCashOutCovertToCoin.rateId);
    }
    
    public int getRateId() {
        return this.rateId;
    }
    
    public int getUid() {
        return this.uid;
    }
    
    public void setRateId(int rateId) {
        this.rateId = rateId;
    }
    
    public void setUid(int uid) {
        this.uid = uid;
    }
    
    public static final class Builder {
        private int rateId;
        private int uid;
        
        /**
         * Unset values become 0, so a body built with only uid set holds a rateId of 0.
         */
        public BodyCashOutCovertToCoin build() {
            return new BodyCashOutCovertToCoin(this);
        }
        
        public Builder rateId(int rateId) {
            this.rateId = rateId;
            return this;
        }
        
        public Builder uid(int uid) {
            this.uid = uid;
            return this;
        }
    }
}
