/*
 * Binds the bullet message item layout, whose root is a BulletMesssageView, to typed references
 * for its avatar, two text views and a nested honor binding. inflate builds the view tree and
 * hands its root to bind, which resolves each child by id in order and throws on the first one
 * that is missing.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.mchatcore.ui.widget.BulletMesssageView;
import fentario.rings.R;

public final class BulletMessageItemBinding implements ViewBinding {
  @NonNull
  private final BulletMesssageView rootView;

  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView name;

  @NonNull
  public final UserHonorLayoutBinding userHonorLayout;

  private BulletMessageItemBinding(@NonNull BulletMesssageView rootView,
      @NonNull SimpleDraweeView avatar, @NonNull TextView message, @NonNull TextView name,
      @NonNull UserHonorLayoutBinding userHonorLayout) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.message = message;
    this.name = name;
    this.userHonorLayout = userHonorLayout;
  }

  @Override
  @NonNull
  public BulletMesssageView getRoot() {
    return rootView;
  }

  /**
   * The layout is always inflated with attachToParent false and attached afterward by addView, so
   * parent still supplies layout parameters; passing true with a null parent makes parent.addView
   * throw.
   */
  @NonNull
  public static BulletMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bullet_message_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BulletMessageItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.avatar;
      SimpleDraweeView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.user_honor_layout;
      View userHonorLayout = ViewBindings.findChildViewById(rootView, id);
      if (userHonorLayout == null) {
        break missingId;
      }
      // The honor layout is looked up last, so its nested bind runs only after the avatar, message
      // and name were all found.
      UserHonorLayoutBinding binding_userHonorLayout = UserHonorLayoutBinding.bind(userHonorLayout);

      // Casts the root to BulletMesssageView; a root of any other type throws ClassCastException
      // here, after all lookups succeeded.
      return new BulletMessageItemBinding((BulletMesssageView) rootView, avatar, message, name,
          binding_userHonorLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
