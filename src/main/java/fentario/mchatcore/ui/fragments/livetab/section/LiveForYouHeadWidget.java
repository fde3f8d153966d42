/*
 * Shows a horizontal strip of recommended cards whose data arrives through loadData as a
 * ForYouHeadBean. A null bean or an empty list hides the section. Otherwise the title is set, the
 * section is shown if the tab allows it, and a new adapter is installed. The adapter passes taps
 * back through onItemSelected, along with the bean's type and id. The same adapter is kept so that
 * updateFinger can later clear the pointing-finger hint on the first card.
 */
package fentario.mchatcore.ui.fragments.livetab.section;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.trello.rxlifecycle4.android.FragmentEvent;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import fentario.mchatcore.Configs;
import fentario.mchatcore.firebase.database.entity.LiveTabBean;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.language.LanguageManager;
import fentario.mchatcore.logic.list.HomeDataManager;
import fentario.mchatcore.net.retrofit.entities.ForYouHeadBean;
import fentario.mchatcore.net.retrofit.entities.ForYouItemBean;
import fentario.mchatcore.ui.view.recyclerview.CommRecyclerViewAdapter;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.ItemLiveForYouHeaderBinding;

public abstract class LiveForYouHeadWidget {
    private final Context context;
    private final Observable<FragmentEvent> lifecycle;
    private final LiveTabBean liveTabBean;
    private final View sectionView;
    private final RecyclerView recyclerView;
    private final LiveTabSectionHeader tvTitle;
    private final View liveForYouSectionTitleGuideAnchor;

    /**
     * Stays null until the first non-empty load and is replaced on every later one, so
     * updateFinger always works on the adapter currently shown.
     */
    private FoyYouHeadAdapter foyYouHeadAdapter;

    /**
     * The section view must contain the recycler, title and anchor ids. The section is hidden once
     * setup finishes and stays hidden until loadData gets data.
     */
    public LiveForYouHeadWidget(Context context, Observable<FragmentEvent> lifecycle, LiveTabBean liveTabBean, View sectionView) {
        this.context = context;
        this.lifecycle = lifecycle;
        this.liveTabBean = liveTabBean;
        this.sectionView = sectionView;

        recyclerView = sectionView.findViewById(R.id.liveForYouSectionRecycler);
        tvTitle = sectionView.findViewById(R.id.liveForYouSectionTitle);
        liveForYouSectionTitleGuideAnchor = sectionView.findViewById(R.id.liveForYouSectionTitleGuideAnchor);

        setupSectionViews();
    }

