/*
 * Binds the fragment_badge_common_dialog layout: a ConstraintLayout root with a Button, a Fresco
 * SimpleDraweeView and two TextViews. inflate creates the tree and hands its root to bind. bind
 * looks up the four ids in order and builds the binding only if all are found, otherwise it throws
 * naming the first missing one.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.R;

public final class FragmentBadgeCommonDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button checkOut;

  @NonNull
  public final SimpleDraweeView icon;

  @NonNull
  public final TextView subDesc;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances are made only by bind after all four lookups succeed.
   */
  private FragmentBadgeCommonDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button checkOut, @NonNull SimpleDraweeView icon, @NonNull TextView subDesc,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.checkOut = checkOut;
    this.icon = icon;
    this.subDesc = subDesc;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBadgeCommonDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is always the layout root. parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.fragment_badge_common_dialog, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBadgeCommonDialogBinding bind(@NonNull View rootView) {
    // Keeps the id of the lookup in progress so the exception can report which view was missing.
    int id;
    // Labelled block: any failed lookup breaks out to the exception; success leaves through the
    // return.
    missingId: {
      id = R.id.check_out;
      Button checkOut = ViewBindings.findChildViewById(rootView, id);
      if (checkOut == null) {
        break missingId;
      }

      id = R.id.icon;
      // If the view under icon is not a SimpleDraweeView, the assignment throws ClassCastException
      // rather than taking the missing-id path.
      SimpleDraweeView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.sub_desc;
      TextView subDesc = ViewBindings.findChildViewById(rootView, id);
      if (subDesc == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a ConstraintLayout.
      return new FragmentBadgeCommonDialogBinding((ConstraintLayout) rootView, checkOut, icon,
          subDesc, title);
    }
    // Example: if check_out and icon are found but sub_desc is not, id is R.id.sub_desc and title
    // is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
