/*
 * Wraps the list of LiveAdvPopBean entries; it reads null until set and the setter stores the
 * given list without copying.
 */
package fentario.mchatcore.net.retrofit.entities;

import java.util.List;

public class LiveAdvPopResponse {
    private List<LiveAdvPopBean> advPopupList;

    public List<LiveAdvPopBean> getAdvPopupList() {
        return advPopupList;
    }

    public void setAdvPopupList(List<LiveAdvPopBean> advPopupList) {
        this.advPopupList = advPopupList;
    }

}
