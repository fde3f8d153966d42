/*
 * Holds the share settings. Lombok generates the accessors, and one derived check tests
 * activityType.
 */
package fentario.mchatcore.net.retrofit.entities;

import lombok.Data;

@Data
public class LiveShareInfo {

    /**
     * shareText : 分享文字
     * shareRuleUrl : 奖励规则
     * shareTipsBefore : 分享提示
     * backGroundUrl : 背景图片
     * showShareRules : 分享规则
     */

    private boolean showShare;
    private int shareTime;
    private boolean showTips;
    private String shareText;
    private String shareRuleUrl;
    private String shareTipsBefore;
    private String backGroundUrl;
    private boolean showShareRules;
    private int activityType;

    /**
     * Returns true only when activityType is exactly 4. An unset activityType stays 0, which gives
     * false.
     */
    public boolean isHostNewLogic() {
        return activityType == 4;
    }
}
