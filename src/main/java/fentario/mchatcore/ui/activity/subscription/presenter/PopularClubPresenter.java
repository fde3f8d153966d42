/*
 * Presenter that fills the popular-clubs list from one of two sources: the top-club list or the
 * clubs recommended for a category. Both requests deliver their list through the same
 * view.onRefreshData callback, so each load replaces what the view shows. Each subscription is
 * bound to the fragment's lifecycle stream and ends at DESTROY_VIEW, so no result reaches a view
 * that has been torn down. No observeOn is applied, so callbacks arrive on whatever scheduler the
 * API observables use.
 */
package fentario.mchatcore.ui.activity.subscription.presenter;

import com.trello.rxlifecycle4.RxLifecycle;
import com.trello.rxlifecycle4.android.FragmentEvent;

import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.explore.ListWrapperBean;
import fentario.mchatcore.net.retrofit.entities.subscription.ClubInfo;
import fentario.mchatcore.net.retrofit.entities.subscription.TopClubInfo;
import fentario.mchatcore.ui.activity.subscription.contract.PopularClubContract;
import fentario.mchatcore.ui.activity.subscription.manager.SubscriptionApiManager;

public class PopularClubPresenter implements PopularClubContract.Presenter{
    private PopularClubContract.View view;
    /**
     * Lifecycle events of the hosting fragment. Both requests use this stream to know when to
     * stop.
     */
    private io.reactivex.rxjava3.core.Observable<com.trello.rxlifecycle4.android.FragmentEvent> fragmentEventObservable;

    public PopularClubPresenter(PopularClubContract.View view, io.reactivex.rxjava3.core.Observable<com.trello.rxlifecycle4.android.FragmentEvent> fragmentEventObservable) {
        this.view = view;
        this.fragmentEventObservable = fragmentEventObservable;
    }

    @Override
    public void loadFirstPageData() {
        SubscriptionApiManager.getInstance().getTopClub()
                .compose(RxLifecycle.bindUntilEvent(fragmentEventObservable, FragmentEvent.DESTROY_VIEW))
                .subscribe(new BaseHttpObserver<TopClubInfo>() {
                    @Override
                    public void onNext(TopClubInfo topClubInfo) {
                        super.onNext(topClubInfo);
                        // A null response or null club list skips the view call, so the previous
                        // list stays on screen.
                        if (topClubInfo != null && topClubInfo.getClubList() != null) {
                            view.onRefreshData(topClubInfo.getClubList());
                        }
                    }

                    @Override
                    public void onFailure(int codeType) {
                        super.onFailure(codeType);
                    }
                });
    }

    @Override
    public void loadCategoryData(String category) {
        // The category string is passed to the API unchanged. Its result replaces the list through
        // the same view callback as the top clubs.
        SubscriptionApiManager.getInstance().getRecommendClubsByCategory(category)
                .compose(RxLifecycle.bindUntilEvent(fragmentEventObservable, FragmentEvent.DESTROY_VIEW))
                .subscribe(new BaseHttpObserver<ListWrapperBean<ClubInfo>>() {
                    @Override
                    public void onNext(ListWrapperBean<ClubInfo> clubInfoListWrapperBean) {
                        super.onNext(clubInfoListWrapperBean);
                        // As with the top clubs, a null wrapper or null list leaves the current
                        // data untouched.
                        if (clubInfoListWrapperBean != null && clubInfoListWrapperBean.getList() != null) {
                            view.onRefreshData(clubInfoListWrapperBean.getList());
                        }
                    }

                    @Override
                    public void onFailure(int codeType) {
                        super.onFailure(codeType);
                    }
                });
    }
}
