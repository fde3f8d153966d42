/*
 * Shows a horizontal strip of history cards for a live tab, with a clicked card reported to the
 * subclass. The constructor sets up the list layout and a trailing-space decoration, then hides
 * the section. loadHistory sets the title from the tab type and installs a fresh HistoryAdapter,
 * whose clicks reach onHistorySelected. setVisible decides whether the section can be seen, using
 * the tab type and the cached selected child tab id. The adapter sizes each card from the screen
 * width and fills in points progress, prices and order counts only on shopping tabs.
 */
package fentario.mchatcore.ui.fragments.livetab.section;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.trello.rxlifecycle4.android.FragmentEvent;

import io.reactivex.rxjava3.core.Observable;

import java.math.BigDecimal;
import java.util.List;
import java.util.Locale;

import fentario.mchatcore.Configs;
import fentario.mchatcore.firebase.database.entity.LiveTabBean;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.language.LanguageManager;
import fentario.mchatcore.logic.list.HomeDataManager;
import fentario.mchatcore.net.retrofit.entities.LiveTabGameBean;
import fentario.mchatcore.ui.view.recyclerview.CommRecyclerViewAdapter;
import fentario.mchatcore.ui.view.recyclerview.CommRecyclerViewHolder;
import fentario.mchatcore.util.UIUtil;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.ItemHomeShoppingHistoryBinding;

public abstract class LiveTabHistoryWidget {
    private Context context;
    private RecyclerView recyclerView;
    private LiveTabSectionHeader tvTitle;
    private LiveTabBean liveTabBean;
    private Observable<FragmentEvent> lifecycle;
    private View sectionView;

    public LiveTabHistoryWidget(Context context,
                                Observable<FragmentEvent> lifecycle,
                                LiveTabBean liveTabBean,
                                View sectionView,
                                RecyclerView recyclerView) {
        this.context = context;
        this.lifecycle = lifecycle;
        this.liveTabBean = liveTabBean;
        this.sectionView = sectionView;
        this.recyclerView = recyclerView;
        // The title view is looked up inside the section view and may be absent, which is why
        // loadHistory null-checks it.
        tvTitle = sectionView.findViewById(R.id.liveHistoryGridTitle);
        setupSectionViews();
    }

