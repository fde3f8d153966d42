/*
 * Fills the browser view's tab-strip and pager fields from the layout inflated into that view, and
 * clears both fields on unbind. findRequiredViewAsType throws if an id is missing or has another
 * widget type. unbind works once; a second call throws because the target is already null.
 */
package fentario.mchatcore.ui.activity.subscription.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fentario.rings.loops.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class PrivilegeBrowserView_ViewBinding implements Unbinder {
  private PrivilegeBrowserView target;

  @UiThread
  public PrivilegeBrowserView_ViewBinding(PrivilegeBrowserView target) {
    // The view is both the target and the source, since its layout was inflated into itself.
    this(target, target);
  }

  @UiThread
  public PrivilegeBrowserView_ViewBinding(PrivilegeBrowserView target, View source) {
    this.target = target;

    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivilegeBrowserView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indicator = null;
    target.viewPager = null;
  }
}
