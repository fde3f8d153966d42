/*
 * Binds a LinearLayout-rooted subscription layout whose one required child is a RecyclerViewPager,
 * exposed as a public final field. inflate inflates the layout without attaching it, optionally
 * adds it to the parent, and passes it to bind. bind resolves the pager by id and casts the root,
 * or throws a NullPointerException naming the resource when the pager is not found.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.mchatcore.ui.view.recyclerviewpager.RecyclerViewPager;
import fentario.rings.R;

public final class LayoutMembershipSubscriptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerViewPager recyclerViewPager;

  private LayoutMembershipSubscriptionBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerViewPager recyclerViewPager) {
    this.rootView = rootView;
    this.recyclerViewPager = recyclerViewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMembershipSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_membership_subscription, parent, false);
    // Attaching only after inflation means bind always receives the layout root. A null parent
    // here throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMembershipSubscriptionBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, a break always reports R.id.recycler_view_pager.
    missingId: {
      id = R.id.recycler_view_pager;
      RecyclerViewPager recyclerViewPager = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewPager == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with a ClassCastException.
      return new LayoutMembershipSubscriptionBinding((LinearLayout) rootView, recyclerViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
