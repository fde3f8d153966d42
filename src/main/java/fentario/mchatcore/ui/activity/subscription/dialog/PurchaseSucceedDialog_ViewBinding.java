/*
 * Binds the dialog's club-link text view and close-button image view from its window, and nulls
 * both on unbind. A missing id or wrong widget type throws during construction, and a second
 * unbind throws.
 */
package fentario.mchatcore.ui.activity.subscription.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fentario.rings.loops.R;

public class PurchaseSucceedDialog_ViewBinding implements Unbinder {
  private PurchaseSucceedDialog target;

  @UiThread
  public PurchaseSucceedDialog_ViewBinding(PurchaseSucceedDialog target) {
    // Without an explicit source, the search root is the dialog window's decor view, which holds
    // the layout only after the dialog's content is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PurchaseSucceedDialog_ViewBinding(PurchaseSucceedDialog target, View source) {
    this.target = target;

    target.discoverClub = Utils.findRequiredViewAsType(source, R.id.tv_join_club_now, "field 'discoverClub'", TextView.class);
    target.btnClose = Utils.findRequiredViewAsType(source, R.id.close_btn, "field 'btnClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchaseSucceedDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.discoverClub = null;
    target.btnClose = null;
  }
}
