/*
 * Shows a titled, horizontally scrolling strip of live-tab category items, inflated once in the
 * constructor and filled through initOrUpdateData. Each update hides the section when there are no
 * items, or else sets the title, the optional "see all" label and the footer. It then copies the
 * items into a list shared with the adapter, and either builds the adapter on first use or tells
 * it the data changed. Item clicks, "see all" clicks and the empty view's retry button are
 * forwarded to three abstract callbacks that a subclass supplies. updateFinger clears the finger
 * flag on the first item.
 */
package fentario.mchatcore.ui.fragments.livetab.section;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.firebase.database.entity.LiveTabBean;
import fentario.mchatcore.logic.location.LoopsAddressClient;
import fentario.mchatcore.net.retrofit.entities.LiveTabCategoryBean;
import fentario.mchatcore.util.Navigator;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

public abstract class LiveTabCategoryWidget extends LinearLayoutCompat {


    private final Context context;

    private LiveTabBean liveTabBean;
    private TextView vTitleLabel, vSeeAllLabel, vFooterTitle;
    private View vCategorySection, vEmptyViewSection;
    private RecyclerView vCategoryListView;
    private LiveTabCategoryListAdapter categoryAdapter;
    /**
     * The adapter receives this same list instance, so updates clear and refill it in place
     * instead of creating a new adapter.
     */
    private List<LiveTabCategoryBean.ItemInfo> categoryList = new ArrayList<>();

    /**
     * Set only when an update carries items; an empty update leaves the previous value in place.
     */
    private LiveTabCategoryBean categoryData;

    public LiveTabCategoryWidget(@NonNull Context context) {
        this(context,null);
    }

    public LiveTabCategoryWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public LiveTabCategoryWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * Must run from the constructor before any initOrUpdateData call, because every view field
     * used later is looked up here.
     */
    private void init(){
        inflate(context, R.layout.layout_live_top_categories, this);
        vTitleLabel = findViewById(R.id.vTitleLabel);
        vSeeAllLabel = findViewById(R.id.vSeeAllLabel);
        vCategoryListView = findViewById(R.id.vCategoryListView);
        vEmptyViewSection = findViewById(R.id.vEmptyViewSection);
        vFooterTitle = findViewById(R.id.vFooterTitle);
        vCategorySection = findViewById(R.id.vCategorySection);
        vCategoryListView.setLayoutManager(new LinearLayoutManager(context,RecyclerView.HORIZONTAL,false));
    }

    /**
     * Chooses the adapter by category kind: home categories, then hot games. For any other kind
     * categoryAdapter stays null and nothing is attached, so the next update calls this again. The
     * click overrides read the categoryData field at click time, so they see the most recent data.
     */
    private void initCategoryAdapter() {
        if (categoryData != null) {
            if (categoryData.isHomeCategory()) {
                categoryAdapter = new LiveTabHomeCategoryAdapter(context, liveTabBean, categoryList) {
                    @Override
                    void onItemClicked(LiveTabCategoryBean.ItemInfo itemInfo) {
                        onWidgetItemClick(categoryData, itemInfo);
                    }
                };
            } else if (categoryData.isHotGames()) {
                categoryAdapter = new LiveTabHotGameCategoryAdapter(context, liveTabBean, categoryList) {
                    @Override
                    void onItemClicked(LiveTabCategoryBean.ItemInfo itemInfo) {
                        onWidgetItemClick(categoryData, itemInfo);
                    }
                };
            }
        }

        if (vCategoryListView != null && categoryAdapter != null) {
            vCategoryListView.setAdapter(categoryAdapter);
        }
    }

