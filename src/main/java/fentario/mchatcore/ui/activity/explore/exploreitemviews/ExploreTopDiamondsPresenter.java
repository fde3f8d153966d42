/*
 * Same flow as ExploreTopCoinsPresenter, but with ranking argument 2 and ExploreTopDiamondsView as
 * the target. fetchTopDiamondsData delivers the daily users to the view. refreshData stores them
 * in ExploreDataCache under the item bean and announces the result on the EventBus. Both
 * subscriptions end at FragmentEvent.DESTROY of the lifecycle observable passed in.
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

public class ExploreTopDiamondsPresenter implements IExploreBasePresenter {

    /**
     * Fragment lifecycle stream; requests are disposed on DESTROY so no callback reaches the view
     * afterwards.
     */
    private Observable<FragmentEvent> observable;
    private ExploreTopDiamondsView exploreTopDiamondsView;

    public ExploreTopDiamondsPresenter(ExploreTopDiamondsView exploreTopDiamondsView, Observable<FragmentEvent> observable) {
        this.exploreTopDiamondsView = exploreTopDiamondsView;
        this.observable = observable;
    }

    public void fetchTopDiamondsData() {
        RetrofitManager.getApiService().getTopRankUsers(2)
                .compose(RxLifecycle.bindUntilEvent(observable, FragmentEvent.DESTROY))
                .subscribe(new BaseHttpObserver<RankListBean>() {
                    @Override
                    public void onNext(RankListBean rankListBean) {
                        // A missing ranking is reported to the view as a failed load; an empty user
                        // list still returns without any callback.
                        RankListBean.RankListData topRanking = rankListBean.getTopRanking();
                        if (topRanking == null) {
                            exploreTopDiamondsView.onLoadDataFailed();
                            return;
                        }
                        ArrayList<RankListBean.RankDataBean> dailyUsers = topRanking.getDailyUsers();
                        if (!Util.isNullOrEmpty(dailyUsers)) {
                            // Unlike ExploreTopCoinsPresenter, only a non-empty list reaches
                            // onLoadDataSuccess here.
                            exploreTopDiamondsView.onLoadDataSuccess(dailyUsers);
                        }
                    }

                    @Override
                    public void onFailure(int code) {
                        super.onFailure(code);
                        // A request failure is also reported as a failed load, after
                        // BaseHttpObserver's own failure handling runs.
                        exploreTopDiamondsView.onLoadDataFailed();
                    }
                });
    }


    @Override
    public void refreshData(ExploreItemBean exploreItemBean) {
        // Runs without touching the view; only a non-empty daily user list replaces the cache
        // entry, so an empty answer keeps the previous one.
        RetrofitManager.getApiService().getTopRankUsers(2)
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
                        // The item bean is posted whether or not the cache changed, so subscribers
                        // hear of the refresh either way; a failed request posts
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
