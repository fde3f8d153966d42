/*
 * Adds a list of tag names to ExploreBean; Gson fills data, which only a getter exposes.
 */
package fentario.mchatcore.net.retrofit.entities;

import java.util.List;

/**
 * Explore section of tags, each opening the list of lives with that tag.
 */
public class ExploreHotTagBean extends ExploreBean {
    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
