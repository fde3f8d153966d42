/*
 * Holds typed references to a LinearLayout root and six views found by id beneath it. There is no
 * inflate method, so callers must inflate the tree themselves and pass its root to bind. bind
 * checks the ids in a fixed order and either builds the instance from all six views or throws
 * naming the first id it could not find. Apart from these final references the instance keeps no
 * state, and getRoot returns the root that was passed to bind.
 */
package fentario.rings.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.R;

public final class LayoutQuickLevelupItemBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to LinearLayout, and returned unchanged by getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout giftIconArea;

    @NonNull
    public final SimpleDraweeView iconFreeGift;

    @NonNull
    public final ImageView ivGiftIcon;

    @NonNull
    public final TextView tvGiftCount;

    @NonNull
    public final TextView tvGiftStatus;

    @NonNull
    public final TextView tvGiftValideDate;

    private LayoutQuickLevelupItemBinding(@NonNull LinearLayout rootView,
                                          @NonNull LinearLayout giftIconArea,
                                          @NonNull SimpleDraweeView iconFreeGift,
                                          @NonNull ImageView ivGiftIcon,
                                          @NonNull TextView tvGiftCount,
                                          @NonNull TextView tvGiftStatus,
                                          @NonNull TextView tvGiftValideDate) {
        this.rootView = rootView;
        this.giftIconArea = giftIconArea;
        this.iconFreeGift = iconFreeGift;
        this.ivGiftIcon = ivGiftIcon;
        this.tvGiftCount = tvGiftCount;
        this.tvGiftStatus = tvGiftStatus;
        this.tvGiftValideDate = tvGiftValideDate;
    }

    @NonNull
    public static LayoutQuickLevelupItemBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.gift_icon_area;
            LinearLayout giftIconArea = ViewBindings.findChildViewById(rootView, id);
            if (giftIconArea == null) {
                break missingId;
            }

            id = R.id.icon_free_gift;
            SimpleDraweeView iconFreeGift = ViewBindings.findChildViewById(rootView, id);
            if (iconFreeGift == null) {
                break missingId;
            }

            id = R.id.iv_gift_icon;
            ImageView ivGiftIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivGiftIcon == null) {
                break missingId;
            }

            id = R.id.tv_gift_count;
            TextView tvGiftCount = ViewBindings.findChildViewById(rootView, id);
            if (tvGiftCount == null) {
                break missingId;
            }

            id = R.id.tv_gift_status;
            TextView tvGiftStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvGiftStatus == null) {
                break missingId;
            }

            id = R.id.tv_gift_valide_date;
            TextView tvGiftValideDate = ViewBindings.findChildViewById(rootView, id);
            if (tvGiftValideDate == null) {
                break missingId;
            }

            return new LayoutQuickLevelupItemBinding((LinearLayout) rootView, giftIconArea,
                    iconFreeGift, ivGiftIcon, tvGiftCount, tvGiftStatus, tvGiftValideDate);
        }
        // Only reached through a break, so id is the first of the six lookups that returned null,
        // and that one id is named in the thrown NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
