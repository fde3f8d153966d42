/*
 * Fetches the top guardian ranking and routes the result by whether it is a first load or a
 * refresh. fetchTopGuardiansData hands the result or failure straight to ExploreTopGuardiansView.
 * refreshData instead stores the response in ExploreDataCache under the given bean and posts that
 * bean on the default EventBus, or posts EBExploreRefreshed(false) on failure. Both paths share
 * one request, bound to the fragment lifecycle so it ends at FragmentEvent.DESTROY.
 */
package fentario.mchatcore.ui.activity.explore.exploreitemviews;

import com.trello.rxlifecycle4.RxLifecycle;
import com.trello.rxlifecycle4.android.FragmentEvent;

import io.reactivex.rxjava3.core.Observable;

import fentario.mchatcore.event.EBExploreRefreshed;
import fentario.mchatcore.firebase.database.entity.ExploreItemBean;
import fentario.mchatcore.logic.guard.GuardianManager;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.rank.RankGuardianResponseBean;
import fentario.mchatcore.ui.activity.explore.ExploreDataCache;

import org.greenrobot.eventbus.EventBus;

public class ExploreTopGuardiansPresenter implements IExploreBasePresenter{
    private ExploreTopGuardiansView view;
    private Observable<FragmentEvent> observable;
    public ExploreTopGuardiansPresenter(ExploreTopGuardiansView view, Observable<FragmentEvent> observable){
        this.view = view;
        this.observable = observable;
    }

    /**
     * isRefreshData selects the path; bean is read only on the refresh path.
     */
    private void fetchData(ExploreItemBean bean,boolean isRefreshData){
        // bindUntilEvent disposes the subscription at DESTROY, so no callback reaches the view
        // after the fragment is destroyed.
        GuardianManager.getInstance().getTopTenRankRuardian().compose(RxLifecycle.bindUntilEvent(observable,FragmentEvent.DESTROY)).subscribe(new BaseHttpObserver<RankGuardianResponseBean>() {
            @Override
            public void onNext(RankGuardianResponseBean rankGuardianBeanList) {
                if (isRefreshData){
                    // The cache is written before the bean is posted, so any subscriber reading
                    // the cache for that bean gets the new response.
                    ExploreDataCache.getInstance().put(bean,rankGuardianBeanList);
                    EventBus.getDefault().post(bean);
                }else {
                    view.onLoadDataSuccess(rankGuardianBeanList);
                }

            }
            @Override
            public void onFailure(int code) {
                super.onFailure(code);
                if (isRefreshData){
                    EventBus.getDefault().post(new EBExploreRefreshed(false));
                }else {
                    view.onLoadDataFailed();
                }

            }
        });
    }
    public void fetchTopGuardiansData(){
        // Passing null is fine because the first-load branch never reads bean.
        fetchData(null,false);
    }

    @Override
    public void refreshData(ExploreItemBean bean) {
        fetchData(bean,true);
    }
}
