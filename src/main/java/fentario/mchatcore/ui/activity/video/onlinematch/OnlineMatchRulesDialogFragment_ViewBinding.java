/*
 * Connects OnlineMatchRulesDialogFragment's rules text field and forwards back-button clicks to
 * back(). unbind clears both and may run only once per binding.
 */
package fentario.mchatcore.ui.activity.video.onlinematch;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fentario.rings.loops.R;

public class OnlineMatchRulesDialogFragment_ViewBinding implements Unbinder {
  private OnlineMatchRulesDialogFragment target;

  /**
   * Held only so unbind can remove the back button's listener.
   */
  private View view7f090398;

  @UiThread
  public OnlineMatchRulesDialogFragment_ViewBinding(final OnlineMatchRulesDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.mRulesContent = Utils.findRequiredViewAsType(source, R.id.rules_content, "field 'mRulesContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.guard_ic_back, "method 'back'");
    view7f090398 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OnlineMatchRulesDialogFragment target = this.target;
    // A second unbind call throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRulesContent = null;

    // Removing the listener drops its captured reference to the fragment.
    view7f090398.setOnClickListener(null);
    view7f090398 = null;
  }
}
