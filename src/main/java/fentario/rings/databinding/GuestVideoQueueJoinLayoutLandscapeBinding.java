/*
 * Holds typed references to a join panel built on a ConstraintLayout root: a Guideline, a header,
 * host and requester avatars, names, level views and badge images, a button and two loading
 * images. The views and lookup order match GuestVideoQueueJoinLayoutBinding, with two differences:
 * the Guideline is looked up first, and the root and both info layouts are ConstraintLayouts. bind
 * is the only path to an instance. It resolves each id beneath the supplied root, throws on the
 * first absent one, and otherwise fills the private constructor; after that, the fields and
 * getRoot are only read.
 */
package fentario.rings.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.mchatcore.ui.view.UserLevelRectView;
import fentario.rings.R;

public final class GuestVideoQueueJoinLayoutLandscapeBinding implements ViewBinding {
  /**
   * The view passed to bind. It is the same object as joinLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Guideline is a ConstraintLayout helper that other views can be constrained to. It is still a
   * required lookup, so a layout without h_guideline fails in bind.
   */
  @NonNull
  public final Guideline hGuideline;

  @NonNull
  public final TextView joinHeader;

  @NonNull
  public final SimpleDraweeView joinHostAvatar;

  /**
   * Typed as ConstraintLayout. The lookup in bind is generic, so a view of another class under
   * this id fails with ClassCastException at the assignment rather than coming back as null.
   */
  @NonNull
  public final ConstraintLayout joinHostInfoLayout;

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
   * The root itself, not a searched child.
   */
  @NonNull
  public final ConstraintLayout joinLayout;

  @NonNull
  public final ImageView joinLoadingImage;

  @NonNull
  public final ImageView joinLoadingImagePlaceHolder;

  @NonNull
  public final SimpleDraweeView joinRequesterAvatar;

  @NonNull
  public final ConstraintLayout joinRequesterInfoLayout;

  @NonNull
  public final UserLevelRectView joinRequesterLevel;

  @NonNull
  public final TextView joinRequesterName;

  @NonNull
  public final ImageView joinRequesterPartner;

  @NonNull
  public final ImageView joinRequesterVerified;

  /**
   * Only bind calls this, and only after every lookup has passed, so no field is ever null.
   */
  private GuestVideoQueueJoinLayoutLandscapeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline hGuideline, @NonNull TextView joinHeader,
      @NonNull SimpleDraweeView joinHostAvatar, @NonNull ConstraintLayout joinHostInfoLayout,
      @NonNull UserLevelRectView joinHostLevel, @NonNull TextView joinHostName,
      @NonNull ImageView joinHostPartner, @NonNull ImageView joinHostVerified,
      @NonNull ImageView joinHostVerifiedLow, @NonNull TextView joinJoinBtn,
      @NonNull ConstraintLayout joinLayout, @NonNull ImageView joinLoadingImage,
      @NonNull ImageView joinLoadingImagePlaceHolder, @NonNull SimpleDraweeView joinRequesterAvatar,
      @NonNull ConstraintLayout joinRequesterInfoLayout,
      @NonNull UserLevelRectView joinRequesterLevel, @NonNull TextView joinRequesterName,
      @NonNull ImageView joinRequesterPartner, @NonNull ImageView joinRequesterVerified) {
    this.rootView = rootView;
    this.hGuideline = hGuideline;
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
   * Returns the ConstraintLayout given to bind, the same view as joinLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Precondition: rootView is a ConstraintLayout and each listed id exists below it. This method
   * does not inflate; it only attaches names to views already in the hierarchy. Calling it twice
   * on one root therefore yields two bindings over the same views.
   */
  @NonNull
  public static GuestVideoQueueJoinLayoutLandscapeBinding bind(@NonNull View rootView) {
    int id;
    // The label turns each missing view into a jump past the return, leaving id pointing at that
    // view.
    missingId: {
      id = R.id.h_guideline;
      // h_guideline is checked first. A layout missing both it and join_header therefore reports
      // h_guideline.
      Guideline hGuideline = ViewBindings.findChildViewById(rootView, id);
      if (hGuideline == null) {
        break missingId;
      }

      id = R.id.join_header;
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
      ConstraintLayout joinHostInfoLayout = ViewBindings.findChildViewById(rootView, id);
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

      // Taken as the root rather than looked up, because findChildViewById only searches
      // descendants. A root of another class throws ClassCastException here, after the first ten
      // lookups have passed.
      ConstraintLayout joinLayout = (ConstraintLayout) rootView;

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
      ConstraintLayout joinRequesterInfoLayout = ViewBindings.findChildViewById(rootView, id);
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

      return new GuestVideoQueueJoinLayoutLandscapeBinding((ConstraintLayout) rootView, hGuideline,
          joinHeader, joinHostAvatar, joinHostInfoLayout, joinHostLevel, joinHostName,
          joinHostPartner, joinHostVerified, joinHostVerifiedLow, joinJoinBtn, joinLayout,
          joinLoadingImage, joinLoadingImagePlaceHolder, joinRequesterAvatar,
          joinRequesterInfoLayout, joinRequesterLevel, joinRequesterName, joinRequesterPartner,
          joinRequesterVerified);
    }
    // getResourceName turns the int id into its package:type/entry name. For example, if
    // join_requester_verified is reported, every earlier lookup has already succeeded, because it
    // is checked last.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception carries that name, so a layout lacking a required id fails at bind time rather
    // than at the first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
