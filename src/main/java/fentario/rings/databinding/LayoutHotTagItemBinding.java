/*
 * Binds a RelativeLayout item that holds two ImageViews, a LinearLayout and three TextViews, all
 * plain framework widget types. bind resolves the six ids in order and stops with an exception
 * naming the first one that is missing. inflate creates the layout from
 * R.layout.layout_hot_tag_item and passes its root to bind. Only the three-argument inflate
 * overload exists, so callers must always give a parent (possibly null) and say whether to attach.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.rings.R;

public final class LayoutHotTagItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivPvIcon;

  @NonNull
  public final ImageView ivWatchIcon;

  @NonNull
  public final LinearLayout pvLayout;

  @NonNull
  public final TextView tvPvCount;

  @NonNull
  public final TextView tvTagName;

  @NonNull
  public final TextView tvWatchCount;

  private LayoutHotTagItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivPvIcon,
      @NonNull ImageView ivWatchIcon, @NonNull LinearLayout pvLayout, @NonNull TextView tvPvCount,
      @NonNull TextView tvTagName, @NonNull TextView tvWatchCount) {
    this.rootView = rootView;
    this.ivPvIcon = ivPvIcon;
    this.ivWatchIcon = ivWatchIcon;
    this.pvLayout = pvLayout;
    this.tvPvCount = tvPvCount;
    this.tvTagName = tvTagName;
    this.tvWatchCount = tvWatchCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Example: if iv_pv_icon and iv_watch_icon are present but pv_layout is missing, the break
   * leaves id at R.id.pv_layout and the three text views are never looked up.
   */
  @NonNull
  public static LayoutHotTagItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_pv_icon;
      ImageView ivPvIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPvIcon == null) {
        break missingId;
      }

      id = R.id.iv_watch_icon;
      ImageView ivWatchIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivWatchIcon == null) {
        break missingId;
      }

      id = R.id.pv_layout;
      LinearLayout pvLayout = ViewBindings.findChildViewById(rootView, id);
      if (pvLayout == null) {
        break missingId;
      }

      id = R.id.tv_pv_count;
      TextView tvPvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPvCount == null) {
        break missingId;
      }

      id = R.id.tv_tag_name;
      TextView tvTagName = ViewBindings.findChildViewById(rootView, id);
      if (tvTagName == null) {
        break missingId;
      }

      id = R.id.tv_watch_count;
      TextView tvWatchCount = ViewBindings.findChildViewById(rootView, id);
      if (tvWatchCount == null) {
        break missingId;
      }

      // The RelativeLayout cast comes last, so a root of another type fails only after all six
      // lookups succeed.
      return new LayoutHotTagItemBinding((RelativeLayout) rootView, ivPvIcon, ivWatchIcon, pvLayout,
          tvPvCount, tvTagName, tvWatchCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutHotTagItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // the parent without adding the root to it. Attachment, when requested, is done by addView
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_hot_tag_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The freshly inflated root goes through the same bind checks, so a layout that lacks one of
    // the six ids fails here instead of returning a binding.
    return bind(root);
  }
}
