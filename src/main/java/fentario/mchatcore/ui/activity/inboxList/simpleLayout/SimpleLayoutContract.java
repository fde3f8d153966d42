/*
 * Pairs the view and the presenter of one inbox channel. The presenter drives the view through
 * these calls: it sets up the recycler, switches between the loading, content, empty and network
 * error states, and enables the clear-all menu. The presenter also receives screen lifecycle
 * events as a ScreenLifecycle.Listener.
 */
package fentario.mchatcore.ui.activity.inboxList.simpleLayout;

import androidx.recyclerview.widget.RecyclerView;

import fentario.mchatcore.ScreenLifecycle;

public interface SimpleLayoutContract {

    /**
     * An inbox list of one message type, with its loading, empty and network error states and the
     * delete action.
     */
    interface View {
        void setLayoutManager(RecyclerView.LayoutManager layoutManager);

        void setAdapter(RecyclerView.Adapter<?> adapter);

        void addOnScrollListener(RecyclerView.OnScrollListener listener);

        void setNestScroll(boolean enabled);

        /**
         * The activity keeps this value and rebuilds its menu, so the clear-all item follows it.
         */
        void setDeleteEnable(boolean enable);

        void showLoading();

        void showContent();

        void showEmptyView();

        void showNetworkError();

        /**
         * Shows the page of a message's link in a panel sliding up from the bottom.
         */
        void showNewbieDialog(String url);
    }

    /**
     * Loads the messages page by page, deletes them and opens the daily lottery from a message.
     */
    interface Presenter extends ScreenLifecycle.Listener {
        /**
         * The activity calls this once after creating the presenter and again from the retry
         * button.
         */
        void start();

        void onClickDelete();

        void openDailyLottery();
    }
}
