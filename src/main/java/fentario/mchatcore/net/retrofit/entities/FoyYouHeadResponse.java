/*
 * Holds one list of ForYouHeadBean entries, which its getter and setter read and replace as a
 * whole.
 */
package fentario.mchatcore.net.retrofit.entities;

import java.util.List;

public class FoyYouHeadResponse {
    private List<ForYouHeadBean> list;

    public List<ForYouHeadBean> getList() {
        return list;
    }

    public void setList(List<ForYouHeadBean> list) {
        this.list = list;
    }
}
