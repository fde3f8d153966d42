/*
 * Subclass of ExploreBean whose data list holds UserBean entries; there is no setter.
 */
package fentario.mchatcore.net.retrofit.entities;

import java.util.List;

/**
 * Explore section of recommended users.
 */
public class ExploreRecommendUserBean extends ExploreBean {
    private List<UserBean> data;

    public List<UserBean> getData() {
        return data;
    }
}
