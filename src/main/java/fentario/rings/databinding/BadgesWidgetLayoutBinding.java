/*
 * Wraps the views of the badges widget layout in typed fields so callers skip repeated id lookups.
 * inflate adds the layout's views straight into the given parent and then binds against that
 * parent, so the parent becomes the binding's root. bind can also be called alone on a view that
 * already holds these children. It resolves eight required children in a fixed order and builds
 * the instance only when every one is found; otherwise it throws, naming the first absent id.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.R;

public final class BadgesWidgetLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final SimpleDraweeView badge;

  @NonNull
  public final SimpleDraweeView hostBadge;

  @NonNull
  public final SimpleDraweeView kingsBadge;

  @NonNull
  public final RelativeLayout layoutVipBadge;

  @NonNull
  public final SimpleDraweeView levelBadge;

  @NonNull
  public final HorizontalScrollView scrollView;

  @NonNull
  public final SimpleDraweeView tribeBadge;

  @NonNull
  public final TextView tvVipMaintainTime;

  private BadgesWidgetLayoutBinding(@NonNull View rootView, @NonNull SimpleDraweeView badge,
      @NonNull SimpleDraweeView hostBadge, @NonNull SimpleDraweeView kingsBadge,
      @NonNull RelativeLayout layoutVipBadge, @NonNull SimpleDraweeView levelBadge,
      @NonNull HorizontalScrollView scrollView, @NonNull SimpleDraweeView tribeBadge,
      @NonNull TextView tvVipMaintainTime) {
    this.rootView = rootView;
    this.badge = badge;
    this.hostBadge = hostBadge;
    this.kingsBadge = kingsBadge;
    this.layoutVipBadge = layoutVipBadge;
    this.levelBadge = levelBadge;
    this.scrollView = scrollView;
    this.tribeBadge = tribeBadge;
    this.tvVipMaintainTime = tvVipMaintainTime;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Declared as a plain View because the root may be any parent the caller passed to inflate.
    return rootView;
  }

  @NonNull
  public static BadgesWidgetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation does not stop a null at runtime, so this check fails before inflating, with a
    // message naming the argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With this two-argument form, a non-null parent makes the inflated views attach to it, which
    // is why the next line binds against parent itself.
    inflater.inflate(R.layout.badges_widget_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static BadgesWidgetLayoutBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so that a missing view can be reported by resource name.
    int id;
    // Any failed lookup breaks out of this block to the error path below, with id still holding
    // the id being looked up. For example, if badge is found but host_badge is not, the message
    // names host_badge and the later lookups are never tried.
    missingId: {
      id = R.id.badge;
      // The lookup is generic, so a view of another class under this id fails with
      // ClassCastException at this assignment rather than through the missing-id path.
      SimpleDraweeView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.host_badge;
      SimpleDraweeView hostBadge = ViewBindings.findChildViewById(rootView, id);
      if (hostBadge == null) {
        break missingId;
      }

      id = R.id.kings_badge;
      SimpleDraweeView kingsBadge = ViewBindings.findChildViewById(rootView, id);
      if (kingsBadge == null) {
        break missingId;
      }

      id = R.id.layout_vip_badge;
      RelativeLayout layoutVipBadge = ViewBindings.findChildViewById(rootView, id);
      if (layoutVipBadge == null) {
        break missingId;
      }

      id = R.id.level_badge;
      SimpleDraweeView levelBadge = ViewBindings.findChildViewById(rootView, id);
      if (levelBadge == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      HorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tribe_badge;
      SimpleDraweeView tribeBadge = ViewBindings.findChildViewById(rootView, id);
      if (tribeBadge == null) {
        break missingId;
      }

      id = R.id.tv_vip_maintain_time;
      TextView tvVipMaintainTime = ViewBindings.findChildViewById(rootView, id);
      if (tvVipMaintainTime == null) {
        break missingId;
      }

      return new BadgesWidgetLayoutBinding(rootView, badge, hostBadge, kingsBadge, layoutVipBadge,
          levelBadge, scrollView, tribeBadge, tvVipMaintainTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