    private void setupSectionViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new HistoryDecorator());
        // The section starts hidden and only shows once loadHistory receives a non-empty list.
        setVisible(false);
    }

    /**
     * Reports empty both before any adapter is installed and when the installed adapter has zero
     * items; any exception while checking also counts as empty.
     */
    public boolean isEmpty() {
        try {
            return recyclerView.getAdapter() == null || recyclerView.getAdapter().getItemCount() == 0;
        } catch (Exception e) {
            return true;
        }
    }

    public void loadHistory(List<LiveTabGameBean> historyList) {
        // A null or empty list only hides the section, so an adapter set by an earlier call stays
        // attached and isEmpty can still return false.
        if (historyList == null || historyList.isEmpty()) {
            setVisible(false);
            return;
        }

        if (tvTitle != null) {
            // Shopping tabs use the shopping_history label with style 3, and every other tab uses
            // shopping_history2 with style 1.
            if (liveTabBean.isShoppingTab()) {
                tvTitle.setLabelText(Util.getText(R.string.shopping_history));
                tvTitle.setLabelStyle3();
            } else {
                tvTitle.setLabelText(Util.getText(R.string.shopping_history2));
                tvTitle.setLabelStyle1();
            }
            tvTitle.setVisibility(View.VISIBLE);
        }
        // Asking for visibility does not guarantee it, because setVisible applies the tab rules
        // below.
        setVisible(true);

        // Each call builds a new adapter that replaces the previous one, and the anonymous
        // subclass routes card taps to onHistorySelected.
        recyclerView.setAdapter(new HistoryAdapter(context, historyList, liveTabBean) {
            @Override
            public void onItemClicked(LiveTabGameBean item) {
                onHistorySelected(item);
            }
        });
    }

    public abstract void onHistorySelected(LiveTabGameBean itemBean);

    public void setVisible(boolean visible) {
        // Without the tab bean or section view there is nothing to decide or toggle, so the call
        // does nothing.
        if (null == liveTabBean || null == sectionView) {
            return;
        }
        if (visible) {
            // The section shows if the tab allows shopping category and history while the cached
            // child tab id is 0, or if it is a game tab whatever the child tab; otherwise it stays
            // GONE even when visible is true.
            int selectChildTabId = HomeDataManager.getIns().getCachedForChildSelectedTabId();
            boolean isGameTabVisible = liveTabBean.showShoppingCategoryAndHistory() && selectChildTabId == 0;
            boolean isShowSwitcher = liveTabBean.isGameTab();
            sectionView.setVisibility((isGameTabVisible || isShowSwitcher) ? View.VISIBLE : View.GONE);
        } else {
            sectionView.setVisibility(View.GONE);
        }
    }

    public static abstract class HistoryAdapter extends CommRecyclerViewAdapter<LiveTabGameBean, ItemHomeShoppingHistoryBinding> {
        private final int itemViewWidth;
        private final int itemViewHeight;

        private LiveTabBean tabBean;

        public HistoryAdapter(Context context, List<LiveTabGameBean> shoppingBeans, LiveTabBean tabBean) {
            super(context, shoppingBeans);
            this.tabBean = tabBean;
            // Shopping cards fit about 2.65 per row at a 150:110 ratio. For a 1080px screen and
            // 30dp = 90px, 990 / 2.65 ≈ 373.6 → 374 wide and 374 × 110 / 150 ≈ 274 high. Other
            // tabs get square cards of half the width, 990 × 0.5 = 495.
            if (tabBean.isShoppingTab()) {
                float w = Configs.GetScreenWidth() - Util.getPxFromDp(30);
                w = Math.round(w / 2.65f);
                itemViewWidth = Math.round(w);
                itemViewHeight = Math.round(w * 110.0f / 150.0f);
            } else {
                float w = (Configs.GetScreenWidth() - Util.getPxFromDp(30)) * 0.5f;
                itemViewWidth = itemViewHeight = Math.round(Math.round(w));
            }
        }

        @Override
        protected ItemHomeShoppingHistoryBinding createBinding(LayoutInflater inflater, ViewGroup parent) {
            return ItemHomeShoppingHistoryBinding.inflate(inflater, parent, false);
        }

        @Override
        protected void onBindViewHolder(BindingViewHolder<ItemHomeShoppingHistoryBinding> holder, LiveTabGameBean item, int position) {
            if (item != null) {
                ItemHomeShoppingHistoryBinding shoppingHistoryBinding = holder.binding;
                View shoppingCard = shoppingHistoryBinding.shoppingCard;
                // The size is set on every bind because recycled card views arrive with whatever
                // size they had before.
                ViewGroup.LayoutParams layoutParams = shoppingCard.getLayoutParams();
                layoutParams.width = itemViewWidth;
                layoutParams.height = itemViewHeight;
                shoppingCard.setLayoutParams(layoutParams);

                // The icon is requested at the card's pixel size.
                FrescoProxy.displayResizeImage(shoppingHistoryBinding.shoppingIcon, item.getIcon(), itemViewWidth, itemViewHeight);
                shoppingHistoryBinding.shoppingTitle.setText(TextUtils.isEmpty(item.getName()) ? "" : item.getName());

                View shoppingDetail = shoppingHistoryBinding.shoppingDetail;
                if (tabBean.isShoppingTab()) {
                    shoppingDetail.setVisibility(View.VISIBLE);
                    TextView shoppingPlayPoint = shoppingHistoryBinding.shoppingPlayPoint;
                    TextView shoppingPlayGoal = shoppingHistoryBinding.shoppingPlayGoal;
                    ProgressBar shoppingPlayProgress = shoppingHistoryBinding.shoppingPlayProgress;
                    // intValue drops any fraction, so 3.7 points show as progress 3. The maximum
                    // is kept at least 1 so a zero target still gives a valid bar, and negative
                    // progress is clamped to 0.
                    BigDecimal currentPrice = new BigDecimal(String.valueOf(item.getCurrentPoints()));
                    BigDecimal targetPrice = new BigDecimal(String.valueOf(item.getMaxTime()));
                    // The empty first argument leaves a leading space before the formatted points.
                    shoppingPlayPoint.setText(String.format(Locale.ENGLISH, "%s %s", "", formatProgressNum(currentPrice)));
                    shoppingPlayGoal.setText(String.format(Locale.ENGLISH, "%s", formatProgressNum(targetPrice)));
                    shoppingPlayProgress.setMin(0);
                    shoppingPlayProgress.setMax(Math.max(1, targetPrice.intValue()));
                    shoppingPlayProgress.setProgress(Math.max(0, currentPrice.intValue()));

                    shoppingHistoryBinding.shoppingPriceOffered.setText(String.format(Locale.ENGLISH, "%s %s",
                            formatCommonNum(new BigDecimal(String.valueOf(item.getPriceDollarDiscounted()))),
                            item.getCurrencyCodeDiscounted()));
                    AppCompatTextView shoppingPrice = shoppingHistoryBinding.shoppingPrice;
                    BigDecimal priceDollar = new BigDecimal(String.valueOf(item.getPriceDollar()));
                    shoppingPrice.setText(String.format(Locale.ENGLISH, "%s %s", formatCommonNum(priceDollar), item.getCurrencyCode()));
                    shoppingPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    // The struck-through original price is hidden but keeps its space when its
                    // whole-number part is 0 or less, e.g. 0.5 gives intValue 0.
                    shoppingPrice.setVisibility(priceDollar.intValue() > 0 ? View.VISIBLE : View.INVISIBLE);

                    AppCompatTextView orderCounts = shoppingHistoryBinding.orderCounts;
                    BigDecimal counts = new BigDecimal(String.valueOf(item.getShoppingCount()));
                    String orderStr = Util.getText(R.string.shopping_order);
                    // For languages where LanguageManager.isRLanguage() is true, the count comes
                    // before the label; otherwise the label comes first.
                    if (LanguageManager.isRLanguage()) {
                        orderCounts.setText(String.format(Locale.ENGLISH, "%s %s", formatCommonNum(counts), orderStr));
                    } else {
                        orderCounts.setText(String.format(Locale.ENGLISH, "%s %s", orderStr, formatCommonNum(counts)));
                    }
                    // A negative order count hides the text but keeps its layout space.
                    orderCounts.setVisibility(counts.intValue() < 0 ? View.INVISIBLE : View.VISIBLE);
                } else {
                    shoppingDetail.setVisibility(View.GONE);
                }
                // The listener is set again on each bind so that a recycled view reports the item
                // it now shows.
                CommRecyclerViewHolder.setOnClickListener(shoppingHistoryBinding.rootView, v -> onItemClicked(item));
            }
        }

        public abstract void onItemClicked(LiveTabGameBean itemBean);

        /**
         * formatCommonNum and formatProgressNum run the same formatting with the same argument,
         * then pass the text through Util.cureBidiText.
         */
        private String formatCommonNum(BigDecimal num) {
            return Util.cureBidiText(UIUtil.formatNumericValInShoppingTab(num.doubleValue(), 1));
        }

        private String formatProgressNum(BigDecimal num) {
            return Util.cureBidiText(UIUtil.formatNumericValInShoppingTab(num.doubleValue(), 1));
        }
    }

    // Adds trailing space after the last item, on the left side for RTL languages.
    private static class HistoryDecorator extends RecyclerView.ItemDecoration{

        /**
         * The 30dp gap is turned into pixels once, when the decorator is created.
         */
        final int space = Util.getPxFromDp(30);

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // Only the item at the last adapter position gets the gap; all other items keep zero
            // offsets.
            int childCount = state.getItemCount() - 1;
            if (parent.getChildAdapterPosition(view) == childCount) {
                if (!LanguageManager.isRLanguage()) {
                    outRect.right = space;
                } else {
                    outRect.left = space;
                }
            }
        }
    }
}
