/*
 * Defines the contract between a ranking list and its presenter. The View shows the top user apart
 * from the rest, and the presenter loads data, switches time steps and handles user and top-avatar
 * clicks.
 */
package fentario.mchatcore.ui.activity.rank;

import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.net.retrofit.entities.rank.RankListBean;
import java.util.List;

public interface RankListContact {
    /**
     * A ranking list: the first user on top and the others below.
     */
    interface View {
        void initFirstUserData(RankListBean.RankDataBean firstUser);

        void initRecyclerViewData(List<RankListBean.RankDataBean> rankDataBean);
    }

    /**
     * Loads the ranking for the chosen time step (day, week or total) and opens a ranked user's
     * profile.
     */
    interface Persenter {
        void getData();

        int getTimeStep();

        void onUserClick(UserBean host);

        /**
         * Changes the time step that getTimeStep reports.
         */
        void switchTimeStep(int timeStep);

        void topHeadClick();
    }
}
