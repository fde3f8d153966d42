/*
 * Stateless singleton giving callers the Retrofit API's title endpoints: reward history,
 * claimed-title summary and one user's title summary. Each method returns the service's Observable
 * directly, so no request is made until a caller subscribes, and threading is left to the caller
 * or the service setup.
 */
package fentario.mchatcore.logic.usertitle;

import io.reactivex.rxjava3.core.Observable;

import fentario.mchatcore.net.retrofit.RetrofitManager;
import fentario.mchatcore.net.retrofit.entities.RewardHistoryBean;
import fentario.mchatcore.net.retrofit.entities.TitleClaimedSummaryBean;
import fentario.mchatcore.net.retrofit.entities.UserTitleSummaryBean;

public class UserTitleManager {

    private static UserTitleManager instance;

    private UserTitleManager() {
    }

    public static UserTitleManager getInstance() {
        if (instance == null) {
            synchronized (UserTitleManager.class) {
                if (instance == null) {
                    instance = new UserTitleManager();
                }
            }
        }
        return instance;
    }

    public Observable<RewardHistoryBean> getRewardHistory() {
        return RetrofitManager.getApiService().rewardHistory();
    }

    public Observable<TitleClaimedSummaryBean> getTitleClaimedSummary() {
        return RetrofitManager.getApiService().titleClaimedSummary();
    }

    /**
     * userId is passed straight to the API call with no local check.
     */
    public Observable<UserTitleSummaryBean> getUserTitleSummary(int userId) {
        return RetrofitManager.getApiService().userTitleSummary(userId);
    }
}
