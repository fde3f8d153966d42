/*
 * Holds two level-up achievement counts, the total amount and the amount already claimed, through
 * plain getters and setters; both stay zero until set.
 */
package fentario.mchatcore.net.retrofit.entities.quicklevelup;

public class LevelUpAchievement {

  private int achievementAmount;
  private int claimedAchievementAmount;

  public int getAchievementAmount() {
    return achievementAmount;
  }

  public int getClaimedAchievementAmount() {
    return claimedAchievementAmount;
  }

  public void setAchievementAmount(int achievementAmount) {
    this.achievementAmount = achievementAmount;
  }

  public void setClaimedAchievementAmount(int claimedAchievementAmount) {
    this.claimedAchievementAmount = claimedAchievementAmount;
  }
}
