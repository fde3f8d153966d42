/*
 * Response bean holding a success flag, a message and a LivePushRewardBean popup; Lombok @Data
 * generates the accessors.
 */
package fentario.mchatcore.net.push.entity;

import lombok.Data;

@Data
public class RewardGetResBean {
    private boolean success;
    private String message;
    private LivePushRewardBean rewardPopUp;
}
