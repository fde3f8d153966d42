/*
 * Points PKListDialogFragment's pkListContent field at the pk_list_content view inside the
 * inflated root, and clears that field again on unbind.
 */
package fentario.mchatcore.ui.activity.video.pk;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fentario.rings.loops.R;

public class PKListDialogFragment_ViewBinding implements Unbinder {
  private PKListDialogFragment target;

  @UiThread
  public PKListDialogFragment_ViewBinding(PKListDialogFragment target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a LinearLayout, so a layout without it fails at bind
    // time.
    target.pkListContent = Utils.findRequiredViewAsType(source, R.id.pk_list_content, "field 'pkListContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PKListDialogFragment target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pkListContent = null;
  }
}
