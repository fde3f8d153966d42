/*
 * Holds a uid and a list of target ids for a bulk request. Bodies are built only through
 * newBuilder, and Gson sends the list under the key target_ids.
 */
package fentario.mchatcore.net.retrofit.entities;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BodyBulkFollow
{
    /**
     * Gson writes and reads this list as target_ids instead of targetIds.
     */
    @SerializedName("target_ids")
    private List<Integer> targetIds;
    private int uid;
    
    private BodyBulkFollow(Builder builder) {
        setUid(builder.uid);
        setTargetIds(builder.targetIds);
    }
    
    public static Builder newBuilder() {
        return new Builder();
    }
    
    /**
     * Starts a builder preloaded with another body's uid and list. The same List object is handed
     * over, not copied, so changes to it show in both bodies.
     */
    public static Builder newBuilder(BodyBulkFollow bodyBulkFollow) {
        return new Builder()
                .uid(bodyBulkFollow.uid)
                .targetIds(bodyBulkFollow.targetIds);
    }
    
    public List<Integer> getTargetIds() {
        return this.targetIds;
    }
    
    public int getUid() {
        return this.uid;
    }
    
    public void setTargetIds(List<Integer> targetIds) {
        this.targetIds = targetIds;
    }
    
    public void setUid(int uid) {
        this.uid = uid;
    }
    
    public static final class Builder {
        private List<Integer> targetIds;
        private int uid;
        
        /**
         * The constructor is private, so builders come only from the two newBuilder methods.
         */
        private Builder() {
        }
        
        public BodyBulkFollow build() {
            return new BodyBulkFollow(this);
        }
        
        public Builder targetIds(List<Integer> targetIds) {
            this.targetIds = targetIds;
            return this;
        }
        
        public Builder uid(int uid) {
            this.uid = uid;
            return this;
        }
    }
}
