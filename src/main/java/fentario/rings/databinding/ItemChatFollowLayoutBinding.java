/*
 * Creates or binds a chat row with a follow action: a host avatar, a description and a follow
 * button inside a ConstraintLayout root. inflate builds the row and passes it to bind. bind
 * resolves the three children in order and throws on the first absent one.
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

public final class ItemChatFollowLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView followBtn;

  @NonNull
  public final TextView followDes;

  @NonNull
  public final SimpleDraweeView hostAvatar;

  private ItemChatFollowLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView followBtn, @NonNull TextView followDes,
      @NonNull SimpleDraweeView hostAvatar) {
    this.rootView = rootView;
    this.followBtn = followBtn;
    this.followDes = followDes;
    this.hostAvatar = hostAvatar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatFollowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; the row is returned detached unless
    // attachToParent adds it below.
    View root = inflater.inflate(R.layout.item_chat_follow_layout, parent, false);
    // Requires a non-null parent when attachToParent is true, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatFollowLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go follow_btn, then follow_des, then host_avatar. If only follow_des is missing, id
    // still holds its value at the break and the message names follow_des.
    missingId: {
      id = R.id.follow_btn;
      TextView followBtn = ViewBindings.findChildViewById(rootView, id);
      if (followBtn == null) {
        break missingId;
      }

      id = R.id.follow_des;
      TextView followDes = ViewBindings.findChildViewById(rootView, id);
      if (followDes == null) {
        break missingId;
      }

      id = R.id.host_avatar;
      SimpleDraweeView hostAvatar = ViewBindings.findChildViewById(rootView, id);
      if (hostAvatar == null) {
        break missingId;
      }

      // rootView is cast only after all three children are found, so a wrong root type surfaces as
      // ClassCastException, not as the missing-view error.
      return new ItemChatFollowLayoutBinding((ConstraintLayout) rootView, followBtn, followDes,
          hostAvatar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
