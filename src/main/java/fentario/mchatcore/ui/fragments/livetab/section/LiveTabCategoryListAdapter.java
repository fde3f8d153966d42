/*
 * Binds category items for a live tab using one of two item layouts. The layout string passed in
 * at construction picks between them. Each bind is handed to the abstract createItemView, together
 * with the tab bean, so subclasses fill in the views. Clicks are declared for subclasses through
 * onItemClicked.
 */
package fentario.mchatcore.ui.fragments.livetab.section;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import java.util.List;
import java.util.Objects;

import fentario.mchatcore.firebase.database.entity.LiveTabBean;
import fentario.mchatcore.net.retrofit.entities.LiveTabCategoryBean;
import fentario.mchatcore.ui.view.recyclerview.CommRecyclerViewAdapter;
import fentario.rings.databinding.ItemHomeCategoryBinding;
import fentario.rings.databinding.ItemHomeHotGamesBinding;

public abstract class LiveTabCategoryListAdapter extends CommRecyclerViewAdapter<LiveTabCategoryBean.ItemInfo, ViewBinding> {
    private final LiveTabBean liveTabBean;
    private final String layout;


    public LiveTabCategoryListAdapter(Context context, LiveTabBean liveTabBean, List<LiveTabCategoryBean.ItemInfo> dataList, String layout) {
        super(context, dataList);
        this.liveTabBean = liveTabBean;
        this.layout = layout;
    }

    /**
     * Only the exact string ITEM_HOME_CATEGORY selects the category layout. Any other value,
     * including null, which Objects.equals handles without throwing, gets the hot-games layout.
     */
    @Override
    protected ViewBinding createBinding(LayoutInflater inflater, ViewGroup viewGroup) {
        if (Objects.equals(layout, "ITEM_HOME_CATEGORY")) {
            return ItemHomeCategoryBinding.inflate(inflater, viewGroup, false);
        }
        return ItemHomeHotGamesBinding.inflate(inflater, viewGroup, false);
    }


    @Override
    protected void onBindViewHolder(BindingViewHolder<ViewBinding> holder, LiveTabCategoryBean.ItemInfo item, int position) {
        createItemView(holder, liveTabBean, item);
    }

    abstract void createItemView(BindingViewHolder<ViewBinding> holder, LiveTabBean liveTabBean, LiveTabCategoryBean.ItemInfo item);

    abstract void onItemClicked(LiveTabCategoryBean.ItemInfo item);

}
