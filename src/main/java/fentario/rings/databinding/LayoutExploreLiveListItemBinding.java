/*
 * Wraps an inflated live-list item and holds typed references to four of its child views under a
 * RelativeLayout root. inflate() creates the layout without attaching it, adds it to the parent
 * only when asked, then passes the root to bind(). bind() looks up each child by id in a fixed
 * order and casts the root. The first id it cannot find is turned into its resource name and
 * reported in a NullPointerException, so the private constructor is only reached once every view
 * has been found.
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

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.R;

public final class LayoutExploreLiveListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView duoLiveIcon;

  @NonNull
  public final SimpleDraweeView ivLiveCover;

  @NonNull
  public final LinearLayout llPvArea;

  @NonNull
  public final TextView tvPvNumber;

  private LayoutExploreLiveListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView duoLiveIcon, @NonNull SimpleDraweeView ivLiveCover,
      @NonNull LinearLayout llPvArea, @NonNull TextView tvPvNumber) {
    this.rootView = rootView;
    this.duoLiveIcon = duoLiveIcon;
    this.ivLiveCover = ivLiveCover;
    this.llPvArea = llPvArea;
    this.tvPvNumber = tvPvNumber;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExploreLiveListItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path; id always holds
    // the id looked up last, which is the missing one when the block is left early.
    missingId: {
      id = R.id.duo_live_icon;
      ImageView duoLiveIcon = ViewBindings.findChildViewById(rootView, id);
      if (duoLiveIcon == null) {
        break missingId;
      }

      id = R.id.iv_live_cover;
      SimpleDraweeView ivLiveCover = ViewBindings.findChildViewById(rootView, id);
      if (ivLiveCover == null) {
        break missingId;
      }

      id = R.id.ll_pv_area;
      LinearLayout llPvArea = ViewBindings.findChildViewById(rootView, id);
      if (llPvArea == null) {
        break missingId;
      }

      id = R.id.tv_pv_number;
      TextView tvPvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPvNumber == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; any other root type throws
      // ClassCastException here rather than the missing-view error.
      return new LayoutExploreLiveListItemBinding((RelativeLayout) rootView, duoLiveIcon,
          ivLiveCover, llPvArea, tvPvNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutExploreLiveListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false still lets the inflater build layout params for the root
    // from the parent; attaching is then done by hand below.
    View root = inflater.inflate(R.layout.layout_explore_live_list_item, parent, false);
    // When attachToParent is true, parent must be non-null despite its annotation, or addView is
    // called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
