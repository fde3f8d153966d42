/*
 * Wires the product detail dialog's views into the fragment and sends both pay and close taps to
 * the fragment's single onViewClick handler. The constructor looks up each view under the given
 * root and fills the fragment's fields. Unbind later nulls those fields and detaches both click
 * listeners, so it must follow construction and run only once.
 */
package fentario.mchatcore.ui.activity.gift.shop;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.mchatcore.ui.widget.TextureVideoView;
import fentario.rings.loops.R;

public class ShopProductDetailDialogFragment_ViewBinding implements Unbinder {
  private ShopProductDetailDialogFragment target;

  /**
   * Holds the pay button so unbind can remove its listener; the fragment's own payBtn field is
   * nulled separately.
   */
  private View payBtnClickable;

  /**
   * The close button has no fragment field, so this reference is the only way unbind can reach it
   * to clear its listener.
   */
  private View closeBtnClickable;

  @UiThread
  public ShopProductDetailDialogFragment_ViewBinding(final ShopProductDetailDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.productIcon = Utils.findRequiredViewAsType(source, R.id.product_icon, "field 'productIcon'", SimpleDraweeView.class);
    target.imageWrapView = Utils.findRequiredViewAsType(source, R.id.wrap_view, "field 'imageWrapView'", CardView.class);
    target.productVideo = Utils.findRequiredViewAsType(source, R.id.product_video, "field 'productVideo'", TextureVideoView.class);
    target.productName = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'productName'", TextView.class);
    target.productValue = Utils.findRequiredViewAsType(source, R.id.product_value, "field 'productValue'", TextView.class);
    target.productValidityDay = Utils.findRequiredViewAsType(source, R.id.product_validity_day, "field 'productValidityDay'", TextView.class);
    target.productDesc = Utils.findRequiredViewAsType(source, R.id.product_desc, "field 'productDesc'", TextView.class);
    // Looked up as a plain View first so the same object serves both the typed payBtn field and
    // the click listener.
    view = Utils.findRequiredView(source, R.id.pay_btn, "field 'payBtn' and method 'onViewClick'");
    target.payBtn = Utils.castView(view, R.id.pay_btn, "field 'payBtn'", Button.class);
    payBtnClickable = view;
    // The debouncing listener drops further taps until the main thread re-enables clicks, so a
    // fast double tap calls onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.close_btn, "method 'onViewClick'");
    closeBtnClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopProductDetailDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productIcon = null;
    target.imageWrapView = null;
    target.productVideo = null;
    target.productName = null;
    target.productValue = null;
    target.productValidityDay = null;
    target.productDesc = null;
    target.payBtn = null;

    // Clearing the listeners stops the views from holding the anonymous listeners, which keep a
    // reference to the fragment.
    payBtnClickable.setOnClickListener(null);
    payBtnClickable = null;
    closeBtnClickable.setOnClickListener(null);
    closeBtnClickable = null;
  }
}
