/*
 * Shows an explore section of live sessions as a three-column grid of at most six square covers.
 * It tells an ExploreActionListener whether the section and its more button should be shown.
 * loadData reads the shared ExploreDataCache for its ExploreItemBean and, on a miss, has
 * LiveListPresenter fetch the list, which comes back through onLoadDataSuccess or
 * onLoadDataFailed. A DuoLiveBean entry is drawn as a duo-live icon whose tap goes through the
 * presenter, and other entries show a cover and view count and open that live. The more action
 * opens LiveListActivity for the whole item.
 */
package fentario.mchatcore.ui.activity.explore.exploreitemviews;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.trello.rxlifecycle4.android.FragmentEvent;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.firebase.database.entity.ExploreItemBean;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.entities.LiveBean;
import fentario.mchatcore.net.retrofit.entities.explore.DuoLiveBean;
import fentario.mchatcore.ui.activity.explore.ExploreDataCache;
import fentario.mchatcore.ui.activity.liveList.LiveListActivity;
import fentario.mchatcore.util.Navigator;
import fentario.mchatcore.util.Util;
import fentario.rings.databinding.LayoutExploreLiveListBinding;
import fentario.rings.databinding.LayoutExploreLiveListItemBinding;

public class LiveListView extends LinearLayout implements BaseExploreView {

    private LayoutExploreLiveListBinding binding;
    private LiveListAdapter liveListAdapter;
    /**
     * The full loaded list: the adapter shows only its first six entries, while the more button
     * depends on its whole size.
     */
    private List<LiveBean> liveBeanList = new ArrayList<>();
    private ExploreActionListener exploreActionListener;
    private Observable<FragmentEvent> fragmentEventObservable;
    private LiveListPresenter presenter;
    private ExploreItemBean exploreItemBean;

    @Override
    public void bindMoreVisibleListener(final ExploreActionListener exploreActionListener) {
        this.exploreActionListener = exploreActionListener;
    }

    public LiveListView(Context context, ExploreItemBean exploreItemBean, Observable<FragmentEvent> fragmentEventObservable) {
        super(context);
        this.exploreItemBean = exploreItemBean;
        this.fragmentEventObservable = fragmentEventObservable;
        // Runs after the fields are set, because the presenter created in init takes
        // exploreItemBean and fragmentEventObservable.
        init(context, null);
    }

    @Override
    public void loadData() {
        // Relies on the cached value for this item being a list of LiveBean, as onLoadDataSuccess
        // and LiveListPresenter.refreshData store it.
        List<LiveBean> cacheList = (List<LiveBean>) ExploreDataCache.getInstance().get(exploreItemBean);
        if (null == cacheList) {
            presenter.getLiveList();
        } else {
            onLoadDataSuccess(cacheList);
        }
    }

    public void onLoadDataFailed() {
        if (null != exploreActionListener) {
            exploreActionListener.updateItemVisible(false);
        }
    }

    public void onLoadDataSuccess(List<LiveBean> list) {
        boolean canVisible = false;
        if (null != list && !list.isEmpty()) {
            // Unlike HotTagsView, this view passes the list itself to the cache rather than a new
            // copy.
            ExploreDataCache.getInstance().put(exploreItemBean, list);
            canVisible = true;
            liveBeanList.clear();
            liveBeanList.addAll(list);
            liveListAdapter.notifyDataSetChanged();
        }
        if (null != exploreActionListener) {
            // The more button shows only when there are more items than the grid's six: 7 items
            // show it, 6 hide it. The size is read from liveBeanList, so after a null or empty
            // result it still reflects the previous list.
            exploreActionListener.onMoreBtnVisible(liveBeanList.size() > 6);
            exploreActionListener.updateItemVisible(canVisible);
        }
    }

    @Override
    public void onMoreClicked() {
        // Needs an Activity context for the cast; opens the full list for this explore item.
        LiveListActivity.openActivity((Activity) getContext(), exploreItemBean);
    }

