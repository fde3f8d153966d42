/*
 * Mutable holder for one task entry: two ids, a countdown in seconds, a status code and a nested
 * reward object that stays null until set. The int constants give named codes for status and task
 * type, but the setters accept any int, and nothing here checks values against these constants.
 */
package fentario.mchatcore.net.retrofit.entities.newhostlivereward;

public class NewHostLiveTask {
    public static final int TASK_FINISHED = 1;
    public static final int TASK_TYPE_BOADER_PRIVILEGE = 101;
    /**
     * A negative sentinel kept apart from the positive type codes 101 and 102.
     */
    public static final int TASK_TYPE_NONE = -1;
    public static final int TASK_TYPE_STICKER = 102;
    public static final int TASK_UNFINISHED = 0;
    private int achievementId;
    private int achievementPackageId;
    private int countDownSeconds;
    private GoLiveReward reward;
    private int status;

    public int getAchievementId() {
        return this.achievementId;
    }

    public int getAchievementPackageId() {
        return this.achievementPackageId;
    }

    public int getCountDownSeconds() {
        return this.countDownSeconds;
    }

    public GoLiveReward getReward() {
        return this.reward;
    }

    public int getStatus() {
        return this.status;
    }

    public void setAchievementId(int achievementId) {
        this.achievementId = achievementId;
    }

    public void setAchievementPackageId(int achievementPackageId) {
        this.achievementPackageId = achievementPackageId;
    }

    public void setCountDownSeconds(int countDownSeconds) {
        this.countDownSeconds = countDownSeconds;
    }

    public void setReward(GoLiveReward reward) {
        this.reward = reward;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
