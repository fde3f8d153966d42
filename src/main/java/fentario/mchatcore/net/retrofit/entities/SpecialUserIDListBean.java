/*
 * Carries a list of suid strings with the current suid, a message string and two flags: one for
 * whether more suids remain and one for whether they can be selected. Field names keep their
 * underscored form.
 */
package fentario.mchatcore.net.retrofit.entities;

import java.util.List;

public class SpecialUserIDListBean {
    private String current_suid;
    private String hing_msg;
    private boolean no_more_suid;
    private List<String> suid_list;
    private boolean suids_selectable;

    public String getCurrent_suid() {
        return current_suid;
    }

    public String getHing_msg() {
        return hing_msg;
    }

    /**
     * Returns the stored list reference itself, so changes made by the caller show up in this
     * object; it is null until set.
     */
    public List<String> getSuid_list() {
        return suid_list;
    }

    public boolean isNo_more_suid() {
        return no_more_suid;
    }

    public boolean isSuids_selectable() {
        return suids_selectable;
    }

    public void setCurrent_suid(String current_suid) {
        this.current_suid = current_suid;
    }

    public void setHing_msg(String hing_msg) {
        this.hing_msg = hing_msg;
    }

    public void setNo_more_suid(boolean no_more_suid) {
        this.no_more_suid = no_more_suid;
    }

    public void setSuid_list(List<String> suid_list) {
        this.suid_list = suid_list;
    }

    public void setSuids_selectable(boolean suids_selectable) {
        this.suids_selectable = suids_selectable;
    }
}
