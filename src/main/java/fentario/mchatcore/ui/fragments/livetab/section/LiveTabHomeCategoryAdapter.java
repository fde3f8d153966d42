/*
 * Binds home-screen category items for a live tab on top of LiveTabCategoryListAdapter, giving the
 * parent the key "ITEM_HOME_CATEGORY". Each item shows its name and an auto-playing icon, with
 * both widths 10dp narrower on feature tabs. A tap passes the item to onItemClicked, which this
 * abstract class leaves to its subclasses.
 */
package fentario.mchatcore.ui.fragments.livetab.section;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import fentario.mchatcore.firebase.database.entity.LiveTabBean;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.net.retrofit.entities.LiveTabCategoryBean;
import fentario.mchatcore.ui.view.recyclerview.CommRecyclerViewAdapter;
import fentario.mchatcore.util.UIUtil;
import fentario.mchatcore.util.Util;
import fentario.rings.databinding.ItemHomeCategoryBinding;

public abstract class LiveTabHomeCategoryAdapter extends LiveTabCategoryListAdapter {
    public LiveTabHomeCategoryAdapter(Context context, LiveTabBean liveTabBean, List<LiveTabCategoryBean.ItemInfo> itemList) {
        super(context, liveTabBean, itemList, "ITEM_HOME_CATEGORY");
    }

    @Override
    void createItemView(CommRecyclerViewAdapter.BindingViewHolder<ViewBinding> holder, LiveTabBean liveTabBean, LiveTabCategoryBean.ItemInfo itemData) {
        // The holder only exposes a generic ViewBinding, so the typed binding is rebuilt from its
        // root view, which must contain this layout's views.
        ItemHomeCategoryBinding itemHomeCategoryBinding = ItemHomeCategoryBinding.bind(holder.binding.getRoot());
        TextView tvCategoryName = itemHomeCategoryBinding.tvCategoryName;
        SimpleDraweeView imgCategory = itemHomeCategoryBinding.imgCategory;

        // The casts require both views to sit in a LinearLayout. Feature tabs use 60dp for the
        // name and 50dp for the icon, other tabs 70dp and 60dp.
        LinearLayout.LayoutParams liveTitleParams = (LinearLayout.LayoutParams)tvCategoryName.getLayoutParams();
        liveTitleParams.width = Util.getPxFromDp(liveTabBean.isFeatureTab() ? 60 : 70);
        tvCategoryName.setLayoutParams(liveTitleParams);
        tvCategoryName.setText(itemData.getItemName());

        LinearLayout.LayoutParams imgParams = (LinearLayout.LayoutParams)imgCategory.getLayoutParams();
        imgParams.width = Util.getPxFromDp(liveTabBean.isFeatureTab() ? 50 : 60);
        imgCategory.setLayoutParams(imgParams);
        FrescoProxy.autoPlayAnimation(imgCategory, itemData.getItemIcon());

        // The click handler captures this bind's item, so a rebound view reports its current
        // category.
        UIUtil.bindClickOn(itemHomeCategoryBinding.getRoot(), (v->onItemClicked(itemData)));
    }
}
