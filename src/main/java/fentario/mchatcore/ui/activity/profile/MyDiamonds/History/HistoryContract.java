/*
 * Defines the view and presenter roles for the history screen. The presenter feeds the view an
 * adapter and list states, and the view calls back for paging, refresh and the data count it uses
 * after a refresh.
 */
package fentario.mchatcore.ui.activity.profile.MyDiamonds.History;

import androidx.recyclerview.widget.RecyclerView;

import fentario.mchatcore.ScreenLifecycle;
import fentario.mchatcore.ui.BaseView;

public interface HistoryContract {
    interface View extends BaseView<Presenter> {
        void endLoadMore();
        void endRefresh();

        void setAdapter(RecyclerView.Adapter adapter);

        void setEmptyView(int imageRes, String title, String content);

        void setHasMore(boolean hasMore);

        void showEmptyView();

        void showLoading();

        void showNetworkError();
    }

    interface Presenter extends ScreenLifecycle.Listener {
        void loadMore();

        void refresh();

        int getDataCount();

        void start();
    }
}
