/*
 * Builds request parameters from the current Configs values and hands them to the Retrofit API
 * service, returning its Rx streams to the caller. The two task-status methods nest the same
 * userContext map, with country, language, zone and a zeroed character entry, and both let the
 * shared SpinManager.startTaskType replace the request's type. Parameter values are read when a
 * method is called, not when the stream is subscribed. dailyTaskStatus can also push the returned
 * prizes into PrizeCache, so later readers of that cache depend on this call having emitted at
 * least once.
 */
package fentario.mchatcore.ui.gamification.repo

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import fentario.mchatcore.Configs
import fentario.mchatcore.gamification.model.ContentWrapper
import fentario.mchatcore.gamification.model.GameTaskResponse
import fentario.mchatcore.gamification.model.LocalizedCurrencyText
import fentario.mchatcore.gamification.model.OldRewardData
import fentario.mchatcore.gamification.model.OldTaskData
import fentario.mchatcore.gamification.model.SpinResponse
import fentario.mchatcore.gamification.model.VerifyCodeResp
import fentario.mchatcore.gamification.model.WinnerContent
import fentario.mchatcore.logic.list.HomeDataManager
import fentario.mchatcore.logic.token.HttpTokenManager
import fentario.mchatcore.net.retrofit.RetrofitManager
import fentario.mchatcore.ui.gamification.SpinManager
import fentario.mchatcore.ui.gamification.model.PrizeCache
import okhttp3.ResponseBody

object SpinRepositories {

    /**
     * 签到任务状态v2接口
     */
    @JvmStatic
    fun taskStatus(): Observable<GameTaskResponse> {
        // The fixed character entry has category 0 and value 0 and is nested inside userContext;
        // dailyTaskStatus builds the same shape.
        val dtoCharacter = HashMap<String, Any>()
        dtoCharacter["category"] = 0
        dtoCharacter["value"] = 0
        val userContext = HashMap<String, Any>()
        userContext["character"] = dtoCharacter
        userContext["country"] = Configs.getCountry()
        userContext["language"] = Configs.getLanguage()
        userContext["zone"] = Configs.getZone()

        val params = HashMap<String, Any>()
        params["deviceId"] = Configs.getAndroidId()
        params["uid"] = Configs.GetUserId()
        params["userContext"] = userContext
        // The cast is needed because Kotlin cannot smart-cast a property of another object, so the
        // property is read again here; when it is null, no type key is sent at all.
        if (SpinManager.startTaskType != null) {
            params["type"] = SpinManager.startTaskType as Any
        }
        return RetrofitManager.getApiService().taskStatusV2(params)
    }

    /**
     * 签到任务状态
     */
    @JvmStatic
    fun dailyTaskStatus(needUpdateSpinPrize: Boolean): Observable<OldTaskData> {
        val dtoCharacter = HashMap<String, Any>()
        dtoCharacter["category"] = 0
        dtoCharacter["value"] = 0
        val userContext = HashMap<String, Any>()
        userContext["character"] = dtoCharacter
        userContext["country"] = Configs.getCountry()
        userContext["language"] = Configs.getLanguage()
        userContext["zone"] = Configs.getZone()
        val newbieLotteryData = HomeDataManager.getIns().newbieLotteryDataCache
        // 1：新用户签到
        val type = if (newbieLotteryData?.state?.let { it < 5 } != false) 1 else 0
        val params = HashMap<String, Any>()
        params["uid"] = Configs.GetUserId()
        params["type"] = type
        params["userContext"] = userContext
        // A set startTaskType overwrites the computed type, so the newbie-state check only decides
        // the value when startTaskType is null.
        if (SpinManager.startTaskType != null) {
            params["type"] = SpinManager.startTaskType as Any
        }
        return RetrofitManager.getApiService().getOldTask(params)
            .doOnNext {
                if (needUpdateSpinPrize) {
                    PrizeCache.update(it.content.prizes)
                }
            }
    }

    /**
     * 签到领取、进抽奖
     */
    @JvmStatic
    fun toTask(day: Int, type: Int): Single<ContentWrapper<String>> {
        // Unlike the other requests, this returns a Single, so the caller gets exactly one result
        // or an error.
        val params = HashMap<String, Any>()
        params["day"] = day
        params["uid"] = Configs.GetUserId()
        params["type"] = type
        return RetrofitManager.getApiService().toTask(params)
    }

    /**
     * 每日第一次抽奖
     */
    fun dailySpinRequest(): Observable<SpinResponse> {
        // Only the uid is sent, while spinRequest also sends the device id.
        val params = HashMap<String, Any>()
        params["uid"] = Configs.GetUserId()
        return RetrofitManager.getApiService().spinDailyRequest(params)
    }

    /**
     * 转盘抽奖
     */
    fun spinRequest(): Observable<SpinResponse> {
        val params = HashMap<String, Any>()
        params["deviceId"] = Configs.getAndroidId()
        params["uid"] = Configs.GetUserId()
        return RetrofitManager.getApiService().spinRequest(params)
    }

    /**
     * 发送验证码
     */
    fun sendOtpCode(email: String): Observable<ResponseBody> {
        val params = HashMap<String, Any>()
        params["userId"] = Configs.GetUserId()
        params["email"] = email
        return RetrofitManager.getApiService().sendOtpCode(params)
    }

    /**
     * 校验验证码
     */
    fun verifyCode(email: String, verifyCode: String): Observable<VerifyCodeResp> {
        val params = HashMap<String, Any>()
        params["userId"] = Configs.GetUserId()
        params["email"] = email
        params["verifyCode"] = verifyCode
        return RetrofitManager.getApiService().verifyCode(params)
    }

    /**
     * 选择奖品
     */
    fun selectProduct(selectProduct: Int): Observable<ResponseBody> {
        val params = HashMap<String, Any>()
        params["selectProduct"] = selectProduct
        params["uid"] = Configs.GetUserId()
        return RetrofitManager.getApiService().selectProduct(params)
    }

    /**
     * 领取奖品
     */
    fun rewardProduct(selectProduct: Int): Observable<ResponseBody> {
        val params = HashMap<String, Any>()
        params["selectProduct"] = selectProduct
        params["uid"] = Configs.GetUserId()
        return RetrofitManager.getApiService().rewardProduct(params)
    }

    /**
     * 查询奖品
     */
    fun getOldReward(rewardType: Int, rewardLevel: Int): Observable<OldRewardData> {
        // The values are passed as separate arguments rather than as a parameter map.
        return RetrofitManager.getApiService()
                .getUserReward(rewardType, rewardLevel, Configs.GetUserId())

    }

    /**
     * 查询任务邮件
     */
    fun getTaskEmail(): Observable<ResponseBody> {
        // The token is read from HttpTokenManager at call time, so a stream created before a token
        // refresh still carries the old token.
        return RetrofitManager.getApiService()
                .getTaskEmail(Configs.GetUserId(), Configs.getLanguage(), Configs.getZone(), HttpTokenManager.getIns().token)

    }

    /**
     * 查询滚动头条
     */
    fun getWinner(): Observable<ContentWrapper<MutableList<WinnerContent>>> {
        return RetrofitManager.getApiService()
                .getAllUserProducts()

    }

    /**
     * 查询本地化货币文案
     */
    fun getLocalizedCurrencyText(): Observable<ContentWrapper<LocalizedCurrencyText>> {
        return RetrofitManager.getApiService()
                .getLocalizedCurrencyText()
                .doOnNext {
                }
    }
}
