/*
 * Loads the red-packet ranking for one type and hands it to the view, split into a top user and
 * the rest. getData fetches and stores the whole response. The selected time step then picks the
 * daily, weekly or monthly list, so switching steps reuses the stored data without a new request.
 */
package fentario.mchatcore.ui.activity.rank;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.RetrofitManager;
import fentario.mchatcore.net.retrofit.entities.rank.RedPacketRankBean;
import fentario.mchatcore.ui.activity.profile.UserProfileActivity;

public class RedPacketRankListPresenter implements RedPacketRankListContract.Persenter {
    private RedPacketRankListContract.View mView;
    private int type;
    /**
     * 0 daily, 1 weekly, 2 monthly; starts on daily.
     */
    private int timeStep = 0;
    /**
     * Head of the current list, removed from the list passed to the view; null when that list is
     * empty.
     */
    private RedPacketRankBean.RedPacketItemBean firstUser;
    private RedPacketRankBean rankListBean;
    private Context context;

    public RedPacketRankListPresenter(Context context, int type, RedPacketRankListContract.View view) {
        this.context = context;
        this.type = type;
        this.mView = view;
    }

    private void storeRankListBean(RedPacketRankBean rankListBean) {
        this.rankListBean = rankListBean;
    }

    private void refreshData() {
        initOrUpdateData();
    }

    private void initOrUpdateData() {
        // Nothing to show until getData has stored a response; a step chosen earlier is applied
        // once the response arrives.
        if (this.rankListBean == null) {
            return;
        }
        List<RedPacketRankBean.RedPacketItemBean> dataList = new ArrayList<>();
        // time step: 0 daily, 1 weekly, 2 monthly
        if (timeStep == 0 && this.rankListBean.getDaily() != null) {
            dataList.addAll(this.rankListBean.getDaily());
        } else if (timeStep == 1 && this.rankListBean.getWeekly() != null) {
            dataList.addAll(this.rankListBean.getWeekly());
        } else if (timeStep == 2 && this.rankListBean.getMonthly() != null) {
            dataList.addAll(this.rankListBean.getMonthly());
        }
        // E.g. daily [A, B, C]: A becomes the top user and the view gets [B, C]; a missing list or
        // an unknown step yields a null top user and an empty list.
        if (dataList.size() == 0) {
            firstUser = null;
        } else {
            firstUser = dataList.get(0);
            dataList.remove(0);
        }
        this.mView.initFirstUserData(firstUser);
        this.mView.initRecyclerViewData(dataList);
    }

    @Override
    public void getData() {
        RetrofitManager.getApiService().getRedPacketTopRankUsers(this.type).subscribe(new BaseHttpObserver<RedPacketRankBean>() {
            @Override
            public void onNext(RedPacketRankBean redPacketRankBean) {
                storeRankListBean(redPacketRankBean);
                refreshData();
            }
        });
    }

    @Override
    public int getTimeStep() {
        return timeStep;
    }

    @Override
    public void onUserClick(RedPacketRankBean.RedPacketItemBean redPacketItemBean) {
        // Opens the tapped user's profile, then logs the visit with that user's id.
        UserProfileActivity.startActivityInstance(this.context, redPacketItemBean.getUserId(), 0, redPacketItemBean.getUserAvatar(), 18);
        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14401).putParam("host_id", redPacketItemBean.getUserId()));
    }

    @Override
    public void switchTimeStep(int timeStep) {
        this.timeStep = timeStep;
        initOrUpdateData();
    }

    @Override
    public void topHeadClick() {
        // Does nothing when the current list had no top user.
        if (this.firstUser != null) {
            onUserClick(this.firstUser);
        }
    }
}
