/*
 * Binds and clears the single image field of a ClubFansIconView. There is no window-based
 * constructor, so the caller must always pass the root view to search.
 */
package fentario.mchatcore.ui.activity.subscription.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.loops.R;

public class ClubFansIconView_ViewBinding implements Unbinder {
  private ClubFansIconView target;

  @UiThread
  public ClubFansIconView_ViewBinding(ClubFansIconView target, View source) {
    this.target = target;

    target.imgFansIcon = Utils.findRequiredViewAsType(source, R.id.img_fans_icon, "field 'imgFansIcon'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClubFansIconView target = this.target;
    // The target is cleared first, so any later call to unbind lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgFansIcon = null;
  }
}
