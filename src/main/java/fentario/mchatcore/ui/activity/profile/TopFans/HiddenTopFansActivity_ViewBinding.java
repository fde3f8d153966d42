/*
 * Wires a HiddenTopFansActivity to its layout by finding the toolbar and the recycler view by id
 * and writing them into the activity. unbind reverses this by nulling both fields.
 */
package fentario.mchatcore.ui.activity.profile.TopFans;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fentario.rings.loops.R;

public class HiddenTopFansActivity_ViewBinding implements Unbinder {
  private HiddenTopFansActivity target;

  @UiThread
  public HiddenTopFansActivity_ViewBinding(HiddenTopFansActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HiddenTopFansActivity_ViewBinding(HiddenTopFansActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the id is absent or the view is
    // not of the given class.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HiddenTopFansActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeat call hits the check above.
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;
  }
}
