/*
 * Binds a RelativeLayout-rooted list-row layout with eleven child views and one nested layout.
 * inflate builds the tree, optionally attaches it, and calls bind. bind looks up each child in a
 * fixed order and, for the nested section, hands the found view to UserHonorLayoutBinding.bind, so
 * the returned object holds a second binding instead of a raw view. The first missing id ends the
 * search with a NullPointerException naming it; otherwise every field is filled.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.mchatcore.ui.widget.SubscriptTextView;
import fentario.rings.R;

public final class LayoutSessionViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as the project's SubscriptTextView, so bind's cast requires that class or a subclass at
   * this id.
   */
  @NonNull
  public final SubscriptTextView eliteTextView;

  @NonNull
  public final ImageView ivDisableNotification;

  @NonNull
  public final ImageView ivFriendshipIcon;

  @NonNull
  public final ImageView ivMessageStatus;

  @NonNull
  public final SimpleDraweeView ivUserIcon;

  @NonNull
  public final LinearLayout llRightArea;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvMsgCount;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvUserName;

  /**
   * Holds a binding object, not a view: the view found under user_honor_layout is wrapped by
   * UserHonorLayoutBinding.bind, and its children are reached through this field.
   */
  @NonNull
  public final UserHonorLayoutBinding userHonorLayout;

  /**
   * A RelativeLayout child, distinct from rootView even though both share that type.
   */
  @NonNull
  public final RelativeLayout userIconArea;

  private LayoutSessionViewBinding(@NonNull RelativeLayout rootView,
      @NonNull SubscriptTextView eliteTextView, @NonNull ImageView ivDisableNotification,
      @NonNull ImageView ivFriendshipIcon, @NonNull ImageView ivMessageStatus,
      @NonNull SimpleDraweeView ivUserIcon, @NonNull LinearLayout llRightArea,
      @NonNull TextView tvMessage, @NonNull TextView tvMsgCount, @NonNull TextView tvTime,
      @NonNull TextView tvUserName, @NonNull UserHonorLayoutBinding userHonorLayout,
      @NonNull RelativeLayout userIconArea) {
    this.rootView = rootView;
    this.eliteTextView = eliteTextView;
    this.ivDisableNotification = ivDisableNotification;
    this.ivFriendshipIcon = ivFriendshipIcon;
    this.ivMessageStatus = ivMessageStatus;
    this.ivUserIcon = ivUserIcon;
    this.llRightArea = llRightArea;
    this.tvMessage = tvMessage;
    this.tvMsgCount = tvMsgCount;
    this.tvTime = tvTime;
    this.tvUserName = tvUserName;
    this.userHonorLayout = userHonorLayout;
    this.userIconArea = userIconArea;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSessionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the returned view is this layout's root. When attachToParent is true,
    // addView attaches it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_session_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSessionViewBinding bind(@NonNull View rootView) {
    // Breaks out at the first missing view so its id can be reported.
    int id;
    missingId: {
      id = R.id.elite_text_view;
      SubscriptTextView eliteTextView = (SubscriptTextView) ViewBindings.findChildViewById(rootView, id);
      if (eliteTextView == null) {
        break missingId;
      }

      id = R.id.iv_disable_notification;
      ImageView ivDisableNotification = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivDisableNotification == null) {
        break missingId;
      }

      id = R.id.iv_friendship_icon;
      ImageView ivFriendshipIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivFriendshipIcon == null) {
        break missingId;
      }

      id = R.id.iv_message_status;
      ImageView ivMessageStatus = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivMessageStatus == null) {
        break missingId;
      }

      id = R.id.iv_user_icon;
      SimpleDraweeView ivUserIcon = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (ivUserIcon == null) {
        break missingId;
      }

      id = R.id.ll_right_area;
      LinearLayout llRightArea = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llRightArea == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_msg_count;
      TextView tvMsgCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMsgCount == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.user_honor_layout;
      // Fetched as a plain View because it serves only as the root passed to the nested binding.
      View userHonorLayout = ViewBindings.findChildViewById(rootView, id);
      if (userHonorLayout == null) {
        break missingId;
      }
      // Runs before user_icon_area is checked, so any exception thrown by the nested bind
      // propagates uncaught and skips the remaining lookup and this method's own error path.
      UserHonorLayoutBinding binding_userHonorLayout = UserHonorLayoutBinding.bind(userHonorLayout);

      id = R.id.user_icon_area;
      RelativeLayout userIconArea = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (userIconArea == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout; otherwise this cast throws ClassCastException after
      // every child lookup has already succeeded.
      return new LayoutSessionViewBinding((RelativeLayout) rootView, eliteTextView,
          ivDisableNotification, ivFriendshipIcon, ivMessageStatus, ivUserIcon, llRightArea,
          tvMessage, tvMsgCount, tvTime, tvUserName, binding_userHonorLayout, userIconArea);
    }
    // id holds the value from the failed lookup; the nested bind never assigns this local, so it
    // cannot change the reported id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
