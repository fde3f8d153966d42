/*
 * Shows the home list of upcoming broadcasts and switches between loading, content, empty and
 * retry views as a presenter reports state. onCreateView inflates the binding, and onViewCreated
 * calls bindView, which creates the presenter, hands it the go-live listener and starts it.
 * onDestroyView clears the presenter and drops the binding, which is why the state methods check
 * for a null binding. Each go-live tap builds a fresh CheckGoLivePermissionUtils, and the fragment
 * forwards permission results to the latest one. Pull-to-refresh is throttled against the
 * presenter's last saved pull time.
 */
package fentario.mchatcore.ui.fragments.upcoming;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import fentario.mchatcore.net.retrofit.entities.UpcomingBean;
import fentario.mchatcore.ui.BaseFragment;
import fentario.mchatcore.ui.adapter.home.HomeUpcomingPageRecycleViewListAdapter;
import fentario.mchatcore.util.ApiCompatUtil;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.FragmentHomeUpcomingBinding;

public class FragmentHomeUpcoming extends BaseFragment implements HomeUpcomingContract.View,
        SwipeRefreshLayout.OnRefreshListener {
    private final String TAG = "FragmentHomeUpcoming";

    private HomeUpcomingContract.Presenter presenter;
    private View rootView;
    private FragmentHomeUpcomingBinding binding;

    /**
     * This is replaced on every go-live tap, so only the most recent request receives permission
     * results; it stays null until the first tap.
     */
    CheckGoLivePermissionUtils checkGoLivePermissionUtils;

    /**
     * The presenter receives this listener in bindView. Each tap builds a helper for the tapped
     * item with live type 1 and the default game id of -1, then starts its permission check.
     */
    HomeUpcomingPageRecycleViewListAdapter.EnterGoLiveListener goLiveListener = new HomeUpcomingPageRecycleViewListAdapter.EnterGoLiveListener() {
        @Override
        public void enterGoLive(View sharedView, UpcomingBean upcomingBean) {
            //判断是否存在未获取的权限
            checkGoLivePermissionUtils = new CheckGoLivePermissionUtils(getActivity(), upcomingBean, sharedView, 1);

            checkGoLivePermissionUtils.requestPermission();
        }
    };

    public FragmentHomeUpcoming() {
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        binding.homeUpcomingList.setAdapter(adapter);
    }

    @Override
    public void showLoading() {
        // Loading reuses the empty-view container in its loading form and hides both the list and
        // the refresh layout.
        if (binding == null) return;
        setEmptyViewToLoadingUI();
        binding.homeUpcomingSwipeRefreshLayout.setVisibility(View.GONE);
        binding.homeUpcomingList.setVisibility(View.GONE);
        binding.homeUpcomingListEmptyView.getRoot().setVisibility(View.VISIBLE);
        binding.homeUpcomingListRetryView.getRoot().setVisibility(View.GONE);
    }

    @Override
    public void showContent() {
        if (binding == null) return;
        binding.homeUpcomingSwipeRefreshLayout.setVisibility(View.VISIBLE);
        binding.homeUpcomingList.setVisibility(View.VISIBLE);
        binding.homeUpcomingListEmptyView.getRoot().setVisibility(View.GONE);
        binding.homeUpcomingListRetryView.getRoot().setVisibility(View.GONE);
    }

    @Override
    public void showEmptyView() {
        if (binding == null) return;
        setEmptyViewToNullDataUI();
        // Unlike loading, this keeps the refresh layout visible, so the user can still pull to
        // refresh on an empty list.
        binding.homeUpcomingSwipeRefreshLayout.setVisibility(View.VISIBLE);
        binding.homeUpcomingList.setVisibility(View.GONE);
        binding.homeUpcomingListEmptyView.getRoot().setVisibility(View.VISIBLE);
        binding.homeUpcomingListRetryView.getRoot().setVisibility(View.GONE);
    }

    @Override
    public void showNetworkError() {
        if (binding == null) return;
        // Every view except the retry view is hidden, and the retry button restarts the presenter,
        // as wired in bindView.
        binding.homeUpcomingSwipeRefreshLayout.setVisibility(View.GONE);
        binding.homeUpcomingList.setVisibility(View.GONE);
        binding.homeUpcomingListEmptyView.getRoot().setVisibility(View.GONE);
        binding.homeUpcomingListRetryView.getRoot().setVisibility(View.VISIBLE);
    }

    @Override
    public void endRefresh() {
        if (binding == null) return;
        binding.homeUpcomingSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void scrollTopTop() {
        if (binding != null) {
            binding.homeUpcomingList.smoothScrollToPosition(0);
        }
    }

    private void setEmptyViewToLoadingUI() {
        // This resets the shared empty view with no drawable, empty texts and the trailing flag
        // set, which is the form showLoading uses. setEmptyViewToNullDataUI refills the same view
        // with the no-data image and texts.
        Util.resetEmptyView(binding.homeUpcomingListEmptyView.getRoot(), 0, "", "", true);
    }

    private void setEmptyViewToNullDataUI() {
        Util.resetEmptyView(binding.homeUpcomingListEmptyView.getRoot(), R.drawable.blank_logo_big, Util.getText(R.string.home_no_upcoming_data), Util.getText(R.string.home_no_upcoming_data_sub));
    }

    @Override
    public void bindView(View view) {
        // When detached, the method returns before wiring anything, which leaves presenter null so
        // that the callbacks checking it do nothing.
        if (getActivity() == null) return;
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        binding.homeUpcomingList.setLayoutManager(layoutManager);
        binding.homeUpcomingListRetryView.retryViewButton.setOnClickListener(v -> {
            if (presenter != null) {
                presenter.start();
            }
        });
        binding.homeUpcomingSwipeRefreshLayout.setOnRefreshListener(this);

        // The presenter is created here, so a new one is built each time the view is recreated
        // after onDestroyView has cleared the old one.
        presenter = new FragmentHomeUpcomingPresenterImpl(getActivity(), this, lifecycle(), goLiveListener);
        presenter.start();

        // The divider line and the refresh layout both pass their current top margin through
        // unImmersionMarginTop. The params are changed in place and not set back on the views.
        FrameLayout.LayoutParams unimmersionViewLp = (FrameLayout.LayoutParams) binding.line.getLayoutParams();
        unimmersionViewLp.topMargin = ApiCompatUtil.unImmersionMarginTop(getActivity(), unimmersionViewLp.topMargin);

        FrameLayout.LayoutParams unimmersionRefreshViewLp = (FrameLayout.LayoutParams) binding.homeUpcomingSwipeRefreshLayout.getLayoutParams();
        unimmersionRefreshViewLp.topMargin = ApiCompatUtil.unImmersionMarginTop(getActivity(), unimmersionRefreshViewLp.topMargin);
    }

    @Override
    public void onAttach(Context context) {
        MoLog.d(TAG, "onAttach");
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned view to the
        // container itself.
        binding = FragmentHomeUpcomingBinding.inflate(inflater, container, false);
        rootView = binding.getRoot();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // bindView depends on binding having already been set in onCreateView.
        bindView(rootView);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility is forwarded only once the presenter exists and the view is alive, because
        // the hint can arrive before onViewCreated or after onDestroyView.
        if (presenter != null && getActivity() != null) {
            if (binding != null) {
                presenter.onUserVisibleHintChange(isVisibleToUser);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            // Resuming is reported to the presenter as becoming visible, whatever the last hint
            // was.
            presenter.onUserVisibleHintChange(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            // The presenter is given this view, so it is cleared along with the view, and bindView
            // builds a new one on the next view creation.
            presenter.clear();
            presenter = null;
        }
        binding = null;
    }

    @Override
    public void onRefresh() {
        // For example, with the last pull at T, a pull at T+4,000 ms is not above 10,000, so the
        // spinner simply stops. A pull at T+12,000 refreshes and saves the new time.
        if (presenter != null) {
            // ignore pulls that come less than 10 seconds after the last one
            if (System.currentTimeMillis() - presenter.getPullRefreshTime() > 10000L) {
                presenter.refresh();
                presenter.savePullRefreshTime();
            } else {
                endRefresh();
            }
        }
    }

    @Override
    public void onDetach() {
        MoLog.d(TAG, "onDetach");
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Automatic refresh is stopped only here, not in onDestroyView, so it spans view
            // recreation.
            presenter.stopAutomaticRefresh();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results from requests the helper did not make still pass through its request-code
        // switch, which ignores codes it does not know.
        if (checkGoLivePermissionUtils != null) {
            checkGoLivePermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
