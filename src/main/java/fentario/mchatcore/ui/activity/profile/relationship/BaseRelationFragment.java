/*
 * Shows a paged list of users in a recycler view, wrapped by a load-more adapter and a
 * loading/empty/retry state layout, acting as the view half of the relation contract. The whole
 * tree is built once in onCreate and reused by onCreateView. A bound presenter is started either
 * when the tree is ready or when the fragment first becomes visible. Data pushed through setData
 * replaces the local list and adjusts nested scrolling and the load-more footer; endRefresh then
 * picks the empty or the content state.
 */
package fentario.mchatcore.ui.activity.profile.relationship;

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

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.wrapper.LoadMoreWrapper;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.Configs;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.ui.activity.profile.INestScrollSetting;
import fentario.mchatcore.ui.widget.DataState.LoadingAndRetryManager;
import fentario.mchatcore.ui.widget.DataState.OnLoadingAndRetryListener;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

public abstract class BaseRelationFragment extends Fragment implements BaseRelationContract.View
{
    protected CommonAdapter adapter;
    protected RecyclerView recyclerView;
    protected boolean mIsProfilePage = false;
    LoadMoreWrapper loadMoreWrapper;
    protected View rootView;
    /**
     * Local copy that backs the adapter; setData refills it from the presenter's list.
     */
    private ArrayList<UserBean> mDatas;
    protected BaseRelationContract.Presenter presenter;
    /**
     * Set once createView finishes; the presenter's start checks it through isViewReady.
     */
    boolean isReady = false;

    LoadingAndRetryManager loadingAndRetryManager;
    View emptyView;
    /**
     * Becomes true on the first visible setUserVisibleHint that starts the presenter, so later
     * visibility changes only restore the state view.
     */
    boolean haveInint;

