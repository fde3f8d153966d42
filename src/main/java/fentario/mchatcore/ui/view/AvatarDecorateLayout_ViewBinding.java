/*
 * Looks up the single decorate_view child of an AvatarDecorateLayout as a SimpleDraweeView and
 * stores it in the layout's field; unbind() clears that field once.
 */
package fentario.mchatcore.ui.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.loops.R;

public class AvatarDecorateLayout_ViewBinding implements Unbinder {
  private AvatarDecorateLayout target;

  @UiThread
  public AvatarDecorateLayout_ViewBinding(AvatarDecorateLayout target) {
    // The layout is its own lookup root.
    this(target, target);
  }

  @UiThread
  public AvatarDecorateLayout_ViewBinding(AvatarDecorateLayout target, View source) {
    this.target = target;

    // Throws IllegalStateException if the ID is absent or the view is not a SimpleDraweeView.
    target.decorateView = Utils.findRequiredViewAsType(source, R.id.decorate_view, "field 'decorateView'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AvatarDecorateLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.decorateView = null;
  }
}
