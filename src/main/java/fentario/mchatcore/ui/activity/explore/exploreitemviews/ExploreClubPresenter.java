/*
 * Fetches top clubs through SubscriptionApiManager for an ExploreClubView. loadData is bound to
 * the fragment's DESTROY and hands the club list to the view, treating a null response as failure.
 * refreshData runs without a lifecycle binding, caches the list under the given bean when the
 * response is non-null, then posts the bean on EventBus; on failure it posts
 * EBExploreRefreshed(false).
 */
package fentario.mchatcore.ui.activity.explore.exploreitemviews;

import com.trello.rxlifecycle4.RxLifecycle;
import com.trello.rxlifecycle4.android.FragmentEvent;

import io.reactivex.rxjava3.core.Observable;

import fentario.mchatcore.event.EBExploreRefreshed;
import fentario.mchatcore.firebase.database.entity.ExploreItemBean;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.subscription.TopClubInfo;
import fentario.mchatcore.ui.activity.explore.ExploreDataCache;
import fentario.mchatcore.ui.activity.subscription.manager.SubscriptionApiManager;

import org.greenrobot.eventbus.EventBus;

public class ExploreClubPresenter implements IExploreBasePresenter {
  private ExploreClubView clubView;
  private Observable<FragmentEvent> fragmentEventObservable;

  public ExploreClubPresenter(ExploreClubView clubView, Observable<FragmentEvent> fragmentEventObservable) {
    this.clubView = clubView;
    this.fragmentEventObservable = fragmentEventObservable;
  }

  public void loadData() {
    SubscriptionApiManager.getInstance().getDiscoverTopClub()
        .compose(RxLifecycle.bindUntilEvent(fragmentEventObservable, FragmentEvent.DESTROY))
        .subscribe(new BaseHttpObserver<TopClubInfo>() {
          @Override
          public void onNext(TopClubInfo topClubInfo) {
            super.onNext(topClubInfo);
            // A null response goes to the failure path so the view can hide itself.
            if (topClubInfo != null) {
              clubView.onLoadDataSuccess(topClubInfo.getClubList());
            } else {
              clubView.onLoadDataFailed();
            }
          }

          @Override
          public void onFailure(int errorCode) {
            super.onFailure(errorCode);
            clubView.onLoadDataFailed();
          }
        });
  }

  @Override
  public void refreshData(ExploreItemBean bean) {
    // Not composed with the fragment lifecycle, so this request runs to completion whatever state
    // the fragment is in.
    SubscriptionApiManager.getInstance().getDiscoverTopClub().subscribe(new BaseHttpObserver<TopClubInfo>() {
      @Override
      public void onNext(TopClubInfo topClubInfo) {
        super.onNext(topClubInfo);
        if (topClubInfo != null) {
          ExploreDataCache.getInstance().put(bean, topClubInfo.getClubList());
        }
        // Posted even when the response is null, so subscribers see a refresh while the cache
        // still holds the earlier list.
        EventBus.getDefault().post(bean);
      }

      @Override
      public void onFailure(int errorCode) {
        super.onFailure(errorCode);
        // Failure uses a separate event type, so the posted bean always means a response arrived.
        EventBus.getDefault().post(new EBExploreRefreshed(false));
      }
    });
  }
}
