/*
 * Shows a paged list of suggested users from a third-party social network tab, with a header row,
 * an end-of-list footer and load-more paging, and lets the user open a profile or toggle follow on
 * each row. On view creation it reads the tab name, builds the adapter chain SocialAdapter,
 * HeaderAndFooterWrapper, LoadMoreWrapper, creates the presenter and then chooses between a
 * permission prompt and the list. When the tab is the Facebook one and the current access token is
 * missing, expired or lacks the friends permission, the list states are hidden and a request
 * button is shown instead. Otherwise the presenter fetches, and it calls back through the view
 * contract to fill socialList and switch between loading, empty, error and content states.
 */
package fentario.mchatcore.ui.activity.suggestuser;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.facebook.AccessToken;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import fentario.mchatcore.model.LoginType;
import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.net.retrofit.entities.OwnerProfileBeen;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.net.retrofit.entities.addpeople.SuggestUserBean;
import fentario.mchatcore.ui.widget.DataState.LoadingAndRetryManager;
import fentario.mchatcore.ui.widget.DataState.OnLoadingAndRetryListener;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.FragmentSocialTabLayoutBinding;

public class SocialFragment extends BaseAddPeopleTabFragment implements SocialFragmentContract$View, IItemClickListener {

    private SocialAdapter socialAdapter;
    private LoadMoreWrapper loadMoreWrapper;
    /**
     * Handed to the adapter once in bindView; setData clears and refills this same instance so the
     * adapter always sees the current rows.
     */
    private ArrayList<SuggestUserBean> socialList = new ArrayList<SuggestUserBean>();
    private HeaderAndFooterWrapper headerAndFooterWrapper;
    private View footerView;
    /**
     * Stays empty when the fragment has no arguments; with arguments but no "tab_name" it falls
     * back to "Social".
     */
    private String tabName = "";
    private SocialFragmentContractPresenterImpl presenter;
    /**
     * Captured from the retry layout callback and passed to the base class when showing network or
     * load-failed states.
     */
    private View retryView;//加载失败的View
    private FragmentSocialTabLayoutBinding binding;
    private LoadingAndRetryManager loadingAndRetryManager;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentSocialTabLayoutBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            tabName = getArguments().getString("tab_name", "Social");
        }

        // Order matters: bindView creates loadingAndRetryManager, which the permission view needs,
        // and the presenter must exist before showViewByPermission, because showNormalView calls
        // it straight away.
        bindView(view);
        setPresenter(new SocialFragmentContractPresenterImpl(this, lifecycle()));
        showViewByPermission();
    }

    private void showMyName() {
        OwnerProfileBeen ownerProfileBeen = ProfileDataManager.getInstance().getCachedOwnerProfile();
        UserBean userBean = ownerProfileBeen != null ? ownerProfileBeen.getUser() : null;
        if(userBean != null && !TextUtils.isEmpty(userBean.getNameToDisplay())) {
            // A comma is appended to the name; with no cached profile or an empty display name the
            // label is hidden instead.
            binding.usrName.setText(userBean.getNameToDisplay() + ",");
        } else {
            binding.usrName.setVisibility(View.GONE);
        }
    }

    private void showViewByPermission() {
        // The tab name is lowercased before it is compared with the Facebook third-party id, so
        // any other tab skips the token checks and goes straight to the list.
        if (LoginType.FACEBOOK.getTPId().equals(tabName.toLowerCase())) {
            AccessToken accessToken = AccessToken.getCurrentAccessToken();
            if (accessToken == null || accessToken.isExpired()) {
                showNoReadSocialFriendsPermissionView();
                return;
            }
            Set<String> permissions = accessToken.getPermissions();
            if (permissions == null || !permissions.contains(SocialFragmentContractPresenterImpl.FACEBOOK_READ_FRIENDS_PERMISSSION)) {
                showNoReadSocialFriendsPermissionView();
                return;
            }
        }
        showNormalView();
    }

    @Override
    public void bindView(View view) {
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        binding.rootRv.setLayoutManager(linearLayoutManager);

        socialAdapter = new SocialAdapter(getContext(), socialList);
        socialAdapter.setFollowButtonClickListener(this);
        headerAndFooterWrapper = new HeaderAndFooterWrapper(socialAdapter);
        // The header text is formatted with the tab name, and the header shifts every adapter
        // position by the header count.
        headerAndFooterWrapper.addHeaderView(inflaterHeaderView(binding.rootRv, Util.getText(R.string.u_social_friends, tabName)));
        footerView = inflaterFooterView(binding.rootRv);
        loadMoreWrapper = new LoadMoreWrapper(headerAndFooterWrapper);
        // Load-more requests are forwarded to the presenter, which ignores them unless it is idle,
        // online and knows more pages exist.
        loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (presenter != null) {
                    presenter.loadMoreSocialFriendsInLoops();
                }
            }
        });
        binding.rootRv.setAdapter(loadMoreWrapper);
        loadingAndRetryManager = new LoadingAndRetryManager(binding.rootRv, new OnLoadingAndRetryListener() {
            @Override
            public void setRetryEvent(View retryView) {
                TextView retryButton = (TextView) retryView.findViewById(R.id.retry_view_button);
                if (retryButton != null) {
                    // Retry restarts from page 1 through the full fetch path, including the
                    // connectivity check.
                    retryButton.setOnClickListener(v -> {
                        if (presenter != null) {
                            presenter.startFetchSocialFriendsInLoops();
                        }
                    });
                }
                SocialFragment.this.retryView = retryView;
            }
        });
    }

    public void setPresenter(SocialFragmentContract$Presenter presenter) {
        this.presenter = (SocialFragmentContractPresenterImpl) presenter;
    }

    public void notifyDataChange(boolean hasMore) {
        if (null != loadMoreWrapper) {
            if (!hasMore) {
                // Once the last page has arrived, the end-of-list footer is added to the header
                // and footer wrapper.
                headerAndFooterWrapper.addFootView(footerView);
            }
            loadMoreWrapper.notifyDataSetChanged();
            // The loading-row layout is set only while more pages exist; otherwise 0 is passed.
            loadMoreWrapper.setLoadMoreView(hasMore ? R.layout.load_more_loading_layout : 0);
        }
    }

    @Override
    public void changeFollowButtonStatus(int dataPosition, int viewPosition, SuggestUserBean suggestUserBean) {
        // Only the visible row is redrawn; the bean itself was already updated by the presenter,
        // so no list change is needed.
        if(dataPosition < socialList.size()){
            loadMoreWrapper.notifyItemChanged(viewPosition);
        }
    }

    @Override
    public void endRefreshData() {
        // Runs after each fetch ends; it switches to content only when rows exist, so an empty or
        // error view that was just shown is not covered.
        if (socialList.size() > 0) {
            loadingAndRetryManager.showContent();
        }
    }

    @Override
    public void endLoadMoreData() {

    }

    @Override
    public void setData(List<SuggestUserBean> list, boolean hasMore) {
        // Clear-then-add copies the presenter's accumulated list into socialList, keeping the
        // adapter's reference valid.
        socialList.clear();
        socialList.addAll(list);
        notifyDataChange(hasMore);
    }

    @Override
    public void showNoneSocialFriendsInLoops(String msg) {
        // A null or empty message from the presenter falls back to the default text formatted with
        // the tab name.
        String text = TextUtils.isEmpty(msg) ? Util.getText(R.string.none_social_friends, tabName) : msg;
        initEmptyView(loadingAndRetryManager.mLoadingAndRetryLayout.setEmptyView(R.layout.fragment_suggest__none_contacts_layout), tabName, text);
        loadingAndRetryManager.showEmpty();
    }

    @Override
    public void showNetworkErrorView() {
        super.showNetworkErrorView(loadingAndRetryManager, retryView);
    }

    @Override
    public void showLoadingView() {
        loadingAndRetryManager.showLoading();
    }

    @Override
    public void showLoadDataFailedView() {
        super.showLoadDataFailedView(loadingAndRetryManager, retryView);
    }

    public void showNoReadSocialFriendsPermissionView() {
        // The loading, empty and content layers are hidden by hand so that only the permission
        // group and name label remain visible.
        loadingAndRetryManager.mLoadingAndRetryLayout.getEmptyView().setVisibility(View.GONE);
        loadingAndRetryManager.mLoadingAndRetryLayout.getLoadingView().setVisibility(View.GONE);
        loadingAndRetryManager.mLoadingAndRetryLayout.getContentView().setVisibility(View.GONE);
        showMyName();
        binding.groupReqPermission.setVisibility(View.VISIBLE);
        binding.startReqPerm.setOnClickListener(v -> {
            // Starts the Facebook login for the friends permission; a granted result comes back
            // through onActivityResult and leads to showNormalView.
            presenter.requestReadSocialFriendsPermission();
        });
    }

    @Override
    public void showNormalView() {
        binding.rootRv.setVisibility(View.VISIBLE);
        binding.groupReqPermission.setVisibility(View.GONE);
        // Called both on first display and after a permission grant, so each call restarts the
        // fetch from page 1.
        presenter.startFetchSocialFriendsInLoops();
    }

    @Override
    public void onItemClick(int position) {
        // Adapter positions include the header rows, for example with one header a tap at position
        // 3 maps to socialList index 2; header taps give a negative index that the size check does
        // not reject.
        int fixedPosition = position - headerAndFooterWrapper.getHeadersCount();
        if (socialList.size() > fixedPosition) {
            presenter.gotoProfileOrLivePage(socialList.get(fixedPosition));
        }
    }

    @Override
    public void onItemFollowButtonClick(int position) {
        // The same header offset applies as for item clicks; the raw position is also passed on so
        // the presenter can later redraw that exact row.
        int fixedPosition = position - headerAndFooterWrapper.getHeadersCount();
        if (socialList.size() > fixedPosition) {
            SuggestUserBean suggestUserBean = socialList.get(fixedPosition);
            // The current follow flag selects the action, so a tap toggles; the flag only changes
            // when the request succeeds.
            if (suggestUserBean.isFollowing()) {
                presenter.unfollowOneSuggestPeople(fixedPosition, position, suggestUserBean);
            } else {
                presenter.followOneSuggestPeople(fixedPosition, position, suggestUserBean);
            }
            // Passes the bean and the lowercased tab name to the base class for every follow
            // button tap, whether it follows or unfollows.
            super.setFollowEventForDI(suggestUserBean, tabName.toLowerCase());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding is required for the Facebook login result to reach the presenter's callback
        // manager.
        presenter.onActivityResutl(requestCode, resultCode, data);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding is released with the view, so the binding-based methods may only run between
        // onCreateView and onDestroyView.
        binding = null;
    }

}
