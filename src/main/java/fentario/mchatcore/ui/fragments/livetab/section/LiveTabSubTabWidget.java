/*
 * Shows a horizontal strip of sub-tab labels for a live tab and reports the chosen sub-tab through
 * the abstract onSubTabChoose. An "All" entry is added at the front of the strip. The constructor
 * gives the RecyclerView a horizontal LinearLayoutManager and hides the section. loadDatas then
 * attaches the adapter and shows the section only for a non-empty list on a tab that allows it.
 * The selected sub-tab id lives in HomeDataManager, not in this class: the adapter reads it on
 * each bind and writes it on each click. The next arrow pages the strip forward past the items
 * that are fully visible.
 */
package fentario.mchatcore.ui.fragments.livetab.section;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.trello.rxlifecycle4.android.FragmentEvent;

import io.reactivex.rxjava3.core.Observable;

import java.util.HashMap;
import java.util.List;

import fentario.mchatcore.Configs;
import fentario.mchatcore.firebase.database.entity.LiveTabBean;
import fentario.mchatcore.logic.list.HomeDataManager;
import fentario.mchatcore.ui.view.recyclerview.CommRecyclerViewAdapter;
import fentario.mchatcore.ui.widget.RTLMirrorImageView;
import fentario.mchatcore.util.MoLog;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.ItemSubtabTagBinding;

public abstract class LiveTabSubTabWidget {
    private final Observable<FragmentEvent> lifecycle;
    private final Context context;
    private final LiveTabBean liveTabBean;
    private final View sectionView;
    private final RecyclerView recyclerView;
    private final RTLMirrorImageView nextImg;
    /**
     * Shared by setupSectionViews and the next-arrow handler, which asks it for the fully visible
     * positions.
     */
    private final LinearLayoutManager layoutManager;

    public LiveTabSubTabWidget(Context context, Observable<FragmentEvent> lifecycle, LiveTabBean liveTabBean, View sectionView, RecyclerView recyclerView) {
        this.context = context;
        this.lifecycle = lifecycle;
        this.liveTabBean = liveTabBean;
        this.sectionView = sectionView;
        this.recyclerView = recyclerView;
        // Looked up inside sectionView, so the arrow must belong to the section layout.
        nextImg = sectionView.findViewById(R.id.img_next);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        setupSectionViews();
    }

    /**
     * Uses the localized name for the current Configs language when the map has that key, and
     * falls back to the plain name when the map is null or lacks it.
     */
    private String getName(LiveTabBean e) {
        HashMap<String, String> nameMap = e.getLocalizable_name();
        if (nameMap != null && nameMap.containsKey(Configs.getLanguage())) {
            return nameMap.get(Configs.getLanguage());
        }
        return e.getName();
    }

    private void setupSectionViews() {
        recyclerView.setLayoutManager(layoutManager);
        // The section starts hidden until loadDatas receives a non-empty list.
        setVisible(false);
    }

    private class SubTabAdapter extends CommRecyclerViewAdapter<LiveTabBean, ItemSubtabTagBinding> {

        public SubTabAdapter(Context context, List<LiveTabBean> items) {
            super(context, items);
        }

        @Override
        protected ItemSubtabTagBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
            return ItemSubtabTagBinding.inflate(inflater, parent, false);
        }

        @Override
        protected void onBindViewHolder(BindingViewHolder<ItemSubtabTagBinding> holder, LiveTabBean item, int position) {
            TextView tvSubtab = holder.binding.tvSubtab;
            tvSubtab.setText(getName(item));
            // Read once per bind; the click handler compares against this captured value, so
            // tapping the row that was highlighted at bind time returns early.
            int previousSelectType = HomeDataManager.getIns().getCachedForChildSelectedTabId();
            if (previousSelectType == item.getType()) {
                tvSubtab.setBackgroundResource(R.drawable.bg_shopping_subtab);
                tvSubtab.setTextColor(Util.getColor(R.color.color_live_tabs_indicator_selected));
            } else {
                tvSubtab.setBackgroundResource(R.color.transparent);
                tvSubtab.setTextColor(Util.getColor(R.color.t8));
            }
            tvSubtab.setOnClickListener(v -> {
                //same selection, do nothing
                if (previousSelectType == item.getType()) return;
                HomeDataManager.getIns().setCachedForChildSelectedTabId(item.getType());
                //notify the subtab selection event
                onSubTabChoose(item);
                // A full rebind lets every row re-read the new cached id, so the old highlight
                // clears.
                notifyDataSetChanged();
            });
        }
    }

    public void loadDatas(List<LiveTabBean> subTabDatas) {
        if(subTabDatas != null && !subTabDatas.isEmpty()) {
            setVisible(true);
            // The All entry has type 0 and is inserted into the caller's own list, so the list
            // passed in gains one element at index 0 on each call.
            LiveTabBean liveTabBean = new LiveTabBean();
            liveTabBean.setName(Util.getText(R.string.all));
            liveTabBean.setType(0);
            subTabDatas.add(0, liveTabBean);
            recyclerView.setAdapter(new SubTabAdapter(context, subTabDatas));
            nextImg.setOnClickListener(v -> {
                try {
                    // Brings the first item that is not fully shown to the start: for example,
                    // items 0 to 3 fully visible gives nextPos 4, aligned at offset 0. Any
                    // exception here is swallowed.
                    int firstPos = layoutManager.findFirstCompletelyVisibleItemPosition();
                    int lastPos = layoutManager.findLastCompletelyVisibleItemPosition();
                    int nextPos = lastPos+1;
                    MoLog.s("first pos = "+firstPos+" last pos = "+lastPos+" nextPos = "+nextPos);
                    layoutManager.scrollToPositionWithOffset(nextPos, 0);
                }catch (Exception ignored){
                }
            });
        } else {
            setVisible(false);
        }
    }

    public abstract void onSubTabChoose(LiveTabBean tabBean);


    public void setVisible(boolean isVisible) {
        // No-op when either the tab bean or the section view is null.
        if (liveTabBean == null || sectionView == null) {
            return;
        }
        if (isVisible) {
            // Showing is also gated by the tab's showShoppingCategoryAndHistory flag, while hiding
            // is unconditional.
            boolean isVisible2 = liveTabBean.showShoppingCategoryAndHistory();
            sectionView.setVisibility(isVisible2 ? View.VISIBLE : View.GONE);
        } else {
            sectionView.setVisibility(View.GONE);
        }
    }

}
