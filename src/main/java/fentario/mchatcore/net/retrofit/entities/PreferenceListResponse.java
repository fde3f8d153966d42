/*
 * Wraps one list of PreferenceInfo entries, with equality and hashing delegated to the list.
 */
package fentario.mchatcore.net.retrofit.entities;

import java.util.List;

public class PreferenceListResponse {
    private List<PreferenceInfo> preferenceInfoList;

    public List<PreferenceInfo> getPreferenceInfoList() {
        return this.preferenceInfoList;
    }

    public void setPreferenceInfoList(List<PreferenceInfo> preferenceInfoList) {
        this.preferenceInfoList = preferenceInfoList;
    }

    public String toString() {
        return "PreferenceListResponse(preferenceInfoList=" + this.getPreferenceInfoList() + ")";
    }

    protected boolean canEqual(final Object other) {
        return other instanceof PreferenceListResponse;
    }

    /**
     * Equal when both lists are null or List.equals matches them element by element in order; the
     * same items in a different order are unequal.
     */
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof PreferenceListResponse)) return false;
        final PreferenceListResponse other = (PreferenceListResponse) o;
        if (!other.canEqual(this)) return false;
        final Object this$preferenceInfoList = this.getPreferenceInfoList();
        final Object other$preferenceInfoList = other.getPreferenceInfoList();
        if (this$preferenceInfoList == null ? other$preferenceInfoList != null : !this$preferenceInfoList.equals(other$preferenceInfoList))
            return false;
        return true;
    }

    /**
     * A null list hashes to 102 and an empty list to 60, since List.hashCode is 1 for an empty
     * list.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $preferenceInfoList = this.getPreferenceInfoList();
        result = result * PRIME + ($preferenceInfoList == null ? 43 : $preferenceInfoList.hashCode());
        return result;
    }
}
