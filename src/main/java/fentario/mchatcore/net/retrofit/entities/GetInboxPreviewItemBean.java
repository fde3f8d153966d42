/*
 * Holds one list of InboxPreviewItemBean items; the setter stores the given list itself, and the
 * getter returns it unchanged.
 */
package fentario.mchatcore.net.retrofit.entities;

import java.util.List;

public class GetInboxPreviewItemBean {
    private List<InboxPreviewItemBean> items;

    public List<InboxPreviewItemBean> getItems() {
        return items;
    }

    public void setItems(List<InboxPreviewItemBean> items) {
        this.items = items;
    }
}
