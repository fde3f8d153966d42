/*
 * Holds typed references to the views of a join panel rooted at a RelativeLayout: a header, host
 * and requester avatars, names, level views and badge images, a button and two loading images. The
 * static bind method is the only way to build an instance. It looks up each required child by
 * resource id beneath the given root, stops at the first one that is absent and throws, and
 * otherwise hands every view to the private constructor. Callers then read the public final fields
 * and getRoot. Nothing changes after construction.
 */
package fentario.rings.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.mchatcore.ui.view.UserLevelRectView;
import fentario.rings.R;

public final class GuestVideoQueueJoinLayoutBinding implements ViewBinding {
  /**
   * The view passed to bind and returned by getRoot. It is the same object as joinLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView joinHeader;

  @NonNull
  public final SimpleDraweeView joinHostAvatar;

  @NonNull
  public final LinearLayout joinHostInfoLayout;

  @NonNull
  public final UserLevelRectView joinHostLevel;

  @NonNull
  public final TextView joinHostName;

  @NonNull
  public final ImageView joinHostPartner;

  @NonNull
  public final ImageView joinHostVerified;

  @NonNull
  public final ImageView joinHostVerifiedLow;

  @NonNull
  public final TextView joinJoinBtn;

  /**
   * Not a looked-up child but the root itself, cast in bind, so it refers to the same
   * RelativeLayout as rootView.
   */
  @NonNull
  public final RelativeLayout joinLayout;

  @NonNull
  public final ImageView joinLoadingImage;

  @NonNull
  public final ImageView joinLoadingImagePlaceHolder;

  @NonNull
  public final SimpleDraweeView joinRequesterAvatar;

  @NonNull
  public final LinearLayout joinRequesterInfoLayout;

  @NonNull
  public final UserLevelRectView joinRequesterLevel;

  @NonNull
  public final TextView joinRequesterName;

  @NonNull
  public final ImageView joinRequesterPartner;

  @NonNull
  public final ImageView joinRequesterVerified;

