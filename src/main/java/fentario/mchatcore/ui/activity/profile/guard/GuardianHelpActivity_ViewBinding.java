/*
 * Binds the GuardianHelpActivity toolbar from the window into the activity's toolbar field and
 * clears it on unbind.
 */
package fentario.mchatcore.ui.activity.profile.guard;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fentario.rings.loops.R;

public class GuardianHelpActivity_ViewBinding implements Unbinder {
  private GuardianHelpActivity target;

  @UiThread
  public GuardianHelpActivity_ViewBinding(GuardianHelpActivity target) {
    // The decor view serves as the root when no other view is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuardianHelpActivity_ViewBinding(GuardianHelpActivity target, View source) {
    this.target = target;

    // Throws, naming 'toolbar', if the id is missing or the view is not an androidx Toolbar.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuardianHelpActivity target = this.target;
    // Repeat unbind calls throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
