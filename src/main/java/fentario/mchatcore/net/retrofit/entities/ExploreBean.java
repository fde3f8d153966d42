/*
 * An explore-section entry with a type index, a show-more flag and a display name; getExploreType
 * turns the index into an ExploreItemType.
 */
package fentario.mchatcore.net.retrofit.entities;

import fentario.mchatcore.ui.activity.explore.ExploreItemType;

public class ExploreBean {
    private int type_index;
    private boolean show_more;
    private String display_name;

    /**
     * Calls ExploreItemType.parseInt anew each time, so the result follows the current type_index,
     * including after setType_index.
     */
    public ExploreItemType getExploreType() {
        return ExploreItemType.parseInt(type_index);
    }

    public int getType_index() {
        return type_index;
    }

    public boolean isShow_more() {
        return show_more;
    }

    public void setShow_more(boolean show_more) {
        this.show_more = show_more;
    }

    public String getDisplay_name() {
        return display_name;
    }

    public void setDisplay_name(String display_name) {
        this.display_name = display_name;
    }

    public void setType_index(int type_index) {
        this.type_index = type_index;
    }
}
