/*
 * Holds a user's title summary as it is read from JSON: a user id, a ranking text and two lists of
 * TitleSummaryBean entries. Each field is bound to a snake_case JSON key through @SerializedName,
 * so renaming a Java field does not change the wire format. The getters return the stored lists
 * themselves, so a caller that changes them changes this bean.
 */
package fentario.mchatcore.net.retrofit.entities;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserTitleSummaryBean {

    @SerializedName("user_id")
    private int userId;
    @SerializedName("ranking_summary")
    private String rankingSummary;
    @SerializedName("looper_rewards_summary")
    private List<TitleSummaryBean> looperRewardsSummary;
    @SerializedName("dj_rewards_summary")
    private List<TitleSummaryBean> djRewardsSummary;

    public List<TitleSummaryBean> getDjRewardsSummary() {
        return djRewardsSummary;
    }

    public List<TitleSummaryBean> getLooperRewardsSummary() {
        return looperRewardsSummary;
    }

    public String getRankingSummary() {
        return rankingSummary;
    }

    public int getUserId() {
        return userId;
    }

    public void setDjRewardsSummary(List<TitleSummaryBean> djRewardsSummary) {
        this.djRewardsSummary = djRewardsSummary;
    }

    public void setLooperRewardsSummary(List<TitleSummaryBean> looperRewardsSummary) {
        this.looperRewardsSummary = looperRewardsSummary;
    }

    public void setRankingSummary(String rankingSummary) {
        this.rankingSummary = rankingSummary;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
