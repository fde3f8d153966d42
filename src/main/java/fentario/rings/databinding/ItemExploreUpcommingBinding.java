/*
 * Exposes the item_explore_upcomming layout: a RelativeLayout root holding one ImageView,
 * ivRightArraow, and three SimpleDraweeViews, ivTop1 to ivTop3. Both entry points meet in bind.
 * bind requires all four children and otherwise throws before any binding object exists, so a
 * returned instance never has a null field.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.R;

public final class ItemExploreUpcommingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivRightArraow;

  @NonNull
  public final SimpleDraweeView ivTop1;

  @NonNull
  public final SimpleDraweeView ivTop2;

  @NonNull
  public final SimpleDraweeView ivTop3;

  private ItemExploreUpcommingBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivRightArraow, @NonNull SimpleDraweeView ivTop1,
      @NonNull SimpleDraweeView ivTop2, @NonNull SimpleDraweeView ivTop3) {
    this.rootView = rootView;
    this.ivRightArraow = ivRightArraow;
    this.ivTop1 = ivTop1;
    this.ivTop2 = ivTop2;
    this.ivTop3 = ivTop3;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExploreUpcommingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // The inflater gets parent only for layout params, and attaching waits until after inflation.
    // A missing parent therefore matters only when attachToRoot is true.
    View root = inflater.inflate(R.layout.item_explore_upcomming, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExploreUpcommingBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // Order matters only for the error message. With iv_top2 and iv_top3 both absent, the chain
    // stops at iv_top2 and the exception names iv_top2, never iv_top3.
    missingId: {
      id = R.id.iv_right_arraow;
      ImageView ivRightArraow = ViewBindings.findChildViewById(rootView, id);
      if (ivRightArraow == null) {
        break missingId;
      }

      id = R.id.iv_top1;
      SimpleDraweeView ivTop1 = ViewBindings.findChildViewById(rootView, id);
      if (ivTop1 == null) {
        break missingId;
      }

      id = R.id.iv_top2;
      SimpleDraweeView ivTop2 = ViewBindings.findChildViewById(rootView, id);
      if (ivTop2 == null) {
        break missingId;
      }

      id = R.id.iv_top3;
      SimpleDraweeView ivTop3 = ViewBindings.findChildViewById(rootView, id);
      if (ivTop3 == null) {
        break missingId;
      }

      // The cast fixes the root type to RelativeLayout. bind on a view of another class throws
      // ClassCastException, but only after all four lookups have succeeded.
      return new ItemExploreUpcommingBinding((RelativeLayout) rootView, ivRightArraow, ivTop1,
          ivTop2, ivTop3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
