/*
 * Fixes the calls between the upcoming list fragment and its presenter. BaseView's type argument
 * binds the view to this Presenter. The presenter hands the list adapter to the view through
 * setAdapter, so the view does not build its own.
 */
package fentario.mchatcore.ui.fragments.upcoming;

import androidx.recyclerview.widget.RecyclerView;
import fentario.mchatcore.ui.BaseView;

public interface HomeUpcomingContract {

    /**
     * UI operations the presenter calls to switch between loading, content, empty and error states.
     */
    public interface View extends BaseView<HomeUpcomingContract.Presenter> {

        void setAdapter(RecyclerView.Adapter adapter);

        void endRefresh();

        void showContent();

        void showLoading();

        void showEmptyView();

        void scrollTopTop();

        void showNetworkError();
    }

    /**
     * Contract that the upcoming fragment calls to drive list loading and its lifecycle.
     */
    public interface Presenter {

        void refresh();

        void savePullRefreshTime();

        void start();

        long getPullRefreshTime();

        void onUserVisibleHintChange(boolean isVisible);

        void clear();

        void stopAutomaticRefresh();
    }
}
