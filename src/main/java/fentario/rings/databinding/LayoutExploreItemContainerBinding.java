/*
 * Binds a titled section layout: a LinearLayout root with a title row, subtitle, a more text and a
 * FrameLayout. inflate loads the layout and passes the root to bind, which finds all five children
 * by ID in order and builds the binding, or throws naming the first one missing. Fields are final,
 * so a binding stays tied to the hierarchy it was made from.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.rings.R;

public final class LayoutExploreItemContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final RelativeLayout layoutTitle;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView tvHasMore;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only reachable from bind, which supplies each view after a null check.
   */
  private LayoutExploreItemContainerBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout container, @NonNull RelativeLayout layoutTitle,
      @NonNull TextView subTitle, @NonNull TextView tvHasMore, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.container = container;
    this.layoutTitle = layoutTitle;
    this.subTitle = subTitle;
    this.tvHasMore = tvHasMore;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExploreItemContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; addView below does, so parent may be null only when
    // attachToParent is false.
    View root = inflater.inflate(R.layout.layout_explore_item_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExploreItemContainerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // For example, if tv_has_more is missing, container, layout_title and sub_title are found
    // first, id ends as tv_has_more, and tv_title is never looked up, so the exception names
    // tv_has_more.
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.layout_title;
      RelativeLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.tv_has_more;
      TextView tvHasMore = ViewBindings.findChildViewById(rootView, id);
      if (tvHasMore == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast last, so a wrong root type only surfaces as ClassCastException once every
      // child lookup has passed.
      return new LayoutExploreItemContainerBinding((LinearLayout) rootView, container, layoutTitle,
          subTitle, tvHasMore, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
