/*
 * Gson fills the snake_case fields directly from matching JSON keys, and pop_ups goes into popups.
 * The helper methods walk two levels of nesting, wrapper then reward. When any level is missing
 * they return 0 or null instead of throwing, so 0 can mean either missing or a real zero.
 * needUnlock is held back while needClaim is true, which puts claiming ahead of unlocking.
 * needPopupCampaign combines the popup list with a stored preference flag.
 */
package fentario.mchatcore.net.retrofit.entities;

import android.app.Activity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import fentario.mchatcore.SharedPreferencesFactory;

// poll common info from backend, such as inbox message count, title rewards info, popup campaign info
public class PollCommonBean {
    /**
     * May be null when the response has no unclaimed_rewards key; every claim helper checks it
     * first.
     */
    private PollCommonBean.UnclaimedRewardsBean unclaimed_rewards;
    private PollCommonBean.UnlockedRewardsBean unlocked_rewards;
    /**
     * The JSON key pop_ups differs from the field name, so it needs this annotation.
     */
    @SerializedName("pop_ups")
    private List<PopUpBannerBean> popups;

    private int inbox_new_msg_count;

    /**
     * Two optional reward slots, and either one may be null on its own.
     */
    public static class UnclaimedRewardsBean {
        private RewardBean dj_reward;
        private RewardBean looper_reward;

        public RewardBean getDj_reward() {
            return dj_reward;
        }

        public RewardBean getLooper_reward() {
            return looper_reward;
        }

        public void setDj_reward(RewardBean dj_reward) {
            this.dj_reward = dj_reward;
        }

        public void setLooper_reward(RewardBean looper_reward) {
            this.looper_reward = looper_reward;
        }
    }

    /**
     * Same shape as UnclaimedRewardsBean but kept as a separate type. Its values feed only the
     * unlock helpers.
     */
    public static class UnlockedRewardsBean {
        private RewardBean dj_reward;
        private RewardBean looper_reward;

        public RewardBean getDj_reward() {
            return dj_reward;
        }

        public RewardBean getLooper_reward() {
            return looper_reward;
        }

        public void setDj_reward(RewardBean dj_reward) {
            this.dj_reward = dj_reward;
        }

        public void setLooper_reward(RewardBean looper_reward) {
            this.looper_reward = looper_reward;
        }
    }

    public int getInbox_new_msg_count() {
        return inbox_new_msg_count;
    }

    public List<PopUpBannerBean> getPopups() {
        return popups;
    }

    public UnclaimedRewardsBean getUnclaimed_rewards() {
        return unclaimed_rewards;
    }

    public UnlockedRewardsBean getUnlocked_rewards() {
        return unlocked_rewards;
    }

    public void setInbox_new_msg_count(int inbox_new_msg_count) {
        this.inbox_new_msg_count = inbox_new_msg_count;
    }

    public void setPopups(List<PopUpBannerBean> popups) {
        this.popups = popups;
    }

    public void setUnclaimed_rewards(UnclaimedRewardsBean unclaimed_rewards) {
        this.unclaimed_rewards = unclaimed_rewards;
    }

    public void setUnlocked_rewards(UnlockedRewardsBean unlocked_rewards) {
        this.unlocked_rewards = unlocked_rewards;
    }


    /**
     * True when the wrapper exists and at least one slot is set. For example, a null dj_reward
     * with a set looper_reward gives true, and a null wrapper gives false.
     */
    public boolean needClaim() {
        if (unclaimed_rewards != null) {
            return unclaimed_rewards.getDj_reward() != null || unclaimed_rewards.getLooper_reward() != null;
        }
        return false;
    }

    /**
     * Returns false whenever needClaim is true, even if unlocked rewards exist. For example, an
     * unclaimed DJ reward plus an unlocked looper reward gives needClaim true and needUnlock
     * false.
     */
    public boolean needUnlock() {
        if (!needClaim() && unlocked_rewards != null) {
            return unlocked_rewards.getDj_reward() != null || unlocked_rewards.getLooper_reward() != null;
        }
        return false;
    }

