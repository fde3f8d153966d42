/*
 * Binds the tab indicator, view pager and toolbar of a SuggestUserActivity into its fields,
 * searching either the activity window or a given root. unbind nulls all three and can succeed
 * only once.
 */
package fentario.mchatcore.ui.activity.suggestuser;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fentario.rings.loops.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class SuggestUserActivity_ViewBinding implements Unbinder {
  private SuggestUserActivity target;

  @UiThread
  public SuggestUserActivity_ViewBinding(SuggestUserActivity target) {
    // Searching from the window's decor view means the activity's content view must already be set
    // before this binding is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SuggestUserActivity_ViewBinding(SuggestUserActivity target, View source) {
    this.target = target;

    // The tab strip is a MagicIndicator from the net.lucode.hackware library. The lookup fails if
    // the layout places another class under the indicator id.
    target.tabTitles = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'tabTitles'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuggestUserActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabTitles = null;
    target.viewPager = null;
    target.toolbar = null;
  }
}
