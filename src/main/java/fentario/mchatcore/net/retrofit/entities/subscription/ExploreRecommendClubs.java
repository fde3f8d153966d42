/*
 * Groups clubs under one category string; the plain getters and setters return and store the list
 * reference as given, without copying it.
 */
package fentario.mchatcore.net.retrofit.entities.subscription;

import java.util.List;

public class ExploreRecommendClubs {
    private String category;
    private List<ClubInfo> clubList;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public List<ClubInfo> getClubList() {
        return clubList;
    }

    public void setClubList(List<ClubInfo> clubList) {
        this.clubList = clubList;
    }
}
