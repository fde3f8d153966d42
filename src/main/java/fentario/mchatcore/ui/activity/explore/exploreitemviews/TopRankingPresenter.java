/*
 * Fetches the top ranking list for the explore section in two ways, both bound until the fragment
 * is destroyed. getTopRankingList hands the list straight to TopRankingView, or tells it the load
 * failed. refreshData stores the list in ExploreDataCache under the given explore item and posts
 * that item on EventBus. A failed refresh posts an EBExploreRefreshed(false) event instead.
 */
package fentario.mchatcore.ui.activity.explore.exploreitemviews;

import com.trello.rxlifecycle4.RxLifecycle;
import com.trello.rxlifecycle4.android.FragmentEvent;

import io.reactivex.rxjava3.core.Observable;

import fentario.mchatcore.event.EBExploreRefreshed;
import fentario.mchatcore.firebase.database.entity.ExploreItemBean;
import fentario.mchatcore.logic.explore.ExploreManager;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.explore.ListWrapperBean;
import fentario.mchatcore.net.retrofit.entities.rank.RankListBean;
import fentario.mchatcore.ui.activity.explore.ExploreDataCache;

import org.greenrobot.eventbus.EventBus;

public class TopRankingPresenter implements IExploreBasePresenter {

    private TopRankingView topRankingView;
    private Observable<FragmentEvent> fragmentEventObservable;

    public TopRankingPresenter(TopRankingView topRankingView, Observable<FragmentEvent> fragmentEventObservable) {
        this.topRankingView = topRankingView;
        this.fragmentEventObservable = fragmentEventObservable;
    }

    public void getTopRankingList() {
        ExploreManager.getInstance().getTopRankList()
                .compose(RxLifecycle.bindUntilEvent(fragmentEventObservable, FragmentEvent.DESTROY))
                .subscribe(new BaseHttpObserver<ListWrapperBean<RankListBean.RankListData>>() {
                    @Override
                    public void onNext(ListWrapperBean<RankListBean.RankListData> rankListData) {
                        super.onNext(rankListData);
                        // The view receives only the inner list from the wrapper.
                        topRankingView.onLoadDataSuccess(rankListData.getList());
                    }

                    @Override
                    public void onFailure(int ret) {
                        super.onFailure(ret);
                        topRankingView.onLoadDataFailed();
                    }
                });
    }

    @Override
    public void refreshData(ExploreItemBean exploreItemBean) {
        ExploreManager.getInstance().getTopRankList()
                .compose(RxLifecycle.bindUntilEvent(fragmentEventObservable, FragmentEvent.DESTROY))
                .subscribe(new BaseHttpObserver<ListWrapperBean<RankListBean.RankListData>>() {
                    @Override
                    public void onNext(ListWrapperBean<RankListBean.RankListData> rankListData) {
                        super.onNext(rankListData);
                        // The cache is filled before the item is posted, so subscribers reacting
                        // to the event can already read the new list.
                        ExploreDataCache.getInstance().put(exploreItemBean, rankListData.getList());
                        EventBus.getDefault().post(exploreItemBean);
                    }

                    @Override
                    public void onFailure(int ret) {
                        super.onFailure(ret);
                        // Only failure posts an EBExploreRefreshed event; success signals by
                        // posting the explore item itself.
                        EventBus.getDefault().post(new EBExploreRefreshed(false));
                    }
                });
    }
}
