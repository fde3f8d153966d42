/*
 * A list of ReplayBean entries under content, with a total_page count; a fresh instance has
 * total_page 0 and content null until they are set.
 */
package fentario.mchatcore.net.retrofit.entities;

import java.util.List;

public class GetReplayListBean {

    private int total_page;
    private List<ReplayBean> content;

    public int getTotal_page() {
        return total_page;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }

    public List<ReplayBean> getContent() {
        return content;
    }

    public void setContent(List<ReplayBean> content) {
        this.content = content;
    }

}
