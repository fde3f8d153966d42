/*
 * Wraps a list of RewardHistory records found under the reward_history key.
 */
package fentario.mchatcore.net.retrofit.entities;

import java.util.List;

public class RewardHistoryBean {
    private List<RewardHistory> reward_history;

    public List<RewardHistory> getRewardHistory() {
        return reward_history;
    }
}
