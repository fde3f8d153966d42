/*
 * Reads the tab type and title from the extras set by startActivity, then asks HomeDataManager for
 * the tab's categories, bound until DESTROY. Each category is converted into an ItemInfo and shown
 * in a three-column grid. Tapping a category opens LiveListActivity in category mode. The
 * package-level startActivity lets subclasses such as LiveHotGamesListActivity reuse these extras
 * and the title while replacing onCreateCustom.
 */
package fentario.mchatcore.ui.activity.liveList;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.trello.rxlifecycle4.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.logic.list.HomeDataManager;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.HomePageCategoryResponse;
import fentario.mchatcore.net.retrofit.entities.LiveTabCategoryBean;
import fentario.mchatcore.ui.BaseActivity;
import fentario.mchatcore.ui.view.recyclerview.CommRecyclerViewAdapter;
import fentario.rings.databinding.ItemCategoryListBinding;
import fentario.rings.databinding.LayoutLiveCategoryListBinding;

/**
 * Every category of a home live tab ("see all" of its category row); a category opens its lives.
 */
public class LiveCategoryListActivity extends BaseActivity {
    /**
     * Package-visible so LiveHotGamesListActivity can read the tab type under the same key.
     */
    static final String EXT_TAB_TYPE = "EXT_TAB_TYPE";
    private static final String EXT_LIST_NAME = "EXT_LIST_NAME";

    private CommRecyclerViewAdapter<LiveTabCategoryBean.ItemInfo, ItemCategoryListBinding> adapter;

    public static void startActivity(Context context, int tabType, String listName) {
        startActivity(context, LiveCategoryListActivity.class, tabType, listName);
    }

    /** Opens page (this list or a subclass) for the tab's type, titled listName. */
    static void startActivity(Context context, Class<? extends LiveCategoryListActivity> page, int tabType, String listName) {
        Intent intent = new Intent(context, page);
        intent.putExtra(EXT_TAB_TYPE, tabType);
        intent.putExtra(EXT_LIST_NAME, listName);
        context.startActivity(intent);
    }

    @Override
    protected View getCustomTitle() {
        return null;
    }

    @Override
    protected String getMainTitle() {
        return getIntent().getStringExtra(EXT_LIST_NAME);
    }

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        LayoutLiveCategoryListBinding binding = LayoutLiveCategoryListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupToolbar(binding.toolbar);
        adapter = new CommRecyclerViewAdapter<LiveTabCategoryBean.ItemInfo, ItemCategoryListBinding>(this, null) {
            @Override
            protected ItemCategoryListBinding createBinding(LayoutInflater layoutInflater, ViewGroup parent) {
                return ItemCategoryListBinding.inflate(layoutInflater, parent, false);
            }

            @Override
            protected void onBindViewHolder(BindingViewHolder<ItemCategoryListBinding> holder, LiveTabCategoryBean.ItemInfo item, int position) {
                FrescoProxy.displayImage(holder.binding.imgCategory, item.getItemIcon());
                holder.binding.tvCategoryName.setText(item.getItemName());
                // LiveListActivity starts with page = startPage - 1 = 0, so a startPage of 1 makes
                // its first request ask for page 1.
                holder.itemView.setOnClickListener(v -> LiveListActivity.openActivity(LiveCategoryListActivity.this, 2, item, 1));
            }
        };
        binding.categoryList.setLayoutManager(new GridLayoutManager(this, 3));
        binding.categoryList.setAdapter(adapter);

        // The tab type falls back to 0 when the extra is missing.
        HomeDataManager.getIns().requestHomeCategories(getIntent().getIntExtra(EXT_TAB_TYPE, 0), false)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<HomePageCategoryResponse>() {
                    @Override
                    public void onNext(@NonNull HomePageCategoryResponse response) {
                        List<LiveTabCategoryBean.ItemInfo> items = new ArrayList<>();
                        // A null list from the server still reaches setData as an empty list.
                        if (response.getList() != null) {
                            for (HomePageCategoryResponse.HomePageCategoryCategory category : response.getList()) {
                                items.add(LiveTabCategoryBean.ItemInfo.Converter.parse(category));
                            }
                        }
                        adapter.setData(items);
                    }
                });
    }
}
