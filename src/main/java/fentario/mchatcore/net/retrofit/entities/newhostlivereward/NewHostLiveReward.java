/*
 * Mutable holder for a reward summary: achievement and claimed-achievement counts, remaining days
 * and seconds, a start time, and the list of per-task entries. Values are stored exactly as set.
 * Nothing here derives one field from another, such as remaining time from the start time, or
 * checks that the claimed count stays within the total.
 */
package fentario.mchatcore.net.retrofit.entities.newhostlivereward;

import java.util.List;

public class NewHostLiveReward {
    private int achievementAmount;
    /**
     * Null until set. The setter keeps the caller's list reference and the getter returns that
     * same list, so edits made on either side show up on both.
     */
    private List<NewHostLiveTask> achievementDetailList;
    private long achievementRemainingSeconds;
    private long achievementStartTime;
    private int claimedAchievementAmount;
    private int remainingDays;

    public int getAchievementAmount() {
        return this.achievementAmount;
    }

    public List<NewHostLiveTask> getAchievementDetailList() {
        return this.achievementDetailList;
    }

    public long getAchievementRemainingSeconds() {
        return this.achievementRemainingSeconds;
    }

    public long getAchievementStartTime() {
        return this.achievementStartTime;
    }

    public int getClaimedAchievementAmount() {
        return this.claimedAchievementAmount;
    }

    public int getRemainingDays() {
        return this.remainingDays;
    }

    public void setAchievementAmount(int achievementAmount) {
        this.achievementAmount = achievementAmount;
    }

    public void setAchievementDetailList(List<NewHostLiveTask> achievementDetailList) {
        this.achievementDetailList = achievementDetailList;
    }

    public void setAchievementRemainingSeconds(long achievementRemainingSeconds) {
        this.achievementRemainingSeconds = achievementRemainingSeconds;
    }

    public void setAchievementStartTime(long achievementStartTime) {
        this.achievementStartTime = achievementStartTime;
    }

    public void setClaimedAchievementAmount(int claimedAchievementAmount) {
        this.claimedAchievementAmount = claimedAchievementAmount;
    }

    public void setRemainingDays(int remainingDays) {
        this.remainingDays = remainingDays;
    }
}
