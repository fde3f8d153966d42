/*
 * Requests the top rank users with argument 1 and routes the answer one of two ways.
 * fetchTopConisData hands the daily users straight to ExploreTopConisView. refreshData instead
 * stores them in ExploreDataCache under the item bean and announces the refresh on the EventBus.
 * Both requests are bound to the fragment lifecycle and dropped at FragmentEvent.DESTROY.
 */
package fentario.mchatcore.ui.activity.explore.exploreitemviews;

import com.trello.rxlifecycle4.RxLifecycle;
import com.trello.rxlifecycle4.android.FragmentEvent;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;

import fentario.mchatcore.event.EBExploreRefreshed;
import fentario.mchatcore.firebase.database.entity.ExploreItemBean;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.RetrofitManager;
import fentario.mchatcore.net.retrofit.entities.rank.RankListBean;
import fentario.mchatcore.ui.activity.explore.ExploreDataCache;
import fentario.mchatcore.util.Util;

import org.greenrobot.eventbus.EventBus;

public class ExploreTopCoinsPresenter implements IExploreBasePresenter {

    /**
     * Fragment lifecycle events; each request is disposed when this emits DESTROY, so no callback
     * reaches the view after that.
     */
    private Observable<FragmentEvent> observable;
    private ExploreTopConisView exploreTopConisView;

    public ExploreTopCoinsPresenter(ExploreTopConisView exploreTopConisView, Observable<FragmentEvent> observable) {
        this.exploreTopConisView = exploreTopConisView;
        this.observable = observable;
    }

    public void fetchTopConisData() {
        RetrofitManager.getApiService().getTopRankUsers(1)
                .compose(RxLifecycle.bindUntilEvent(observable, FragmentEvent.DESTROY))
                .subscribe(new BaseHttpObserver<RankListBean>() {
                    @Override
                    public void onNext(RankListBean rankListBean) {
                        // A response without getTopRanking is reported to the view as a failed load.
                        RankListBean.RankListData topRanking = rankListBean.getTopRanking();
                        if (topRanking == null) {
                            exploreTopConisView.onLoadDataFailed();
                            return;
                        }
                        // A null or empty daily user list still goes to the view, whose
                        // onLoadDataSuccess hides the item in that case.
                        exploreTopConisView.onLoadDataSuccess(topRanking.getDailyUsers());
                    }

                    @Override
                    public void onFailure(int code) {
                        super.onFailure(code);
                        exploreTopConisView.onLoadDataFailed();
                    }
                });
    }

    @Override
    public void refreshData(ExploreItemBean exploreItemBean) {
        // Refreshes without touching the view: the cache is overwritten only with a non-empty
        // list, so an empty answer keeps the previous cache entry.
        RetrofitManager.getApiService().getTopRankUsers(1)
                .compose(RxLifecycle.bindUntilEvent(observable, FragmentEvent.DESTROY))
                .subscribe(new BaseHttpObserver<RankListBean>() {
                    @Override
                    public void onNext(RankListBean rankListBean) {
                        RankListBean.RankListData topRanking = rankListBean.getTopRanking();
                        if (topRanking != null) {
                            ArrayList<RankListBean.RankDataBean> dailyUsers = topRanking.getDailyUsers();
                            if (!Util.isNullOrEmpty(dailyUsers)) {
                                ExploreDataCache.getInstance().put(exploreItemBean, dailyUsers);
                            }
                        }
                        // The item bean itself is posted whether or not anything was cached, so
                        // subscribers hear of the refresh either way; a failed request posts
                        // EBExploreRefreshed(false) instead.
                        EventBus.getDefault().post(exploreItemBean);
                    }

                    @Override
                    public void onFailure(int code) {
                        super.onFailure(code);
                        EventBus.getDefault().post(new EBExploreRefreshed(false));
                    }
                });
    }

}
