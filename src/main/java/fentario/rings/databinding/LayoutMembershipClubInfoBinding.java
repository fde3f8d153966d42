/*
 * Binds a LinearLayout-rooted layout whose single required child is a Fresco SimpleDraweeView,
 * exposed as a public final field. inflate inflates the layout unattached, adds it to the parent
 * on request and passes the result to bind. bind finds the child by id, casts the root and throws
 * a NullPointerException carrying the resource name if the child is absent.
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

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.R;

public final class LayoutMembershipClubInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView ivClubCover;

  private LayoutMembershipClubInfoBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView ivClubCover) {
    this.rootView = rootView;
    this.ivClubCover = ivClubCover;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMembershipClubInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_membership_club_info, parent, false);
    // Adding the view by hand after an unattached inflate keeps the layout root as the value
    // passed to bind. A null parent combined with attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMembershipClubInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_club_cover;
      SimpleDraweeView ivClubCover = ViewBindings.findChildViewById(rootView, id);
      if (ivClubCover == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with a ClassCastException.
      return new LayoutMembershipClubInfoBinding((LinearLayout) rootView, ivClubCover);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
