/*
 * Binds four views of a TitleAnimationLayout, two SimpleDraweeViews and two TextViews, by resource
 * ID, and clears them in unbind(), which may run only once per binding.
 */
package fentario.mchatcore.ui.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.loops.R;

public class TitleAnimationLayout_ViewBinding implements Unbinder {
  private TitleAnimationLayout target;

  @UiThread
  public TitleAnimationLayout_ViewBinding(TitleAnimationLayout target) {
    // The layout searches its own view tree.
    this(target, target);
  }

  @UiThread
  public TitleAnimationLayout_ViewBinding(TitleAnimationLayout target, View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException naming the field if the ID is absent or
    // the view has the wrong class.
    target.titleAnim = Utils.findRequiredViewAsType(source, R.id.title_animation, "field 'titleAnim'", SimpleDraweeView.class);
    target.titleCommonImg = Utils.findRequiredViewAsType(source, R.id.title_common_img, "field 'titleCommonImg'", SimpleDraweeView.class);
    target.titleDes = Utils.findRequiredViewAsType(source, R.id.title_des, "field 'titleDes'", TextView.class);
    target.countDes = Utils.findRequiredViewAsType(source, R.id.count_des, "field 'countDes'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TitleAnimationLayout target = this.target;
    // target is cleared first, so a second unbind() fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleAnim = null;
    target.titleCommonImg = null;
    target.titleDes = null;
    target.countDes = null;
  }
}
