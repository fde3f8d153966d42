/*
 * Binds a friend-picker row with a ConstraintLayout root: an avatar, a name text and its
 * container, a user id text, an inner content layout, and an included honor layout wrapped in its
 * own binding. It is built only from an existing view through bind, which resolves each id in
 * sequence and throws on the first one missing, naming it.
 */
package fentario.rings.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.R;

@SuppressWarnings("unused")
public final class ItemChooseFriendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView friendAvatar;

  @NonNull
  public final UserHonorLayoutBinding honorLayout;

  @NonNull
  public final LinearLayout nameLayout;

  @NonNull
  public final TextView nameTv;

  /**
   * Refers to the same ConstraintLayout as rootView; bind fills it by casting the root instead of
   * looking up an id, giving public access to the root alongside getRoot.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout userContent;

  @NonNull
  public final TextView userId;

  private ItemChooseFriendBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView friendAvatar, @NonNull UserHonorLayoutBinding honorLayout,
      @NonNull LinearLayout nameLayout, @NonNull TextView nameTv, @NonNull ConstraintLayout root,
      @NonNull ConstraintLayout userContent, @NonNull TextView userId) {
    this.rootView = rootView;
    this.friendAvatar = friendAvatar;
    this.honorLayout = honorLayout;
    this.nameLayout = nameLayout;
    this.nameTv = nameTv;
    this.root = root;
    this.userContent = userContent;
    this.userId = userId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChooseFriendBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.friend_avatar;
      SimpleDraweeView friendAvatar = ViewBindings.findChildViewById(rootView, id);
      if (friendAvatar == null) {
        break missingId;
      }

      id = R.id.honor_layout;
      // The honor include is found as a plain View and handed to UserHonorLayoutBinding.bind; the
      // public field keeps that binding, not the view.
      View honorLayout = ViewBindings.findChildViewById(rootView, id);
      if (honorLayout == null) {
        break missingId;
      }
      UserHonorLayoutBinding binding_honorLayout = UserHonorLayoutBinding.bind(honorLayout);

      id = R.id.name_layout;
      LinearLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      // Taken from the root directly, so this step never breaks out of the block even though it
      // sits between lookups; the cast throws ClassCastException if the root is another type.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.user_content;
      ConstraintLayout userContent = ViewBindings.findChildViewById(rootView, id);
      if (userContent == null) {
        break missingId;
      }

      id = R.id.user_id;
      TextView userId = ViewBindings.findChildViewById(rootView, id);
      if (userId == null) {
        break missingId;
      }

      return new ItemChooseFriendBinding((ConstraintLayout) rootView, friendAvatar,
          binding_honorLayout, nameLayout, nameTv, root, userContent, userId);
    }
    // The id left by the failed step becomes the message text; for example, if only user_content
    // is missing, every earlier lookup succeeds and the message names user_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
