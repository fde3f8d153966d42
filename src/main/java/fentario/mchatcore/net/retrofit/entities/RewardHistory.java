/*
 * Holds one reward record. The SerializedName annotations tell Gson which snake_case JSON key
 * fills each camelCase field, so user_id fills userId. Every field has a plain getter and setter,
 * and none of them checks or converts its value.
 */
package fentario.mchatcore.net.retrofit.entities;

import com.google.gson.annotations.SerializedName;

public class RewardHistory {

    /**
     * Fields without an annotation map to JSON keys spelled the same way, so coins reads the coins
     * key.
     */
    private int coins;
    private int diamonds;
    @SerializedName("dj_title_id")
    private int djTitleId;
    @SerializedName("duration_prompt")
    private String durationPrompt;
    @SerializedName("looper_title_id")
    private int looperTitleId;
    @SerializedName("user_id")
    private int userId;
    /**
     * Kept as the raw string, with no date parsing done here.
     */
    @SerializedName("week_start_date")
    private String weekStartDate;
    /**
     * Stays false when the claimed key is absent, because the class relies on its implicit
     * no-argument constructor.
     */
    private boolean claimed;


    public int getCoins() {
        return coins;
    }

    public int getDiamonds() {
        return diamonds;
    }

    public int getDjTitleId() {
        return djTitleId;
    }

    public String getDurationPrompt() {
        return durationPrompt;
    }

    public int getLooperTitleId() {
        return looperTitleId;
    }

    public int getUserId() {
        return userId;
    }

    public String getWeekStartDate() {
        return weekStartDate;
    }

    public boolean isClaimed() {
        return claimed;
    }

    public void setClaimed(boolean claimed) {
        this.claimed = claimed;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public void setDiamonds(int diamonds) {
        this.diamonds = diamonds;
    }

    public void setDjTitleId(int djTitleId) {
        this.djTitleId = djTitleId;
    }

    public void setDurationPrompt(String durationPrompt) {
        this.durationPrompt = durationPrompt;
    }

    public void setLooperTitleId(int looperTitleId) {
        this.looperTitleId = looperTitleId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setWeekStartDate(String weekStartDate) {
        this.weekStartDate = weekStartDate;
    }
}
