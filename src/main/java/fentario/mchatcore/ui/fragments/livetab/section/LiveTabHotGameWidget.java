/*
 * Shows a horizontally scrolling list of hot-game cards inside a section view handed in by the
 * caller, using that view's title and see-all labels. loadData hides the section for missing or
 * empty data. Otherwise it fills the labels and copies the items into a list shared with the
 * adapter, creating the adapter on first use and refreshing it on later loads. Item taps and
 * see-all taps go to the abstract callbacks with the loaded category.
 */
package fentario.mchatcore.ui.fragments.livetab.section;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.trello.rxlifecycle4.android.FragmentEvent;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.Configs;
import fentario.mchatcore.firebase.database.entity.LiveTabBean;
import fentario.mchatcore.net.retrofit.entities.LiveTabCategoryBean;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

public abstract class LiveTabHotGameWidget extends LinearLayoutCompat {

    @NonNull
    private final Context context;
    private final Observable<FragmentEvent> lifecycle;
    private final LiveTabBean liveTabBean;
    private final View sectionView;

    private LiveTabCategoryListAdapter categoryAdapter;
    private RecyclerView vHotGameGridView;
    private TextView vTitleLabel;
    private TextView vSeeAllLabel;

    private LiveTabCategoryBean categoryData;
    /**
     * The adapter is given this same list instance, so it is cleared and refilled in place rather
     * than replaced.
     */
    private List<LiveTabCategoryBean.ItemInfo> categoryList = new ArrayList<>();

    public LiveTabHotGameWidget(@NonNull Context context, Observable<FragmentEvent> lifecycle, LiveTabBean liveTabBean, View sectionView, RecyclerView vHotGameGridView) {
        super(context);

        this.context = context;
        this.lifecycle = lifecycle;
        this.liveTabBean = liveTabBean;
        this.sectionView = sectionView;
        this.vHotGameGridView = vHotGameGridView;
        init();
    }

    private void init() {
        // Runs from the constructor and needs sectionView to contain both label ids.
        vTitleLabel = sectionView.findViewById(R.id.vTitleLabel);
        vSeeAllLabel = sectionView.findViewById(R.id.vSeeAllLabel);

        vHotGameGridView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
    }

    private void initCategoryAdapter() {
        sectionView.setVisibility(View.VISIBLE);
        categoryAdapter = new LiveTabHotGameCategoryAdapter(context, liveTabBean, categoryList) {

            @Override
            void onItemClicked(LiveTabCategoryBean.ItemInfo itemInfo) {
                // Reads the categoryData field at click time, so a click reports the most recently
                // loaded category.
                onWidgetItemClick(categoryData, itemInfo);
            }
        };
        if (vHotGameGridView != null) {
            vHotGameGridView.setAdapter(categoryAdapter);
        }
    }

    public void loadData(LiveTabBean liveTabBean, LiveTabCategoryBean categoryData) {
        // Null, list-less or empty data hides the whole section and keeps the previous items and
        // adapter.
        if (categoryData == null
                || categoryData.getList() == null
                || categoryData.getList().size() == 0) {
            sectionView.setVisibility(View.GONE);
        } else {
            this.categoryData = categoryData;

            sectionView.setVisibility(View.VISIBLE);

            vTitleLabel.setText(categoryData.getLocalizedListName());
            vSeeAllLabel.setText(R.string.see_all);
            vSeeAllLabel.setVisibility(categoryData.isShowSeeAll() ? View.VISIBLE : View.GONE);
            // Any exception while sizing or attaching the icon is swallowed, so the item list
            // below still loads.
            try {
                // The icon is a square 95% of the label's line height, e.g. a 40 px line gives 38
                // px. The forward icon goes on the right, or the backward icon on the left when
                // Configs.IsRTL() is true.
                int drawableSize = (int) Math.round(vSeeAllLabel.getLineHeight() * 0.95);
                if (!Configs.IsRTL()) {
                    Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_see_all_forward);
                    if (drawable != null) {
                        drawable.setBounds(0, 0, drawableSize, drawableSize);
                        vSeeAllLabel.setCompoundDrawables(null, null, drawable, null);
                    }
                } else {
                    Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_see_all_backward);
                    if (drawable != null) {
                        drawable.setBounds(0, 0, drawableSize, drawableSize);
                        vSeeAllLabel.setCompoundDrawables(drawable, null, null, null);
                    }
                }
                vSeeAllLabel.setCompoundDrawablePadding(Util.getPxFromDp(3));
            } catch (Exception e) {
            }

            // The list is refilled in place so the adapter holding it sees the new items; the
            // first load builds the adapter and later loads just notify it.
            categoryList.clear();
            categoryList.addAll(categoryData.getList());
            if (categoryAdapter == null) {
                initCategoryAdapter();
            } else {
                categoryAdapter.notifyDataSetChanged();
            }

            // The listener captures this call's categoryData and is replaced on every load.
            vSeeAllLabel.setOnClickListener(view -> onSeeAllClick(categoryData));
        }
    }

    public abstract void onSeeAllClick(LiveTabCategoryBean categoryBean);

    public abstract void onWidgetItemClick(LiveTabCategoryBean categoryBean, LiveTabCategoryBean.ItemInfo itemInfo);
}
