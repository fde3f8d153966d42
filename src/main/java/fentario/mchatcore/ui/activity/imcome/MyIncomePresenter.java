/*
 * Requests the income history through ProfileDataManager and reports to the view: first loading,
 * then the received bean, or a retry state when the request fails. The subscription is bound to
 * the activity's lifecycle stream and ends on DESTROY.
 */
package fentario.mchatcore.ui.activity.imcome;

import androidx.annotation.NonNull;

import com.trello.rxlifecycle4.RxLifecycle;
import com.trello.rxlifecycle4.android.ActivityEvent;

import io.reactivex.rxjava3.core.Observable;

import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.UserIncomeBean;

public class MyIncomePresenter implements MyIncomeContract$Persenter {

    private Observable<ActivityEvent> lifecycle;

    private MyIncomeContract$View view;


    public MyIncomePresenter(MyIncomeContract$View view, Observable<ActivityEvent> lifecycle ) {
        this.view = view;
        this.lifecycle = lifecycle;
    }

    @Override
    public void loadData() {
        // Runs on every load, retries included, so the retry view goes back to the loading state.
        view.showLoading();
        ProfileDataManager.getInstance().incomeHistory().compose(RxLifecycle.bindUntilEvent(lifecycle, ActivityEvent.DESTROY)).subscribe(new BaseHttpObserver<UserIncomeBean>() {

            @Override
            public void onNext(@NonNull UserIncomeBean object) {
                super.onNext(object);
                view.renderData(object);
            }

            @Override
            public void onFailure(int returnCode) {
                super.onFailure(returnCode);
                // Every failure code leads to the same retry view; the code itself is not shown.
                view.showRetry();

            }
        });
    }
}
