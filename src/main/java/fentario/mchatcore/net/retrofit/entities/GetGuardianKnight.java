/*
 * Pairs a GuardInfo and a BidInfo, each bound by SerializedName to a snake_case key, with equals,
 * hashCode and toString defined over both fields. Either field may be null: equals treats two
 * nulls as matching, and hashCode counts a null as 43.
 */
package fentario.mchatcore.net.retrofit.entities;

import com.google.gson.annotations.SerializedName;

public  class GetGuardianKnight {
    @SerializedName("guard_info")
    GuardInfo guardInfo;
    @SerializedName("bid_info")
    BidInfo bid_info;

    /**
     * A subclass can override this to refuse equality with this class; equals asks the other
     * object, which keeps the relation symmetric.
     */
    protected boolean canEqual(Object other) {
        return other instanceof GetGuardianKnight;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof GetGuardianKnight)) return false;
        final GetGuardianKnight other = (GetGuardianKnight) o;
        if (!other.canEqual((Object) this)) return false;
        final Object this$guardInfo = this.getGuardInfo();
        final Object other$guardInfo = other.getGuardInfo();
        // If both values are null they match and if only one is null the check fails; otherwise
        // GuardInfo.equals decides. bid_info is checked the same way next.
        if (this$guardInfo == null ? other$guardInfo != null : !this$guardInfo.equals(other$guardInfo)) return false;
        final Object this$bid_info = this.getBid_info();
        final Object other$bid_info = other.getBid_info();
        if (this$bid_info == null ? other$bid_info != null : !this$bid_info.equals(other$bid_info)) return false;
        return true;
    }

    public BidInfo getBid_info() {
        return this.bid_info;
    }

    public GuardInfo getGuardInfo() {
        return this.guardInfo;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $guardInfo = this.getGuardInfo();
        // With both fields null, the result is (1*59 + 43)*59 + 43 = 102*59 + 43 = 6061.
        result = result * PRIME + ($guardInfo == null ? 43 : $guardInfo.hashCode());
        final Object $bid_info = this.getBid_info();
        result = result * PRIME + ($bid_info == null ? 43 : $bid_info.hashCode());
        return result;
    }

    public void setBid_info(final BidInfo bid_info) {
        this.bid_info = bid_info;
    }

    public void setGuardInfo(final GuardInfo guardInfo) {
        this.guardInfo = guardInfo;
    }

    /**
     * String concatenation prints null for a missing field and otherwise calls that field's own
     * toString.
     */
    public String toString() {
        return "GetGuardianKnight(guardInfo=" + this.getGuardInfo() + ", bid_info=" + this.getBid_info() + ")";
    }
}
