/*
 * Finds the purchase dialog's balance, price and button text views in the inflated root by id and
 * assigns them, failing if one is missing or has the wrong type. unbind sets all three back to
 * null and throws if called twice. No click listeners are attached here.
 */
package fentario.mchatcore.ui.dialog.beauty;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fentario.rings.loops.R;

public class PurchaseDialogFragment_ViewBinding implements Unbinder {
  private PurchaseDialogFragment target;

  @UiThread
  public PurchaseDialogFragment_ViewBinding(PurchaseDialogFragment target, View source) {
    this.target = target;

    target.balanceTv = Utils.findRequiredViewAsType(source, R.id.balance_coins, "field 'balanceTv'", TextView.class);
    target.purchasePriceTv = Utils.findRequiredViewAsType(source, R.id.purchase_price, "field 'purchasePriceTv'", TextView.class);
    target.purchaseBtn = Utils.findRequiredViewAsType(source, R.id.purchase_btn, "field 'purchaseBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchaseDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.balanceTv = null;
    target.purchasePriceTv = null;
    target.purchaseBtn = null;
  }
}
