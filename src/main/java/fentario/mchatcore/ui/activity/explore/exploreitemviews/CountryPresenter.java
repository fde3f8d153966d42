/*
 * Fetches broadcast countries through ExploreManager for a CountryListView. getBroadcastCountries
 * delivers the list straight to the view, while refreshData writes it into ExploreDataCache under
 * the given bean and posts that bean on EventBus, or posts EBExploreRefreshed(false) on failure.
 * Both requests end on the activity's DESTROY when an activity observable was bound, otherwise on
 * the fragment's DESTROY, and run unbound when neither exists.
 */
package fentario.mchatcore.ui.activity.explore.exploreitemviews;

import com.trello.rxlifecycle4.RxLifecycle;
import com.trello.rxlifecycle4.android.ActivityEvent;
import com.trello.rxlifecycle4.android.FragmentEvent;

import io.reactivex.rxjava3.core.Observable;

import fentario.mchatcore.event.EBExploreRefreshed;
import fentario.mchatcore.firebase.database.entity.ExploreItemBean;
import fentario.mchatcore.logic.explore.ExploreManager;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.explore.CountryBean;
import fentario.mchatcore.net.retrofit.entities.explore.ListWrapperBean;
import fentario.mchatcore.ui.activity.explore.ExploreDataCache;

import org.greenrobot.eventbus.EventBus;

public class CountryPresenter implements IExploreBasePresenter {

  /**
   * Receives every success and failure callback from getBroadcastCountries.
   */
  private CountryListView countryListView;
  private Observable<ActivityEvent> activityEventObservable;
  private Observable<FragmentEvent> fragmentEventObservable;

  public CountryPresenter(CountryListView countryListView, Observable<FragmentEvent> fragmentEventObservable) {
    this.countryListView = countryListView;
    this.fragmentEventObservable = fragmentEventObservable;
  }

  /**
   * Only requests started after this call use the activity lifecycle; one already subscribed keeps
   * its binding.
   */
  public void bindActivityLiftCycle(Observable<ActivityEvent> observable) {
    this.activityEventObservable = observable;
  }

  public void getBroadcastCountries() {
    Observable activityObservable = ExploreManager.getInstance().getBroadcastCountries();
    if (activityEventObservable != null) {
      // compose returns a new observable, so the result must be reassigned or the lifecycle
      // binding would be dropped.
      activityObservable = activityObservable.compose(RxLifecycle.bindUntilEvent(activityEventObservable, ActivityEvent.DESTROY));
    } else if (fragmentEventObservable != null) {
      activityObservable = activityObservable.compose(RxLifecycle.bindUntilEvent(fragmentEventObservable, FragmentEvent.DESTROY));
    }
    activityObservable.subscribe(new BaseHttpObserver<ListWrapperBean<CountryBean>>() {
      @Override
      public void onNext(ListWrapperBean<CountryBean> countryBeanListWrapperBean) {
        super.onNext(countryBeanListWrapperBean);
        // A null wrapper counts as failure; a wrapper whose list is null or empty goes to
        // onLoadDataSuccess, which hides the item.
        if (countryBeanListWrapperBean != null) {
          countryListView.onLoadDataSuccess(countryBeanListWrapperBean.getList());
        } else {
          countryListView.onLoadDataFailed();
        }
      }

      @Override
      public void onFailure(int errorCode) {
        super.onFailure(errorCode);
        // Network or server errors hide the item just as a null response does.
        countryListView.onLoadDataFailed();
      }
    });
  }

  @Override
  public void refreshData(ExploreItemBean bean) {
    Observable activityObservable = ExploreManager.getInstance().getBroadcastCountries();
    if (activityEventObservable != null) {
      activityObservable = activityObservable.compose(RxLifecycle.bindUntilEvent(activityEventObservable, ActivityEvent.DESTROY));
    } else if (fragmentEventObservable != null) {
      activityObservable = activityObservable.compose(RxLifecycle.bindUntilEvent(fragmentEventObservable, FragmentEvent.DESTROY));
    }
    activityObservable.subscribe(new BaseHttpObserver<ListWrapperBean<CountryBean>>() {
      @Override
      public void onNext(ListWrapperBean<CountryBean> countryBeanListWrapperBean) {
        super.onNext(countryBeanListWrapperBean);
        ExploreDataCache.getInstance().put(bean, countryBeanListWrapperBean.getList());
        EventBus.getDefault().post(bean);
      }

      @Override
      public void onFailure(int errorCode) {
        super.onFailure(errorCode);
        // Failure is signalled with a separate event type rather than the bean.
        EventBus.getDefault().post(new EBExploreRefreshed(false));
      }
    });
  }
}
