/*
 * Shows a horizontal, single-select row of topic tags for a live tab and passes the chosen topic
 * to the abstract onTopicSelected. The constructor gives the RecyclerView a horizontal
 * LinearLayoutManager. loadTopics attaches an anonymous TopicsAdapter whose onItemClicked forwards
 * to onTopicSelected. Selection is held in each LadiesTopicBean's select flag: the adapter reads
 * it to style rows and clears it on the other items when a new tag is tapped. The section is shown
 * only for a non-empty list on a tab with topics enabled.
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

import java.util.List;

import fentario.mchatcore.firebase.database.entity.LiveTabBean;
import fentario.mchatcore.net.retrofit.entities.ladies.LadiesTopicBean;
import fentario.mchatcore.ui.view.recyclerview.CommRecyclerViewAdapter;
import fentario.rings.R;
import fentario.rings.databinding.ItemHomeLadiesTagBinding;

public abstract class LiveTabTopicsWidget {
    private final Observable<FragmentEvent> lifecycle;
    private final Context context;
    private final LiveTabBean liveTabBean;
    private final View sectionView;
    private final RecyclerView recyclerView;

    public LiveTabTopicsWidget(Context context, Observable<FragmentEvent> lifecycle, LiveTabBean liveTabBean, View sectionView, RecyclerView recyclerView) {
        this.context = context;
        this.lifecycle = lifecycle;
        this.liveTabBean = liveTabBean;
        this.sectionView = sectionView;
        this.recyclerView = recyclerView;
        setupSectionViews();
    }

    private void setupSectionViews() {
        LinearLayoutManager rechangeLayoutManage = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(rechangeLayoutManage);
    }

    /**
     * Abstract so that the owning widget supplies the click callback through onItemClicked.
     */
    private abstract static class TopicsAdapter extends CommRecyclerViewAdapter<LadiesTopicBean, ItemHomeLadiesTagBinding> {
        public TopicsAdapter(Context context, List<LadiesTopicBean> items) {
            super(context, items);
        }

        @Override
        protected ItemHomeLadiesTagBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
            return ItemHomeLadiesTagBinding.inflate(inflater, parent, false);
        }

        @Override
        protected void onBindViewHolder(BindingViewHolder<ItemHomeLadiesTagBinding> holder, LadiesTopicBean item, int position) {
            // Null entries render nothing, and they are also skipped when selection is cleared
            // below.
            if (item == null) {
                return;
            }
            TextView tvTagName = holder.binding.tvTagName;
            tvTagName.setText(item.getTitle());
            // Text colour and background follow the bean's select flag, so the styling is rebuilt
            // from the data on every bind.
            tvTagName.setTextColor(context.getResources().getColor(item.isSelect() ? R.color.dark_grey : R.color.grey));
            tvTagName.setBackgroundResource(item.isSelect() ? R.drawable.bg_ladies_tag_selected : R.drawable.bg_ladies_tag_unselected);
            tvTagName.setOnClickListener(v -> {
                // Tapping the tag that is already selected does nothing, so the callback does not
                // repeat.
                if (item.isSelect()) {
                    return;
                }
                // Clears every flag first so that at most one item stays selected, then marks this
                // one before notifying and rebinding.
                for (LadiesTopicBean temp : getDatas()) {
                    if (temp != null) temp.setSelect(false);
                }
                item.setSelect(true);
                // update listener data
                onItemClicked(item);
                notifyDataSetChanged();
            });
        }

        public abstract void onItemClicked(LadiesTopicBean item);
    }

    public void loadTopics(List<LadiesTopicBean> topicBeans) {
        if(topicBeans != null && !topicBeans.isEmpty()) {
            setVisible(true);
            // A new adapter is created on each call, which replaces the previous list and its
            // on-screen selection.
            recyclerView.setAdapter(new TopicsAdapter(context, topicBeans) {
                @Override
                public void onItemClicked(LadiesTopicBean item) {
                    LiveTabTopicsWidget.this.onTopicSelected(item);
                }
            });
        } else {
            setVisible(false);
        }
    }

    public abstract void onTopicSelected(LadiesTopicBean tabBean);

    public void setVisible(boolean isVisible) {
        if (liveTabBean == null || sectionView == null) {
            return;
        }
        if (isVisible) {
            // Showing also requires isTopicEnabled on the tab, while hiding is unconditional; a
            // null bean or view makes this a no-op.
            boolean isVisible2 = liveTabBean.isTopicEnabled();
            sectionView.setVisibility(isVisible2 ? View.VISIBLE : View.GONE);
        } else {
            sectionView.setVisibility(View.GONE);
        }
    }

}
