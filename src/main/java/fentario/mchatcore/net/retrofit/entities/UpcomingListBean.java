/*
 * One page of upcoming items parsed from JSON, with a total page count and a latest-event stamp.
 */
package fentario.mchatcore.net.retrofit.entities;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UpcomingListBean {

    /**
     * Filled from the content key and exposed as getUpcomingList and setUpcomingList; it stays
     * null when that key is absent.
     */
    private List<UpcomingBean> content;

    @SerializedName("total_page")
    private int totalPage;


    /**
     * Matched by its own field name latest_event_ts; it has a getter but no setter.
     */
    private long latest_event_ts;

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public List<UpcomingBean> getUpcomingList() {
        return content;
    }

    public void setUpcomingList(List<UpcomingBean> content) {
        this.content = content;
    }

    public long getLatestEventTs() {
        return latest_event_ts;
    }

}
