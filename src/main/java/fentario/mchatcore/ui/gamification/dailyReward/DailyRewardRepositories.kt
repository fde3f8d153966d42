/*
 * Builds the two daily reward requests, claim and info, as Observables from RetrofitManager's API
 * service. Each sends a map whose only entry is the current user id under "uid". The caller
 * subscribes to start the network call.
 */
package fentario.mchatcore.ui.gamification.dailyReward

import io.reactivex.rxjava3.core.Observable
import fentario.mchatcore.Configs
import fentario.mchatcore.gamification.model.ContentWrapper
import fentario.mchatcore.net.retrofit.RetrofitManager
import fentario.mchatcore.ui.gamification.model.DailyRewardClaim
import fentario.mchatcore.ui.gamification.model.DailyRewardInfo

object DailyRewardRepositories {

    fun dailyRewardClaimRequest(): Observable<ContentWrapper<DailyRewardClaim>> {
        val paramsV2Map = HashMap<String, Any>()
        paramsV2Map["uid"] = Configs.GetUserId()
        return RetrofitManager.getApiService().nextDayRewardClaim(paramsV2Map)
    }

    fun dailyRewardInfoRequest(): Observable<ContentWrapper<DailyRewardInfo>> {
        val paramsV2Map = HashMap<String, Any>()
        paramsV2Map["uid"] = Configs.GetUserId()
        return RetrofitManager.getApiService().nextDayRewardInfo(paramsV2Map)
    }

}
