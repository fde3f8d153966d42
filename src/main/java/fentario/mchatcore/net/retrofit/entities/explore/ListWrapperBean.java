/*
 * Generic holder for two lists of one element type, both null until set.
 */
package fentario.mchatcore.net.retrofit.entities.explore;

import java.util.List;

public class ListWrapperBean<T>{
    private List<T> list;
    private List<T> tagList;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public List<T> getTagList() {
        return tagList;
    }

    /**
     * Keeps the passed reference, so later changes to that list show through getTagList.
     */
    public void setTagList(List<T> tags) {
        this.tagList = tags;
    }
}
