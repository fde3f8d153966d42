/*
 * Shows a paged list of suggested users in a RecyclerView and acts as the view side of the
 * suggested-user presenter. The adapter is wrapped first in a HeaderAndFooterWrapper and then in a
 * LoadMoreWrapper, so list positions and adapter positions differ by the header count.
 * onCreateView inflates the binding, and onViewCreated then reads the channel arguments, builds
 * the list in bindView, creates the presenter and starts the first fetch. The presenter reports
 * back through setData, endRefreshData and the show methods. Row clicks turn an adapter position
 * into a list index before they call the presenter.
 */
package fentario.mchatcore.ui.activity.suggestuser;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.net.retrofit.entities.addpeople.SuggestUserBean;
import fentario.mchatcore.ui.widget.DataState.LoadingAndRetryManager;
import fentario.mchatcore.ui.widget.DataState.OnLoadingAndRetryListener;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.FragmentSuggestTabLayoutBinding;

public class SuggestedFragment extends BaseAddPeopleTabFragment implements SuggestedFragmentContract$View, SuggestedAdapter.SuggestItemStatusChangeListener {
    private LoadingAndRetryManager loadingAndRetryManager;

    private View headerView;
    private View footerView;
    private boolean footerAdded;
    private View retryView;
    private FragmentSuggestTabLayoutBinding binding;

