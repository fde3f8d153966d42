/*
 * UserBean subtype that adds the stream id sent as stream_id; its hand-written equals, hashCode
 * and toString use only streamId.
 */
package fentario.mchatcore.net.retrofit.entities;

import com.google.gson.annotations.SerializedName;

import lombok.Data;

@Data
public class GuestUser extends UserBean {

    @SerializedName("stream_id")
    private String streamId;

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof GuestUser)) return false;
        final GuestUser other = (GuestUser) o;
        if (!other.canEqual((Object) this)) return false;
        // Inherited UserBean fields are not compared, so two guest users with the same streamId,
        // or both with a null one, are equal whatever their other values.
        final Object this$streamId = this.getStreamId();
        final Object other$streamId = other.getStreamId();
        if (this$streamId == null ? other$streamId != null : !this$streamId.equals(other$streamId))
            return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof GuestUser;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        // A null streamId hashes to 1*59+43 = 102.
        final Object $streamId = this.getStreamId();
        result = result * PRIME + ($streamId == null ? 43 : $streamId.hashCode());
        return result;
    }

    public String toString() {
        return "GuestUser(streamId=" + this.getStreamId() + ")";
    }
}
