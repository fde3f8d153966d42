/*
 * Shows a target user's top fans in a RecyclerView wrapped for load-more paging and in a layout
 * that switches between loading, retry, empty and content states, and serves as the View side of
 * the top-fans presenter contract. The view tree is built once in onCreate and handed out again by
 * every onCreateView. The presenter's start is requested from createView and from the first
 * visible hint, while later visible hints only restore the saved state. Data arrives through
 * setData, which replaces the list and turns nested scrolling on or off depending on the row
 * count, and endRefresh then picks the empty or content state.
 */
package fentario.mchatcore.ui.activity.profile.TopFans;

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

import fentario.mchatcore.net.retrofit.entities.TopFanBean;
import fentario.mchatcore.ui.activity.profile.INestScrollSetting;
import fentario.mchatcore.ui.widget.DataState.LoadingAndRetryManager;
import fentario.mchatcore.ui.widget.DataState.OnLoadingAndRetryListener;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

public class TopFansFragment extends Fragment implements TopFansContract.View{
    TopFansAdapter adapter;
    LoadMoreWrapper loadMoreWrapper;
    LoadingAndRetryManager loadingAndRetryManager;
    RecyclerView recyclerView;
    View emptyView;
    ArrayList<TopFanBean> mDatas;
    View rootView;
    /**
     * Set when the first visible hint starts the presenter, so later visible hints restore state
     * instead of loading again.
     */
    boolean haveInint;
    /**
     * Becomes true only at the end of createView; the presenter reads it through isViewReady, so a
     * start requested earlier returns without loading.
     */
    boolean isReady = false;
    private int targetUserId;
    TopFansContract.Presenter presenter;
    private boolean mIsProfilePage = false;

    @Override
    public void setPresenter(TopFansContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Guarded by rootView == null so the views are built once per fragment instance and reused
     * across view recreation.
     */
    private void createView() {
        if (rootView == null) {
            recyclerView = (RecyclerView) View.inflate(getActivity(), R.layout.user_profile_tab_layout, null);

            // The adapter holds this same list, so setData changes it in place rather than
            // replacing the reference.
            mDatas = new ArrayList<>();
            adapter = new TopFansAdapter(getContext(), mDatas, targetUserId);
            loadMoreWrapper = new LoadMoreWrapper(adapter);
            loadMoreWrapper.setOnLoadMoreListener(() -> {
                        if (presenter != null) {
                            presenter.loadMore();
                        }
                    }

            );
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(loadMoreWrapper);
            // Hide or show clicks go straight to the presenter without a null check, so one must
            // be set before rows can be tapped.
            adapter.setOnItemHidClickListener(topFanBean -> presenter.onHidOrShowClick(topFanBean));
            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // Positions outside mDatas are ignored, so an index past the last row is not
                    // read from the list.
                    if (position >= 0 && position < mDatas.size()) {
                        TopFanBean bean = mDatas.get(position);
                        if (bean != null && bean.getUser() != null) {
                            presenter.onTopFansItemClick(bean.getUser());
                        }
                    }
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
            loadingAndRetryManager = new LoadingAndRetryManager(recyclerView, new OnLoadingAndRetryListener() {
                @Override
                public void setEmptyEvent(View emptyView) {
                    super.setEmptyEvent(emptyView);
                    // Kept so setEmptyView can later restyle the empty layout the manager created.
                    TopFansFragment.this.emptyView = emptyView;
                }

                @Override
                public void setRetryEvent(View retryView) {
                    Util.resetEmptyView(retryView, R.drawable.blank_nointernet, Util.getText(R.string.net_error), "");
                    TextView retryViewButton = retryView.findViewById(R.id.retry_view_button);
                    if (retryViewButton != null) {
                        retryViewButton.setText(Util.getText(R.string.retry));
                        // clear is called before start because start returns at once while its
                        // started flag is still set.
                        retryViewButton.setOnClickListener(v -> {
                            if (presenter != null) {
                                presenter.clear();
                                presenter.start();
                            }
                        });
                    }
                }
            });
            // The manager's wrapping layout, not the RecyclerView, becomes the root that
            // onCreateView returns.
            rootView = loadingAndRetryManager.mLoadingAndRetryLayout;
            isReady = true;
            // Covers a presenter attached before onCreate; the presenter's own guard stops a
            // second load if start runs again.
            if (presenter != null) {
                presenter.start();
            }
        }
    }

    @Override
    public void endLoadMore() {

    }

    @Override
    public void endRefresh() {
        // Relies on setData having filled mDatas first; with 0 rows the empty state is shown
        // instead of the content.
        if (mDatas.size() == 0) {
            showEmptyView();
        } else {
            loadingAndRetryManager.showContent();
        }
    }

    @Override
    public boolean isViewReady() {
        return isReady;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Re-issues a visible hint that arrived while the presenter or the loading manager was
        // still null and so did nothing.
        if (!haveInint && getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createView();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The same root view is returned on each call, and a View can have only one parent, so it
        // is detached from any earlier container first.
        ViewParent parent = rootView.getParent();
        if(parent != null && parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void setData(List<TopFanBean> data, boolean hasMore) {
        mDatas.clear();
        mDatas.addAll(data);

        // On the profile page only the list's own nested scrolling is enabled and the activity is
        // left as it is.
        if (mIsProfilePage) {//用户Profile页
            if (recyclerView != null) {
                recyclerView.setNestedScrollingEnabled(true);
            }
        } else if (data != null && data.size()> 10) {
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

        // The loading footer layout is set only when hasMore is true and 0 is passed otherwise;
        // notifying the wrapper refreshes the list, because the wrapper is the RecyclerView's
        // adapter.
        loadMoreWrapper.setLoadMoreView(hasMore? R.layout.load_more_loading_layout :0);
        loadMoreWrapper.notifyDataSetChanged();
    }

    @Override
    public void setEmptyView(int img, String tip, String subtip) {
        // Does nothing until the manager has supplied the empty view through setEmptyEvent.
        if (emptyView != null) {
            Util.resetEmptyView(emptyView, R.drawable.blank_logo_big, tip, subtip);
        }
    }

    @Override
    public void setTargetUserId(int userId) {
        targetUserId = userId;
        // Before createView the adapter is null; the stored id is then passed to the adapter's
        // constructor.
        if (adapter != null) {
            adapter.setTargetUserId(userId);
            loadMoreWrapper.notifyDataSetChanged();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Needs both the presenter and the manager; the first visible call loads, and later ones
        // bring back the manager's last state.
        if (isVisibleToUser && presenter != null && loadingAndRetryManager!=null) {
            if (!haveInint) {
                haveInint = true;
                presenter.start();
            } else {
                loadingAndRetryManager.restoreByState();
            }
        }
    }

    @Override
    public void showEmptyView() {
        loadingAndRetryManager.showEmpty();
    }

    @Override
    public void showLoading() {
        loadingAndRetryManager.showLoading();
    }

    @Override
    public void showNetworkError() {
        loadingAndRetryManager.showRetry();
    }

    @Override
    public void updateItemHidState() {
        // The hidden flag is changed on the shared bean objects, so a full refresh is enough to
        // redraw the rows.
        if (loadMoreWrapper != null) {
            loadMoreWrapper.notifyDataSetChanged();
        }
    }
}
