/*
 * Shows an explore section of hot tags as one horizontal, scrolling row and tells an
 * ExploreActionListener whether the section should be visible. loadData first looks in the shared
 * ExploreDataCache under this view's ExploreItemBean; on a miss it asks HotTagsPresenter to fetch
 * the tags. A non-empty result is cached, copied into the adapter's list and shown, while a null,
 * empty or failed result hides the section. Tapping a tag logs a statistics event and opens
 * LiveListActivity for that tag.
 */
package fentario.mchatcore.ui.activity.explore.exploreitemviews;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.trello.rxlifecycle4.android.FragmentEvent;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.firebase.database.entity.ExploreItemBean;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.entities.explore.HotTagsBean;
import fentario.mchatcore.ui.activity.explore.ExploreDataCache;
import fentario.mchatcore.ui.activity.liveList.LiveListActivity;
import fentario.mchatcore.util.Util;
import fentario.rings.databinding.LayoutExploreHotTagsBinding;
import fentario.rings.databinding.LayoutExploreHotTagsItemBinding;

public class HotTagsView extends LinearLayout implements BaseExploreView {

    private LayoutExploreHotTagsBinding binding;
    private HotTagAdapter hotTagAdapter;
    /**
     * Backing list for the adapter; it is only cleared and refilled in place, so the adapter
     * always reads this same instance.
     */
    private List<HotTagsBean> hotTagsBeanList = new ArrayList<>();
    /**
     * Set by bindMoreVisibleListener; while it is null, results still update the list but no
     * visibility is reported.
     */
    private ExploreActionListener exploreActionListener;
    private Observable<FragmentEvent> fragmentEventObservable;
    private HotTagsPresenter hotTagsPresenter;
    private ExploreItemBean exploreItemBean;

    @Override
    public void bindMoreVisibleListener(ExploreActionListener exploreActionListener) {
        this.exploreActionListener = exploreActionListener;
    }

    public HotTagsView(Context context, ExploreItemBean exploreItemBean, Observable<FragmentEvent> fragmentEventObservable) {
        super(context);
        this.exploreItemBean = exploreItemBean;
        this.fragmentEventObservable = fragmentEventObservable;
        // init must run after both fields are assigned, because it hands fragmentEventObservable
        // to the new presenter; in the other order the presenter would get null.
        init(context, null);
    }

    @Override
    public void loadData() {
        // The cache holds untyped values per item, so this cast relies on this item's entry being
        // a list of HotTagsBean, as onLoadDataSucceed stores it.
        List<HotTagsBean> cacheList = (List<HotTagsBean>) ExploreDataCache.getInstance().get(exploreItemBean);
        if (null == cacheList) {
            hotTagsPresenter.getHotTags();
        } else {
            onLoadDataSucceed(cacheList);
        }
    }

    /**
     * Hides the whole section on failure; the items already shown are left as they were.
     */
    public void onLoadDataFailed() {
        if (null != exploreActionListener) {
            exploreActionListener.updateItemVisible(false);
        }
    }

    public void onLoadDataSucceed(List<HotTagsBean> list) {
        boolean canVisible = false;
        // A null or empty list keeps the previous items and only reports canVisible as false,
        // which hides the section.
        if (null != list && !list.isEmpty()) {
            canVisible = true;
            // The cache receives its own copy of the input, so clearing and refilling the field
            // list on the next lines does not change it.
            ExploreDataCache.getInstance().put(exploreItemBean, new ArrayList<>(list));
            hotTagsBeanList.clear();
            hotTagsBeanList.addAll(list);
            hotTagAdapter.notifyDataSetChanged();
        }
        if (null != exploreActionListener) {
            exploreActionListener.updateItemVisible(canVisible);
        }
    }

    private void init(Context context, AttributeSet attrs) {
        binding = LayoutExploreHotTagsBinding.inflate(LayoutInflater.from(context), this, true);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        hotTagAdapter = new HotTagAdapter();
        binding.recyclerView.setAdapter(hotTagAdapter);

        // Created after the adapter, so any data handed back to onLoadDataSucceed finds
        // hotTagAdapter already set.
        hotTagsPresenter = new HotTagsPresenter(this, fragmentEventObservable);
    }

    class HotTagAdapter extends RecyclerView.Adapter<HotTagViewHolder> {
        @NonNull
        @Override
        public HotTagViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutExploreHotTagsItemBinding binding = LayoutExploreHotTagsItemBinding.inflate(LayoutInflater.from(getContext()), parent, false);
            return new HotTagViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(@NonNull HotTagViewHolder holder, int position) {
            final HotTagsBean bean = hotTagsBeanList.get(position);
            ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            if (null != params) {
                // Only the last item (position size - 1) gets a 15 dp end margin, so the row ends
                // with a gap. Every other item is reset to 0, because recycled holders keep the
                // margin of the item they showed before. With 4 tags, position 3 gets 15 dp and
                // positions 0 to 2 get 0.
                if (position >= hotTagsBeanList.size() - 1) {
                    params.setMarginEnd(Util.getPxFromDp(15));
                } else {
                    params.setMarginEnd(Util.getPxFromDp(0));
                }
                holder.itemView.setLayoutParams(params);
            }

            holder.getBinding().tvTagName.setText("#" + bean.getTag());
            holder.getBinding().tvPvNumber.setText(String.valueOf(bean.getPv()));
            // The click logs a statistics event carrying the tag name, then opens the live list
            // for this tag; the cast needs the view to have been created with an Activity context.
            holder.itemView.setOnClickListener((View.OnClickListener) view -> {
                StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14405).putParam("name", bean.getTag()));
                LiveListActivity.openActivity((Activity) getContext(), bean);
            });
        }

        @Override
        public int getItemCount() {
            if (null == hotTagsBeanList)
                return 0;
            return hotTagsBeanList.size();
        }
    }

    class HotTagViewHolder extends RecyclerView.ViewHolder {

        private LayoutExploreHotTagsItemBinding binding;

        public HotTagViewHolder(LayoutExploreHotTagsItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        LayoutExploreHotTagsItemBinding getBinding() {
            return binding;
        }
    }

    /**
     * The more action does nothing for this section.
     */
    @Override
    public void onMoreClicked() {

    }
}
