/*
 * Calls the moderator list presenter makes on its screen: wiring the RecyclerView, ending the
 * refresh spinner, and switching between content, empty and retry states.
 */
package fentario.mchatcore.ui.activity.video.host.tinyWidget.moderator;

import androidx.recyclerview.widget.RecyclerView;

public interface ModeratorListContract$View {
    void showNetworkError();
    void setAdapter(RecyclerView.Adapter mAdapter);
    void endRefresh();

    void showContent();

    void setLayoutManager(RecyclerView.LayoutManager layoutManager);

    void showEmptyView();

    void addOnScrollListener(RecyclerView.OnScrollListener onScrollListener);
}
