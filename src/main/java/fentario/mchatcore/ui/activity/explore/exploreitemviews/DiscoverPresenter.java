/*
 * Loads recommended users through SuggestedUserManager for a DiscoverView. loadDiscoverPeople
 * passes the list to the view, which caches and renders it. refreshData stores the list in
 * ExploreDataCache under the given bean and posts the bean on EventBus, or posts
 * EBExploreRefreshed(false) on failure. Both requests end at the fragment's DESTROY.
 */
package fentario.mchatcore.ui.activity.explore.exploreitemviews;

import com.trello.rxlifecycle4.RxLifecycle;
import com.trello.rxlifecycle4.android.FragmentEvent;

import io.reactivex.rxjava3.core.Observable;

import fentario.mchatcore.event.EBExploreRefreshed;
import fentario.mchatcore.firebase.database.entity.ExploreItemBean;
import fentario.mchatcore.logic.addpeople.SuggestedUserManager;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.addpeople.SuggestBean;
import fentario.mchatcore.ui.activity.explore.ExploreDataCache;

import org.greenrobot.eventbus.EventBus;

public class DiscoverPresenter implements IExploreBasePresenter {
  private DiscoverView discoverView;
  /**
   * Unlike CountryPresenter, there is no activity fallback: both requests always bind to this
   * observable's DESTROY event.
   */
  private Observable<FragmentEvent> fragmentLifecycleObserver;

  public DiscoverPresenter(DiscoverView discoverView, Observable<FragmentEvent> fragmentLifecycleObserver) {
    this.discoverView = discoverView;
    this.fragmentLifecycleObserver = fragmentLifecycleObserver;
  }

  public void loadDiscoverPeople() {
    SuggestedUserManager.getInst().getHomeRecommendUsers()
        .compose(RxLifecycle.bindUntilEvent(fragmentLifecycleObserver, FragmentEvent.DESTROY))
        .subscribe(new BaseHttpObserver<SuggestBean>() {

          @Override
          public void onNext(SuggestBean suggestBean) {
            // The list goes straight to the view; caching happens there in onLoadDataSuccess.
            discoverView.onLoadDataSuccess(suggestBean.getList());
          }

          @Override
          public void onFailure(int errorCode) {
            super.onFailure(errorCode);
            // Errors hide the item through the view's listener.
            discoverView.onLoadDataFailed();
          }
        });
  }

  @Override
  public void refreshData(ExploreItemBean bean) {
    SuggestedUserManager.getInst().getHomeRecommendUsers()
        .compose(RxLifecycle.bindUntilEvent(fragmentLifecycleObserver, FragmentEvent.DESTROY))
        .subscribe(new BaseHttpObserver<SuggestBean>() {
          @Override
          public void onNext(SuggestBean result) {
            // A null result posts nothing, neither the bean nor a failure event.
            if (result != null) {
              ExploreDataCache.getInstance().put(bean, result.getList());
              EventBus.getDefault().post(bean);
            }
          }

          @Override
          public void onFailure(int errorCode) {
            super.onFailure(errorCode);
            EventBus.getDefault().post(new EBExploreRefreshed(false));
          }
        });
  }
}
