/*
 * Declares the two sides of the invited-history screen: the View receives totals and state
 * switches, and the Presenter loads pages and supplies the adapter the view installs.
 */
package fentario.mchatcore.ui.activity.referrer;

import androidx.recyclerview.widget.RecyclerView;

public class InvitedHistoryContract {

    public interface View {

        void setInvitedFriends(int number);

        void setTotalCoins(int number);

        void showContent();

        void showEmptyView();

        void showRetry();
    }

    public interface Presenter {

        void loadData();

        RecyclerView.Adapter<RecyclerView.ViewHolder> getAdapter();
    }
}
