/*
 * One page of followed users: total_page holds the page count and content this page's users, with
 * no validation.
 */
package fentario.mchatcore.net.retrofit.entities;

import java.util.List;

public class FollowingListBean {

    private int total_page;
    private List<UserBean> content;

    public int getTotal_page() {
        return total_page;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }

    public List<UserBean> getContent() {
        return content;
    }

    public void setContent(List<UserBean> content) {
        this.content = content;
    }
}
