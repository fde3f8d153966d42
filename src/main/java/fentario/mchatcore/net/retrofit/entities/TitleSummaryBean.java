/*
 * Pairs a title id with a count, mapping the JSON keys title_id and cnt to titleId and count
 * through Gson annotations.
 */
package fentario.mchatcore.net.retrofit.entities;

import com.google.gson.annotations.SerializedName;

public class TitleSummaryBean {
    @SerializedName(value = "cnt")
    private int count;
    @SerializedName(value = "title_id")
    private int titleId;

    public int getCount() {
        return count;
    }

    public int getTitleId() {
        return titleId;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setTitleId(int titleId) {
        this.titleId = titleId;
    }
}
