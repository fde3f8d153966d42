/*
 * Binds the top_fans_send_to_be_item row: a LinearLayout root holding an avatar SimpleDraweeView
 * and a tips TextView. inflate inflates the resource without attaching it, optionally adds it to
 * the parent, and then calls bind. bind casts the root first and then finds the two children in
 * order. A missing child ends in a NullPointerException that names its ID.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.R;

public final class TopFansSendToBeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Always the same object as rootView, so root and getRoot() return one view.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final SimpleDraweeView topFanBecomeTopFanAvatar;

  @NonNull
  public final TextView topFanBecomeTopFanTips;

  private TopFansSendToBeItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout root,
      @NonNull SimpleDraweeView topFanBecomeTopFanAvatar,
      @NonNull TextView topFanBecomeTopFanTips) {
    this.rootView = rootView;
    this.root = root;
    this.topFanBecomeTopFanAvatar = topFanBecomeTopFanAvatar;
    this.topFanBecomeTopFanTips = topFanBecomeTopFanTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopFansSendToBeItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // The cast happens before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException before a missing child could be reported.
      LinearLayout root = (LinearLayout) rootView;

      // The avatar is checked before the tips text, so it is reported when both are missing.
      id = R.id.top_fan_become_top_fan_avatar;
      SimpleDraweeView topFanBecomeTopFanAvatar = ViewBindings.findChildViewById(rootView, id);
      if (topFanBecomeTopFanAvatar == null) {
        break missingId;
      }

      id = R.id.top_fan_become_top_fan_tips;
      TextView topFanBecomeTopFanTips = ViewBindings.findChildViewById(rootView, id);
      if (topFanBecomeTopFanTips == null) {
        break missingId;
      }

      return new TopFansSendToBeItemBinding((LinearLayout) rootView, root, topFanBecomeTopFanAvatar,
          topFanBecomeTopFanTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TopFansSendToBeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater, so the parent only lends layout params. With
    // attachToParent true the parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.top_fans_send_to_be_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing child throws with the root already attached.
    return bind(root);
  }
}
