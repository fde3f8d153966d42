/*
 * Wraps an already inflated gift item layout rooted in a LinearLayout, exposing a LinearLayout
 * icon area, a Fresco gift icon and three TextViews. It has no inflate methods, so callers inflate
 * the layout themselves and hand its root to bind, which checks every child id before building the
 * binding.
 */
package fentario.rings.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.R;

public final class LayoutLandspaceQuickLevelupItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout giftIconArea;

  @NonNull
  public final SimpleDraweeView iconFreeGift;

  @NonNull
  public final TextView tvGiftCount;

  @NonNull
  public final TextView tvGiftStatus;

  @NonNull
  public final TextView tvGiftValideDate;

  private LayoutLandspaceQuickLevelupItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout giftIconArea, @NonNull SimpleDraweeView iconFreeGift,
      @NonNull TextView tvGiftCount, @NonNull TextView tvGiftStatus,
      @NonNull TextView tvGiftValideDate) {
    this.rootView = rootView;
    this.giftIconArea = giftIconArea;
    this.iconFreeGift = iconFreeGift;
    this.tvGiftCount = tvGiftCount;
    this.tvGiftStatus = tvGiftStatus;
    this.tvGiftValideDate = tvGiftValideDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * This is the only way to obtain the binding. rootView must be the root of the inflated layout,
   * because the lookups search beneath it and the final cast needs a LinearLayout.
   */
  @NonNull
  public static LayoutLandspaceQuickLevelupItemBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is then reported.
    int id;
    // Lookup order is fixed. If both tv_gift_status and tv_gift_valide_date are missing, the error
    // reports tv_gift_status, because it is checked first.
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

      return new LayoutLandspaceQuickLevelupItemBinding((LinearLayout) rootView, giftIconArea,
          iconFreeGift, tvGiftCount, tvGiftStatus, tvGiftValideDate);
    }
    // id holds the failed lookup at the break. getResourceName gives its full package:type/entry
    // name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
