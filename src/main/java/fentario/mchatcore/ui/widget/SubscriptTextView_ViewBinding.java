/*
 * Binds a SubscriptTextView's sub_main_content view, as a MyRainbowTextView, and its subscript
 * view, as a SimpleDraweeView, to its fields. unbind clears both fields and may run only once.
 */
package fentario.mchatcore.ui.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.loops.R;

public class SubscriptTextView_ViewBinding implements Unbinder {
  private SubscriptTextView target;

  @UiThread
  public SubscriptTextView_ViewBinding(SubscriptTextView target) {
    this(target, target);
  }

  @UiThread
  public SubscriptTextView_ViewBinding(SubscriptTextView target, View source) {
    this.target = target;

    // Throws if the id is absent under source or the view is not a MyRainbowTextView.
    target.myRainbowTextView = Utils.findRequiredViewAsType(source, R.id.sub_main_content, "field 'myRainbowTextView'", MyRainbowTextView.class);
    target.simpleDraweeView = Utils.findRequiredViewAsType(source, R.id.subscript, "field 'simpleDraweeView'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscriptTextView target = this.target;
    // A second call fails here, because the target reference was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myRainbowTextView = null;
    target.simpleDraweeView = null;
  }
}
