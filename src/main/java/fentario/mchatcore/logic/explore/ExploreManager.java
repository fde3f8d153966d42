/*
 * Gathers the explore screen's network requests behind one lazily created instance, and each
 * method returns the Retrofit API service's Observable either as is or after adding request
 * values. Several requests attach the current user id from Configs. The country and tag lookups
 * both go through the category method with a fixed search type, so the choice between tab and key
 * is made in one place. The class holds no state beyond the instance.
 */
package fentario.mchatcore.logic.explore;

import io.reactivex.rxjava3.core.Observable;

import java.util.HashMap;
import java.util.List;

import fentario.mchatcore.Configs;
import fentario.mchatcore.firebase.database.entity.FamilyPkBean;
import fentario.mchatcore.firebase.database.entity.WhatsNewResponseBean;
import fentario.mchatcore.net.retrofit.RetrofitManager;
import fentario.mchatcore.net.retrofit.entities.BannerBean;
import fentario.mchatcore.net.retrofit.entities.BodyExploreMoreBean;
import fentario.mchatcore.net.retrofit.entities.DiscoverUserBean;
import fentario.mchatcore.net.retrofit.entities.ExploreBean;
import fentario.mchatcore.net.retrofit.entities.GetExploreMoreBean;
import fentario.mchatcore.net.retrofit.entities.HomePageLivesBeen;
import fentario.mchatcore.net.retrofit.entities.UpcomingBean;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.net.retrofit.entities.explore.CountryBean;
import fentario.mchatcore.net.retrofit.entities.explore.HotRankingBean;
import fentario.mchatcore.net.retrofit.entities.explore.HotTagsBean;
import fentario.mchatcore.net.retrofit.entities.explore.ListWrapperBean;
import fentario.mchatcore.net.retrofit.entities.rank.RankListBean;

public class ExploreManager {
    private volatile static ExploreManager gInstance;//使用volatile关键字保其可见性

    private ExploreManager() { }

    /**
     * Double-checked locking: the unsynchronized check keeps later calls lock-free, and the second
     * check inside the lock stops two threads that both saw null from each creating an instance.
     */
    public static ExploreManager getInstance() {
        if (gInstance == null) {
            synchronized (ExploreManager.class) {
                if (gInstance == null) {
                    gInstance = new ExploreManager();
                }
            }
        }
        return gInstance;
    }

    public Observable<List<BannerBean>> getActivityBanner() {
        return RetrofitManager.getApiService().getActivityBanner();
    }

    public Observable<List<UpcomingBean>> getTop3Upcomming() {
        return RetrofitManager.getApiService().getTop3Upcomming();
    }

    public Observable<ListWrapperBean<RankListBean.RankListData>> getTopRankList() {
        return RetrofitManager.getApiService().getTopRankingList();
    }

    public Observable<WhatsNewResponseBean> getWhatsNews() {
        // The what's-new request always sends the fixed argument 11.
        return RetrofitManager.getApiService().getWhatsNew(11);
    }

    public Observable<ListWrapperBean<HotTagsBean>> getHotTagsList() {
        return RetrofitManager.getApiService().getHotTagsList();
    }

    public Observable<ListWrapperBean<CountryBean>> getBroadcastCountries() {
        return RetrofitManager.getApiService().getBroadcastCountryList();
    }

    public Observable<List<UserBean>> searchHostByKeyword(String keyWord, int page) {
        return RetrofitManager.getApiService().searchHostByKeyword(keyWord, page);
    }

    public Observable<DiscoverUserBean> getPreviewSuggestUsers() {
        // The recommendation request takes its user id in a map under the key uid rather than as a
        // typed argument.
        HashMap<String, Integer> params = new HashMap<>();
        params.put("uid", Configs.GetUserId());
        return RetrofitManager.getApiService().getRecommendUsersByPreview(params);
    }

    // a positive tabId loads the sub tab list, otherwise the list is looked up by key and type
    public Observable<HomePageLivesBeen> getBroadcastLivesByCategory(int tabId, String searchKey, int searchType, int page, boolean isRefresh) {
        // Only a tabId above zero selects the sub-tab list, which forwards page and isRefresh and
        // ignores searchKey and searchType; zero or negative uses the key lookup, which drops
        // isRefresh. For example, tabId 7 with page 2 requests sub tab 7, page 2.
        if (tabId > 0) {
            return RetrofitManager.getApiService().getBroadcastListBySubTab(tabId, page, isRefresh);
        } else {
            return RetrofitManager.getApiService().getBroadcastListByCategory( searchKey, searchType, page);
        }
    }

    /**
     * @param searchKey   获取国家直播列表的参数
     */
    public Observable<HomePageLivesBeen> getBroadcastLivesByCountry(int tabId, String searchKey, int page, boolean isRefresh) {
        // Country lists reuse the category path with search type 3, so a positive tabId still wins
        // over the country key.
        return getBroadcastLivesByCategory(tabId, searchKey, 3, page, isRefresh);
    }

    /**
     * @param searchKey   获取标签下直播列表的参数
     */
    public Observable<HomePageLivesBeen> getBroadcastLivesByTags(int tabId, String searchKey, int page) {
        // Tag lists use search type 4 and never request a refresh, even when a positive tabId
        // sends them to the sub-tab list.
        return getBroadcastLivesByCategory(tabId, searchKey, 4, page, false);
    }

    public Observable<GetExploreMoreBean> getExploreMore(String keyWord, int typeIndex, int page) {
        // The request body is built from the keyword, type index and page, plus the current user
        // id read at call time.
        return RetrofitManager.getApiService().getExploreMore(new BodyExploreMoreBean.Builder()
                .key_word(keyWord)
                .type_index(typeIndex)
                .page_no(page)
                .uid(Configs.GetUserId())
                .build());
    }

    public Observable<List<ExploreBean>> getExploreRecommend() {
        return RetrofitManager.getApiService().getExploreRecommend();
    }

    public Observable<HotRankingBean> getHotRanking(){
        return RetrofitManager.getApiService().getHotRanking();
    }

    public Observable<FamilyPkBean> getFamilyPk() {
        return RetrofitManager.getApiService().getFamilyPk();
    }
}
