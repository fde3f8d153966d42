/*
 * Binds two text views, found under tv_cancel and tv_sure, and a number picker from a
 * caller-supplied source view, and nulls them on unbind. Only the two-argument constructor exists,
 * so the caller must pass the view that contains these ids. A missing id or wrong type throws.
 */
package fentario.mchatcore.ui.activity.subscription.dialog;

import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fentario.rings.loops.R;

public class SelectClubTypeDialog_ViewBinding implements Unbinder {
  private SelectClubTypeDialog target;

  @UiThread
  public SelectClubTypeDialog_ViewBinding(SelectClubTypeDialog target, View source) {
    this.target = target;

    target.tvCacnel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCacnel'", TextView.class);
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
    target.numberPicker = Utils.findRequiredViewAsType(source, R.id.pick_type, "field 'numberPicker'", NumberPicker.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectClubTypeDialog target = this.target;
    // Rejects a second unbind, since the first call already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCacnel = null;
    target.tvSure = null;
    target.numberPicker = null;
  }
}
