/*
 * Fills one hot-game card. It re-binds the generic ViewBinding's root as an
 * ItemHomeHotGamesBinding and sets the name, description and animated icon from the ItemInfo. A
 * pointing-finger hint with HomeDataManager's shared message is shown only when the item asks for
 * it. Taps on the card go to onItemClicked, which the owning widget implements.
 */
package fentario.mchatcore.ui.fragments.livetab.section;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import fentario.mchatcore.firebase.database.entity.LiveTabBean;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.language.LanguageManager;
import fentario.mchatcore.logic.list.HomeDataManager;
import fentario.mchatcore.net.retrofit.entities.LiveTabCategoryBean;
import fentario.mchatcore.ui.view.recyclerview.CommRecyclerViewAdapter;
import fentario.mchatcore.util.UIUtil;
import fentario.rings.R;
import fentario.rings.databinding.ItemHomeHotGamesBinding;

public abstract class LiveTabHotGameCategoryAdapter extends LiveTabCategoryListAdapter {

    public LiveTabHotGameCategoryAdapter(Context context, LiveTabBean liveTabBean, List<LiveTabCategoryBean.ItemInfo> items) {
        super(context, liveTabBean, items, "ITEM_HOME_HOT_GAMES");
    }

    @Override
    void createItemView(CommRecyclerViewAdapter.BindingViewHolder<ViewBinding> viewHolder, LiveTabBean liveTabBean, LiveTabCategoryBean.ItemInfo itemInfo) {
        // bind() wraps the existing root view, so that root must contain the hot-games layout's
        // views.
        ItemHomeHotGamesBinding binding = ItemHomeHotGamesBinding.bind(viewHolder.binding.getRoot());

        SimpleDraweeView vCatImg = binding.vCatImg;
        TextView vCatName = binding.vCatName;
        TextView vCatDesc = binding.vCatDesc;
        TextView tvFreeText = binding.tvFreeText;
        SimpleDraweeView imgPoint = binding.imgPoint;
        View layoutFinger = binding.layoutFinger;

        tvFreeText.setText(HomeDataManager.getIns().getFingerMsg());

        vCatName.setText(itemInfo.getItemName());
        vCatDesc.setText(itemInfo.getItemDesc());

        // The finger animation points left when LanguageManager.isRLanguage() is true and right
        // otherwise; it is set even when the finger layout ends up hidden.
        int imgPointRes = LanguageManager.isRLanguage() ? R.drawable.anim_finger_left : R.drawable.anim_finger_right;
        FrescoProxy.autoPlayImageRes(imgPoint, imgPointRes);
        layoutFinger.setVisibility(itemInfo.isShowFinger() ? View.VISIBLE : View.GONE);
        FrescoProxy.autoPlayAnimation(vCatImg, itemInfo.getItemIcon());
        UIUtil.bindClickOn(binding.getRoot(), v -> onItemClicked(itemInfo));
    }
}
