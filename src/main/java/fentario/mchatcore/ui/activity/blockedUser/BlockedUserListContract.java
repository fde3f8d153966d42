/*
 * Pairs the blocked users screen with its presenter. The view only exposes the list's wiring and
 * four display states. The presenter, as a ScreenLifecycle listener, follows the screen's
 * lifecycle and decides which state shows.
 */
package fentario.mchatcore.ui.activity.blockedUser;

import androidx.recyclerview.widget.RecyclerView;

import fentario.mchatcore.ScreenLifecycle;

public interface BlockedUserListContract {

    /**
     * The list of users the owner has blocked, with its loading, empty and network error states.
     */
    interface View {
        void setLayoutManager(RecyclerView.LayoutManager layoutManager);

        void setAdapter(RecyclerView.Adapter<?> adapter);

        void addOnScrollListener(RecyclerView.OnScrollListener listener);

        void setNestScroll(boolean enabled);

        void showLoading();

        void showContent();

        void showEmptyView();

        void showNetworkError();
    }

    /**
     * Loads the blocked users page by page; start reloads from the first page.
     */
    interface Presenter extends ScreenLifecycle.Listener {
        void start();
    }
}
