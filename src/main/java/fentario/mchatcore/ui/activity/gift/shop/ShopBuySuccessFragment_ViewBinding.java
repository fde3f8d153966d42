/*
 * Binds the fragment's product icon image view from its inflated view tree, then nulls that field
 * on unbind so the fragment stops holding the view.
 */
package fentario.mchatcore.ui.activity.gift.shop;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.loops.R;

public class ShopBuySuccessFragment_ViewBinding implements Unbinder {
  private ShopBuySuccessFragment target;

  @UiThread
  public ShopBuySuccessFragment_ViewBinding(ShopBuySuccessFragment target, View source) {
    this.target = target;

    // Throws IllegalStateException if no view has this id or it is not an image view; the quoted
    // text names the field in that message.
    target.productIcon = Utils.findRequiredViewAsType(source, R.id.product_icon, "field 'productIcon'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopBuySuccessFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productIcon = null;
  }
}
