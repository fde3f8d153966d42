/*
 * Fetches family PK data from ExploreManager and routes the result to one of two consumers.
 * getFamilyPk hands the bean straight to FamilyPkView, or reports a failure to it. refreshData
 * stores the bean in ExploreDataCache under the given item and then posts that item on the default
 * EventBus. On failure it posts EBExploreRefreshed(false). Both requests end when the fragment
 * observable emits DESTROY, so no callback reaches the view after that.
 */
package fentario.mchatcore.ui.activity.explore.exploreitemviews;

import com.trello.rxlifecycle4.RxLifecycle;
import com.trello.rxlifecycle4.android.FragmentEvent;

import io.reactivex.rxjava3.core.Observable;

import fentario.mchatcore.event.EBExploreRefreshed;
import fentario.mchatcore.firebase.database.entity.ExploreItemBean;
import fentario.mchatcore.firebase.database.entity.FamilyPkBean;
import fentario.mchatcore.logic.explore.ExploreManager;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.ui.activity.explore.ExploreDataCache;

import org.greenrobot.eventbus.EventBus;

public class ExploreFamilyPkPresenter implements IExploreBasePresenter{
    private FamilyPkView familyPkView;
    private Observable<FragmentEvent> observable;

    public ExploreFamilyPkPresenter(FamilyPkView view, Observable<FragmentEvent> viewObservable) {
        familyPkView = view;
        observable = viewObservable;
    }

    public void getFamilyPk() {
        ExploreManager.getInstance()
                .getFamilyPk()
                .compose(RxLifecycle.bindUntilEvent(observable, FragmentEvent.DESTROY))
                .subscribe(new BaseHttpObserver<FamilyPkBean>() {
                    // Lets BaseHttpObserver handle the value first, then passes the bean to the
                    // view.
                    @Override
                    public void onNext(FamilyPkBean bean) {
                        super.onNext(bean);
                        familyPkView.onLoadDataSuccess(bean);
                    }

                    @Override
                    public void onFailure(int code) {
                        // The error code is handled only by the base observer; the view is told
                        // only that loading failed.
                        super.onFailure(code);
                        familyPkView.onLoadDataFailed();
                    }
                });

    }

    @Override
    public void refreshData(ExploreItemBean itemBean) {
        ExploreManager.getInstance()
                .getFamilyPk()
                .compose(RxLifecycle.bindUntilEvent(observable, FragmentEvent.DESTROY))
                .subscribe(new BaseHttpObserver<FamilyPkBean>() {
                    @Override
                    public void onNext(FamilyPkBean bean) {
                        super.onNext(bean);
                        // The cache is written before the post, so any subscriber that reacts to
                        // itemBean can read the fresh bean from ExploreDataCache.
                        ExploreDataCache.getInstance().put(itemBean, bean);
                        EventBus.getDefault().post(itemBean);
                    }

                    @Override
                    public void onFailure(int code) {
                        super.onFailure(code);
                        // Failure is reported as a general refresh-failed event instead of the
                        // item itself.
                        EventBus.getDefault().post(new EBExploreRefreshed(false));
                    }
                });
    }

}
