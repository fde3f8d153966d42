/*
 * A list of BlockedUserBean entries plus a has_next flag; the flag's getter is named getHas_next
 * rather than isHas_next.
 */
package fentario.mchatcore.net.retrofit.entities;

import java.util.List;

public class GetBlockedUserBean {

    private boolean has_next;
    private List<BlockedUserBean> blocked_users;

    public boolean getHas_next() {
        return has_next;
    }

    public void setHas_next(boolean has_next) {
        this.has_next = has_next;
    }

    public List<BlockedUserBean> getBlocked_users() {
        return blocked_users;
    }

    public void setBlocked_users(List<BlockedUserBean> blocked_users) {
        this.blocked_users = blocked_users;
    }

}
