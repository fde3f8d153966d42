/*
 * Binds a tab-title layout made of a red-dot View and a title TextView. inflate adds the layout's
 * views into the given parent and then binds the parent itself, so the binding's root is the
 * caller's container rather than a new view. bind throws naming the missing ID if either child is
 * absent.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.rings.R;

public final class HomeTabTitleLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View redDot;

  @NonNull
  public final TextView title;

  private HomeTabTitleLayoutBinding(@NonNull View rootView, @NonNull View redDot,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.redDot = redDot;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeTabTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Stops with the message "parent" before inflating, because the views must be added into an
    // existing parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This overload attaches the inflated views to parent, and its return value is not used
    // because bind then searches parent directly.
    inflater.inflate(R.layout.home_tab_title_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static HomeTabTitleLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.red_dot;
      // Typed as plain View, so any view type with this ID is accepted.
      View redDot = ViewBindings.findChildViewById(rootView, id);
      if (redDot == null) {
        break missingId;
      }
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // The root stored here is whatever view bind received; after inflate that is the parent
      // container.
      return new HomeTabTitleLayoutBinding(rootView, redDot, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
