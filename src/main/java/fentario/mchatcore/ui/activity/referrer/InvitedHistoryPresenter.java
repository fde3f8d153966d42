/*
 * Loads the referral history page by page and feeds it to the view and the list adapter. loadData
 * requests the current page off the main thread. On success it sets the empty or content state and
 * the has-more flag, pushes the totals and list items, and then advances the page. The adapter is
 * wrapped in a LoadMoreWrapperWithState whose load-more callback calls loadData again for later
 * pages. The page counter is the state shared between the first load and those callbacks.
 */
package fentario.mchatcore.ui.activity.referrer;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import fentario.mchatcore.logic.network.NetworkStateManager;
import fentario.mchatcore.logic.referrer.ReferrerManager;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.ReferralHistoryBean;
import fentario.mchatcore.ui.adapter.base.LoadMoreWrapperWithState;
import fentario.mchatcore.util.MoLog;

public class InvitedHistoryPresenter implements InvitedHistoryContract.Presenter {

    public static final String TAG = InvitedHistoryPresenter.class.getSimpleName();
    private InvitedHistoryContract.View view;
    private final InvitedFriendsAdapter adapter;
    private LoadMoreWrapperWithState<ReferralHistoryBean.ReferralHistoryItem> adapterWrapper;
    /**
     * Page number of the next request, starting at 1; it only grows after a successful response,
     * so a failed request asks for the same page again.
     */
    private int page = 1;

    public InvitedHistoryPresenter(InvitedHistoryContract.View view, InvitedFriendsAdapter adapter) {
        this.view = view;
        this.adapterWrapper = new LoadMoreWrapperWithState<>(adapter);
        this.adapter = adapter;
        adapterWrapper.setHasMore(true);
        // Load-more callbacks are ignored until the first page has arrived, so page 1 is fetched
        // only by the activity's explicit call or its retry button.
        adapterWrapper.setOnLoadMoreListener(() -> {
            if (page > 1) {
                loadData();
            }
        });
    }

    @Override
    public void loadData() {
        // Connectivity is checked only for the first page; later pages go straight to the request.
        if (page == 1 && !NetworkStateManager.isConnected()) {
            view.showRetry();
            return;
        }
        ReferrerManager.getInstance().getInvitedHistory(page).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseHttpObserver<ReferralHistoryBean>() {
            @Override
            public void onNext(@NonNull ReferralHistoryBean referralHistoryBean) {
                MoLog.d(TAG, "Load Data:" + referralHistoryBean);
                updateState(referralHistoryBean);
                notifyDataChanged(referralHistoryBean);
                // The increment comes last because notifyDataChanged and updateState rely on page
                // still being the number of the page just received.
                page++;
            }
        });
    }

    private void notifyDataChanged(ReferralHistoryBean referralHistoryBean) {
        view.setTotalCoins(referralHistoryBean.getTotalCoins());
        view.setInvitedFriends(referralHistoryBean.getTotalUsers());
        // The first page replaces the list and later pages append; for example, the response to
        // page 2 is appended after the first page's items.
        if (page > 1) {
            MoLog.d(TAG, "APPEND DATA:" + page);
            adapter.appendReferredUserList(referralHistoryBean.getReferredUserList());
            adapterWrapper.notifyDataSetChanged();
        } else {
            MoLog.d(TAG, "SET DATA:" + page);
            adapter.setReferredUserList(referralHistoryBean.getReferredUserList());
            adapterWrapper.notifyDataSetChanged();
        }
    }

    private void updateState(ReferralHistoryBean referralHistoryBean) {
        if (page == 1) {
            // The empty hint appears only for a non-null, zero-length first page; a null response
            // or null list on page 1 shows the content view instead.
            if (referralHistoryBean != null && referralHistoryBean.getReferredUserList() != null && referralHistoryBean.getReferredUserList().size() == 0) {
                view.showEmptyView();
            } else {
                view.showContent();
            }
        }
        // A page with fewer than 20 items ends paging: 19 items or a null list remove the footer,
        // while exactly 20 keep it and trigger one more request, whose shorter result then sets
        // has-more to false.
        if (referralHistoryBean == null || referralHistoryBean.getReferredUserList() == null || referralHistoryBean.getReferredUserList().size() < 20) {
            MoLog.d(TAG, "No More Data");
            adapterWrapper.setHasMore(false);
        } else {
            MoLog.d(TAG, "More Data");
            adapterWrapper.setHasMore(true);
        }
    }

    @Override
    public RecyclerView.Adapter<RecyclerView.ViewHolder> getAdapter() {
        return adapterWrapper;
    }
}