    public void initOrUpdateData(LiveTabBean liveTabBean, LiveTabCategoryBean categoryData, boolean showEmptyView) {
        this.liveTabBean = liveTabBean;

        // Returns before storing the new data, so the old categoryData, list, footer and empty
        // view stay as they were, only hidden.
        if (categoryData == null || categoryData.getList() == null || categoryData.getList().size() == 0) {
            vCategorySection.setVisibility(View.GONE);
            return;
        }

        this.categoryData = categoryData;

        vCategorySection.setVisibility(View.VISIBLE);

        vTitleLabel.setText(categoryData.getLocalizedListName());

        vSeeAllLabel.setText(R.string.see_all);
        vSeeAllLabel.setVisibility(categoryData.isShowSeeAll() ? View.VISIBLE : View.GONE);

        if (categoryData.isHotGames()) {
            // Any failure while attaching the arrow is swallowed, and the label keeps its text
            // without an icon.
            try{
                // The arrow is sized to 95% of the label's line height; a 40px line height gives
                // round(38.0) = 38px square.
                int drawableSize = (int) Math.round(vSeeAllLabel.getLineHeight() * 0.95);
                // setCompoundDrawables uses absolute sides, so the arrow goes on the right for
                // left-to-right layouts and on the left for RTL.
                if (!Configs.IsRTL()) {
                    Drawable rtlFlipArrow = ContextCompat.getDrawable(context, R.drawable.ic_see_all_forward);
                    if (rtlFlipArrow != null) {
                        rtlFlipArrow.setBounds(0, 0, drawableSize, drawableSize);
                        vSeeAllLabel.setCompoundDrawables(null, null, rtlFlipArrow, null);
                    }
                } else {
                    Drawable rtlFlipArrow = ContextCompat.getDrawable(context, R.drawable.ic_see_all_backward);
                    if (rtlFlipArrow != null) {
                        rtlFlipArrow.setBounds(0, 0, drawableSize, drawableSize);
                        vSeeAllLabel.setCompoundDrawables(rtlFlipArrow, null, null, null);
                    }
                }
                vSeeAllLabel.setCompoundDrawablePadding(Util.getPxFromDp(3));
            }catch (Exception e){
            }

        }

        // The shared list is refilled before the adapter is created or notified, so both paths
        // render the new items.
        categoryList.clear();
        categoryList.addAll(categoryData.getList());

        if (categoryAdapter == null) {
            initCategoryAdapter();
        } else {
            categoryAdapter.notifyDataSetChanged();
        }

        // The listener is replaced on every update so it captures the current category data.
        vSeeAllLabel.setOnClickListener(view -> onSeeAllClick(categoryData));

        // The empty view is shown only when requested and the tab is not a game tab. Its texts are
        // configured in both cases.
        vEmptyViewSection.setVisibility(showEmptyView && !liveTabBean.isGameTab() ? View.VISIBLE : View.GONE);
        setWidgetEmptyView(vEmptyViewSection);

        // Hot-games sections use the category's own subtitle; other sections use the tab's
        // subtitle for the current language.
        String footerTitle = "";
        if (categoryData.isHotGames()) {
            footerTitle = categoryData.getLocalizedSubTitle();
        } else {
            footerTitle = getSubTitle(liveTabBean);
        }
        // The footer appears only when it has text and the empty view was not requested.
        if ((!TextUtils.isEmpty(footerTitle)) && !showEmptyView) {
            vFooterTitle.setVisibility(View.VISIBLE);
            vFooterTitle.setText(footerTitle);
        } else {
            vFooterTitle.setVisibility(View.GONE);
        }

    }

    /**
     * Returns "" when there is no map or no entry for the current language. A key mapped to null
     * yields null, which the footer check treats as empty.
     */
    private String getSubTitle(LiveTabBean liveTabBean) {
        HashMap<String, String> localizable_subtitle = liveTabBean.getLocalizable_subtitle();
        if (localizable_subtitle == null || (!localizable_subtitle.containsKey(Configs.getLanguage()))) {
            return "";
        }
        return localizable_subtitle.get(Configs.getLanguage());
    }

    /**
     * True only on the nearby tab, and only when the address client reports that permissions are
     * still needed.
     */
    private boolean isAddressPermissionRequired() {
        if (liveTabBean.isNearbyTab() && LoopsAddressClient.getInstance().needAddressPermissions(context)) {
            return true;
        }
        return false;
    }

    /**
     * Two modes. When address permission is needed, the button is made visible and opens the app
     * settings. Otherwise the "no live" hint is shown and the button calls refreshOnDataEmpty,
     * keeping whatever visibility the layout gave it. Any error is printed and shown as a note.
     */
    private void setWidgetEmptyView(View mRootView) {

        try {
            AppCompatTextView mBlankViewText = mRootView.findViewById(R.id.blank_view_text);
            AppCompatTextView mRetryViewButton = mRootView.findViewById(R.id.retry_view_button);

            if (isAddressPermissionRequired()) {
                mBlankViewText.setText(R.string.enable_address_tips);
                mRetryViewButton.setVisibility(View.VISIBLE);
                mRetryViewButton.setText(R.string.settings);
                mRetryViewButton.setOnClickListener(view -> Navigator.openAppSettingDetails(context));
            } else {
                mBlankViewText.setText(R.string.no_live_hint);
                mRetryViewButton.setText(R.string.watch_hot_live);
                mRetryViewButton.setOnClickListener(view -> refreshOnDataEmpty());
            }

        } catch (Exception e) {
            e.printStackTrace();
            CoreApp.showNote(e.getMessage());
        }
    }

    /**
     * Works only when there are items and an adapter, and redraws just position 0.
     */
    public void updateFinger(){
        if (categoryList != null && (!categoryList.isEmpty()) && categoryAdapter != null) {
            categoryList.get(0).setShowFinger(false);
            categoryAdapter.notifyItemChanged(0);
        }
    }

    /**
     * Called with the latest category data when an item in the strip is clicked.
     */
    public abstract void onWidgetItemClick(LiveTabCategoryBean categoryData, LiveTabCategoryBean.ItemInfo itemInfo);

    public abstract void onSeeAllClick(LiveTabCategoryBean categoryData);

    /**
     * Called from the empty view's button when address permission is not the issue.
     */
    public abstract void refreshOnDataEmpty();
}
