/*
 * Binds the PK rules dialog to its layout. The constructor looks up the required rules text view
 * and attaches a debounced click listener to the back icon that calls the fragment's back().
 * unbind clears both references and may run only once.
 */
package fentario.mchatcore.ui.dialog.pk;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fentario.rings.loops.R;

public class PKRulesDialogFragment_ViewBinding implements Unbinder {
  private PKRulesDialogFragment target;

  private View guardIcBackView;

  @UiThread
  public PKRulesDialogFragment_ViewBinding(final PKRulesDialogFragment target, View source) {
    this.target = target;

    View view;
    target.mRulesContent = Utils.findRequiredViewAsType(source, R.id.rules_content, "field 'mRulesContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.guard_ic_back, "method 'back'");
    guardIcBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PKRulesDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRulesContent = null;

    // The listener is removed before the view reference is dropped, so a late click cannot call
    // back() on a fragment whose bindings are gone.
    guardIcBackView.setOnClickListener(null);
    guardIcBackView = null;
  }
}
