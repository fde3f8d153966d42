/*
 * Adds a raw, untyped List to ExploreBean, so element types go unchecked and callers must cast
 * each item.
 */
package fentario.mchatcore.net.retrofit.entities;

import java.util.List;

public class ExploreBeanEx extends ExploreBean {

    private List extraData;

    public List getExtraData() {
        return extraData;
    }

    public void setExtraData(List extraData) {
        this.extraData = extraData;
    }
}
