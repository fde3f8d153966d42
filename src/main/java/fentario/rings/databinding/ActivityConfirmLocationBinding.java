/*
 * Gives typed access to the views of the activity_confirm_location layout. One of these views is a
 * child LinearLayout with the id root, which is separate from the private rootView that getRoot
 * returns. The inflate methods create the tree and pass it to bind. bind looks up six children in
 * order and throws on the first one that is missing.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.R;

public final class ActivityConfirmLocationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView changeLocation;

  @NonNull
  public final SimpleDraweeView locationLogo;

  @NonNull
  public final Button nextButton;

  /**
   * A child found by R.id.root, distinct from rootView. Calling getRoot returns the outer layout,
   * not this field.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  private ActivityConfirmLocationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView changeLocation, @NonNull SimpleDraweeView locationLogo,
      @NonNull Button nextButton, @NonNull LinearLayout root, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.changeLocation = changeLocation;
    this.locationLogo = locationLogo;
    this.nextButton = nextButton;
    this.root = root;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConfirmLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConfirmLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This local root is the inflated layout root, not the root field. Attach is false so that
    // this value is the layout's own root and not the parent.
    View root = inflater.inflate(R.layout.activity_confirm_location, parent, false);
    if (attachToParent) {
      // A null parent together with attachToParent true fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConfirmLocationBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks to the throw with id naming that view. Reaching the return means all
    // six were found.
    missingId: {
      id = R.id.change_location;
      TextView changeLocation = ViewBindings.findChildViewById(rootView, id);
      if (changeLocation == null) {
        break missingId;
      }

      id = R.id.location_logo;
      SimpleDraweeView locationLogo = ViewBindings.findChildViewById(rootView, id);
      if (locationLogo == null) {
        break missingId;
      }

      id = R.id.next_button;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      // Searches under rootView for a view with id root. The match is kept as its own field and is
      // not used as rootView.
      id = R.id.root;
      LinearLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only once all children are found. A mismatch throws
      // ClassCastException.
      return new ActivityConfirmLocationBinding((LinearLayout) rootView, changeLocation,
          locationLogo, nextButton, root, toolbar, toolbarTitle);
    }
    // For a missing next_button, the message ends in a name of the form package:id/next_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
