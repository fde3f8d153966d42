/*
 * Backs the membership downgrade screen. init reads the locally held list of joined clubs from
 * UserManager and hands it to the view. bookToQuitClub logs a statistics event, sends the chosen
 * club ids in a single request, and on the main thread tells the view when it succeeds.
 */
package fentario.mchatcore.ui.activity.subscription.presenter;

import android.content.Context;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.logic.UserManager;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.ErrorBean;
import fentario.mchatcore.net.retrofit.entities.subscription.ClubInfo;
import fentario.mchatcore.ui.activity.subscription.contract.DowngradeMemberContract;
import fentario.mchatcore.ui.activity.subscription.manager.SubscriptionApiManager;

import okhttp3.ResponseBody;

public class DowngradeMembershipPresenterIml implements DowngradeMemberContract.Presenter {

    private DowngradeMemberContract.View view;

    private Context context;

    public DowngradeMembershipPresenterIml(Context context, DowngradeMemberContract.View view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void bookToQuitClub(List<Integer> clubIds) {
        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14443));

        // Only success reaches the view; errors are left to the base observer, and the view gets
        // no callback for them.
        SubscriptionApiManager.getInstance().bookQuitClubs(clubIds)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new BaseHttpObserver<ResponseBody>() {
                @Override
                public void onNext(ResponseBody result) {
                    super.onNext(result);
                    view.onBookToQuitSuccess();
                }

                @Override
                public boolean onBadRequest(ErrorBean errorBean) {
                    return super.onBadRequest(errorBean);
                }
            });
    }

    @Override
    public void init() {
        List<ClubInfo> clubs = UserManager.getInstance().getMyJoinedClubs();
        // A null list is replaced by an empty one, so the view never receives null.
        view.onLoadClubsSuccess(clubs == null ? new ArrayList<ClubInfo>() : clubs);
    }
}
