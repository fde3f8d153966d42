/*
 * Finds the experience image inside the custom view's own hierarchy and stores it on the view's
 * field, and unbind clears it again. A missing id, or a view that is not a SimpleDraweeView,
 * throws an IllegalStateException.
 */
package fentario.mchatcore.ui.activity.video.host.quicklevelup;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.loops.R;

public class QuickLevelUpView_ViewBinding implements Unbinder {
  private QuickLevelUpView target;

  @UiThread
  public QuickLevelUpView_ViewBinding(QuickLevelUpView target) {
    // The view is its own search root, so its children must be inflated before this constructor
    // runs.
    this(target, target);
  }

  @UiThread
  public QuickLevelUpView_ViewBinding(QuickLevelUpView target, View source) {
    this.target = target;

    target.quickGetExperienceView = Utils.findRequiredViewAsType(source, R.id.quick_get_expirence_view, "field 'quickGetExperienceView'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuickLevelUpView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.quickGetExperienceView = null;
  }
}
