/*
 * Fills the opViewPager and circlePageIndicator fields of a SpecialOperationLayout by resource ID
 * from a source view. unbind() resets both to null once and throws IllegalStateException if called
 * again.
 */
package fentario.mchatcore.ui.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.viewpagerindicator.CirclePageIndicator;

import fentario.mchatcore.ui.widget.FentarioRtlViewPager;
import fentario.rings.loops.R;

/**
 * Binds the pager and its circle indicator. Both are required, and the pager must be a
 * FentarioRtlViewPager, not just any ViewPager.
 */
public class SpecialOperationLayout_ViewBinding implements Unbinder {
  private SpecialOperationLayout target;

  @UiThread
  public SpecialOperationLayout_ViewBinding(SpecialOperationLayout target) {
    // With one argument the layout is its own lookup root, so both IDs must lie in its view tree.
    this(target, target);
  }

  @UiThread
  public SpecialOperationLayout_ViewBinding(SpecialOperationLayout target, View source) {
    this.target = target;

    target.opViewPager = Utils.findRequiredViewAsType(source, R.id.op_view_pager, "field 'opViewPager'", FentarioRtlViewPager.class);
    target.circlePageIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'circlePageIndicator'", CirclePageIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialOperationLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind the layout's pager and indicator fields stay null until a new binding is made.
    target.opViewPager = null;
    target.circlePageIndicator = null;
  }
}