    private SuggestedFragmentContractPresenterImpl presenter;
    private SuggestedAdapter suggestedAdapter;
    private ArrayList<SuggestUserBean> suggestedList = new ArrayList<>();
    private LoadMoreWrapper loadMoreWrapper;
    private HeaderAndFooterWrapper headerAndFooterWrapper;
    private String createdChannel;
    private String noneContentDetails;
    /**
     * Returns null when the fragment has no context. For a contacts, Facebook or Twitter channel
     * it sets the title and falls back to the built-in text when no details were passed. Any other
     * channel keeps the layout's own texts.
     */
    private View inflaterNoneContentHeaderView(RecyclerView recyclerView, String channel, String noneContentDetails) {
        if(getContext() == null) {
            return null;
        }
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.common_none_content_header_layout, recyclerView, false);
        TextView title = headerView.findViewById(R.id.title);
        TextView desc = headerView.findViewById(R.id.none_data_desc);
        if(CHANNEL_CONTACTS.equals(channel)) {
            title.setText(R.string.contacts_tab_header);
            desc.setText(TextUtils.isEmpty(noneContentDetails) ? Util.getText(R.string.none_contacts_desc):noneContentDetails);
        } else if(CHANNEL_FACKBOOK.equals(channel) || CHANNEL_TWITTER.equals(channel)) {
            title.setText(Util.getText(R.string.u_social_friends, channel));
            desc.setText(TextUtils.isEmpty(noneContentDetails) ?  Util.getText(R.string.none_social_friends, channel) : noneContentDetails);
        }
        return headerView;
    }

    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = this.getArguments();
        if(bundle != null) {
            // The empty-string defaults make notifyDataChange pick the plain header when an
            // argument is absent. When there is no bundle at all, the fields stay null, which
            // TextUtils.isEmpty also treats as empty.
            createdChannel = bundle.getString("channel", "");
            noneContentDetails = bundle.getString("noneContentDetails", "");
        }
        bindView(view);
        // setPresenter stores this instance in the field that the load-more and retry callbacks
        // read, so it must run before any fetch can finish.
        SuggestedFragmentContractPresenterImpl presenter = new SuggestedFragmentContractPresenterImpl(this.getContext(), this, lifecycle());
        this.setPresenter(presenter);
        presenter.startFetchSuggestPeople();
    }

    public void bindView(View view) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext());
        binding.rootRv.setLayoutManager(layoutManager);
        ((DefaultItemAnimator)binding.rootRv.getItemAnimator()).setSupportsChangeAnimations(false);
        this.suggestedAdapter = new SuggestedAdapter(this.getContext(), this.suggestedList);
        this.suggestedAdapter.setSuggestItemStatusChange(this);
        headerAndFooterWrapper = new HeaderAndFooterWrapper(this.suggestedAdapter);
        // The header and footer are only inflated here; notifyDataChange attaches them once the
        // first data arrives.
        this.headerView = this.inflaterHeaderView(binding.rootRv, Util.getText(R.string.suggested_tab_header));
        this.footerView = this.inflaterFooterView(binding.rootRv);
        this.footerAdded = false;
        this.loadMoreWrapper = new LoadMoreWrapper(this.headerAndFooterWrapper);
        // The listener reads the field each time it fires, so it does nothing while no presenter
        // has been set.
        this.loadMoreWrapper.setOnLoadMoreListener(() -> {
            SuggestedFragmentContractPresenterImpl presenter = SuggestedFragment.this.presenter;
            if(presenter != null) {
                presenter.loadMoreSuggestPeople();
            }
        });
        binding.rootRv.setAdapter(this.loadMoreWrapper);
        // The retry layout is handed over through setRetryEvent. Keeping it in retryView lets both
        // failure views swap its icon and text before they show it.
        this.loadingAndRetryManager = new LoadingAndRetryManager(binding.rootRv, new OnLoadingAndRetryListener() {
            public void setRetryEvent(View view) {
                TextView retryView = view.findViewById(R.id.retry_view_button);
                if(retryView != null) {
                    retryView.setOnClickListener((v) -> {
                        if(SuggestedFragment.this.presenter != null) {
                            SuggestedFragment.this.presenter.startFetchSuggestPeople();
                        }

                    });
                }

                SuggestedFragment.this.retryView = view;
            }
        });
    }

    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentSuggestTabLayoutBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding releases the view hierarchy once the view is destroyed.
        binding = null;
    }

    /**
     * The presenter has already changed the bean, so only the row needs rebinding. The size check
     * ignores a position that has gone stale since the click, for example after a row was removed.
     */
    public void changeFollowButtonStatus(int datapos, int viewpos, SuggestUserBean bean) {
        if(datapos < this.suggestedList.size()) {
            this.loadMoreWrapper.notifyItemChanged(viewpos);
        }

    }

    public void endLoadMoreData() {
    }

    /**
     * Called when each fetch ends, whether it was a refresh or a load-more, and after any data
     * from it has been delivered. An empty list at that point shows the failure view instead of
     * the content.
     */
    public void endRefreshData() {
        if(this.suggestedList.size() == 0) {
            this.showLoadDataFailedView();
        } else {
            this.loadingAndRetryManager.showContent();
        }

    }

    /**
     * After the removal, the range-changed notice rebinds the rows below, so their click positions
     * match the shifted list. Removing the last entry shows the empty state.
     */
    public void hideOnePeople(int datapos, int viewpos) {
        if(datapos < this.suggestedList.size()) {
            this.suggestedList.remove(datapos);
            this.loadMoreWrapper.notifyItemRemoved(viewpos);
            this.loadMoreWrapper.notifyItemRangeChanged(viewpos, this.loadMoreWrapper.getItemCount());
            if(this.suggestedList.size() == 0) {
                this.loadingAndRetryManager.showEmpty();
            }
        }

    }

    /**
     * Headers are attached only while the wrapper has none, so repeated pages don't stack them.
     * With a channel there are two headers, the channel notice and then the suggested header, so
     * adapter position 3 maps to list index 1. The footer is added once, when a page reports no
     * more data, and the flag keeps it from being added again. When hasMore is false, 0 is passed
     * instead of the loading layout.
     */
    public void notifyDataChange(boolean hasMore) {
        if(this.loadMoreWrapper != null && this.getContext() != null) {
            int headerSize = headerAndFooterWrapper.getHeadersCount();
            if (!TextUtils.isEmpty(createdChannel)) {
                if(headerSize == 0) {
                    headerAndFooterWrapper.addHeaderView(inflaterNoneContentHeaderView(binding.rootRv, createdChannel, noneContentDetails));
                    headerAndFooterWrapper.addHeaderView(headerView);
                }
            } else {
                if(headerSize == 0) {
                    headerAndFooterWrapper.addHeaderView(headerView);
                }
            }
            if(!hasMore && !this.footerAdded) {
                this.headerAndFooterWrapper.addFootView(this.footerView);
                this.footerAdded = true;
            }

            this.loadMoreWrapper.notifyDataSetChanged();
            this.loadMoreWrapper.setLoadMoreView(hasMore ? R.layout.load_more_loading_layout : 0);
        }
    }

    /**
     * Example: with two headers, invewpos 4 gives datapos 2. A user who canBeClosed is hidden
     * through the presenter's request, and any other user is removed from the list only.
     */
    public void onHideButtonClick(int invewpos) {
        int datapos = invewpos - this.headerAndFooterWrapper.getHeadersCount();
        if(this.suggestedList.size() > datapos) {
            SuggestUserBean userBean = this.suggestedList.get(datapos);
            if(userBean.canBeClosed()) {
                this.presenter.hideOneSuggestPeople(datapos, invewpos, userBean);
            } else {
                this.hideOnePeople(datapos, invewpos);
            }
        }

    }

    public void onItemClick(int inviewpos) {
        int datapos = inviewpos - this.headerAndFooterWrapper.getHeadersCount();
        if(this.suggestedList.size() > datapos) {
            SuggestUserBean userBean = this.suggestedList.get(datapos);
            this.presenter.gotoProfileOrLivePage(userBean);
        }

    }

    /**
     * The click toggles the follow state: a followed user is unfollowed and any other user is
     * followed. The follow event is recorded right away with the "suggested" tag, before the
     * request has any result.
     */
    public void onItemFollowButtonClick(int inviewpos) {
        int datapos = inviewpos - this.headerAndFooterWrapper.getHeadersCount();
        if(this.suggestedList.size() > datapos) {
            SuggestUserBean userBean = this.suggestedList.get(datapos);
            if(userBean.isFollowing()) {
                this.presenter.unfollowOneSuggestPeople(datapos, inviewpos, userBean);
            } else {
                this.presenter.followOneSuggestPeople(datapos, inviewpos, userBean);
            }
            super.setFollowEventForDI(userBean, "suggested");
        }

    }

    /**
     * The presenter passes its whole accumulated list. The list is refilled in place because the
     * adapter was built around this ArrayList instance.
     */
    public void setData(List<SuggestUserBean> data, boolean hasMore) {
        this.suggestedList.clear();
        this.suggestedList.addAll(data);
        this.notifyDataChange(hasMore);
    }

    /**
     * The cast means only SuggestedFragmentContractPresenterImpl can be set here.
     */
    public void setPresenter(SuggestedFragmentContract$Presenter presenter) {
        this.presenter = (SuggestedFragmentContractPresenterImpl)presenter;
    }

    /**
     * Both failure views use the same retry layout and text, and only the image differs: a generic
     * blank image here, the no-internet image for network errors.
     */
    public void showLoadDataFailedView() {
        Util.resetEmptyView(this.retryView, R.drawable.blank_logo_big, Util.getText(R.string.failed_load_str), null);
        this.loadingAndRetryManager.showRetry();
    }

    public void showLoadingView() {
        this.loadingAndRetryManager.showLoading();
    }

    public void showNetworkErrorView() {
        Util.resetEmptyView(this.retryView, R.drawable.blank_nointernet, Util.getText(R.string.failed_load_str), null);
        this.loadingAndRetryManager.showRetry();
    }
}
