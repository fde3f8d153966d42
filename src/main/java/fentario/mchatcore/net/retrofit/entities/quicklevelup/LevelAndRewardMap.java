/*
 * Pairs one level with its reward list; rewards is null when the answer omits it.
 */
package fentario.mchatcore.net.retrofit.entities.quicklevelup;

import java.util.List;

import lombok.Data;

/**
 * The rewards a user gets on reaching a level.
 */
@Data
public class LevelAndRewardMap {
    private int level;
    private List<LevelUpReward> rewards;
}
