/*
 * Binds the new host reward layout: a RelativeLayout root with a LinearLayout, a RecyclerView and
 * a TextView child. The public rootView field is set to the root view itself rather than a
 * looked-up child, so it and getRoot return the same object, and the private copy is named
 * rootView_ to keep the names apart. The one-argument inflate forwards to the three-argument form
 * with no parent. That form inflates unattached and calls bind, which resolves the children in
 * order and throws a NullPointerException naming the first one absent.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.rings.R;

public final class LayoutNewHostRewardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * This is the same object as rootView_ and getRoot(). bind assigns it from the cast root without
   * any id lookup.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView tvExpireDate;

  private LayoutNewHostRewardBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout contentView, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout rootView1, @NonNull TextView tvExpireDate) {
    this.rootView_ = rootView;
    this.contentView = contentView;
    this.recyclerView = recyclerView;
    this.rootView = rootView1;
    this.tvExpireDate = tvExpireDate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static LayoutNewHostRewardBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent nothing is attached, and layout params declared on the root element are
    // not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNewHostRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_new_host_reward, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNewHostRewardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content_view;
      LinearLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // This step has no lookup: the root itself fills this field, so it can never take the
      // failure path. id still holds R.id.recycler_view until the next assignment.
      RelativeLayout rootView1 = (RelativeLayout) rootView;

      id = R.id.tv_expire_date;
      TextView tvExpireDate = ViewBindings.findChildViewById(rootView, id);
      if (tvExpireDate == null) {
        break missingId;
      }

      // The root is passed twice, once as the private getRoot value and once as the public
      // rootView field.
      return new LayoutNewHostRewardBinding((RelativeLayout) rootView, contentView, recyclerView,
          rootView1, tvExpireDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
