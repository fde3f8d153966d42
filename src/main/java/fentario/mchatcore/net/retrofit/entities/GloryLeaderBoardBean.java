/*
 * Extends ExploreBean with a leaderboard of users plus a title and link, exposed through
 * hand-written getters and setters that store and return the references as given.
 */
package fentario.mchatcore.net.retrofit.entities;

import java.util.List;

public class GloryLeaderBoardBean extends ExploreBean {
    private List<UserBean> leaderboard;
    private String title;
    private String link;

    public List<UserBean> getLeaderboard() {
        return this.leaderboard;
    }

    public String getTitle() {
        return this.title;
    }

    public String getLink() {
        return this.link;
    }


    public void setLeaderboard(List<UserBean> leaderboard) {
        this.leaderboard = leaderboard;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLink(String link) {
        this.link = link;
    }

}
