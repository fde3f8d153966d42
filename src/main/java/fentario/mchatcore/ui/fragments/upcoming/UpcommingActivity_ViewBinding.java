/*
 * Binds UpcommingActivity's toolbar field to the Toolbar with id toolbar and clears it on unbind;
 * a second unbind throws IllegalStateException.
 */
package fentario.mchatcore.ui.fragments.upcoming;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fentario.rings.loops.R;

public class UpcommingActivity_ViewBinding implements Unbinder {
  private UpcommingActivity target;

  @UiThread
  public UpcommingActivity_ViewBinding(UpcommingActivity target) {
    // The lookup searches the window's decor view, so the activity's content view must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpcommingActivity_ViewBinding(UpcommingActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpcommingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
