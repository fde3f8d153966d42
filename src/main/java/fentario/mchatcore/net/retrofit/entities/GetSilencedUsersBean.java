/*
 * Holds one list of SilencedUserBean entries, stored and returned as given, and null until
 * setSilencedUsers is called.
 */
package fentario.mchatcore.net.retrofit.entities;

import java.util.List;

public class GetSilencedUsersBean {

    private List<SilencedUserBean> silencedUsers;

    public List<SilencedUserBean> getSilencedUsers() {
        return silencedUsers;
    }

    public void setSilencedUsers(List<SilencedUserBean> silencedUsers) {
        this.silencedUsers = silencedUsers;
    }

}
