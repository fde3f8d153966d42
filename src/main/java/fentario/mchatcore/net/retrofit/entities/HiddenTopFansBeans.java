/*
 * Wraps the list of hidden users; equality and hash delegate to that list, or to a fixed null
 * marker when it is unset.
 */
package fentario.mchatcore.net.retrofit.entities;

import java.util.List;

import lombok.Data;

/**
 * 隐身 topfans  返回
 *
 */

@Data
public class HiddenTopFansBeans {
    /**
     * This field has no access modifier, but Lombok's Data still generates a public getter and
     * setter for it.
     */
    List<UserBean> hiddenUsers;

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof HiddenTopFansBeans)) return false;
        final HiddenTopFansBeans other = (HiddenTopFansBeans) o;
        if (!other.canEqual((Object) this)) return false;
        final Object this$hiddenUsers = this.getHiddenUsers();
        final Object other$hiddenUsers = other.getHiddenUsers();
        // List.equals compares elements pairwise in order, so the same users in a different order
        // are not equal.
        if (this$hiddenUsers == null ? other$hiddenUsers != null : !this$hiddenUsers.equals(other$hiddenUsers))
            return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof HiddenTopFansBeans;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $hiddenUsers = this.getHiddenUsers();
        // A null list hashes to 102; an empty list hashes to 1*59+1 = 60.
        result = result * PRIME + ($hiddenUsers == null ? 43 : $hiddenUsers.hashCode());
        return result;
    }

    public String toString() {
        return "HiddenTopFansBeans(hiddenUsers=" + this.getHiddenUsers() + ")";
    }
}
