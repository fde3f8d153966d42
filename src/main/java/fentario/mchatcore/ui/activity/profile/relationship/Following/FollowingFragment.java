/*
 * Shows the following list as the View side of FollowingContract. It builds its views once in
 * onCreate: a RecyclerView whose adapter is wrapped in a LoadMoreWrapper, placed inside a
 * LoadingAndRetryManager that switches between loading, empty, retry and content states.
 * onCreateView returns that same root each time. The presenter pushes results in through setData,
 * endRefresh and the show* methods. The fragment calls start() after building its views, when it
 * first becomes visible and on retry, and calls loadMore() when the wrapper requests another page.
 * Follow taps pass through a login check before reaching the presenter, and setData decides nested
 * scrolling from the list size, also notifying the host activity when it implements
 * INestScrollSetting.
 */
package fentario.mchatcore.ui.activity.profile.relationship.Following;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.Configs;
import fentario.mchatcore.logic.session.FeatureGate;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.ui.activity.profile.INestScrollSetting;
import fentario.mchatcore.ui.widget.DataState.LoadingAndRetryManager;
import fentario.mchatcore.ui.widget.DataState.OnLoadingAndRetryListener;
import fentario.mchatcore.ui.widget.HomeSuggestMorphTextView;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

public class FollowingFragment extends Fragment
        implements FollowingContract.View, FollowingAdapter.IFollowButtonClickListener {

    private boolean mIsProfilePage = false;

    LoadingAndRetryManager loadingAndRetryManager;

    View rootView;
    View emptyView;
    RecyclerView recyclerView;

    ArrayList<UserBean> mDatas;
    LoadMoreWrapper loadMoreWrapper;
    FollowingAdapter adapter;
    /**
     * Becomes true when setUserVisibleHint first starts the presenter; after that, becoming
     * visible again restores the previous loading state instead of loading again.
     */
    boolean haveInint;
    /**
     * Set once createView has built the views, and reported through isViewReady.
     */
    boolean isReady = false;
    FollowingContract.Presenter presenter;

    @Override public void setPresenter(FollowingContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The null check on rootView makes this build run once per fragment instance, even if the
     * fragment's view is created more than once.
     */
    private void createView() {
        if (rootView == null) {
            // The cast relies on the root of user_profile_tab_layout being a RecyclerView.
            recyclerView =
                    (RecyclerView) View.inflate(getActivity(), R.layout.user_profile_tab_layout,
                            null);
            mDatas = new ArrayList<>();
            adapter = new FollowingAdapter(getContext(), mDatas);
            adapter.setFollowButtonClickListener(this);
            // The RecyclerView is given the wrapper, not the adapter, so data-change notices go
            // through loadMoreWrapper.
            loadMoreWrapper = new LoadMoreWrapper(adapter);
            loadMoreWrapper.setOnLoadMoreListener(
                    new LoadMoreWrapper.OnLoadMoreListener() {
                        @Override public void onLoadMoreRequested() {
                            if (presenter != null) {
                                presenter.loadMore();
                            }
                        }
                    });
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(loadMoreWrapper);

            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // The range check ignores positions that fall outside mDatas. The signed-in
                    // user's own row is skipped, as the adapter also hides its follow button.
                    if (position >= 0 && position < mDatas.size()) {
                        UserBean roomItem = mDatas.get(position);
                        if (roomItem != null) {
                            if (roomItem.getId() == Configs.GetUserId()) {
                                return;
                            }
                            presenter.onFollowingItemClick(roomItem);
                        }
                    }
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder,
                        int position) {
                    return false;
                }
            });

            loadingAndRetryManager =
                    new LoadingAndRetryManager(recyclerView, new OnLoadingAndRetryListener() {
                        // Keeps the empty view so that setEmptyView can change its text later; it
                        // stays null until the manager calls this.
                        @Override public void setEmptyEvent(View emptyView) {
                            super.setEmptyEvent(emptyView);
                            FollowingFragment.this.emptyView = emptyView;
                        }

                        // Fills the retry view with the network-error image and text; its button
                        // restarts loading through presenter.start().
                        @Override public void setRetryEvent(View retryView) {
                            Util.resetEmptyView(retryView, R.drawable.blank_nointernet,
                                    Util.getText(R.string.net_error), "");
                            TextView buttonView =
                                    (TextView) retryView.findViewById(R.id.retry_view_button);
                            if (buttonView != null) {
                                buttonView.setText(Util.getText(R.string.retry));
                                buttonView.setOnClickListener(new View.OnClickListener() {
                                    @Override public void onClick(View v) {
                                        if (FollowingFragment.this.presenter != null) {
                                            FollowingFragment.this.presenter.start();
                                        }
                                    }
                                });
                            }
                        }
                    });
            // The root is the manager's layout, which contains the RecyclerView, so state switches
            // and content appear in one view.
            rootView = loadingAndRetryManager.mLoadingAndRetryLayout;
            isReady = true;
            // The presenter is started here only if it is already set; otherwise start() comes
            // from whoever sets it later.
            if (presenter != null) {
                presenter.start();
            }
        }
    }

    public static FollowingFragment newInstance() {
        FollowingFragment fragment = new FollowingFragment();
        return fragment;
    }

    @Override public void endLoadMore() {
    }

    /**
     * An empty list shows the empty state; any other size shows the content.
     */
    @Override public void endRefresh() {
        if (mDatas.size() == 0) {
            showEmptyView();
        } else {
            loadingAndRetryManager.showContent();
        }
    }

    @Override public boolean isViewReady() {
        return isReady;
    }

    public boolean isVisibleToUser() {
        return getUserVisibleHint();
    }

    @Override public void notifyDataChange() {
        if (loadMoreWrapper != null) {
            loadMoreWrapper.notifyDataSetChanged();
        }
    }

    @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // If the fragment is already visible but its first load has not run, the visible call is
        // made again so the first start() happens.
        if (isVisibleToUser() && !haveInint) {
            setUserVisibleHint(true);
        }
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createView();
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // The same rootView is reused, so it is first removed from any earlier parent, because
        // Android does not allow a view to have two parents.
        ViewParent parent = rootView.getParent();
        if (parent != null && parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(rootView);
        }
        return rootView;
    }

    @Override public void onFollowButtonClick(UserBean userBean, boolean isFollowed,
            HomeSuggestMorphTextView morphTextView) {
        // Needs both a presenter and an attached activity; the presenter call is passed as the
        // action to FeatureGate.requireLogin for FOLLOW_OTHERS.
        if (presenter != null && getActivity() != null) {
            FeatureGate.requireLogin(getActivity(), FeatureGate.Feature.FOLLOW_OTHERS,
                    () -> {
                        presenter.onFollowButtonClick(userBean, isFollowed, morphTextView);
                        return null;
                    });
        }
    }

    /**
     * The whole list is replaced by clear and addAll, so on load-more the presenter must pass all
     * accumulated users, not just the new page.
     */
    @Override public void setData(List<UserBean> userBeans, boolean hasMore) {
        mDatas.clear();
        mDatas.addAll(userBeans);
        if (mIsProfilePage) {
            if (recyclerView != null) {
                recyclerView.setNestedScrollingEnabled(true);
            }
        } else {
            // More than 12 users turns nested scrolling on and lets the navigator collapse; for
            // example, 13 users enables it, while 12 disables both.
            if (userBeans != null && userBeans.size() > 12) {
                if (getActivity() != null && getActivity() instanceof INestScrollSetting) {
                    ((INestScrollSetting) getActivity()).setNestScroll(true);
                }
                if (recyclerView != null) {
                    recyclerView.setNestedScrollingEnabled(true);
                }
            } else {
                if (getActivity() != null && getActivity() instanceof INestScrollSetting) {
                    ((INestScrollSetting) getActivity()).setNestScroll(false);
                }
                if (recyclerView != null) {
                    recyclerView.setNestedScrollingEnabled(false);
                }
            }
        }

        // Uses the loading footer layout while hasMore is true and passes 0 in its place when
        // there are no more pages.
        loadMoreWrapper.setLoadMoreView(hasMore ? R.layout.load_more_loading_layout : 0);
        loadMoreWrapper.notifyDataSetChanged();
    }

    @Override public void setEmptyView(int resId, String text, String subText) {

        // Has an effect only after the manager has supplied the empty view; the image used is
        // always blank_logo_big.
        if (emptyView != null) {
            Util.resetEmptyView(emptyView, R.drawable.blank_logo_big, text, subText);
        }
    }

    @Override public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (presenter == null) {
                return;
            }
            // Before createView has run, nothing happens and haveInint stays false, so
            // onActivityCreated can repeat this call later.
            if (loadingAndRetryManager != null) {
                if (!haveInint) {
                    haveInint = true;
                    presenter.start();
                } else {
                    loadingAndRetryManager.restoreByState();
                }
            }
        }
    }

    @Override public void showEmptyView() {
        loadingAndRetryManager.showEmpty();
    }

    @Override public void showLoading() {
        loadingAndRetryManager.showLoading();
    }

    @Override public void showNetworkError() {
        loadingAndRetryManager.showRetry();
    }
}
