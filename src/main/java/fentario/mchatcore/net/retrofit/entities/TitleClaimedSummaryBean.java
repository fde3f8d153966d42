/*
 * Groups two lists of TitleSummaryBean entries, which Gson maps from the JSON keys
 * dj_rewards_summary and looper_rewards_summary onto camel-case fields.
 */
package fentario.mchatcore.net.retrofit.entities;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TitleClaimedSummaryBean {
    @SerializedName(value = "dj_rewards_summary")
    private List<TitleSummaryBean> djRewardsSummary;
    @SerializedName(value = "looper_rewards_summary")
    private List<TitleSummaryBean> looperRewardsSummary;

    /**
     * Returns the stored list itself, not a copy, and null when the key was absent or the field
     * was never set.
     */
    public List<TitleSummaryBean> getDjRewardsSummary() {
        return djRewardsSummary;
    }

    public List<TitleSummaryBean> getLooperRewardsSummary() {
        return looperRewardsSummary;
    }

    public void setDjRewardsSummary(List<TitleSummaryBean> djRewardsSummary) {
        this.djRewardsSummary = djRewardsSummary;
    }

    public void setLooperRewardsSummary(List<TitleSummaryBean> looperRewardsSummary) {
        this.looperRewardsSummary = looperRewardsSummary;
    }
}
