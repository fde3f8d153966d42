/*
 * Binds an existing ConstraintLayout-rooted title row made of a recipient avatar and two text
 * views. It offers only bind, so the view must be inflated or included elsewhere and its root
 * handed in. bind looks up the three ids in order, passes them with the cast root to the private
 * constructor, and throws naming the first id not found.
 */
package fentario.rings.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.R;

public final class LayoutSendPrivateGiftTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A SimpleDraweeView; bind casts the found view to this type and fails with ClassCastException
   * on a mismatch.
   */
  @NonNull
  public final SimpleDraweeView receiveGiftUserAvatar;

  @NonNull
  public final TextView receiveGiftUserName;

  @NonNull
  public final TextView sendTo;

  private LayoutSendPrivateGiftTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView receiveGiftUserAvatar, @NonNull TextView receiveGiftUserName,
      @NonNull TextView sendTo) {
    this.rootView = rootView;
    this.receiveGiftUserAvatar = receiveGiftUserAvatar;
    this.receiveGiftUserName = receiveGiftUserName;
    this.sendTo = sendTo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSendPrivateGiftTitleBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing view so its id can be reported.
    int id;
    missingId: {
      id = R.id.receive_gift_user_avatar;
      SimpleDraweeView receiveGiftUserAvatar = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (receiveGiftUserAvatar == null) {
        break missingId;
      }

      id = R.id.receive_gift_user_name;
      TextView receiveGiftUserName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (receiveGiftUserName == null) {
        break missingId;
      }

      id = R.id.send_to;
      TextView sendTo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sendTo == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null values, which keeps the @NonNull
      // fields true.
      return new LayoutSendPrivateGiftTitleBinding((ConstraintLayout) rootView,
          receiveGiftUserAvatar, receiveGiftUserName, sendTo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
