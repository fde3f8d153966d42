/*
 * Shows the fans list with loading, empty and network-error states, and passes user actions to a
 * FansContract.Presenter. createView runs from onCreate and builds the RecyclerView, the
 * FansAdapter, a LoadMoreWrapper and a LoadingAndRetryManager just once. onCreateView reuses that
 * root after detaching it from any earlier parent. presenter.start is triggered by createView if a
 * presenter is already set, by the first visible hint, or by the retry button. The presenter then
 * pushes results back through setData, endRefresh and removeItem. mDatas is the list the adapter
 * itself holds, so it is changed in place and then the wrapper is notified.
 */
package fentario.mchatcore.ui.activity.profile.relationship.Fans;

import android.app.AlertDialog;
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

public class FansFragment extends Fragment implements FansContract.View, FansAdapter.IFollowButtonClickListener {

    /**
     * The forward to the presenter is wrapped in a callback given to FeatureGate.requireLogin for
     * FOLLOW_OTHERS. Nothing happens without a presenter or an attached activity.
     */
    @Override
    public void onFollowButtonClick(UserBean item, boolean isFollowing, HomeSuggestMorphTextView follow_btn) {
        if(presenter != null && getActivity() != null)
            FeatureGate.requireLogin(getActivity(), FeatureGate.Feature.FOLLOW_OTHERS, ()-> {
                presenter.onFollowButtonClick(item, isFollowing, follow_btn);
                return null;
            });
    }

    public static FansFragment newInstance(){
        return new FansFragment();
    }

    RecyclerView recyclerView;
    LoadMoreWrapper loadMoreWrapper;
    FansAdapter adapter;
    ArrayList<UserBean> mDatas;
    /**
     * Set once the first visible hint has started loading; later visible hints only restore the
     * saved display state.
     */
    boolean haveInint;
    View emptyView;
    View rootView;
    LoadingAndRetryManager loadingAndRetryManager;
    private boolean mIsProfilePage = false;

    FansContract.Presenter presenter;

    /**
     * Becomes true at the end of createView; the presenter reads it through isViewReady.
     */
    boolean isReady = false;

