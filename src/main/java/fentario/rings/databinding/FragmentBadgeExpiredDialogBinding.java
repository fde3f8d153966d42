/*
 * Holds typed references to the views of the layout fragment_badge_expired_dialog, so callers can
 * reach them without looking them up again. inflate builds the view tree and passes it to bind.
 * bind finds each required child by ID, in field order, and then either returns a filled binding
 * or throws, naming the first ID it could not find.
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

public final class FragmentBadgeExpiredDialogBinding implements ViewBinding {
  /**
   * Root of the tree and the value getRoot returns. bind casts the passed view to ConstraintLayout
   * to fill it, so a root of any other type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView badgeExpired;

  @NonNull
  public final SimpleDraweeView badgeImg;

  @NonNull
  public final Button checkOut;

  @NonNull
  public final TextView unlockCoinsDesc;

  /**
   * The constructor is private, so a binding only comes from bind or inflate, after every view has
   * been found.
   */
  private FragmentBadgeExpiredDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView badgeExpired, @NonNull SimpleDraweeView badgeImg,
      @NonNull Button checkOut, @NonNull TextView unlockCoinsDesc) {
    this.rootView = rootView;
    this.badgeExpired = badgeExpired;
    this.badgeImg = badgeImg;
    this.checkOut = checkOut;
    this.unlockCoinsDesc = unlockCoinsDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBadgeExpiredDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even when not attaching, so the inflater can build the root's layout
    // params from it; attaching is done by hand just below. When attachToParent is true, parent
    // must not be null, or addView throws.
    View root = inflater.inflate(R.layout.fragment_badge_expired_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBadgeExpiredDialogBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so on a break it still holds the ID of the first view that was
    // missing; views after it are never checked.
    int id;
    missingId: {
      id = R.id.badge_expired;
      TextView badgeExpired = ViewBindings.findChildViewById(rootView, id);
      if (badgeExpired == null) {
        break missingId;
      }

      id = R.id.badge_img;
      SimpleDraweeView badgeImg = ViewBindings.findChildViewById(rootView, id);
      if (badgeImg == null) {
        break missingId;
      }

      id = R.id.check_out;
      Button checkOut = ViewBindings.findChildViewById(rootView, id);
      if (checkOut == null) {
        break missingId;
      }

      id = R.id.unlock_coins_desc;
      TextView unlockCoinsDesc = ViewBindings.findChildViewById(rootView, id);
      if (unlockCoinsDesc == null) {
        break missingId;
      }

      return new FragmentBadgeExpiredDialogBinding((ConstraintLayout) rootView, badgeExpired,
          badgeImg, checkOut, unlockCoinsDesc);
    }
    // getResourceName gives the full name, for example fentario.rings:id/check_out when the button
    // is absent, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
