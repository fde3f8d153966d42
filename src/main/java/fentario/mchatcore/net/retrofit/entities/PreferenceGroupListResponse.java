/*
 * Wraps one list of PreferenceGroupInfo entries, with equality and hashing delegated to the list.
 */
package fentario.mchatcore.net.retrofit.entities;

import java.util.List;

public class PreferenceGroupListResponse {
    private List<PreferenceGroupInfo> preferenceGroupList;

    public List<PreferenceGroupInfo> getPreferenceGroupList() {
        return this.preferenceGroupList;
    }

    public void setPreferenceGroupList(List<PreferenceGroupInfo> preferenceGroupList) {
        this.preferenceGroupList = preferenceGroupList;
    }

    public String toString() {
        return "PreferenceGroupListResponse(preferenceGroupList=" + this.getPreferenceGroupList() + ")";
    }

    protected boolean canEqual(final Object other) {
        return other instanceof PreferenceGroupListResponse;
    }

    /**
     * Compares through List.equals, which checks the same elements in the same order using
     * PreferenceGroupInfo.equals; a null list equals only another null list.
     */
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof PreferenceGroupListResponse)) return false;
        final PreferenceGroupListResponse other = (PreferenceGroupListResponse) o;
        if (!other.canEqual(this)) return false;
        final Object this$preferenceGroupList = this.getPreferenceGroupList();
        final Object other$preferenceGroupList = other.getPreferenceGroupList();
        if (this$preferenceGroupList == null ? other$preferenceGroupList != null : !this$preferenceGroupList.equals(other$preferenceGroupList))
            return false;
        return true;
    }

    /**
     * A null list gives 1*59+43 = 102; an empty list has hashCode 1 under the List contract and
     * gives 60.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $preferenceGroupList = this.getPreferenceGroupList();
        result = result * PRIME + ($preferenceGroupList == null ? 43 : $preferenceGroupList.hashCode());
        return result;
    }
}
