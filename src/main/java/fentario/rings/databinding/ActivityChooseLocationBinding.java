/*
 * Gives typed access to the views of the activity_choose_location layout. Both inflate methods
 * build the view tree and pass its root to bind. bind looks up area_view, toolbar and view by id
 * and builds a binding only when all three are present. The constructor is private and bind calls
 * it only after every check has passed, so a binding never holds a null child.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.rings.R;

public final class ActivityChooseLocationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView areaView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View view;

  private ActivityChooseLocationBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView areaView, @NonNull Toolbar toolbar, @NonNull View view) {
    this.rootView = rootView;
    this.areaView = areaView;
    this.toolbar = toolbar;
    this.view = view;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChooseLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChooseLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here even when a parent is given, so the returned View is the layout's own
    // root rather than the parent. The parent still supplies layout params, and the root is added
    // to it below.
    View root = inflater.inflate(R.layout.activity_choose_location, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChooseLocationBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still set to the view that was missing, so
    // the message below names the first absent view in lookup order.
    missingId: {
      id = R.id.area_view;
      RecyclerView areaView = ViewBindings.findChildViewById(rootView, id);
      if (areaView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      return new ActivityChooseLocationBinding((RelativeLayout) rootView, areaView, toolbar, view);
    }
    // For example, if area_view is found but toolbar is absent, id is R.id.toolbar and the message
    // ends in a name of the form package:id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
