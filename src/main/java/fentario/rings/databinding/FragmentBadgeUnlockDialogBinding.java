/*
 * Binds the six views of fragment_badge_unlock_dialog to typed fields. inflate creates the view
 * tree and passes it to bind. bind looks up each child by ID in a fixed order and stops at the
 * first one it cannot find. It then turns that ID into its resource name and throws, so a returned
 * binding always has every field set.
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

public final class FragmentBadgeUnlockDialogBinding implements ViewBinding {
  /**
   * getRoot returns this field. It is filled by casting the view given to bind, so the layout's
   * root must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView badgeDetail;

  @NonNull
  public final SimpleDraweeView badgeImg;

  @NonNull
  public final TextView badgeType;

  @NonNull
  public final Button checkOut;

  @NonNull
  public final TextView uUnlock;

  @NonNull
  public final TextView unlockSeq;

  /**
   * The constructor is private: instances exist only through bind, which passes it views it has
   * already checked for null.
   */
  private FragmentBadgeUnlockDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView badgeDetail, @NonNull SimpleDraweeView badgeImg,
      @NonNull TextView badgeType, @NonNull Button checkOut, @NonNull TextView uUnlock,
      @NonNull TextView unlockSeq) {
    this.rootView = rootView;
    this.badgeDetail = badgeDetail;
    this.badgeImg = badgeImg;
    this.badgeType = badgeType;
    this.checkOut = checkOut;
    this.uUnlock = uUnlock;
    this.unlockSeq = unlockSeq;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBadgeUnlockDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater derive the root's layout params while attachment stays
    // manual. A null parent combined with attachToParent true makes addView throw.
    View root = inflater.inflate(R.layout.fragment_badge_unlock_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBadgeUnlockDialogBinding bind(@NonNull View rootView) {
    // id always holds the ID of the lookup in progress, so after a break it points at the view
    // that caused it.
    int id;
    missingId: {
      // Lookups run in field order. If both badge_detail and u_unlock are missing, only
      // badge_detail is reported, because the block exits at the first failure.
      id = R.id.badge_detail;
      TextView badgeDetail = ViewBindings.findChildViewById(rootView, id);
      if (badgeDetail == null) {
        break missingId;
      }

      id = R.id.badge_img;
      SimpleDraweeView badgeImg = ViewBindings.findChildViewById(rootView, id);
      if (badgeImg == null) {
        break missingId;
      }

      id = R.id.badge_type;
      TextView badgeType = ViewBindings.findChildViewById(rootView, id);
      if (badgeType == null) {
        break missingId;
      }

      id = R.id.check_out;
      Button checkOut = ViewBindings.findChildViewById(rootView, id);
      if (checkOut == null) {
        break missingId;
      }

      id = R.id.u_unlock;
      TextView uUnlock = ViewBindings.findChildViewById(rootView, id);
      if (uUnlock == null) {
        break missingId;
      }

      id = R.id.unlock_seq;
      TextView unlockSeq = ViewBindings.findChildViewById(rootView, id);
      if (unlockSeq == null) {
        break missingId;
      }

      // Reaching this line means all six lookups returned non-null; the cast of the root is the
      // only step that can still fail.
      return new FragmentBadgeUnlockDialogBinding((ConstraintLayout) rootView, badgeDetail,
          badgeImg, badgeType, checkOut, uUnlock, unlockSeq);
    }
    // With unlock_seq absent, for example, the message ends in fentario.rings:id/unlock_seq.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
