/*
 * Defines the contract between the following list screen and its presenter. The presenter pages
 * the list, opens a user and toggles follow state, and the View shows loading, error, empty and
 * data states.
 */
package fentario.mchatcore.ui.activity.profile.relationship.Following;

import java.util.List;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.ui.BaseView;
import fentario.mchatcore.ui.widget.HomeSuggestMorphTextView;

public interface FollowingContract {

    /**
     * Display operations the following presenter drives. isViewReady reports whether the list views
     * have been built.
     */
    public interface View extends BaseView<FollowingContract.Presenter> {

        boolean isViewReady();

        void showEmptyView();

        void showLoading();

        void showNetworkError();

        /**
         * hasMore tells the view whether further pages remain after this data.
         */
        void setData(List<UserBean> userBeans, boolean hasMore);

        void endLoadMore();

        void endRefresh();

        void setEmptyView(int imgRes, String title, String sub);

        void notifyDataChange();
    }

    /**
     * Actions the following screen asks of its presenter.
     */
    public interface Presenter {

        /**
         * Method that controls the page loading.
         */
        void start();

        void loadMore();

        void onFollowingItemClick(UserBean userBean);

        /**
         * isFollowed is the state at the time of the press, and the pressed button itself is
         * passed along.
         */
        void onFollowButtonClick(UserBean userBean, boolean isFollowed,
                HomeSuggestMorphTextView morphTextView);
    }
}
