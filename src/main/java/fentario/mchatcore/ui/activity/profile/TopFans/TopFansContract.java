/*
 * Contract between a top-fans list view and its presenter: the presenter loads pages for a target
 * user and handles taps on a fan and on the hide or show switch.
 */
package fentario.mchatcore.ui.activity.profile.TopFans;

import fentario.mchatcore.net.retrofit.entities.TopFanBean;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import java.util.List;

public interface TopFansContract {
    /**
     * A user's top fans list, loaded page by page, where the owner can hide or show a fan.
     */
    interface View {
        void setPresenter(Presenter presenter);

        void endLoadMore();

        void endRefresh();

        boolean isViewReady();

        /**
         * hasMore tells the view whether loadMore may fetch another page.
         */
        void setData(List<TopFanBean> data, boolean hasMore);

        void setEmptyView(int img, String tip, String subtip);

        void setTargetUserId(int userId);

        void showEmptyView();

        void showLoading();

        void showNetworkError();

        void updateItemHidState();
    }

    /**
     * Loads the target user's top fans and handles a tap on a fan and the hide or show switch.
     */
    interface Presenter {
        void clear();

        void loadMore();

        void onHidOrShowClick(TopFanBean topFanBean);

        void onTopFansItemClick(UserBean bean);

        void start();
    }
}
