/*
 * Builds requests for product, assist, share and purchase endpoints, adding the current user id
 * from Configs, and formats prices for display. Only one instance is used, so the CurrencyBean
 * loaded by init() is shared by every caller. Until that bean arrives, or if a value cannot be
 * parsed, the formatters catch the exception and return the raw value, or the raw value plus "
 * USD". Some formatters multiply by the currency ratio and some do not, so callers must pick the
 * one that matches their input.
 */
package fentario.mchatcore.ui.pruduct.manager;

import androidx.annotation.NonNull;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import fentario.mchatcore.Configs;
import fentario.mchatcore.language.LanguageManager;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.RetrofitManager;
import fentario.mchatcore.net.retrofit.entities.BuyProductProgressBean;
import fentario.mchatcore.net.retrofit.entities.BuyProductProgressBeanResponse;
import fentario.mchatcore.net.retrofit.entities.CheckShoppingCoinsResponse;
import fentario.mchatcore.net.retrofit.entities.CurrencyBean;
import fentario.mchatcore.net.retrofit.entities.CurrencyResponse;
import fentario.mchatcore.net.retrofit.entities.LiveTabGameBean;
import fentario.mchatcore.net.retrofit.entities.LiveTabGameSession;
import fentario.mchatcore.net.retrofit.entities.ProductListResponseBean;
import fentario.mchatcore.net.retrofit.entities.SaveDollarResponse;
import fentario.mchatcore.net.retrofit.entities.SlotProductResponse;
import fentario.mchatcore.net.retrofit.entities.chop.AssistConfirmResponse;
import fentario.mchatcore.net.retrofit.entities.chop.MyAssistProgressResponse;
import fentario.mchatcore.net.retrofit.entities.chop.ShareLinkResponse;
import fentario.mchatcore.util.UIUtil;

public class ProductApiManager {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static ProductApiManager productApiManager;
    /**
     * Null until init()'s request succeeds; every price formatter reads its ratio or label.
     */
    private CurrencyBean currencyBean;

    /**
     * Shorthand for the type-1 format with ratio conversion and the currency label.
     */
    public String getShowPriceBuyCurrency(String priceStr) {
        return getShowPriceBuyCurrency(priceStr, 1);
    }

    public String getShowPriceBuyCurrency(String priceStr, int type) {
        try {
            // Converts by multiplying by the ratio. "10" with ratio 3.5 gives 35.0, formatted with
            // type, then a space and the currency string. A null bean or an unparsable string
            // jumps to the "10 USD" fallback, unconverted.
            double price = Double.parseDouble(priceStr) * currencyBean.getRatio().doubleValue();
             return UIUtil.formatNumericValInLiveRoomWithGoods(price, type) + " " + currencyBean.getCurrencyStr();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return priceStr + " USD";
    }


    public static ProductApiManager getInstance() {
        if (productApiManager == null) {
            productApiManager = new ProductApiManager();
        }
        return productApiManager;
    }

    /**
     * The first argument is sent as inviterUid, while the signed-in user is sent as the assisting
     * uid.
     */
    public Observable<AssistConfirmResponse> assistUser(int inviatedUid, int gameid, String code) {
        Map<String, Object> map = new HashMap<>();
        map.put("inviterUid", inviatedUid);
        map.put("assistUid", Configs.GetUserId());
        map.put("gameId", gameid);
        map.put("code", code);
        return RetrofitManager.getApiService().assistUser(map);
    }

    public Observable<CheckShoppingCoinsResponse> checkShoppingCoins(int gameId) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", Configs.GetUserId());
        map.put("gameId", gameId);
        return RetrofitManager.getApiService().checkShoppingEnough(map);
    }

