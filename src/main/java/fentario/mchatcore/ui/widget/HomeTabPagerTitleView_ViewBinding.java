/*
 * Binds the title text and red dot of a HomeTabPagerTitleView by resource id, and nulls them on
 * unbind.
 */
package fentario.mchatcore.ui.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class HomeTabPagerTitleView_ViewBinding implements Unbinder {
  private HomeTabPagerTitleView target;

  @UiThread
  public HomeTabPagerTitleView_ViewBinding(HomeTabPagerTitleView target) {
    this(target, target);
  }

  @UiThread
  public HomeTabPagerTitleView_ViewBinding(HomeTabPagerTitleView target, View source) {
    this.target = target;

    // The title id comes from the butterknife library's R class, while the red dot id below comes
    // from the app's R class.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.redDotView = Utils.findRequiredView(source, fentario.rings.loops.R.id.red_dot, "field 'redDotView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeTabPagerTitleView target = this.target;
    // A second unbind throws, because the target is already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.redDotView = null;
  }
}
