/*
 * Binds an UpcomingView's topUpcomingUserIcon field to a list of the three SimpleDraweeView images
 * with ids iv_top1 to iv_top3, and drops the list in unbind.
 */
package fentario.mchatcore.ui.activity.explore.exploreitemviews;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.loops.R;

public class UpcomingView_ViewBinding implements Unbinder {
  private UpcomingView target;

  @UiThread
  public UpcomingView_ViewBinding(UpcomingView target) {
    this(target, target);
  }

  @UiThread
  public UpcomingView_ViewBinding(UpcomingView target, View source) {
    this.target = target;

    // Each lookup throws when its id is missing or is not a SimpleDraweeView, so the null filter
    // never shortens the list: index 0 is iv_top1, 1 is iv_top2 and 2 is iv_top3.
    target.topUpcomingUserIcon = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.iv_top1, "field 'topUpcomingUserIcon'", SimpleDraweeView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_top2, "field 'topUpcomingUserIcon'", SimpleDraweeView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_top3, "field 'topUpcomingUserIcon'", SimpleDraweeView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    UpcomingView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topUpcomingUserIcon = null;
  }
}
