/*
 * Adds a list of LeaderboardBeen to ExploreBean; the field is package-private, so code in this
 * package can reach it directly.
 */
package fentario.mchatcore.net.retrofit.entities;

import java.util.List;

public class ExploreLeaderBoardBean extends ExploreBean{
    List<LeaderboardBeen> data;

    public List<LeaderboardBeen> getData() {
        return data;
    }

    public void setData(List<LeaderboardBeen> data) {
        this.data = data;
    }
}
