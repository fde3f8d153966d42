/*
 * Shows a horizontal row of category tiles with a header and an empty-state block, and leaves the
 * handling of taps to subclasses. Construction inflates the layout and binds its views.
 * initOrUpdateData then fills the header and list from a HomePageCategoryResponse, or hides the
 * header area when the response has no items. The stored LiveTabBean is later read by the adapter
 * and by the empty-state logic. Taps go to the three abstract methods, or to the app settings
 * screen.
 */
package fentario.mchatcore.ui.fragments.livetab.section;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.firebase.database.entity.LiveTabBean;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.logic.location.LoopsAddressClient;
import fentario.mchatcore.net.retrofit.entities.HomePageCategoryResponse;
import fentario.mchatcore.ui.view.recyclerview.CommRecyclerViewAdapter;
import fentario.mchatcore.ui.view.recyclerview.CommRecyclerViewHolder;
import fentario.mchatcore.util.Navigator;
import fentario.mchatcore.util.Util;
import fentario.rings.loops.R;

public abstract class HomeCategoryLiveWidget extends LinearLayoutCompat {
    private CategoryAdapter categoryAdapter;
    @BindView(R.id.liveEmptyViewSection)
    View liveEmptyViewSection;
    private LiveTabBean liveTabBean;
    @BindView(R.id.live_top_categories)
    RecyclerView recyclerView;
    @BindView(R.id.top_head_content)
    View topContent;
    @BindView(R.id.tv_see_all)
    TextView tvSeeAll;
    @BindView(R.id.tv_sub_text)
    TextView tvSubTitle;
    @BindView(R.id.live_top_category_title)
    TextView tvTitle;
    private List<HomePageCategoryResponse.HomePageCategoryCategory> dataList = new ArrayList<>();
    private Context context;

    /**
     * Subclasses decide what a tile tap, a See all tap and the empty-state retry do; this class
     * only calls them.
     */
    public abstract void onItemClick(HomePageCategoryResponse.HomePageCategoryCategory homePageCategoryCategory);

    public abstract void onSeeAllClick(HomePageCategoryResponse homePageCategoryResponse);

    public abstract void refreshOnDataEmpty();

    public HomeCategoryLiveWidget(@NonNull Context context) {
        this(context, null);
    }

    public HomeCategoryLiveWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public HomeCategoryLiveWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * Looks up the current language in the bean's subtitle map and returns "" when the map is null
     * or has no such key; a key mapped to null yields null, which the caller's isEmpty check also
     * treats as no subtitle.
     */
    private String getSubTitle(LiveTabBean liveTabBean) {
        HashMap<String, String> subTitleMap = liveTabBean.getLocalizable_subtitle();
        if (subTitleMap != null && subTitleMap.containsKey(Configs.getLanguage())) {
            return subTitleMap.get(Configs.getLanguage());
        }
        return "";
    }

