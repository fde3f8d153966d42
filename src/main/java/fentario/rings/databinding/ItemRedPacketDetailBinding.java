/*
 * Binds the item_red_packet_detail layout: an avatar, diamond and time texts, a SubscriptTextView
 * user name and an included honor layout wrapped in its own UserHonorLayoutBinding. inflate
 * creates the tree and calls bind. bind resolves the four direct views, then the included view,
 * and hands that included view to UserHonorLayoutBinding.bind before constructing this object.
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

import fentario.mchatcore.ui.widget.SubscriptTextView;
import fentario.rings.R;

public final class ItemRedPacketDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView imgAvatar;

  @NonNull
  public final TextView tvDiamonds;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final SubscriptTextView tvUserName;

  /**
   * Holds the binding returned by UserHonorLayoutBinding.bind for the included view, not the view
   * itself.
   */
  @NonNull
  public final UserHonorLayoutBinding userHonorLayout;

  private ItemRedPacketDetailBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView imgAvatar, @NonNull TextView tvDiamonds, @NonNull TextView tvTime,
      @NonNull SubscriptTextView tvUserName, @NonNull UserHonorLayoutBinding userHonorLayout) {
    this.rootView = rootView;
    this.imgAvatar = imgAvatar;
    this.tvDiamonds = tvDiamonds;
    this.tvTime = tvTime;
    this.tvUserName = tvUserName;
    this.userHonorLayout = userHonorLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRedPacketDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so attachment is controlled only by attachToParent; a true value
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_red_packet_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRedPacketDetailBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.img_avatar;
      SimpleDraweeView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.tv_diamonds;
      TextView tvDiamonds = ViewBindings.findChildViewById(rootView, id);
      if (tvDiamonds == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      SubscriptTextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.user_honor_layout;
      // Fetched as a plain View because it is only passed on to the nested bind call, not stored.
      View userHonorLayout = ViewBindings.findChildViewById(rootView, id);
      if (userHonorLayout == null) {
        break missingId;
      }
      // Runs only after the included view itself was found; any exception thrown by the nested
      // bind passes straight out of this method, since nothing here catches it.
      UserHonorLayoutBinding binduserHonorLayout = UserHonorLayoutBinding.bind(userHonorLayout);

      return new ItemRedPacketDetailBinding((LinearLayout) rootView, imgAvatar, tvDiamonds, tvTime,
          tvUserName, binduserHonorLayout);
    }
    // id names the first of img_avatar, tv_diamonds, tv_time, tv_user_name or user_honor_layout
    // that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
