/*
 * A list of UserBean users plus a has_next flag read through getHas_next; a fresh instance has
 * has_next false and users null.
 */
package fentario.mchatcore.net.retrofit.entities;

import java.util.List;

public class GetOnlineViewerListBean {

    private boolean has_next;
    private List<UserBean> users;

    public boolean getHas_next() {
        return has_next;
    }

    public void setHas_next(boolean has_next) {
        this.has_next = has_next;
    }

    public List<UserBean> getUsers() {
        return users;
    }

    public void setUsers(List<UserBean> users) {
        this.users = users;
    }

}
