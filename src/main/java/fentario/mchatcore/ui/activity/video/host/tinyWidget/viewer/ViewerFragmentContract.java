package fentario.mchatcore.ui.activity.video.host.tinyWidget.viewer;

import androidx.recyclerview.widget.RecyclerView;

import fentario.mchatcore.ScreenLifecycle;

public interface ViewerFragmentContract {

    /**
     * The live room's current viewers list, with pull to refresh and its empty and network error
     * states. Calls may come after the views are gone and must be tolerated.
     */
    interface View {
        void setLayoutManager(RecyclerView.LayoutManager layoutManager);

        void setAdapter(RecyclerView.Adapter adapter);

        void addOnScrollListener(RecyclerView.OnScrollListener listener);

        void endRefresh();

        void showContent();

        void showEmptyView();

        void showNetworkError();
    }

    /**
     * Loads the viewers page by page; start reloads from the first page and clear releases the
     * presenter.
     */
    interface Presenter extends ScreenLifecycle.Listener {
        void start();

        void clear();
    }
}
