/*
 * Lazy singleton that wraps the cash-out API. Each method builds its request parameters, filling
 * in the current user id from Configs where the call needs it, and returns the API Observable
 * without subscribing, leaving subscription to the caller. It covers account detail and updates,
 * agreement text, paged conversion and coin histories, prerequisite info, Payoneer registration,
 * diamond conversion to coins or cash, rate items, conversion status and estimates. It also keeps
 * the last balance a caller stored, which any screen can read back through the single instance.
 */
package fentario.mchatcore.ui.activity.profile.MyDiamonds;

import io.reactivex.rxjava3.core.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.net.retrofit.RetrofitManager;
import fentario.mchatcore.net.retrofit.entities.BodyCashOutAccountDetail;
import fentario.mchatcore.net.retrofit.entities.BodyCashOutCovertToCash;
import fentario.mchatcore.net.retrofit.entities.BodyCashOutCovertToCoin;
import fentario.mchatcore.net.retrofit.entities.BodyEstimation;
import fentario.mchatcore.net.retrofit.entities.CashAccountDetailBean;
import fentario.mchatcore.net.retrofit.entities.CheckCashOutPrerequisites;
import fentario.mchatcore.net.retrofit.entities.CoinsHistoryBean;
import fentario.mchatcore.net.retrofit.entities.ConversionHistoryListBean;
import fentario.mchatcore.net.retrofit.entities.CovertRateBean;
import fentario.mchatcore.net.retrofit.entities.CovertToCashResultBean;
import fentario.mchatcore.net.retrofit.entities.CovertToCoinResultBean;
import fentario.mchatcore.net.retrofit.entities.DiamondConvertStatusResponse;
import fentario.mchatcore.net.retrofit.entities.EstimationBean;
import fentario.mchatcore.net.retrofit.entities.RegisterPayoneer;

import okhttp3.ResponseBody;

public class CashOutDataManager {

    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile CashOutDataManager gInstance;
    /**
     * Null until setCurrentBalance is first called. It holds the reference passed in, not a copy.
     */
    private CheckCashOutPrerequisites.BalanceBean mCurrentBalance;

    public static CashOutDataManager getInstance() {
        // The first check skips the lock once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from each creating an instance.
        if (gInstance == null) {
            synchronized (CashOutDataManager.class) {
                if (gInstance == null) {
                    gInstance = new CashOutDataManager();
                }
            }
        }
        return gInstance;
    }

    private CashOutDataManager() {
    }

    public Observable<CashAccountDetailBean> getAccountDetail() {
        return RetrofitManager.getApiService().getCashOutAccountDetail();
    }

    public Observable<ResponseBody> getUserAgreement() {
        return RetrofitManager.getApiService().getUserAgreement();
    }

    /**
     * The page number is forwarded as given, with no range check here.
     */
    public Observable<ConversionHistoryListBean> getConversionHistory(int page) {
        return RetrofitManager.getApiService().getConversionHistory(page);
    }

    public Observable<CoinsHistoryBean> getCoinsHistory(int page) {
        return RetrofitManager.getApiService().getCoinsHistory(page);
    }

    public Observable<CheckCashOutPrerequisites> getCashOutAccountInfo() {
        // Sends the app version name along with the request.
        return RetrofitManager.getApiService().getCashOutInfo(CoreApp.GetVersionName());
    }

    public Observable<RegisterPayoneer> registerPayOneer() {
        // The body is a single-entry map keyed "userId" holding the current user id.
        Map<String, Integer> params = new HashMap<>();
        params.put("userId", Configs.GetUserId());
        return RetrofitManager.getApiService().registerPayoneer(params);
    }

    public Observable<CovertToCoinResultBean> covertDiamondToCoin(int rateId) {
        // The body carries the chosen rate id and the current user id.
        BodyCashOutCovertToCoin bodyCovertToCoin = BodyCashOutCovertToCoin.newBuilder()
                .rateId(rateId)
                .uid(Configs.GetUserId())
                .build();
        return RetrofitManager.getApiService().convertToCoin(bodyCovertToCoin);
    }

    public Observable<CovertToCashResultBean> covertDiamondToCash(int diamonds, int accountType) {
        // The body carries the diamond amount, the current user id and the account type, passed
        // through unchanged.
        BodyCashOutCovertToCash bodyCovertToCash = BodyCashOutCovertToCash.newBuilder()
                .diamonds(diamonds)
                .uid(Configs.GetUserId())
                .accountType(accountType)
                .build();
        return RetrofitManager.getApiService().convertToCash(bodyCovertToCash);
    }

    public Observable<List<CovertRateBean>> getConvertToCoinItems() {
        return RetrofitManager.getApiService().getCovertRateBeanList();
    }

    public Observable<DiamondConvertStatusResponse> getConvertStatus() {
        return RetrofitManager.getApiService().getDiamondsConvertStatus(Configs.GetUserId());
    }

    public Observable<EstimationBean> getEstimation(int viewDiamond) {
        // Requests an estimate for the given diamond count on behalf of the current user.
        BodyEstimation body = BodyEstimation.newBuilder().diamonds(viewDiamond).uid(Configs.GetUserId()).build();
        return RetrofitManager.getApiService().estimation(body);
    }

    public Observable<ResponseBody> updateCashOutAccount(BodyCashOutAccountDetail body) {
        return RetrofitManager.getApiService().updateCashOutAccountDetail(body);
    }


    public CheckCashOutPrerequisites.BalanceBean getCurrentBalance() {
        return mCurrentBalance;
    }

    public void setCurrentBalance(CheckCashOutPrerequisites.BalanceBean counter) {
        // Overwrites any earlier stored balance, and passing null clears it.
        this.mCurrentBalance = counter;
    }


}
