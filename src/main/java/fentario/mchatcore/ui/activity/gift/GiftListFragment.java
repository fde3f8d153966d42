/*
 * Builds one page of the gift panel from its arguments. The category picks shop products or that
 * category's gifts, the red packet may be put in front, and page cuts the list to this page's
 * slice before a grid adapter shows it. No presenter is used; changes reach the grid through the
 * view callbacks and through GiftListStateUpdate events received while the view exists. The grid
 * adapter is kept only for gift pages, so on shop pages those updates do nothing.
 */
package fentario.mchatcore.ui.activity.gift;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.event.EBGift;
import fentario.mchatcore.firebase.database.FireBaseConfigs;
import fentario.mchatcore.logic.gift.GiftManager;
import fentario.mchatcore.logic.gift.ShopManager;
import fentario.mchatcore.model.gift.GiftObject;
import fentario.mchatcore.net.retrofit.entities.shop.ShopProducts;
import fentario.mchatcore.ui.BaseFragment;
import fentario.mchatcore.ui.activity.gift.shop.ShopProductAdapter;
import fentario.mchatcore.ui.activity.subscription.manager.SubscriptionApiManager;
import fentario.mchatcore.ui.activity.video.redpacket.RedPacketManager;
import fentario.rings.R;
import fentario.rings.databinding.FragmentGiftListBinding;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One page of a gift category in the gift panel: a grid of that page's gifts (8 a page, 7 in
 * landscape, or all of them when the panel scrolls vertically), or of shop products for the shop
 * category.
 */
public class GiftListFragment extends BaseFragment implements GiftListContract$View {

    private static final String ARG_INDEX = "index";
    private static final String ARG_CATEGORY = "category";
    private static final String ARG_IS_LANDSCAPE = "is_landscape";
    private static final String ARG_HOST_CLUB_ID = "host_club_id";
    private static final String ARG_IS_PRIVATE_GIFT = "is_private_gift";
    private static final String ARG_IS_LADIES_LIVE = "is_ladies_live";
    /**
     * The shop category, whose pages list products instead of gifts.
     */
    private static final int CATEGORY_SHOP = 6;
    /**
     * The category whose first cell is the red packet.
     */
    private static final int CATEGORY_RED_PACKET = 4;

    private FragmentGiftListBinding binding;
    private GridGiftAdapter giftAdapter;

    /**
     * The values travel as fragment arguments, so a recreated fragment rebuilds the same page.
     */
    public static GiftListFragment newInstance(int index, int categoryId, boolean isLandscape, int hostClubId,
                                               boolean isPrivateGift, boolean isLadiesLive) {
        GiftListFragment fragment = new GiftListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_INDEX, index);
        args.putInt(ARG_CATEGORY, categoryId);
        args.putBoolean(ARG_IS_LANDSCAPE, isLandscape);
        args.putInt(ARG_HOST_CLUB_ID, hostClubId);
        args.putBoolean(ARG_IS_PRIVATE_GIFT, isPrivateGift);
        args.putBoolean(ARG_IS_LADIES_LIVE, isLadiesLive);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentGiftListBinding.inflate(inflater, container, false);
        bindView(binding.getRoot());
        // Registered with the view and unregistered in onDestroyView, so events never reach a null
        // binding.
        EventBus.getDefault().register(this);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        if (giftAdapter != null) {
            giftAdapter.clear();
        }
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void setPresenter(Object presenter) {
    }

    @Override
    public void bindView(View rootView) {
        Bundle args = requireArguments();
        int index = args.getInt(ARG_INDEX);
        int categoryId = args.getInt(ARG_CATEGORY);
        boolean isLandscape = args.getBoolean(ARG_IS_LANDSCAPE);
        // Landscape fits one row of 7 columns; portrait has 4 columns, so 8 gifts make two rows.
        int perPage = isLandscape ? 7 : 8;
        binding.giftList.setLayoutManager(new GridLayoutManager(getContext(), isLandscape ? 7 : 4));
        if (categoryId == CATEGORY_SHOP) {
            // Products may be missing, in which case page returns an empty list; shop pages always
            // take 8 products a page.
            List<ShopProducts.Product> products =
                    ShopManager.getIns().getProducts() == null ? null : ShopManager.getIns().getProducts().getItems();
            binding.giftList.setAdapter(new ShopProductAdapter(getContext(), index, page(products, index, 8)));
            return;
        }
        // Copied so that the red packet insert below changes only this page's list, not the
        // manager's.
        List<GiftObject> gifts = new ArrayList<>(GiftManager.getIns().getCategoryGifts(categoryId));
        // The red packet goes first only when its function is on and the panel is neither a
        // private gift nor ladies live. It shifts every gift one place, so page 0 in portrait then
        // shows it and 7 gifts.
        if (categoryId == CATEGORY_RED_PACKET && RedPacketManager.getInstance().isRedPacketFunctionOn()
                && !args.getBoolean(ARG_IS_PRIVATE_GIFT) && !args.getBoolean(ARG_IS_LADIES_LIVE)) {
            gifts.add(0, GiftObject.getRedPacketObject());
        }
        // Membership of the host's club is worked out once, when the page is built.
        boolean isClubMember = SubscriptionApiManager.getInstance().hasJoined(args.getInt(ARG_HOST_CLUB_ID));
        giftAdapter = new GridGiftAdapter(getContext(), R.layout.item_vertical_panel_gift, page(gifts, index, perPage),
                isLandscape, isClubMember, categoryId);
        binding.giftList.setAdapter(giftAdapter);
    }

    /**
     * The items of page index; with vertical scrolling the panel has one page holding everything.
     */
    private static <T> List<T> page(List<T> all, int index, int perPage) {
        if (all == null) {
            return new ArrayList<>();
        }
        // With vertical scrolling, index and perPage are ignored.
        if (FireBaseConfigs.getInstance().getSettingGeneralConfig().isGift_pannel_scoll_vetical()) {
            return new ArrayList<>(all);
        }
        // Example with 19 gifts at 8 a page: index 2 gives from 16 and end min(19, 24) = 19, so 3
        // gifts, and index 3 gives from 19 and an empty page. Both bounds are clamped, so an index
        // past the end never throws.
        int from = Math.min(all.size(), index * perPage);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + perPage)));
    }

    @Override
    public void setGiftDataChanged(GiftObject gift, boolean gameGift) {
        if (giftAdapter != null) {
            giftAdapter.notifyChanged(gift, gift != null);
        }
    }

    @Override
    public void specialGiftCountChanged(int specialCount) {
        if (giftAdapter != null) {
            giftAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiftListStateUpdate(EBGift.GiftListStateUpdate event) {
        if (giftAdapter != null) {
            // Runs on the main thread; the item flag is passed on only when the event also carries
            // a gift.
            giftAdapter.notifyChanged(event.giftObject, event.itemUpdate && event.giftObject != null);
        }
    }
}