    private void createView() {
        // Builds the tree only while rootView is unset, so the adapter, wrapper and state manager
        // exist once per fragment instance.
        if (rootView == null) {
            recyclerView = (RecyclerView) View.inflate(getActivity(), R.layout.user_profile_tab_layout, null);
            mDatas = new ArrayList<>();
            // Subclasses create the adapter over mDatas here; the wrapper built next wraps
            // adapter, so initAdapter must assign it.
            initAdapter(mDatas);
            loadMoreWrapper = new LoadMoreWrapper<>(adapter);
            loadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    if (BaseRelationFragment.this.presenter != null) {
                        BaseRelationFragment.this.presenter.loadMore();
                    }
                }
            });
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(loadMoreWrapper);
            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // Positions outside mDatas are ignored, as is the signed-in user's own entry
                    // (id equal to Configs.GetUserId()), so tapping yourself opens nothing.
                    if (position >= 0 && position < mDatas.size()) {
                        UserBean userBean = mDatas.get(position);
                        int uid = Configs.GetUserId();
                        if (userBean != null && userBean.getId() != uid) {
                            BaseRelationFragment.this.presenter.onRelationItemClick(userBean);
                        }
                    }
                }

                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
            loadingAndRetryManager = new LoadingAndRetryManager(recyclerView, new OnLoadingAndRetryListener() {
                public void setEmptyEvent(View view) {
                    super.setEmptyEvent(view);
                    // Kept so setEmptyView can later fill in the title and description.
                    BaseRelationFragment.this.emptyView = view;
                }

                public void setRetryEvent(View view) {
                    // The retry state shows the no-internet image and text, and its button asks
                    // the presenter to start again.
                    Util.resetEmptyView(view, R.drawable.blank_nointernet, Util.getText(R.string.net_error), "");
                    TextView textView = (TextView) view.findViewById(R.id.retry_view_button);
                    if (textView != null) {
                        textView.setText(Util.getText(R.string.retry));
                        textView.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                if (BaseRelationFragment.this.presenter != null) {
                                    BaseRelationFragment.this.presenter.start();
                                }
                            }
                        });
                    }
                }
            });
            // The manager's layout wraps the recycler view, so this is what onCreateView returns
            // and the state views swap around the list.
            rootView = loadingAndRetryManager.mLoadingAndRetryLayout;
            isReady = true;
            // If a presenter was bound before the tree existed, it is started now that isViewReady
            // returns true.
            if (presenter != null) {
                presenter.start();
            }
        }
    }

    @Override
    public void endLoadMore()
    {
    }

    @Override
    public void endRefresh()
    {
        // An empty list at the end of a refresh switches to the empty state; anything else reveals
        // the list.
        if(mDatas.size()==0){
            showEmptyView();
        }
        else{
            loadingAndRetryManager.showContent();
        }
    }

    protected abstract void initAdapter(ArrayList<UserBean> mDatas);

    @Override
    public boolean isFromUserProfile()
    {
        return mIsProfilePage;
    }

    @Override
    public boolean isViewReady()
    {
        return isReady;
    }

    public boolean isVisibleToUser() {
        return getUserVisibleHint();
    }

    @Override
    public void notifyDataChange()
    {
        if(loadMoreWrapper != null){
            loadMoreWrapper.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // If the fragment is already marked visible but no first load has run, the hint is
        // reapplied so setUserVisibleHint can start the presenter.
        if (isVisibleToUser() && !haveInint) {
            setUserVisibleHint(true);
        }
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view tree is built here, before onCreateView runs, so it already exists when the
        // system asks for it.
        createView();
    }

    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = this.rootView;
        // The same rootView is returned on every call, so it is first detached from any previous
        // parent; adding a view that still has a parent would throw.
        ViewParent viewParent = rootView.getParent();
        if (viewParent != null && (viewParent instanceof ViewGroup)) {
            ((ViewGroup) viewParent).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void setData(List<UserBean> materialGroups, boolean hasMore)
    {
        // The given list is copied rather than kept, so later changes to the caller's list show
        // only after the next setData.
        mDatas.clear();
        mDatas.addAll(materialGroups);

        // On the profile page the list always scrolls nested. Elsewhere, nested scrolling is
        // enabled on both the activity and the list only above 12 items: 13 items enables it, 12
        // disables it.
        if (mIsProfilePage)
        {
            if (recyclerView != null)
            {
                recyclerView.setNestedScrollingEnabled(true);
            }
        } else if (null != materialGroups && materialGroups.size() >12)
        {
            if (getActivity() != null && getActivity() instanceof INestScrollSetting) {
                ((INestScrollSetting) getActivity()).setNestScroll(true);
            }

            if (recyclerView != null)
            {
                recyclerView.setNestedScrollingEnabled(true);
            }
        } else
        {
            if (getActivity() != null && getActivity() instanceof INestScrollSetting) {
                ((INestScrollSetting) getActivity()).setNestScroll(false);
            }

            if (recyclerView != null)
            {
                recyclerView.setNestedScrollingEnabled(false);
            }
        }

        // With hasMore false the layout id is 0, leaving the wrapper without a load-more footer,
        // so scrolling triggers no further loadMore.
        loadMoreWrapper.setLoadMoreView(hasMore ?R.layout.load_more_loading_layout:0);
        loadMoreWrapper.notifyDataSetChanged();
    }

    @Override
    public void setEmptyView(int imageRes, String title, String desc)
    {
        // Does nothing until the state manager has handed over the empty view through
        // setEmptyEvent.
        if(emptyView!=null){
            Util.resetEmptyView(emptyView, R.drawable.blank_logo_big, title,  desc);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Needs both a presenter and the state manager. The first visible call starts loading
        // once; later visible calls just restore the manager's last state.
        if (isVisibleToUser && presenter != null && loadingAndRetryManager != null) {
            if (!haveInint) {
                haveInint = true;
                presenter.start();
                return;
            }
            loadingAndRetryManager.restoreByState();
        }
    }

    @Override
    public void showEmptyView()
    {
        loadingAndRetryManager.showEmpty();
    }

    @Override
    public void showLoading()
    {
       loadingAndRetryManager.showLoading();
    }

    @Override
    public void showNetworkError()
    {
        loadingAndRetryManager.showRetry();
    }
}