    private void init(Context context, AttributeSet attrs) {
        binding = LayoutExploreLiveListBinding.inflate(
                LayoutInflater.from(context), this, true);

        presenter = new LiveListPresenter(this, exploreItemBean, fragmentEventObservable);
        binding.recyclerView.setFocusable(false);
        // Three columns; with the six-item cap in getItemCount, at most two rows appear.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        liveListAdapter = new LiveListAdapter();
        binding.recyclerView.setAdapter(liveListAdapter);

        binding.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each cell gets 2 dp on every side, so neighbouring cells sit 4 dp apart.
                int margin = Util.getPxFromDp(2);
                outRect.set(margin, margin, margin, margin);
            }

            // Neither draw hook adds anything beyond the default.
            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }

            @Override
            public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.onDrawOver(c, parent, state);
            }
        });
    }

    class LiveListAdapter extends RecyclerView.Adapter<LiveListViewHolder> {
        @Override
        public int getItemCount() {
            // Caps the grid at six cells even when more items are loaded.
            if (liveBeanList.size() > 6)
                return 6;
            return liveBeanList.size();
        }

        @NonNull
        @Override
        public LiveListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutExploreLiveListItemBinding binding = LayoutExploreLiveListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new LiveListViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(@NonNull LiveListViewHolder holder, int position) {
            final LiveBean liveBean = liveBeanList.get(position);

            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            // Square side for each cell is the screen width minus 38 dp, split in three. On a 1080
            // px screen where 38 dp is 114 px, this gives (1080 - 114) / 3 = 322 px.
            int coverSize = (screenWidth - Util.getPxFromDp(38)) / 3;

            // The duo placeholder shows the icon, hides the cover and the view-count area, and
            // sends taps to the presenter, followed by a statistics log.
            if (liveBean instanceof DuoLiveBean) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.getBinding().duoLiveIcon.getLayoutParams();
                if (null != layoutParams) {
                    layoutParams.width = coverSize;
                    layoutParams.height = coverSize;
                }
                holder.getBinding().ivLiveCover.setLayoutParams(layoutParams);
                holder.getBinding().ivLiveCover.setVisibility(View.GONE);
                holder.getBinding().duoLiveIcon.setVisibility(View.VISIBLE);
                holder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.goDuoLive(v);
                        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14403));
                    }
                });
                holder.getBinding().llPvArea.setVisibility(View.GONE);
            } else {
                // Each visibility is set in both branches because holders are recycled between
                // placeholder and normal entries.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.getBinding().ivLiveCover.getLayoutParams();
                if (null != layoutParams) {
                    layoutParams.width = coverSize;
                    layoutParams.height = coverSize;
                }
                holder.getBinding().ivLiveCover.setLayoutParams(layoutParams);
                holder.getBinding().ivLiveCover.setVisibility(View.VISIBLE);
                holder.getBinding().duoLiveIcon.setVisibility(View.GONE);
                holder.getBinding().llPvArea.setVisibility(View.VISIBLE);
                holder.getBinding().tvPvNumber.setText(String.valueOf(liveBean.getPage_views()));
                holder.rootView.setOnClickListener(v -> {
                    // Duo-live items open with the "explore.duolive" source, others with "explore"
                    // plus the item's video type.
                    if (exploreItemBean.isDuo_live())
                        Navigator.openLive(getContext(), liveBean, "explore.duolive", false, true);
                    else
                        Navigator.openLive(getContext(), liveBean, "explore", false, true, null, exploreItemBean.getVideo_type());
                });
                FrescoProxy.displayImage(holder.getBinding().ivLiveCover, liveBean.getCover_url());
            }
        }
    }

    class LiveListViewHolder extends RecyclerView.ViewHolder {
        /**
         * Root of the item binding, used to attach the click listener.
         */
        View rootView;
        private LayoutExploreLiveListItemBinding binding;

        public LiveListViewHolder(LayoutExploreLiveListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.rootView = binding.getRoot();
        }

        LayoutExploreLiveListItemBinding getBinding() {
            return binding;
        }
    }
}
