/*
 * itemId is kept as a string, while number and validDays are plain int counts.
 */
package fentario.mchatcore.net.retrofit.entities.quicklevelup;

import lombok.Data;

/**
 * One level-up reward: a number of the gift itemId, valid for validDays days.
 */
@Data
public class LevelUpReward {
    private String itemId;
    private int number;
    private int validDays;
}
