/*
 * Reward popup description. @SerializedName maps the snake_case JSON keys onto camelCase fields,
 * and Lombok @Data generates the accessors. The pop_up_type key is stored in the field named
 * topUpType.
 */
package fentario.mchatcore.net.push.entity;

import com.google.gson.annotations.SerializedName;

import lombok.Data;
import fentario.mchatcore.net.retrofit.entities.BannerSettings;

@Data
public class LivePushRewardBean {
    @SerializedName("reward_id")
    private int rewardId;
    @SerializedName("activity_id")
    private int activityId;
    private String title;
    @SerializedName("pop_up_type")
    private int topUpType;
    private String url;

    @SerializedName("banner_settings")
    private BannerSettings bannerSettings;
}
