/*
 * Binds a TopFansActivity's toolbar and navigator container from the window's views into the
 * activity's fields. unbind nulls them so the activity stops referencing them.
 */
package fentario.mchatcore.ui.activity.profile.TopFans;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fentario.rings.loops.R;

public class TopFansActivity_ViewBinding implements Unbinder {
  private TopFansActivity target;

  @UiThread
  public TopFansActivity_ViewBinding(TopFansActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopFansActivity_ViewBinding(TopFansActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Kept as a plain View: findRequiredView checks only that the id exists and does no type cast.
    target.mNavigatorWrap = Utils.findRequiredView(source, R.id.navigator_wrap, "field 'mNavigatorWrap'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // unbind works once; the state check turns a second call into an exception.
    TopFansActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mNavigatorWrap = null;
  }
}