    /**
     * Queues statistics event 14663 with user id, session id, type, game id and flag. Flag and
     * type are caller-chosen codes; the detail dialog uses flag 2 with types 5, 6 and 7.
     */
    public void diForLiveRoomProductEvent(int gameId,int flag,int type,String sessionId){
        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14663).putParam("user_id", Configs.GetUserId()).putParam("sid",sessionId).putParam("type",type).putParam("game_id",gameId).putParam("flag",flag));

    }

    public Observable<MyAssistProgressResponse> getAssistProgress(int gameId) {
        return RetrofitManager.getApiService().getAssistProgress(Configs.GetUserId(), gameId);
    }

    public Observable<BuyProductProgressBeanResponse> getBuyProductProgress(int gameid) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", Configs.GetUserId());
        map.put("gameId", gameid);
        return RetrofitManager.getApiService().getProductProgress(map);
    }

    /**
     * Same ratio conversion as getShowPriceBuyCurrency but without the unit; on failure the input
     * string comes back unchanged.
     */
    public String getPriceBuyCurrencyWithoutUnit(String priceStr, int type) {
        try {
            double price = Double.parseDouble(priceStr) * currencyBean.getRatio().doubleValue();
            return UIUtil.formatNumericValInLiveRoomWithGoods(price, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return priceStr;
    }


    public Observable<SlotProductResponse> getProductDetail(int gameId) {
        return RetrofitManager.getApiService().getProductDetail(Configs.GetUserId(), gameId);
    }

    public Observable<ProductListResponseBean> getProductList(int pageindex, int size) {
        return RetrofitManager.getApiService().getProductList(Configs.GetUserId(), pageindex, size);
    }

    /**
     * Gives the whole percent, truncated. For example cur "30" and max "120" give 25. A parse
     * failure gives 0. A max of "0" yields Infinity, which casts to Integer.MAX_VALUE, or NaN for
     * "0"/"0", which casts to 0.
     */
    public int getProgress(BuyProductProgressBean buyProductProgressBean) {
        double curTime, maxTime;
        try {
            curTime = Double.parseDouble(buyProductProgressBean.getCurTime());
            maxTime = Double.parseDouble(buyProductProgressBean.getMaxTime());
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        return (int) (curTime * 100 / maxTime);
    }

    /**
     * The flatMap turns the session into a flat list. Cards without session info, and cards whose
     * cast returns null, are dropped. A null session or card list yields an empty list rather than
     * an error.
     */
    public Observable<List<LiveTabGameBean>> getRecommendedList(int pageIndex, int pageSize) {
        return RetrofitManager.getApiService().getRecommendedList(Configs.GetUserId(), pageIndex, pageSize, 0, true)
                .flatMap(new Function<LiveTabGameSession, Observable<List<LiveTabGameBean>>>() {
                    @Override
                    public Observable<List<LiveTabGameBean>> apply(LiveTabGameSession liveTabGameSession) throws Throwable {
                        List<LiveTabGameBean> list = new ArrayList<>();
                        if (liveTabGameSession != null && liveTabGameSession.getGameCards() != null) {
                            for (LiveTabGameSession.GameCards cards : liveTabGameSession.getGameCards()) {
                                if (cards.getGameSessionInfo() == null) {
                                    continue;
                                }
                                LiveTabGameBean bean = cards.castToLiveTabGameBean(false);
                                if (bean != null) {
                                    list.add(bean);
                                }
                            }
                        }
                        return Observable.just(list);
                    }
                });
    }

    /**
     * Unlike the other requests here, this one sends no user id.
     */
    public Observable<SaveDollarResponse> getSaveDollarList(int page, int size) {
        Map<String, Object> map = new HashMap<>();
        map.put("pageIndex", page);
        map.put("size", size);
        return RetrofitManager.getApiService().getProductNotice(map);
    }

    public Observable<ShareLinkResponse> getShareLink(int gameid) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", Configs.GetUserId());
        map.put("gameId", gameid);
        return RetrofitManager.getApiService().getShareLink(map);
    }

    /**
     * Formats the number without the ratio but still appends the bean's currency label, so the
     * input is shown as already being in that currency; with no bean it becomes "<input> USD".
     */
    public String getShowPriceBuyCurrencyWithoutRadio(String priceStr, int type) {
        try {
            return UIUtil.formatNumericValInLiveRoomWithGoods(Double.parseDouble(priceStr), type) + " " + currencyBean.getCurrencyStr();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return priceStr + " USD";
    }

    /**
     * Right-to-left languages put max before current so the pair reads correctly. Before init()
     * succeeds the values stay unconverted and are labelled USD.
     */
    public String getShowProgress(String curTotal, String maxTotal) {
        // Both sides are converted with type 2. For example "5" and "20" with ratio 2 become the
        // formatted 10 and 40; a side that fails stays as given.
        curTotal = getPriceBuyCurrencyWithoutUnit(curTotal, 2);
        maxTotal = getPriceBuyCurrencyWithoutUnit(maxTotal, 2);
        String unit = currencyBean != null ? currencyBean.getCurrencyStr() : "USD";
        if (LanguageManager.isRLanguage()) {
            return maxTotal + "/" + curTotal + " " + unit;
        }
        return curTotal + "/" + maxTotal + " " + unit;
    }

    /**
     * Must be called before the formatters can convert. Failures get only the base observer
     * handling, so the bean keeps whatever value it had.
     */
    public void init() {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", Configs.GetUserId());
        RetrofitManager.getApiService().getCurrencyBean(map).subscribe(new BaseHttpObserver<CurrencyResponse>() {
            @Override
            public void onNext(@NonNull CurrencyResponse currencyResponse) {
                super.onNext(currencyResponse);
                // A null response also leaves the previous bean in place.
                if (currencyResponse != null) {
                    currencyBean = currencyResponse.getContent();
                }
            }
        });
    }

    /**
     * Performs the actual coin purchase; the detail dialog treats the response's isFinished() as
     * success.
     */
    public Observable<CheckShoppingCoinsResponse> shoppingByCoins(int gameid) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", Configs.GetUserId());
        map.put("gameId", gameid);

        return RetrofitManager.getApiService().shoppingByCoins(map);
    }
}