    private void createView(){
        // The null check on rootView limits this setup to one run per fragment instance.
        if(rootView == null){

            // The inflated layout's root is itself the RecyclerView, hence the cast.
            recyclerView = (RecyclerView) View.inflate(getActivity(), R.layout.user_profile_tab_layout, null);
            mDatas = new ArrayList<>();
            adapter = new FansAdapter(getContext(), mDatas);
            adapter.setFollowButtonClickListener(this);
            // The RecyclerView is given the wrapper, not the adapter, so the wrapper can add a
            // load-more footer; its callback asks the presenter for the next page.
            loadMoreWrapper = new LoadMoreWrapper(adapter);
            loadMoreWrapper.setOnLoadMoreListener(() -> {
                if (presenter != null)
                    presenter.loadMore();
            });

            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(loadMoreWrapper);
            adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // The bounds check guards positions outside mDatas, and the signed-in user's
                    // own row does not open.
                    if(position >= 0 && position < mDatas.size()){
                        UserBean item = mDatas.get(position);
                        if(item != null && item.getId() != Configs.GetUserId()){
                            presenter.onFansItemClick(item);
                        }
                    }
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int posi) {
                    // Long-press removal is offered only when the presenter allows it. It then
                    // shows a one-item dialog, where choice 0 asks the presenter to delete that
                    // fan at that position.
                    if(!presenter.canRemoveFans())
                        return false;
                    if(posi >= 0 && posi < mDatas.size()){
                        UserBean item = mDatas.get(posi);
                        if(item != null && item.getId() != Configs.GetUserId()){
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                                    .setTitle(item.getNameToDisplay())
                                    .setItems(new String[]{Util.getText(R.string.remove)}, ((dialog, which) -> {
                                        switch (which) {
                                            case 0:
                                                presenter.deleteFan(item, posi);
                                                break;
                                        }
                                    }));

                            AlertDialog alertDialog = builder.show();
                            alertDialog.setCanceledOnTouchOutside(true);
                        }
                    }
                    return false;
                }
            });

            // The manager wraps the RecyclerView in a layout that switches between loading, retry,
            // empty and content. setEmptyEvent keeps the empty view so setEmptyView can fill it in
            // later.
            loadingAndRetryManager = new LoadingAndRetryManager(recyclerView, new OnLoadingAndRetryListener(){
                @Override
                public void setEmptyEvent(View emptyRetryView) {
                    super.setEmptyEvent(emptyRetryView);
                    emptyView = emptyRetryView;
                }

                @Override
                public void setRetryEvent(View retryRetryView) {

                    // The retry state shows a no-internet image and the network error text. Its
                    // button clears the presenter's state and then starts loading again.
                    Util.resetEmptyView(retryRetryView,
                        R.drawable.blank_nointernet,
                        Util.getText(R.string.net_error),
                        "");

                    TextView emptyButton =(TextView) retryRetryView.findViewById(R.id.retry_view_button);
                    if (emptyButton != null) {
                        emptyButton.setText(Util.getText(R.string.retry));
                        emptyButton.setOnClickListener(v -> {
                            if(presenter != null){
                                presenter.clear();
                                presenter.start();
                            }
                        });
                    }
                }
            });

            // The manager's wrapping layout, not the RecyclerView, becomes the fragment's root
            // view.
            rootView = loadingAndRetryManager.mLoadingAndRetryLayout;

            isReady = true;
            // Loading starts here only if the presenter was injected before onCreate.
            if(presenter != null)
                presenter.start();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The first visible hint starts loading and later ones restore the previous state. Without
        // a presenter or manager, haveInint stays false, so a later hint can still start the load.
        if(isVisibleToUser){
            if(presenter != null && loadingAndRetryManager != null)
                if(!haveInint){
                    haveInint = true;
                    presenter.start();
                }else{
                    // Already loaded once: restore the previous display state
                    loadingAndRetryManager.restoreByState();
                }
        }

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Replays the visible hint for a fragment already marked visible that has not loaded yet,
        // so the first load happens once the activity exists.
        if (this.getUserVisibleHint() && !haveInint) {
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
        // The same rootView is returned each time the view is recreated. A View can have only one
        // parent, so it is detached from any earlier parent first; adding it otherwise throws
        // IllegalStateException.
        ViewParent viewgroup = rootView.getParent();
        if (viewgroup != null && viewgroup instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) viewgroup;
            group.removeView(rootView);
        }

        return rootView;
    }

    @Override
    public void setPresenter(FansContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setEmptyView(int image, String title, String desc) {
        // Fills the empty view with the given title and description. This does nothing until the
        // manager has passed that view to setEmptyEvent.
        if(emptyView != null)
            Util.resetEmptyView(emptyView, R.drawable.blank_logo_big, title, desc);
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
    public void showEmptyView() {
        loadingAndRetryManager.showEmpty();
    }

    @Override
    public void endRefresh() {
        // After a refresh, an empty mDatas shows the empty state; otherwise the list is shown.
        if(mDatas.size() == 0){
            showEmptyView();
        }else
            loadingAndRetryManager.showContent();
    }

    @Override
    public void endLoadMore() {
    }

    @Override
    public void setData(List<UserBean> list, boolean isLoadMore) {
        // The whole contents are replaced, so each call must carry the full list, not just the new
        // page.
        this.mDatas.clear();
        this.mDatas.addAll(list);

        // More than 12 items, for example 13, let the activity's navigator bar scroll away and
        // turn on nested scrolling. With 12 or fewer, the bar is pinned and nested scrolling is
        // off. A profile page always keeps nested scrolling on.
        if(mIsProfilePage){
            if(recyclerView!= null)
                recyclerView.setNestedScrollingEnabled(true);
        } else
        if(list!= null && list.size() > 12){
            if(getActivity() != null && getActivity() instanceof INestScrollSetting)
            ((INestScrollSetting)getActivity()).setNestScroll(true);
            if(recyclerView!= null)
                recyclerView.setNestedScrollingEnabled(true);
        } else{
            if(getActivity() != null && getActivity() instanceof INestScrollSetting)
                ((INestScrollSetting)getActivity()).setNestScroll(false);
            if(recyclerView!= null)
                recyclerView.setNestedScrollingEnabled(false);
        }

        // A loading footer is shown while more pages exist; passing 0 sets no footer layout, so
        // the list ends without one.
        loadMoreWrapper.setLoadMoreView(isLoadMore ? R.layout.load_more_loading_layout : 0);
        loadMoreWrapper.notifyDataSetChanged();
    }

    @Override
    public void notifyDataChange() {
        // Guards calls made before createView has built the wrapper.
        if(loadMoreWrapper != null)
        loadMoreWrapper.notifyDataSetChanged();
    }

    @Override
    public void removeItem(int position) {
        // The wrapper lists the adapter's rows first, so the same index is removed on both.
        // Removing the last fan switches to the empty state.
        if(mDatas != null && position < mDatas.size()){
            mDatas.remove(position);
            loadMoreWrapper.notifyItemRemoved(position);

            if(mDatas.size() == 0)
                loadingAndRetryManager.showEmpty();
        }
    }

    @Override
    public boolean isViewReady() {
        return isReady;
    }


}
