/*
 * Binds a ConstraintLayout-rooted hint layout containing an avatar image view and three text
 * views. inflate produces the view tree, adds it to the parent when asked, and passes the root to
 * bind. bind resolves each child by id in a fixed order and either builds the binding or throws
 * NullPointerException with the missing id's resource name.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.R;

public final class LayoutSendGiftHintBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A SimpleDraweeView, so the lookup in bind requires the view with this id to be that class or a
   * subclass.
   */
  @NonNull
  public final SimpleDraweeView imgHead;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvSendNow;

  @NonNull
  public final TextView tvUserName;

  private LayoutSendGiftHintBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView imgHead, @NonNull TextView tvHint, @NonNull TextView tvSendNow,
      @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.imgHead = imgHead;
    this.tvHint = tvHint;
    this.tvSendNow = tvSendNow;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSendGiftHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so its return value is this layout's root; the explicit
    // addView below is the only attach, and it requires parent to be non-null.
    View root = inflater.inflate(R.layout.layout_send_gift_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSendGiftHintBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing view so its id can be reported.
    int id;
    missingId: {
      id = R.id.img_head;
      SimpleDraweeView imgHead = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (imgHead == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_send_now;
      TextView tvSendNow = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSendNow == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      return new LayoutSendGiftHintBinding((ConstraintLayout) rootView, imgHead, tvHint, tvSendNow,
          tvUserName);
    }
    // getResourceName can itself throw if id does not resolve in rootView's resources, which would
    // replace this message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
