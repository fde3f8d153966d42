/*
 * Binds the hidden-count label and avatar container of a FourMoreAvatarsView by resource id, and
 * nulls them on unbind. Lookups are required and type-checked.
 */
package fentario.mchatcore.ui.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fentario.rings.loops.R;

public class FourMoreAvatarsView_ViewBinding implements Unbinder {
  private FourMoreAvatarsView target;

  @UiThread
  public FourMoreAvatarsView_ViewBinding(FourMoreAvatarsView target) {
    this(target, target);
  }

  @UiThread
  public FourMoreAvatarsView_ViewBinding(FourMoreAvatarsView target, View source) {
    this.target = target;

    target.moreCount = Utils.findRequiredViewAsType(source, R.id.hid_avatars_count, "field 'moreCount'", TextView.class);
    // Typed only as ViewGroup, so any container class in the layout is accepted.
    target.avatars = Utils.findRequiredViewAsType(source, R.id.avatars_wrap, "field 'avatars'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FourMoreAvatarsView target = this.target;
    // Dropping the target makes any later unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.moreCount = null;
    target.avatars = null;
  }
}