  /**
   * Private, so only bind creates instances, and bind passes a view only after its lookup
   * succeeded. That is why every field can be marked non-null.
   */
  private GuestVideoQueueJoinLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView joinHeader, @NonNull SimpleDraweeView joinHostAvatar,
      @NonNull LinearLayout joinHostInfoLayout, @NonNull UserLevelRectView joinHostLevel,
      @NonNull TextView joinHostName, @NonNull ImageView joinHostPartner,
      @NonNull ImageView joinHostVerified, @NonNull ImageView joinHostVerifiedLow,
      @NonNull TextView joinJoinBtn, @NonNull RelativeLayout joinLayout,
      @NonNull ImageView joinLoadingImage, @NonNull ImageView joinLoadingImagePlaceHolder,
      @NonNull SimpleDraweeView joinRequesterAvatar, @NonNull LinearLayout joinRequesterInfoLayout,
      @NonNull UserLevelRectView joinRequesterLevel, @NonNull TextView joinRequesterName,
      @NonNull ImageView joinRequesterPartner, @NonNull ImageView joinRequesterVerified) {
    this.rootView = rootView;
    this.joinHeader = joinHeader;
    this.joinHostAvatar = joinHostAvatar;
    this.joinHostInfoLayout = joinHostInfoLayout;
    this.joinHostLevel = joinHostLevel;
    this.joinHostName = joinHostName;
    this.joinHostPartner = joinHostPartner;
    this.joinHostVerified = joinHostVerified;
    this.joinHostVerifiedLow = joinHostVerifiedLow;
    this.joinJoinBtn = joinJoinBtn;
    this.joinLayout = joinLayout;
    this.joinLoadingImage = joinLoadingImage;
    this.joinLoadingImagePlaceHolder = joinLoadingImagePlaceHolder;
    this.joinRequesterAvatar = joinRequesterAvatar;
    this.joinRequesterInfoLayout = joinRequesterInfoLayout;
    this.joinRequesterLevel = joinRequesterLevel;
    this.joinRequesterName = joinRequesterName;
    this.joinRequesterPartner = joinRequesterPartner;
    this.joinRequesterVerified = joinRequesterVerified;
  }

  /**
   * Returns the RelativeLayout given to bind, narrowing the View type declared by ViewBinding so
   * callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Requires rootView to be a RelativeLayout with every listed id among its descendants. Nothing
   * is inflated here; existing views are only wrapped. Lookups run in field order, and the first
   * null ends them.
   */
  @NonNull
  public static GuestVideoQueueJoinLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the missing view.
    // The code after the block uses that value to report which view it was. Reaching the return
    // means every lookup succeeded.
    missingId: {
      id = R.id.join_header;
      // ViewBindings.findChildViewById searches the root's descendants but not the root itself. It
      // returns null when the id is absent or the root is not a ViewGroup.
      TextView joinHeader = ViewBindings.findChildViewById(rootView, id);
      if (joinHeader == null) {
        break missingId;
      }

      id = R.id.join_host_avatar;
      SimpleDraweeView joinHostAvatar = ViewBindings.findChildViewById(rootView, id);
      if (joinHostAvatar == null) {
        break missingId;
      }

      id = R.id.join_host_info_layout;
      LinearLayout joinHostInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (joinHostInfoLayout == null) {
        break missingId;
      }

      id = R.id.join_host_level;
      UserLevelRectView joinHostLevel = ViewBindings.findChildViewById(rootView, id);
      if (joinHostLevel == null) {
        break missingId;
      }

      id = R.id.join_host_name;
      TextView joinHostName = ViewBindings.findChildViewById(rootView, id);
      if (joinHostName == null) {
        break missingId;
      }

      id = R.id.join_host_partner;
      ImageView joinHostPartner = ViewBindings.findChildViewById(rootView, id);
      if (joinHostPartner == null) {
        break missingId;
      }

      id = R.id.join_host_verified;
      ImageView joinHostVerified = ViewBindings.findChildViewById(rootView, id);
      if (joinHostVerified == null) {
        break missingId;
      }

      id = R.id.join_host_verified_low;
      ImageView joinHostVerifiedLow = ViewBindings.findChildViewById(rootView, id);
      if (joinHostVerifiedLow == null) {
        break missingId;
      }

      id = R.id.join_join_btn;
      TextView joinJoinBtn = ViewBindings.findChildViewById(rootView, id);
      if (joinJoinBtn == null) {
        break missingId;
      }

      // The root is taken directly rather than searched for, because findChildViewById skips the
      // root. The cast throws ClassCastException if the root is not a RelativeLayout, after the
      // nine lookups above have passed.
      RelativeLayout joinLayout = (RelativeLayout) rootView;

      id = R.id.join_loading_image;
      ImageView joinLoadingImage = ViewBindings.findChildViewById(rootView, id);
      if (joinLoadingImage == null) {
        break missingId;
      }

      id = R.id.join_loading_image_place_holder;
      ImageView joinLoadingImagePlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (joinLoadingImagePlaceHolder == null) {
        break missingId;
      }

      id = R.id.join_requester_avatar;
      SimpleDraweeView joinRequesterAvatar = ViewBindings.findChildViewById(rootView, id);
      if (joinRequesterAvatar == null) {
        break missingId;
      }

      id = R.id.join_requester_info_layout;
      LinearLayout joinRequesterInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (joinRequesterInfoLayout == null) {
        break missingId;
      }

      id = R.id.join_requester_level;
      UserLevelRectView joinRequesterLevel = ViewBindings.findChildViewById(rootView, id);
      if (joinRequesterLevel == null) {
        break missingId;
      }

      id = R.id.join_requester_name;
      TextView joinRequesterName = ViewBindings.findChildViewById(rootView, id);
      if (joinRequesterName == null) {
        break missingId;
      }

      id = R.id.join_requester_partner;
      ImageView joinRequesterPartner = ViewBindings.findChildViewById(rootView, id);
      if (joinRequesterPartner == null) {
        break missingId;
      }

      id = R.id.join_requester_verified;
      ImageView joinRequesterVerified = ViewBindings.findChildViewById(rootView, id);
      if (joinRequesterVerified == null) {
        break missingId;
      }

      return new GuestVideoQueueJoinLayoutBinding((RelativeLayout) rootView, joinHeader,
          joinHostAvatar, joinHostInfoLayout, joinHostLevel, joinHostName, joinHostPartner,
          joinHostVerified, joinHostVerifiedLow, joinJoinBtn, joinLayout, joinLoadingImage,
          joinLoadingImagePlaceHolder, joinRequesterAvatar, joinRequesterInfoLayout,
          joinRequesterLevel, joinRequesterName, joinRequesterPartner, joinRequesterVerified);
    }
    // Example: if join_host_name is absent, id was set to R.id.join_host_name just before the
    // break. getResourceName then yields that id's full package:type/entry name, and the lookups
    // after it never run.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the missing view as a NullPointerException carrying that name. A layout that drops
    // or renames a required id therefore fails at bind time, not at the first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