    /**
     * Gives 0 when the wrapper or the DJ reward is missing. Callers can't tell that from a reward
     * worth 0 diamonds.
     */
    public int getClaimDjDiamonds() {
        if (unclaimed_rewards != null) {
            RewardBean dj_reward = unclaimed_rewards.getDj_reward();
            if (dj_reward != null) {
                return dj_reward.getDiamonds();
            }
        }
        return 0;
    }

    /**
     * Title id of the unclaimed DJ reward, or 0 when either level is absent.
     */
    public int getClaimDjID() {
        if (unclaimed_rewards != null) {
            RewardBean dj_reward = unclaimed_rewards.getDj_reward();
            if (dj_reward != null) {
                return dj_reward.getTitle_id();
            }
        }
        return 0;
    }

    /**
     * Coins of the unclaimed looper reward, or 0 when either level is absent.
     */
    public int getClaimLooperCoins() {
        if (unclaimed_rewards != null) {
            RewardBean looper_reward = unclaimed_rewards.getLooper_reward();
            if (looper_reward != null) {
                return looper_reward.getCoins();
            }
        }
        return 0;
    }

    public int getClaimLooperID() {
        if (unclaimed_rewards != null) {
            RewardBean looper_reward = unclaimed_rewards.getLooper_reward();
            if (looper_reward != null) {
                return looper_reward.getTitle_id();
            }
        }
        return 0;
    }

    /**
     * Unlike needUnlock, this does not check needClaim, so it returns values even while a claim is
     * pending.
     */
    public int getUnlockedDjDiamonds() {
        if (unlocked_rewards != null) {
            RewardBean dj_reward = unlocked_rewards.getDj_reward();
            if (dj_reward != null) {
                return dj_reward.getDiamonds();
            }
        }
        return 0;
    }

    public int getUnlockedDjID() {
        if (unlocked_rewards != null) {
            RewardBean dj_reward = unlocked_rewards.getDj_reward();
            if (dj_reward != null) {
                return dj_reward.getTitle_id();
            }
        }
        return 0;
    }

    /**
     * Passes the reward's week_start_date through unchanged. It returns null rather than 0 when
     * either level is missing.
     */
    public String getUnlockedDjStartDate() {
        if (unlocked_rewards != null) {
            RewardBean dj_reward = unlocked_rewards.getDj_reward();
            if (dj_reward != null) {
                return dj_reward.getWeek_start_date();
            }
        }
        return null;
    }

    public int getUnlockedLooperCoins() {
        if (unlocked_rewards != null) {
            RewardBean looper_reward = unlocked_rewards.getLooper_reward();
            if (looper_reward != null) {
                return looper_reward.getCoins();
            }
        }
        return 0;
    }

    public int getUnlockedLooperID() {
        if (unlocked_rewards != null) {
            RewardBean looper_reward = unlocked_rewards.getLooper_reward();
            if (looper_reward != null) {
                return looper_reward.getTitle_id();
            }
        }
        return 0;
    }

    /**
     * Same fallback as getUnlockedDjStartDate, but read from the looper reward.
     */
    public String getUnlockedLooperStartDate() {
        if (unlocked_rewards != null) {
            RewardBean looper_reward = unlocked_rewards.getLooper_reward();
            if (looper_reward != null) {
                return looper_reward.getWeek_start_date();
            }
        }
        return null;
    }

    /**
     * The stored flag is read from preferences on every call, before the list checks. It returns
     * true only when popups is non-null, has at least one entry and the flag is true. For example,
     * two popups with the flag false gives false.
     */
    public boolean needPopupCampaign(Activity activity) {
        boolean isShow = SharedPreferencesFactory.getCampaignPopupShow(activity);
        if (popups != null && popups.size() > 0 && isShow) {
            return true;
        }
        return false;
    }


}
