/*
 * Push message whose payload JSON is parsed straight into a LivePushRewardBean, the same type
 * RewardGetResBean holds as rewardPopUp. The base class supplies timestamp, type and user id.
 */
package fentario.mchatcore.net.push.entity;

import java.util.Map;

import fentario.mchatcore.util.Json;

/**
 * live push reward dialog
 */
public class LivePushRewardEvent extends BasePushData {

    /**
     * Unlike the other push classes, this one keeps its parsed payload in a private field behind a
     * getter and setter instead of a public payload field.
     */
    private LivePushRewardBean livePushRewardBean;

    public LivePushRewardEvent(Map<String, String> pushKeyValuePair, String type, int userId) {
        super(pushKeyValuePair, type, userId);

        livePushRewardBean = Json.get().toObject(pushKeyValuePair.get(KEY_PAYLOAD), LivePushRewardBean.class);

    }

    public LivePushRewardBean getLivePushRewardBean() {
        return livePushRewardBean;
    }

    public void setLivePushRewardBean(LivePushRewardBean livePushRewardBean) {
        this.livePushRewardBean = livePushRewardBean;
    }
}
