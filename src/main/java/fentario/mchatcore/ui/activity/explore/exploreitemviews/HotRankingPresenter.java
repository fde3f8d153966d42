/*
 * Loads the hot ranking list for the explore page, cut down to its first six entries. fetchNewData
 * hands the list to HotRankingView, and refreshData stores it in ExploreDataCache and announces it
 * on EventBus. Both requests are tied to the activity lifecycle if one was given, otherwise to the
 * fragment lifecycle.
 */
package fentario.mchatcore.ui.activity.explore.exploreitemviews;

import com.trello.rxlifecycle4.RxLifecycle;
import com.trello.rxlifecycle4.android.ActivityEvent;
import com.trello.rxlifecycle4.android.FragmentEvent;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;

import fentario.mchatcore.event.EBExploreRefreshed;
import fentario.mchatcore.firebase.database.entity.ExploreItemBean;
import fentario.mchatcore.logic.explore.ExploreManager;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.explore.HotRankingBean;
import fentario.mchatcore.ui.activity.explore.ExploreDataCache;

import org.greenrobot.eventbus.EventBus;

public class HotRankingPresenter implements IExploreBasePresenter {
    private HotRankingView view;
    private Observable<FragmentEvent> fragmentEventObservable;
    /**
     * Only checked in getHotRanking; it is set nowhere in this class.
     */
    private Observable<ActivityEvent> activityEventObservable;

    public HotRankingPresenter(HotRankingView view, Observable<FragmentEvent> fragmentEventObservable) {
        this.view = view;
        this.fragmentEventObservable = fragmentEventObservable;
    }

    /**
     * The activity binding takes precedence over the fragment one. With neither observable set,
     * the request is not tied to any lifecycle.
     */
    private Observable<HotRankingBean> getHotRanking() {
        Observable<HotRankingBean> observable = ExploreManager.getInstance().getHotRanking();
        if (activityEventObservable != null) {
            observable = observable.compose(RxLifecycle.bindUntilEvent(activityEventObservable, ActivityEvent.DESTROY));
        } else if (fragmentEventObservable != null) {
            observable = observable.compose(RxLifecycle.bindUntilEvent(fragmentEventObservable, FragmentEvent.DESTROY));
        }
        return observable;
    }

    public void fetchNewData() {
        getHotRanking().subscribe(new BaseHttpObserver<HotRankingBean>() {
            @Override
            public void onNext(HotRankingBean bean) {
                super.onNext(bean);
                // The view receives the list already cut to six entries by getList.
                view.onLoadDataSuccess(getList(bean));
            }

            @Override
            public void onFailure(int i) {
                super.onFailure(i);
                view.onLoadDataFailed();
            }
        });
    }

    /**
     * Caps the list at six entries and returns an empty list when the bean or its content is null.
     * A new ArrayList is made from subList because subList is only a view of the original list.
     * For example, 10 entries give 6, and 4 entries stay 4. The bean's content is replaced, so
     * later reads of the bean also see the shorter list.
     */
    public ArrayList<HotRankingBean.HotRankingData> getList(HotRankingBean hotRankingBean) {
        if (hotRankingBean == null || hotRankingBean.getContent() == null) {
            return new ArrayList<>();
        }
        int max = Math.min(6, hotRankingBean.getContent().size());
        hotRankingBean.setContent(new ArrayList<>(hotRankingBean.getContent().subList(0, max)));
        return hotRankingBean.getContent();
    }

    @Override
    public void refreshData(ExploreItemBean itemBean) {
        getHotRanking().subscribe(new BaseHttpObserver<HotRankingBean>() {

            @Override
            public void onNext(HotRankingBean bean) {
                super.onNext(bean);
                // Puts the capped list in the cache and posts the item bean itself as the event
                // for listeners to pick up. An empty list is cached too, which makes
                // HotRankingView.loadData fetch again.
                ExploreDataCache.getInstance().put(itemBean, getList(bean));
                EventBus.getDefault().post(itemBean);
            }

            @Override
            public void onFailure(int curCode) {
                super.onFailure(curCode);
                // On failure it posts EBExploreRefreshed(false) instead of the item bean.
                EventBus.getDefault().post(new EBExploreRefreshed(false));
            }
        });
    }
}
