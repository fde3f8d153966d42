/*
 * A list of OnlineViewerBean viewers with a has_next flag read through getHas_next; it parallels
 * GetOnlineViewerListBean, which carries UserBean entries instead.
 */
package fentario.mchatcore.net.retrofit.entities;

import java.util.List;

public class GetOnlineViewerInfoListBean {

    private boolean has_next;
    private List<OnlineViewerBean> viewers;

    public boolean getHas_next() {
        return has_next;
    }

    public void setHas_next(boolean has_next) {
        this.has_next = has_next;
    }

    public List<OnlineViewerBean> getViewers() {
        return viewers;
    }

    public void setViewers(List<OnlineViewerBean> viewers) {
        this.viewers = viewers;
    }

}
