/*
 * Fetches the hot tag list for the explore page. getHotTags is bound to the fragment's DESTROY
 * event and reports to HotTagsView. refreshData stores the tags in ExploreDataCache and posts the
 * item bean on EventBus so the page can redraw.
 */
package fentario.mchatcore.ui.activity.explore.exploreitemviews;

import com.trello.rxlifecycle4.RxLifecycle;
import com.trello.rxlifecycle4.android.FragmentEvent;

import io.reactivex.rxjava3.core.Observable;

import fentario.mchatcore.event.EBExploreRefreshed;
import fentario.mchatcore.firebase.database.entity.ExploreItemBean;
import fentario.mchatcore.logic.explore.ExploreManager;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.explore.HotTagsBean;
import fentario.mchatcore.net.retrofit.entities.explore.ListWrapperBean;
import fentario.mchatcore.ui.activity.explore.ExploreDataCache;

import org.greenrobot.eventbus.EventBus;

public class HotTagsPresenter implements IExploreBasePresenter {
    private Observable<FragmentEvent> fragmentEventObservable;

    /**
     * The view that receives the results of getHotTags.
     */
    HotTagsView hotTagsView;

    public HotTagsPresenter(HotTagsView hotTagsView, Observable<FragmentEvent> fragmentEventObservable) {
        this.hotTagsView = hotTagsView;
        this.fragmentEventObservable = fragmentEventObservable;
    }

    public void getHotTags() {
        // The request ends when the fragment observable emits DESTROY, so later results do not
        // reach a destroyed view.
        ExploreManager.getInstance().getHotTagsList().compose(RxLifecycle.bindUntilEvent(fragmentEventObservable, FragmentEvent.DESTROY))
                .subscribe(new BaseHttpObserver<ListWrapperBean<HotTagsBean>>() {
            @Override
            public void onNext(ListWrapperBean<HotTagsBean> wrapperBean) {
                super.onNext(wrapperBean);
                // A null wrapper is reported as a failure, not as an empty success.
                if (wrapperBean != null){
                    hotTagsView.onLoadDataSucceed(wrapperBean.getTagList());
                } else {
                    hotTagsView.onLoadDataFailed();
                }
            }

            @Override
            public void onFailure(int curCode) {
                super.onFailure(curCode);
                hotTagsView.onLoadDataFailed();
            }
        });
    }

    @Override
    public void refreshData(ExploreItemBean itemBean) {
        // This request has no lifecycle binding, unlike getHotTags.
        ExploreManager.getInstance().getHotTagsList().subscribe(new BaseHttpObserver<ListWrapperBean<HotTagsBean>>() {

            @Override
            public void onNext(ListWrapperBean<HotTagsBean> wrapperBean) {
                super.onNext(wrapperBean);
                // The cache holds the tag list itself, not the wrapper, keyed by the explore item
                // bean.
                ExploreDataCache.getInstance().put(itemBean, wrapperBean.getTagList());
                EventBus.getDefault().post(itemBean);
            }

            @Override
            public void onFailure(int curCode) {
                super.onFailure(curCode);
                // Any failure is reported on EventBus as EBExploreRefreshed(false).
                EventBus.getDefault().post(new EBExploreRefreshed(false));
            }
        });
    }
}
