/*
 * Queue state for guest video: the caller's rank, a total count, and a list of queued users, each
 * paired with a top-fan rank.
 */
package fentario.mchatcore.net.retrofit.entities;

import java.util.List;

public class GuestVideoQueueBean {

    private int rank;
    private int total;
    private List<GuestVideoUsersBean> users;

    public int getRank() {
        return rank;
    }

    public int getTotal() {
        return total;
    }

    /**
     * Returned as stored; it is null if never set.
     */
    public List<GuestVideoUsersBean> getUsers() {
        return users;
    }

    /**
     * Any rank of 0 or below counts as not in the queue; for example, rank 3 gives true and rank 0
     * gives false.
     */
    public boolean isInRank() {
        return rank > 0;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setUsers(List<GuestVideoUsersBean> users) {
        this.users = users;
    }

    /**
     * Static nested type, so it can be created without an enclosing GuestVideoQueueBean.
     */
    public static class GuestVideoUsersBean {

        private int topfan_rank;
        private UserBean user;

        public int getTopfan_rank() {
            return topfan_rank;
        }

        public UserBean getUser() {
            return user;
        }

        public void setTopfan_rank(int topfan_rank) {
            this.topfan_rank = topfan_rank;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }
    }
}
