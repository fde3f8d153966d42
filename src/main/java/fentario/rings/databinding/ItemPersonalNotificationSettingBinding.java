/*
 * Binds the views of the item_personal_notification_setting layout to typed fields. inflate builds
 * the layout and hands its root to bind. bind looks up each required id in a fixed order under
 * that root and stops at the first one that is absent, reporting it by resource name. The view
 * under honor_layout is wrapped in its own UserHonorLayoutBinding, so its children are reached
 * through that nested object. The root must be a LinearLayout, since bind casts it and getRoot
 * returns it as one.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.R;

public final class ItemPersonalNotificationSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView avatar;

  @NonNull
  public final TextView followerCount;

  @NonNull
  public final UserHonorLayoutBinding honorLayout;

  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final TextView name;

  @NonNull
  public final SwitchCompat switchBtn;

  private ItemPersonalNotificationSettingBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView avatar, @NonNull TextView followerCount,
      @NonNull UserHonorLayoutBinding honorLayout, @NonNull LinearLayout itemLayout,
      @NonNull TextView name, @NonNull SwitchCompat switchBtn) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.followerCount = followerCount;
    this.honorLayout = honorLayout;
    this.itemLayout = itemLayout;
    this.name = name;
    this.switchBtn = switchBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Each ViewBindings.findChildViewById call searches the children of rootView, not rootView
   * itself. A null result for any id leaves the labelled block at once, so no binding is built
   * from a partial set of views.
   */
  @NonNull
  public static ItemPersonalNotificationSettingBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.avatar;
      SimpleDraweeView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.follower_count;
      TextView followerCount = ViewBindings.findChildViewById(rootView, id);
      // If avatar resolves but follower_count does not, id still holds R.id.follower_count when
      // the block is left, so the exception names follower_count rather than avatar.
      if (followerCount == null) {
        break missingId;
      }

      id = R.id.honor_layout;
      View honorLayout = ViewBindings.findChildViewById(rootView, id);
      if (honorLayout == null) {
        break missingId;
      }
      // The nested binding is built only after the null check, so UserHonorLayoutBinding.bind
      // always receives the view actually found under honor_layout.
      UserHonorLayoutBinding binding_honorLayout = UserHonorLayoutBinding.bind(honorLayout);

      id = R.id.item_layout;
      LinearLayout itemLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemLayout == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.switch_btn;
      SwitchCompat switchBtn = ViewBindings.findChildViewById(rootView, id);
      if (switchBtn == null) {
        break missingId;
      }

      // The cast throws ClassCastException rather than the missing-view exception if the root
      // passed in is not a LinearLayout.
      return new ItemPersonalNotificationSettingBinding((LinearLayout) rootView, avatar,
          followerCount, binding_honorLayout, itemLayout, name, switchBtn);
    }
    // This point is reached only through a break, so id is the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemPersonalNotificationSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout params, while adding the
    // view is left to the separate step below.
    View root = inflater.inflate(R.layout.item_personal_notification_setting, parent, false);
    if (attachToParent) {
      // parent is marked @Nullable, but it must be non-null whenever attachToParent is true,
      // because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }
}
