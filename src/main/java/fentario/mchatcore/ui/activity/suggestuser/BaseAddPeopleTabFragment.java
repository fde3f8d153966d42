/*
 * Shared helpers for the add-people tab fragments. They inflate header and footer rows for a
 * RecyclerView, replace the empty area with a suggested-users child fragment, switch a
 * retry-capable empty view to a load-failure or no-network state, and log follow taps. The class
 * holds no state apart from three channel labels.
 */
package fentario.mchatcore.ui.activity.suggestuser;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.entities.addpeople.SuggestUserBean;
import fentario.mchatcore.ui.BaseFragment;
import fentario.mchatcore.ui.widget.DataState.LoadingAndRetryManager;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

public class BaseAddPeopleTabFragment extends BaseFragment {
    /**
     * Resolved from string resources once, when the class is initialized, so they keep the text of
     * the locale active at that moment.
     */
    protected static final String CHANNEL_CONTACTS = Util.getText(R.string.tab_contacts);
    protected static final String CHANNEL_FACKBOOK = Util.getText(R.string.share_facebook);
    protected static final String CHANNEL_TWITTER = Util.getText(R.string.share_twitter);

    protected View inflaterFooterView(RecyclerView rootView) {
        // Inflated with attachToRoot false: the RecyclerView supplies layout params, and the
        // caller decides where the view is added.
        return LayoutInflater.from(getActivity()).inflate(R.layout.common_item_footer_layout, rootView, false);
    }

    protected View inflaterHeaderView(RecyclerView rootView, String title) {
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.common_item_header_layout, rootView, false);
        TextView mHeaderTv = (TextView) headerView.findViewById(R.id.header);
        mHeaderTv.setText(title);
        return headerView;
    }

    /**
     * Replaces whatever occupies suggest_fr with a new SuggestedFragment whose arguments carry the
     * channel and the detail text. commitAllowingStateLoss lets this run even after state is
     * saved, and any exception is logged instead of propagated.
     */
    protected void initEmptyView(View root, String channel, String noneContentDetails) {
        try {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            Fragment suggestedFragment = new SuggestedFragment();
            Bundle bundle = new Bundle();
            bundle.putString("channel", channel);
            bundle.putString("noneContentDetails", noneContentDetails);
            suggestedFragment.setArguments(bundle);
            transaction.replace(R.id.suggest_fr, suggestedFragment, "suggest_fr").commitAllowingStateLoss();
        } catch (Exception e) {
            MoLog.e(e);
        }
    }

    protected void showLoadDataFailedView(LoadingAndRetryManager manager, View emptyView) {
        // Both error helpers reset the empty view and then put the manager into its retry state;
        // only the image and the message differ.
        Util.resetEmptyView(emptyView, R.drawable.blank_logo_big, Util.getText(R.string.failed_load_str), null);
        manager.showRetry();
    }

    protected void showNetworkErrorView(LoadingAndRetryManager manager, View emptyView) {
        Util.resetEmptyView(emptyView, R.drawable.blank_nointernet, Util.getText(R.string.net_error), null);
        manager.showRetry();
    }

    /**
     * Event 14300. The type is taken from the state before the tap: an already-followed user logs
     * "unfollow". Call this before the item's follow flag is changed.
     */
    protected void setFollowEventForDI(SuggestUserBean info, String channel) {
        LogObject followLog = new LogObject(14300)
                .putParam("host_id", info.getUserId())
                .putParam("name", channel)
                .putParam("flag",info.getOnlineStatus())
                .putParam("type", info.isFollowing() ? "unfollow" : "follow")
                .putParam("category",info.getSourcetype());
        StatisticsFactory.getLoginStatIns().addLogObject(followLog);
    }
}
