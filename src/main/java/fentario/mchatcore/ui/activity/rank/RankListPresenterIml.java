/*
 * Fetches the leaderboard for one type and keeps the response. For the selected period it splits
 * the list into a first user for the header and the rest for the list. Both parts go to the view
 * whenever data arrives or the period changes. It also opens a clicked user's profile and logs the
 * click.
 */
package fentario.mchatcore.ui.activity.rank;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.RetrofitManager;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.net.retrofit.entities.rank.RankListBean;
import fentario.mchatcore.ui.activity.profile.UserProfileActivity;

public class RankListPresenterIml implements RankListContact.Persenter {

    private Context context;
    private int type;
    private RankListContact.View mView;
    private RankListBean.RankListData rankListBean;
    private RankListBean.RankDataBean firstUser;
    private int timeStep = 0;

    public RankListPresenterIml(Context context, int type, RankListContact.View view) {
        this.context = context;
        this.type = type;
        mView = view;
    }

    /**
     * Maps the rank type to the value passed to the profile screen: 1 or 101 give 2, 2 or 102 give
     * 3, and anything else gives 1000.
     */
    private int getTypetoFrom() {
        switch (type) {
            case 1:
            case 101:
                return 2;
            case 2:
            case 102:
                return 3;
            default:
                return 1000;
        }
    }

    private void initOrUpdateData() {
        // Before the first response this does nothing, so an early switchTimeStep only stores the
        // period.
        if (rankListBean == null) {
            return;
        }
        List<RankListBean.RankDataBean> rankDatas = new ArrayList<>();
        // A missing list or a period outside 0–2 leaves rankDatas empty. firstUser then becomes
        // null and the view clears its header.
        if (timeStep == 0 && rankListBean.getDailyUsers() != null) {
            rankDatas.addAll(rankListBean.getDailyUsers());
        } else if (timeStep == 1 && rankListBean.getWeeklyUsers() != null) {
            rankDatas.addAll(rankListBean.getWeeklyUsers());
        } else if (timeStep == 2 && rankListBean.getMonthlyUsers() != null) {
            rankDatas.addAll(rankListBean.getMonthlyUsers());
        }
        if (rankDatas.size() == 0) {
            firstUser = null;
        } else {
            firstUser = rankDatas.get(0);
            // The first entry is removed so the top user is not shown again in the list.
            rankDatas.remove(0);
        }

        mView.initFirstUserData(firstUser);
        mView.initRecyclerViewData(rankDatas);
    }

    @Override
    public void getData() {
        // Only the success path is handled here; errors are left to BaseHttpObserver.
        RetrofitManager.getApiService().getTopRankUsers(type)
            .subscribe(new BaseHttpObserver<RankListBean>() {
                @Override
                public void onNext(RankListBean bean) {
                    rankListBean = bean.getTopRanking();
                    initOrUpdateData();
                }
            });
    }

    @Override
    public int getTimeStep() {
        return this.timeStep;
    }

    @Override
    public void onUserClick(UserBean host) {
        // host must be non-null, since its id is read for the 14401 log event.
        UserProfileActivity.startActivityInstance(context, host, getTypetoFrom());

        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14401)
            .putParam("host_id", host.getId()));
    }

    @Override
    public void switchTimeStep(int timeStep) {
        this.timeStep = timeStep;
        initOrUpdateData();
    }

    @Override
    public void topHeadClick() {
        // Stops a header tap from doing anything when no top user is loaded.
        if (firstUser != null && firstUser.getUser() != null) {
            onUserClick(firstUser.getUser());
        }
    }
}
