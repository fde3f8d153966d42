/*
 * Binds a club member list row, a LinearLayout holding a follow button text, an index image and
 * index text, member avatar and level images, a join time text, a SubscriptTextView user name and
 * an included honor layout. inflate creates the row and sends it to bind. bind looks up each child
 * by id in a fixed order, wraps the honor include in its own binding, and throws naming the first
 * id it fails to find, so it either returns a fully populated binding or none.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.mchatcore.ui.widget.SubscriptTextView;
import fentario.rings.R;

@SuppressWarnings("unused")
public final class ItemClubMemberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView followBtn;

  @NonNull
  public final ImageView imgIndex;

  @NonNull
  public final SimpleDraweeView imgMemberAvatar;

  @NonNull
  public final SimpleDraweeView imgMemberLevel;

  @NonNull
  public final TextView tvIndex;

  @NonNull
  public final TextView tvJoinTime;

  /**
   * The view under tv_user_name must really be a SubscriptTextView: findChildViewById's generic
   * result is cast at the assignment, and a plain TextView there would throw ClassCastException.
   */
  @NonNull
  public final SubscriptTextView tvUserName;

  @NonNull
  public final UserHonorLayoutBinding userHonorLayout;

  private ItemClubMemberBinding(@NonNull LinearLayout rootView, @NonNull TextView followBtn,
      @NonNull ImageView imgIndex, @NonNull SimpleDraweeView imgMemberAvatar,
      @NonNull SimpleDraweeView imgMemberLevel, @NonNull TextView tvIndex,
      @NonNull TextView tvJoinTime, @NonNull SubscriptTextView tvUserName,
      @NonNull UserHonorLayoutBinding userHonorLayout) {
    this.rootView = rootView;
    this.followBtn = followBtn;
    this.imgIndex = imgIndex;
    this.imgMemberAvatar = imgMemberAvatar;
    this.imgMemberLevel = imgMemberLevel;
    this.tvIndex = tvIndex;
    this.tvJoinTime = tvJoinTime;
    this.tvUserName = tvUserName;
    this.userHonorLayout = userHonorLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemClubMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater does not add the row itself and root is the row's
    // LinearLayout; adding it by hand afterwards keeps a single path into bind.
    View root = inflater.inflate(R.layout.item_club_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemClubMemberBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each failed lookup breaks here with id unchanged, so the error names that view; for example,
    // if only tv_join_time is absent, the first five lookups pass and the sixth breaks with id set
    // to tv_join_time.
    missingId: {
      id = R.id.follow_btn;
      TextView followBtn = ViewBindings.findChildViewById(rootView, id);
      if (followBtn == null) {
        break missingId;
      }

      id = R.id.img_index;
      ImageView imgIndex = ViewBindings.findChildViewById(rootView, id);
      if (imgIndex == null) {
        break missingId;
      }

      id = R.id.img_member_avatar;
      SimpleDraweeView imgMemberAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgMemberAvatar == null) {
        break missingId;
      }

      id = R.id.img_member_level;
      SimpleDraweeView imgMemberLevel = ViewBindings.findChildViewById(rootView, id);
      if (imgMemberLevel == null) {
        break missingId;
      }

      id = R.id.tv_index;
      TextView tvIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvIndex == null) {
        break missingId;
      }

      id = R.id.tv_join_time;
      TextView tvJoinTime = ViewBindings.findChildViewById(rootView, id);
      if (tvJoinTime == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      SubscriptTextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // user_honor_layout is an include: the raw View is looked up first, then handed to
      // UserHonorLayoutBinding.bind, whose result is what the public field stores.
      id = R.id.user_honor_layout;
      View userHonorLayout = ViewBindings.findChildViewById(rootView, id);
      if (userHonorLayout == null) {
        break missingId;
      }
      UserHonorLayoutBinding binding_userHonorLayout = UserHonorLayoutBinding.bind(userHonorLayout);

      return new ItemClubMemberBinding((LinearLayout) rootView, followBtn, imgIndex,
          imgMemberAvatar, imgMemberLevel, tvIndex, tvJoinTime, tvUserName, binding_userHonorLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
