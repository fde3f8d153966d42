/*
 * Gives typed access to the views of the popup_guard layout under a FrameLayout root. The inflate
 * overloads inflate the layout and hand its root to bind. bind finds each child by id, wraps the
 * guard_user_honor child in a nested UserHonorLayoutBinding, casts the root itself for
 * popupGuardRoot, and builds the instance. A required id that is not found ends bind with a
 * NullPointerException that names it.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.R;

public final class PopupGuardBinding implements ViewBinding {
  /**
   * Returned by getRoot; popupGuardRoot is the same FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SimpleDraweeView guardPopupAvatar;

  @NonNull
  public final TextView guardPopupDesc;

  @NonNull
  public final TextView guardPopupNameId;

  @NonNull
  public final Button guardPopupOk;

  /**
   * Holds a nested binding for the guard_user_honor child, so its inner views are reached through
   * UserHonorLayoutBinding rather than through this class.
   */
  @NonNull
  public final UserHonorLayoutBinding guardUserHonor;

  @NonNull
  public final ImageView popupFrame;

  @NonNull
  public final RelativeLayout popupGuardContainer;

  @NonNull
  public final FrameLayout popupGuardRoot;

  @NonNull
  public final TextView title;

  private PopupGuardBinding(@NonNull FrameLayout rootView,
      @NonNull SimpleDraweeView guardPopupAvatar, @NonNull TextView guardPopupDesc,
      @NonNull TextView guardPopupNameId, @NonNull Button guardPopupOk,
      @NonNull UserHonorLayoutBinding guardUserHonor, @NonNull ImageView popupFrame,
      @NonNull RelativeLayout popupGuardContainer, @NonNull FrameLayout popupGuardRoot,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.guardPopupAvatar = guardPopupAvatar;
    this.guardPopupDesc = guardPopupDesc;
    this.guardPopupNameId = guardPopupNameId;
    this.guardPopupOk = guardPopupOk;
    this.guardUserHonor = guardUserHonor;
    this.popupFrame = popupFrame;
    this.popupGuardContainer = popupGuardContainer;
    this.popupGuardRoot = popupGuardRoot;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupGuardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupGuardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and calling addView only when asked lets a parent supply
    // layout params without forcing attachment. attachToParent set to true with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.popup_guard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupGuardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.guard_popup_avatar;
      SimpleDraweeView guardPopupAvatar = ViewBindings.findChildViewById(rootView, id);
      if (guardPopupAvatar == null) {
        break missingId;
      }

      id = R.id.guard_popup_desc;
      TextView guardPopupDesc = ViewBindings.findChildViewById(rootView, id);
      if (guardPopupDesc == null) {
        break missingId;
      }

      id = R.id.guard_popup_name_id;
      TextView guardPopupNameId = ViewBindings.findChildViewById(rootView, id);
      if (guardPopupNameId == null) {
        break missingId;
      }

      id = R.id.guard_popup_ok;
      Button guardPopupOk = ViewBindings.findChildViewById(rootView, id);
      if (guardPopupOk == null) {
        break missingId;
      }

      id = R.id.guard_user_honor;
      View guardUserHonor = ViewBindings.findChildViewById(rootView, id);
      if (guardUserHonor == null) {
        break missingId;
      }
      // The raw child is bound before the later lookups run, and only the nested binding is kept
      // in this class.
      UserHonorLayoutBinding binding_guardUserHonor = UserHonorLayoutBinding.bind(guardUserHonor);

      id = R.id.popup_frame;
      ImageView popupFrame = ViewBindings.findChildViewById(rootView, id);
      if (popupFrame == null) {
        break missingId;
      }

      id = R.id.popup_guard_container;
      RelativeLayout popupGuardContainer = ViewBindings.findChildViewById(rootView, id);
      if (popupGuardContainer == null) {
        break missingId;
      }

      // Taken by casting the root between lookups. A root of any other type throws
      // ClassCastException before title is checked.
      FrameLayout popupGuardRoot = (FrameLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView and popupGuardRoot both receive the view passed to bind.
      return new PopupGuardBinding((FrameLayout) rootView, guardPopupAvatar, guardPopupDesc,
          guardPopupNameId, guardPopupOk, binding_guardUserHonor, popupFrame, popupGuardContainer,
          popupGuardRoot, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
