/*
 * Lombok @Data generates accessors, equals, hashCode and toString for these two fields.
 */
package fentario.mchatcore.net.retrofit.entities;

import lombok.Data;

@Data
public class UserTaskInfo {
    private boolean newReward;    // true : 有没领取的奖励
    private String moduleName;
}
