/*
 * Defines the contract between the fans list screen and its presenter. The presenter loads pages,
 * removes fans and toggles following, and the View reports results back through its loading,
 * error, empty-view and data callbacks.
 */
package fentario.mchatcore.ui.activity.profile.relationship.Fans;

import java.util.List;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.ui.BaseView;
import fentario.mchatcore.ui.widget.HomeSuggestMorphTextView;

public interface FansContract {

    /**
     * The fans list screen as seen by the presenter.
     */
    public interface View extends BaseView<FansContract.Presenter> {
        void setEmptyView(int image, String title, String desc);
        void showLoading();
        void showNetworkError();
        void showEmptyView();
        void endRefresh();
        void endLoadMore();
        /**
         * The list replaces the shown data; isLoadMore decides if the load-more footer shows.
         */
        void setData(List<UserBean> list, boolean isLoadMore);
        void notifyDataChange();
        /**
         * Takes a single list position, the same kind of index deleteFan receives with its item.
         */
        void removeItem(int position);
        /**
         * True once the views exist.
         */
        boolean isViewReady();
        void setPresenter(FansContract.Presenter presenter);
    }

    /**
     * Drives loading, paging, removing fans and following for a fans list.
     */
    public interface Presenter {
        void start();
        void clear();
        void loadMore();
        /**
         * Receives both the fan and its list position.
         */
        void deleteFan(UserBean item, int position);
        /**
         * The pressed button is passed along with the current follow state.
         */
        void onFollowButtonClick(UserBean item, boolean isFollowing, HomeSuggestMorphTextView follow_btn);
        /**
         * When this is false, a long press does nothing and shows no remove dialog.
         */
        boolean canRemoveFans();
        void onFansItemClick(UserBean item);
    }
}