    private void init() {
        // The layout must be inflated into this view before ButterKnife.bind, because binding
        // looks up the required views among these children and throws if they are absent.
        ViewGroup.inflate(this.context, R.layout.layout_live_top_categories, this);
        ButterKnife.bind(this);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.context, 0, false));
    }

    public void initOrUpdateData(LiveTabBean liveTabBean, HomePageCategoryResponse response, boolean hasEmptyViewData) {
        // Stored first because getSubTitle, the empty-state check and the adapter's convert all
        // read it; it must not be null when the response has items.
        this.liveTabBean = liveTabBean;
        // With a null or empty list only the header area is hidden; list contents, listeners and
        // empty-state views keep what the last non-empty update set.
        if (response != null && response.getList() != null && response.getList().size() != 0) {
            this.topContent.setVisibility(0);
            this.tvTitle.setText(response.getListName());
            this.tvSeeAll.setVisibility(response.isShowSeeAll() ? 0 : 8);
            this.dataList.clear();
            this.dataList.addAll(response.getList());
            // The adapter is created once; later calls refill dataList in place and ask the
            // existing adapter to redraw.
            if (this.categoryAdapter == null) {
                this.categoryAdapter = new CategoryAdapter(this.context, this.dataList, R.layout.item_home_category);
                this.recyclerView.setAdapter(this.categoryAdapter);
            } else {
                this.categoryAdapter.notifyDataSetChanged();
            }
            this.tvSeeAll.setOnClickListener(new OnClickListener() {
                @Override
                public final void onClick(View view) {
                    HomeCategoryLiveWidget.this.onSeeAllClick(response);
                }
            });
            // Example: hasEmptyViewData true shows the empty block and, by the check below, hides
            // the subtitle even when one exists; false hides the block and shows any non-empty
            // subtitle.
            this.liveEmptyViewSection.setVisibility(hasEmptyViewData ? 0 : 8);
            setWidgetEmptyView(this.liveEmptyViewSection);
            String subTitle = getSubTitle(liveTabBean);
            if (!TextUtils.isEmpty(subTitle) && !hasEmptyViewData) {
                this.tvSubTitle.setVisibility(0);
                this.tvSubTitle.setText(subTitle);
            } else {
                this.tvSubTitle.setVisibility(8);
            }
        } else {
            this.topContent.setVisibility(8);
        }
    }

    private void setWidgetEmptyView(View itemView) {
        // Any exception here, such as a failed cast or a missing child, is caught and printed, and
        // its message is passed to CoreApp.showNote instead of propagating.
        try {
            TextView blankViewEmptyText = (AppCompatTextView) itemView.findViewById(R.id.blank_view_text);
            TextView blankViewRetryButton = (AppCompatTextView) itemView.findViewById(R.id.retry_view_button);
            // For a nearby tab that still needs address permission, the button is made visible and
            // opens the app settings page, and the method returns before the default text and
            // action are set.
            if (isAddressPermissionRequired()) {
                blankViewEmptyText.setText(R.string.enable_address_tips);
                blankViewRetryButton.setVisibility(0);
                blankViewRetryButton.setText(R.string.settings);
                blankViewRetryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        Navigator.openAppSettingDetails(HomeCategoryLiveWidget.this.context);
                    }
                });
                return;
            }
            // This default branch leaves the button's visibility unchanged, so the button keeps
            // whatever state it already had.
            blankViewEmptyText.setText(R.string.no_live_hint);
            blankViewRetryButton.setText(R.string.watch_hot_live);
            blankViewRetryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    HomeCategoryLiveWidget.this.refreshOnDataEmpty();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            CoreApp.showNote(e.getMessage());
        }
    }

    private boolean isAddressPermissionRequired() {
        // The permission check is only evaluated for a nearby tab, because && stops when
        // isNearbyTab is false.
        return this.liveTabBean.isNearbyTab() && LoopsAddressClient.getInstance().needAddressPermissions(this.context);
    }

    private class CategoryAdapter extends CommRecyclerViewAdapter<HomePageCategoryResponse.HomePageCategoryCategory> {
        public CategoryAdapter(Context context, List<HomePageCategoryResponse.HomePageCategoryCategory> list, int layoutId) {
            super(context, list, layoutId);
        }

        @Override
        public void convert(CommRecyclerViewHolder holder, final HomePageCategoryResponse.HomePageCategoryCategory category) {
            TextView tvItemTitle = (TextView) holder.getView(R.id.tv_category_name);
            LinearLayout.LayoutParams titleLayoutParams = (LinearLayout.LayoutParams) tvItemTitle.getLayoutParams();
            titleLayoutParams.width = Util.getPxFromDp(HomeCategoryLiveWidget.this.liveTabBean.isFeatureTab() ? 60 : 70);
            tvItemTitle.setLayoutParams(titleLayoutParams);
            tvItemTitle.setText(category.getName());
            SimpleDraweeView categoryIcon = (SimpleDraweeView) holder.getView(R.id.img_category);
            LinearLayout.LayoutParams imgLayoutParams = (LinearLayout.LayoutParams) categoryIcon.getLayoutParams();
            imgLayoutParams.width = Util.getPxFromDp(HomeCategoryLiveWidget.this.liveTabBean.isFeatureTab() ? 50 : 60);
            categoryIcon.setLayoutParams(imgLayoutParams);
            FrescoProxy.displayImage(categoryIcon, category.getIconImg());
            holder.getmConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    HomeCategoryLiveWidget.this.onItemClick(category);
                }
            });
        }
    }
}