    /**
     * The layout manager and the decoration are set only here, once, so reloading data swaps
     * adapters without stacking extra decorations.
     */
    private void setupSectionViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new HostDecorator());
        setVisible(false);
    }

    public View getLiveForYouSectionTitleGuideAnchor() {
        return liveForYouSectionTitleGuideAnchor;
    }

    /**
     * Counts as empty when no adapter is set or it has no items. Any exception during the check is
     * also treated as empty.
     */
    public boolean isEmpty() {
        try {
            return recyclerView.getAdapter() == null || recyclerView.getAdapter().getItemCount() == 0;
        } catch (Exception e) {
            return true;
        }
    }

    public boolean isVisible() {
        return sectionView != null && sectionView.getVisibility() == View.VISIBLE;
    }

    /**
     * The bean's type and id are captured here and passed back unchanged with every click, so
     * onItemSelected knows which head block the item came from.
     */
    public void loadData(ForYouHeadBean foryouHeadBean) {
        if (foryouHeadBean == null) {
            setVisible(false);
            return;
        }
        List<ForYouItemBean> list = foryouHeadBean.getDataList();
        int title = foryouHeadBean.getType();
        int key = foryouHeadBean.getId();
        if (list == null || list.isEmpty()) {
            setVisible(false);
            return;
        }
        tvTitle.setLabelText(foryouHeadBean.getLocalizedTitle());
        setVisible(true);
        // A fresh adapter is built on each load instead of updating the old one. The anonymous
        // subclass only forwards the adapter's click to the widget's abstract handler.
        recyclerView.setAdapter(foyYouHeadAdapter = new FoyYouHeadAdapter(context, title, key, list) {
            @Override
            public void onItemClicked(int type, int id, ForYouItemBean item) {
                LiveForYouHeadWidget.this.onItemSelected(type, id, item);
            }
        });

    }

    public abstract void onItemSelected(int type, int id, ForYouItemBean item);

    /**
     * Showing is gated on the tab's recommended-games flag, so setVisible(true) can still leave
     * the section gone. Hiding is unconditional. Both do nothing if the tab bean or the section
     * view is null.
     */
    public void setVisible(boolean visible) {
        if (liveTabBean == null || sectionView == null) return;
        if (visible) {
            boolean isEnabled = liveTabBean.isRecommendedLiveRoomGamesEnabled();
            sectionView.setVisibility(isEnabled ? View.VISIBLE : View.GONE);
        } else {
            sectionView.setVisibility(View.GONE);
        }
    }

    /**
     * Gives every card a right offset and every card except position 0 a left offset. The spacing
     * is converted from dp once, when the decoration is built.
     */
    public static class HostDecorator extends RecyclerView.ItemDecoration {
        final int space;

        public HostDecorator() {
            space = Util.getPxFromDp(0);
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            outRect.left = position == 0 ? 0 : space;
            outRect.right = space;
        }
    }

    /**
     * Changes only the first item's bean and rebinds only position 0, so the other cards are not
     * redrawn. Does nothing before a load or when the list is empty.
     */
    public void updateFinger() {
        if (foyYouHeadAdapter == null || foyYouHeadAdapter.getDatas() == null || foyYouHeadAdapter.getDatas().isEmpty()) {
            return;
        }
        ForYouItemBean itemBean = foyYouHeadAdapter.getDatas().get(0);
        itemBean.setShowFinger(false);
        foyYouHeadAdapter.notifyItemChanged(0);
    }

    private static abstract class FoyYouHeadAdapter extends CommRecyclerViewAdapter<ForYouItemBean, ItemLiveForYouHeaderBinding> {

        @Override
        protected ItemLiveForYouHeaderBinding createBinding(LayoutInflater inflater, ViewGroup viewGroup) {
            return ItemLiveForYouHeaderBinding.inflate(inflater, viewGroup, false);
        }

        private final int layoutType;
        private final int layoutId;

        private final int itemViewWidth;
        private final int itemViewHeight;

        /**
         * Recycled holders are resized on every bind so every card keeps the size computed in the
         * constructor. The finger animation points left in right-to-left languages. The hint text
         * comes from HomeDataManager and is the same for all cards.
         */
        @Override
        protected void onBindViewHolder(BindingViewHolder<ItemLiveForYouHeaderBinding> viewHolder, ForYouItemBean itemBean, int position) {
            if (itemBean == null) return;
            ItemLiveForYouHeaderBinding binding = viewHolder.binding;
            ViewGroup.LayoutParams layoutParams = binding.hostCard.getLayoutParams();
            layoutParams.width = itemViewWidth;
            layoutParams.height = itemViewHeight;
            binding.hostCard.setLayoutParams(layoutParams);
            FrescoProxy.autoPlayImageRes(binding.imgPoint, LanguageManager.isRLanguage() ? R.drawable.anim_finger_left : R.drawable.anim_finger_right);
            binding.tvFreeText.setText(HomeDataManager.getIns().getFingerMsg());
            FrescoProxy.autoPlayAnimation(binding.hostIcon, itemBean.getIcon());
            binding.layoutFinger.setVisibility(itemBean.isShowFinger() ? View.VISIBLE : View.GONE);


            // Items without a URL get no click listener, so tapping them does not reach
            // onItemClicked.
            if (!Util.isNullOrEmpty(itemBean.getUrl())) {
                binding.getRoot().setOnClickListener(v -> onItemClicked(layoutType, layoutId, itemBean));
            }
        }

        public abstract void onItemClicked(int layoutType, int layoutId, ForYouItemBean item);

        public FoyYouHeadAdapter(Context context, int layoutType, int layoutId, List<ForYouItemBean> list) {
            super(context, list);
            this.layoutType = layoutType;
            this.layoutId = layoutId;
            int screenWidth = Configs.GetScreenWidth();
            // item width is 0.885 of half the screen width; height keeps a fixed aspect ratio
            float width = ((float) screenWidth / 2) * 0.885f;
            int roundWidth = Math.round(width);
            this.itemViewWidth = roundWidth;
            // For a 1080 px wide screen, the width is 540 × 0.885 = 477.9, rounded to 478, and the
            // height is 478 × 0.561194 ≈ 268.25, rounded to 268.
            this.itemViewHeight = Math.round(roundWidth * 0.561194f);
        }
    }
}
