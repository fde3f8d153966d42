/*
 * Loads recommended club categories from SubscriptionApiManager. It filters and orders them
 * against the zone's recommend_clubs config from FireBaseConfigs and stores the result in
 * ExploreDataCache. sort mutates the fetched list in place on an io thread. As a result, the list
 * that is cached, passed to ExploreRecommendClubView or announced on EventBus is already filtered
 * and ordered. loadData is bound to the fragment's DESTROY event and delivers to the view, while
 * refreshData only updates the cache and posts events.
 */
package fentario.mchatcore.ui.activity.explore.exploreitemviews;

import android.text.TextUtils;

import com.trello.rxlifecycle4.RxLifecycle;
import com.trello.rxlifecycle4.android.FragmentEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import fentario.mchatcore.event.EBExploreRefreshed;
import fentario.mchatcore.firebase.database.FireBaseConfigs;
import fentario.mchatcore.firebase.database.entity.ExploreItemBean;
import fentario.mchatcore.firebase.database.entity.RecommendClubBean;
import fentario.mchatcore.firebase.database.entity.ZoneConfigBean;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.explore.ListWrapperBean;
import fentario.mchatcore.net.retrofit.entities.subscription.ExploreRecommendClubs;
import fentario.mchatcore.ui.activity.explore.ExploreDataCache;
import fentario.mchatcore.ui.activity.subscription.manager.SubscriptionApiManager;

import org.greenrobot.eventbus.EventBus;

public class ExploreRecommendClubPresenter implements IExploreBasePresenter {

    private Observable<FragmentEvent> fragmentEventObservable;
    private ExploreRecommendClubView recommendClubView;

    public ExploreRecommendClubPresenter(ExploreRecommendClubView view, Observable<FragmentEvent> observable) {
        recommendClubView = view;
        fragmentEventObservable = observable;
    }

    /**
     * Linear scan that returns the first config entry whose category equals the given one, or
     * null. TextUtils.equals also treats two null categories as equal.
     */
    private RecommendClubBean query(String category, List<RecommendClubBean> recommendClubBeans){
        for(RecommendClubBean recommendClubBean : recommendClubBeans){
            if(TextUtils.equals(category,recommendClubBean.getCategory())){
                return recommendClubBean;
            }
        }
        return null;
    }

    private void sort(List<ExploreRecommendClubs> recommendClubsList){
        // Without a zone config, or with an empty recommend_clubs list, the fetched list is left
        // in server order.
        ZoneConfigBean zoneConfigBean = FireBaseConfigs.getInstance().getTargetZoneConfigBean();
        if(zoneConfigBean != null){
            List<RecommendClubBean> recommendClubBeans = zoneConfigBean.getRecommend_clubs();
            if(recommendClubBeans != null && !recommendClubBeans.isEmpty()){
                Iterator<ExploreRecommendClubs> iterator = recommendClubsList.iterator();
                // First pass: removes every category the zone config does not list. Null elements
                // are skipped and stay in the list. This needs the list from getList to support
                // removal.
                while (iterator != null && iterator.hasNext()){
                    ExploreRecommendClubs recommendClubs = iterator.next();
                    if(recommendClubs != null){
                        String category = recommendClubs.getCategory();
                        if(query(category, recommendClubBeans) == null){
                            iterator.remove();
                        }
                    }

                }

                // Second pass: sorts in ascending weight order. For example, weights 3 and 1 give
                // 3 - 1 = 2, so the weight-1 category comes first.
                Collections.sort(recommendClubsList, new Comparator<ExploreRecommendClubs>() {
                    @Override
                    public int compare(ExploreRecommendClubs o1, ExploreRecommendClubs o2) {
                        RecommendClubBean clubBean1 = query(o1.getCategory(), recommendClubBeans);
                        RecommendClubBean clubBean2 = query(o2.getCategory(), recommendClubBeans);
                        // A category with no config entry sorts after one that has an entry.
                        if(clubBean1 == null){
                            return 1;
                        }else if(clubBean2 == null){
                            return -1;
                        }else{
                            return clubBean1.getWeight() - clubBean2.getWeight();
                        }
                    }
                });
            }
        }

    }

    public void loadData(ExploreItemBean itemBean, boolean load) {
        SubscriptionApiManager.getInstance().getRecommendClubs()
                .observeOn(Schedulers.io())
                .doOnNext(listWrapperBean -> {
                    if(listWrapperBean != null){
                        sort(listWrapperBean.getList());
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycle.bindUntilEvent(fragmentEventObservable, FragmentEvent.DESTROY))
                .subscribe(new BaseHttpObserver<ListWrapperBean<ExploreRecommendClubs>>() {
                    @Override
                    public void onNext(ListWrapperBean<ExploreRecommendClubs> bean) {
                        super.onNext(bean);
                        if(bean != null) {
                            // Caches the sorted list before handing the same list to the view.
                            ExploreDataCache.getInstance().put(itemBean, bean.getList());
                            recommendClubView.onLoadDataSucceed(bean.getList());
                        }
                    }

                    @Override
                    public void onFailure(int code) {
                        // Only the base observer handles failure here; the view gets no failure
                        // callback.
                        super.onFailure(code);
                    }
                });
    }

    @Override
    public void refreshData(ExploreItemBean itemBean) {
        // This chain has no bindUntilEvent, so its callbacks run whether or not the fragment has
        // reached DESTROY.
        SubscriptionApiManager.getInstance().getRecommendClubs()
                .observeOn(Schedulers.io())
                .doOnNext(listWrapperBean -> {
                    if(listWrapperBean != null){
                        sort(listWrapperBean.getList());
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseHttpObserver<ListWrapperBean<ExploreRecommendClubs>>() {
                    @Override
                    public void onNext(ListWrapperBean<ExploreRecommendClubs> bean) {
                        super.onNext(bean);
                        if(bean != null) {
                            ExploreDataCache.getInstance().put(itemBean, bean.getList());
                        }
                        // Posted even when the bean is null, in which case the cache keeps its
                        // previous entry.
                        EventBus.getDefault().post(itemBean);
                    }

                    @Override
                    public void onFailure(int code) {
                        super.onFailure(code);
                        // Failure is reported as a general refresh-failed event.
                        EventBus.getDefault().post(new EBExploreRefreshed(false));
                    }
                });
    }
}
