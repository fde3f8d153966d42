/*
 * Fills the edit text and clear icon fields of a ComposedClearableEditText from a source view by
 * resource id, and nulls them on unbind. Each lookup is required and type-checked.
 */
package fentario.mchatcore.ui.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fentario.rings.loops.R;

public class ComposedClearableEditText_ViewBinding implements Unbinder {
  private ComposedClearableEditText target;

  @UiThread
  public ComposedClearableEditText_ViewBinding(ComposedClearableEditText target) {
    // Searches the widget itself for both child views.
    this(target, target);
  }

  @UiThread
  public ComposedClearableEditText_ViewBinding(ComposedClearableEditText target, View source) {
    this.target = target;

    target.editText = Utils.findRequiredViewAsType(source, R.id.et_edit_text, "field 'editText'", EditText.class);
    target.ivClear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'ivClear'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComposedClearableEditText target = this.target;
    // A repeated unbind throws, because the first call drops the stored target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.ivClear = null;
  }
}
