/*
 * Binds the choose-friends layout to typed fields: two dividers, a list, a search container with
 * its icon and search view, and a toolbar. The inflate overloads build the tree from
 * R.layout.activity_choose_friends and delegate to bind. bind checks each id in order and throws
 * on the first absent one, so a returned instance has every field set. The root is exposed as a
 * ConstraintLayout through getRoot.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.mchatcore.ui.view.search.ChooseFriendSearchView;
import fentario.rings.R;

public final class ActivityChooseFriendsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View dividerLine;

  @NonNull
  public final View dividerLine2;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout searchContainer;

  @NonNull
  public final ImageView searchIv;

  @NonNull
  public final ChooseFriendSearchView searchViewLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private; only bind calls it, after all of the lookups succeed.
   */
  private ActivityChooseFriendsBinding(@NonNull ConstraintLayout rootView,
      @NonNull View dividerLine, @NonNull View dividerLine2, @NonNull RecyclerView recyclerView,
      @NonNull ConstraintLayout searchContainer, @NonNull ImageView searchIv,
      @NonNull ChooseFriendSearchView searchViewLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.dividerLine = dividerLine;
    this.dividerLine2 = dividerLine2;
    this.recyclerView = recyclerView;
    this.searchContainer = searchContainer;
    this.searchIv = searchIv;
    this.searchViewLayout = searchViewLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChooseFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is neither attached nor given parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChooseFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attaching, if requested, happens next.
    View root = inflater.inflate(R.layout.activity_choose_friends, parent, false);
    // parent must be non-null whenever attachToParent is true, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChooseFriendsBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still in "id".
    int id;
    // Only a break leaves this block without returning, with id holding the failed lookup.
    missingId: {
      id = R.id.divider_line;
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.divider_line2;
      View dividerLine2 = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine2 == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.search_container;
      ConstraintLayout searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      id = R.id.search_iv;
      ImageView searchIv = ViewBindings.findChildViewById(rootView, id);
      if (searchIv == null) {
        break missingId;
      }

      id = R.id.search_view_layout;
      // The generic result is cast to ChooseFriendSearchView on assignment, so a view of another
      // type under this id throws ClassCastException.
      ChooseFriendSearchView searchViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchViewLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ActivityChooseFriendsBinding((ConstraintLayout) rootView, dividerLine,
          dividerLine2, recyclerView, searchContainer, searchIv, searchViewLayout, toolbar);
    }
    // For example, if search_iv is the first absent id, the four lookups before it succeed and the
    // message ends with "…:id/search_iv".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
