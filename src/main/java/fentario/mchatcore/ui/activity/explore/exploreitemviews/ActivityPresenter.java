/*
 * Fetches the explore activity banners through ExploreManager, with each request bound to the
 * fragment's DESTROY event. getActivityBanner reports the outcome straight to its ActivityView,
 * while refreshData stores the result in ExploreDataCache under the given item bean and announces
 * it on the default EventBus, posting EBExploreRefreshed(false) if the request fails.
 */
package fentario.mchatcore.ui.activity.explore.exploreitemviews;

import com.trello.rxlifecycle4.RxLifecycle;
import com.trello.rxlifecycle4.android.FragmentEvent;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import fentario.mchatcore.event.EBExploreRefreshed;
import fentario.mchatcore.firebase.database.entity.ExploreItemBean;
import fentario.mchatcore.logic.explore.ExploreManager;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.BannerBean;
import fentario.mchatcore.ui.activity.explore.ExploreDataCache;

import org.greenrobot.eventbus.EventBus;

public class ActivityPresenter implements IExploreBasePresenter {

    private ActivityView activityView;
    private Observable<FragmentEvent> fragmentEventObservable;

    public ActivityPresenter(ActivityView activityView, Observable<FragmentEvent> fragmentEventObservable) {
        this.activityView = activityView;
        this.fragmentEventObservable = fragmentEventObservable;
    }

    public void  getActivityBanner(){
        ExploreManager.getInstance().getActivityBanner()
                .compose(RxLifecycle.bindUntilEvent(fragmentEventObservable, FragmentEvent.DESTROY))
                .subscribe(new BaseHttpObserver<List<BannerBean>>(){

                    @Override
                    public void onNext(List<BannerBean> bannerBeans) {
                        super.onNext(bannerBeans);
                        // A null or empty list is still passed on; the view then reports its item
                        // as not visible.
                        activityView.onLoadDataSuccess(bannerBeans);
                    }

                    @Override
                    public void onFailure(int errorCode) {
                        super.onFailure(errorCode);
                        activityView.onLoadDataFailed();
                    }
                });
    }

    @Override
    public void refreshData(ExploreItemBean exploreItemBean) {

        // Issues the same banner request as getActivityBanner but does not call the view.
        ExploreManager.getInstance().getActivityBanner()
                .compose(RxLifecycle.bindUntilEvent(fragmentEventObservable, FragmentEvent.DESTROY))
                .subscribe(new BaseHttpObserver<List<BannerBean>>() {

                    @Override
                    public void onNext(List<BannerBean> bannerBeans) {
                        super.onNext(bannerBeans);
                        // The cache is filled before posting so that subscribers reacting to the
                        // event can read the fresh banners from ExploreDataCache.
                        ExploreDataCache.getInstance().put(exploreItemBean, bannerBeans);
                        EventBus.getDefault().post(exploreItemBean);
                    }

                    @Override
                    public void onFailure(int errorCode) {
                        super.onFailure(errorCode);
                        EventBus.getDefault().post(new EBExploreRefreshed(false));
                    }
                });
    }
}
