/*
 * Pairs a title TextView with a user_list RecyclerView under a FrameLayout root for the
 * item_explore_user layout. inflate produces the tree and forwards it to bind, which checks that
 * both children exist before building the binding. bind also accepts a tree inflated elsewhere,
 * provided its root is a FrameLayout and both ids are present.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.rings.R;

public final class ItemExploreUserBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final RecyclerView userList;

  private ItemExploreUserBinding(@NonNull FrameLayout rootView, @NonNull TextView title,
      @NonNull RecyclerView userList) {
    this.rootView = rootView;
    this.title = title;
    this.userList = userList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExploreUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // The third argument is fixed at false, so the inflater never attaches the root. The manual
    // addView is the only attachment, and it happens once per call.
    View root = inflater.inflate(R.layout.item_explore_user, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExploreUserBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // title is looked up before user_list, so a tree missing both reports title.
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.user_list;
      RecyclerView userList = ViewBindings.findChildViewById(rootView, id);
      if (userList == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here.
      return new ItemExploreUserBinding((FrameLayout) rootView, title, userList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
