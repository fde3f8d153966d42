/*
 * A list of LiveBean entries with an end flag, read through getEnd rather than isEnd, and each
 * field stored as given.
 */
package fentario.mchatcore.net.retrofit.entities;

import java.util.List;

public class GetExploreMoreBean {

    private boolean end;
    private List<LiveBean> live_list;

    public boolean getEnd() {
        return end;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }

    public List<LiveBean> getLive_list() {
        return live_list;
    }

    public void setLive_list(List<LiveBean> live_list) {
        this.live_list = live_list;
    }

}
