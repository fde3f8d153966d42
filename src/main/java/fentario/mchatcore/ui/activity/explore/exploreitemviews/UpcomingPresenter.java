/*
 * Fetches the top three upcoming entries from ExploreManager for UpcomingView, ending each
 * subscription when the fragment lifecycle emits DESTROY. Initial loads report straight to the
 * view, while refreshes store the result in ExploreDataCache and announce it on EventBus instead.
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
import fentario.mchatcore.net.retrofit.entities.UpcomingBean;
import fentario.mchatcore.ui.activity.explore.ExploreDataCache;

import org.greenrobot.eventbus.EventBus;

public class UpcomingPresenter implements IExploreBasePresenter {
    private UpcomingView upcomingView;
    private Observable<FragmentEvent> fragmentEventObservable;

    public UpcomingPresenter(UpcomingView upcomingView, Observable<FragmentEvent> fragmentEventObservable) {
        this.upcomingView = upcomingView;
        this.fragmentEventObservable = fragmentEventObservable;
    }

    /**
     * Success and failure go to the view, which caches a non-empty result itself.
     */
    public void loadTop3Upcomming() {
        ExploreManager.getInstance().getTop3Upcomming().compose(RxLifecycle.bindUntilEvent(fragmentEventObservable, FragmentEvent.DESTROY)).subscribe(new BaseHttpObserver<List<UpcomingBean>>() {
            @Override
            public void onNext(List<UpcomingBean> bean) {
                super.onNext(bean);
                upcomingView.onLoadDataSuccess(bean);
            }

            @Override
            public void onFailure(int errorCode) {
                super.onFailure(errorCode);
                upcomingView.onLoadDataFailed();
            }
        });
    }

    @Override
    public void refreshData(ExploreItemBean exploreItemBean) {
        ExploreManager.getInstance().getTop3Upcomming().compose(RxLifecycle.bindUntilEvent(fragmentEventObservable, FragmentEvent.DESTROY)).subscribe(new BaseHttpObserver<List<UpcomingBean>>() {
            @Override
            public void onNext(List<UpcomingBean> bean) {
                super.onNext(bean);
                // The cache is filled before the post, so a subscriber receiving the
                // ExploreItemBean can read the fresh list from ExploreDataCache; the view is not
                // called here.
                ExploreDataCache.getInstance().put(exploreItemBean, bean);
                EventBus.getDefault().post(exploreItemBean);
            }

            @Override
            public void onFailure(int errorCode) {
                super.onFailure(errorCode);
                // Failure is reported as an EBExploreRefreshed(false) event rather than through
                // the view.
                EventBus.getDefault().post(new EBExploreRefreshed(false));
            }
        });
    }
}
