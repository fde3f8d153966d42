/*
 * Binds the hot tag item's two text views under a LinearLayout root. inflate loads the layout and
 * passes the root to bind, which needs both tv_pv_number and tv_tag_name present and otherwise
 * throws naming the first one missing.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.rings.R;

public final class LayoutExploreHotTagsItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvPvNumber;

  @NonNull
  public final TextView tvTagName;

  private LayoutExploreHotTagsItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvPvNumber, @NonNull TextView tvTagName) {
    this.rootView = rootView;
    this.tvPvNumber = tvPvNumber;
    this.tvTagName = tvTagName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExploreHotTagsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; the parent, when given, only shapes the root's
    // layout params, and a true attachToParent adds the root by hand, so parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.layout_explore_hot_tags_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExploreHotTagsItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.tv_pv_number;
      TextView tvPvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPvNumber == null) {
        break missingId;
      }

      // Reached only after tv_pv_number was found; if both are absent the message names
      // tv_pv_number alone.
      id = R.id.tv_tag_name;
      TextView tvTagName = ViewBindings.findChildViewById(rootView, id);
      if (tvTagName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, which can only
      // happen after both lookups succeed.
      return new LayoutExploreHotTagsItemBinding((LinearLayout) rootView, tvPvNumber, tvTagName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
