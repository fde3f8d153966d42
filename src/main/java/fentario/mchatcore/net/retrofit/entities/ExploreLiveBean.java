/*
 * Same shape as the other explore sections, but data holds LiveBean entries parsed by Gson.
 */
package fentario.mchatcore.net.retrofit.entities;

import java.util.List;

/**
 * Explore section of lives (latest, of a hot tag, or of new broadcasters).
 */
public class ExploreLiveBean extends ExploreBean {
    private List<LiveBean> data;

    public List<LiveBean> getData() {
        return data;
    }
}
