/*
 * Finds each bound view in the inflated root by id, casts it to its field type and assigns it to
 * the FaceppDialogFragment. The purchase button is also wired to onPurchaseClick through a
 * debouncing listener. A required view that is missing or has the wrong type stops binding with an
 * exception that names the field. unbind sets every field back to null and removes that click
 * listener.
 */
package fentario.mchatcore.ui.dialog.beauty;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.duolingo.open.rtlviewpager.RtlViewPager;

import fentario.rings.loops.R;

public class FaceppDialogFragment_ViewBinding implements Unbinder {
  private FaceppDialogFragment target;

  /**
   * Keeps the purchase button so unbind can detach the listener after the target's fields are
   * cleared.
   */
  private View view7f090877;

  @UiThread
  public FaceppDialogFragment_ViewBinding(final FaceppDialogFragment target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.facepp_viewpager, "field 'viewPager'", RtlViewPager.class);
    target.beautyTv = Utils.findRequiredViewAsType(source, R.id.beauty_text, "field 'beautyTv'", TextView.class);
    target.beautyIcon = Utils.findRequiredViewAsType(source, R.id.beauty_icon, "field 'beautyIcon'", ImageView.class);
    target.stickerTv = Utils.findRequiredViewAsType(source, R.id.sticker_text, "field 'stickerTv'", TextView.class);
    target.stickerIcon = Utils.findRequiredViewAsType(source, R.id.sticker_icon, "field 'stickerIcon'", ImageView.class);
    target.groupBeauty = Utils.findRequiredViewAsType(source, R.id.group_beauty, "field 'groupBeauty'", Group.class);
    target.groupSticker = Utils.findRequiredViewAsType(source, R.id.group_sticker, "field 'groupSticker'", Group.class);
    target.newImg = Utils.findRequiredViewAsType(source, R.id.new_img, "field 'newImg'", ImageView.class);
    target.topupLayout = Utils.findRequiredViewAsType(source, R.id.topup_layout, "field 'topupLayout'", ConstraintLayout.class);
    target.coinsTv = Utils.findRequiredViewAsType(source, R.id.balance_coins, "field 'coinsTv'", TextView.class);
    // A single lookup serves both the purchaseBtn field and the click binding, so the error
    // message names both.
    view = Utils.findRequiredView(source, R.id.purchase_btn, "field 'purchaseBtn' and method 'onPurchaseClick'");
    target.purchaseBtn = Utils.castView(view, R.id.purchase_btn, "field 'purchaseBtn'", TextView.class);
    view7f090877 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPurchaseClick();
      }
    });
    target.virtueArea = Utils.findRequiredView(source, R.id.virtue_area, "field 'virtueArea'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FaceppDialogFragment target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.beautyTv = null;
    target.beautyIcon = null;
    target.stickerTv = null;
    target.stickerIcon = null;
    target.groupBeauty = null;
    target.groupSticker = null;
    target.newImg = null;
    target.topupLayout = null;
    target.coinsTv = null;
    target.purchaseBtn = null;
    target.virtueArea = null;

    view7f090877.setOnClickListener(null);
    view7f090877 = null;
  }
}
