/*
 * Looks up the badge views of a BadgesWidget by resource id, stores them in its fields, and clears
 * them again on unbind. Binding works against a source view, which is either the widget itself or
 * a view passed in. Each lookup is required, so a missing id or a view of the wrong class fails
 * during construction. unbind may run only once, because the stored target is dropped on the first
 * call.
 */
package fentario.mchatcore.ui.widget;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.loops.R;

public class BadgesWidget_ViewBinding implements Unbinder {
  private BadgesWidget target;

  @UiThread
  public BadgesWidget_ViewBinding(BadgesWidget target) {
    // Uses the widget as its own search root, which suits a widget that has already inflated its
    // layout into itself.
    this(target, target);
  }

  @UiThread
  public BadgesWidget_ViewBinding(BadgesWidget target, View source) {
    this.target = target;

    target.badge = Utils.findRequiredViewAsType(source, R.id.badge, "field 'badge'", SimpleDraweeView.class);
    target.kingBadge = Utils.findRequiredViewAsType(source, R.id.kings_badge, "field 'kingBadge'", SimpleDraweeView.class);
    target.tvVipMaintainTimes = Utils.findRequiredViewAsType(source, R.id.tv_vip_maintain_time, "field 'tvVipMaintainTimes'", TextView.class);
    // Bound as a plain View with no class check, because only visibility-level access is needed on
    // the VIP badge container.
    target.vipBadge = Utils.findRequiredView(source, R.id.layout_vip_badge, "field 'vipBadge'");
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", HorizontalScrollView.class);
    target.bcmBadge = Utils.findRequiredViewAsType(source, R.id.host_badge, "field 'bcmBadge'", SimpleDraweeView.class);
    target.tribeBadge = Utils.findRequiredViewAsType(source, R.id.tribe_badge, "field 'tribeBadge'", SimpleDraweeView.class);
    target.levelBadge = Utils.findRequiredViewAsType(source, R.id.level_badge, "field 'levelBadge'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BadgesWidget target = this.target;
    // The target is nulled right after this check, so a second unbind always throws instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.badge = null;
    target.kingBadge = null;
    target.tvVipMaintainTimes = null;
    target.vipBadge = null;
    target.scrollView = null;
    target.bcmBadge = null;
    target.tribeBadge = null;
    target.levelBadge = null;
  }
}
