/*
 * Binds the membership screen layout to a typed holder of twenty-two child views under a
 * RelativeLayout root. inflate builds the tree from R.layout.activity_member_ship and always hands
 * the result to bind. bind looks up each child by ID in a fixed order and stops at the first
 * absent one with a NullPointerException naming it. Otherwise it passes every reference to the
 * private constructor. Fields are final and set once, so the holder stays tied to the tree it was
 * bound to; a newly inflated tree needs a new binding.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.mchatcore.ui.activity.subscription.activity.MembershipSubscriptionView;
import fentario.rings.R;

public final class ActivityMemberShipBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is the root passed to bind and cast, not a
   * child found by lookup.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView imgClubAvatar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final SimpleDraweeView ivHeaderIcon;

  @NonNull
  public final RelativeLayout layoutClubInfo;

  @NonNull
  public final LinearLayout llHeader;

  @NonNull
  public final LinearLayout llManageArea;

  @NonNull
  public final LinearLayout llTitleBar;

  /**
   * Typed as MembershipSubscriptionView, so the layout must declare that class under member_view,
   * or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final MembershipSubscriptionView memberView;

  @NonNull
  public final TextView privatePolicy;

  @NonNull
  public final RecyclerView recyclerClub;

  @NonNull
  public final ImageView rightArrow;

  /**
   * A ScrollView found as a child of the root, separate from the root RelativeLayout that getRoot
   * returns.
   */
  @NonNull
  public final ScrollView rootScrollview;

  @NonNull
  public final TextView termOfUse;

  @NonNull
  public final TextView tvClubInfo;

  @NonNull
  public final TextView tvExpireDate;

  @NonNull
  public final TextView tvFreeTrialHint;

  @NonNull
  public final TextView tvManageMembership;

  @NonNull
  public final TextView tvMemberCount;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOwner;

  @NonNull
  public final TextView tvOwnerBehind;

  @NonNull
  public final TextView tvSubscriptionLevel;

  private ActivityMemberShipBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView imgClubAvatar, @NonNull ImageView ivBack,
      @NonNull SimpleDraweeView ivHeaderIcon, @NonNull RelativeLayout layoutClubInfo,
      @NonNull LinearLayout llHeader, @NonNull LinearLayout llManageArea,
      @NonNull LinearLayout llTitleBar, @NonNull MembershipSubscriptionView memberView,
      @NonNull TextView privatePolicy, @NonNull RecyclerView recyclerClub,
      @NonNull ImageView rightArrow, @NonNull ScrollView rootScrollview,
      @NonNull TextView termOfUse, @NonNull TextView tvClubInfo, @NonNull TextView tvExpireDate,
      @NonNull TextView tvFreeTrialHint, @NonNull TextView tvManageMembership,
      @NonNull TextView tvMemberCount, @NonNull TextView tvName, @NonNull TextView tvOwner,
      @NonNull TextView tvOwnerBehind, @NonNull TextView tvSubscriptionLevel) {
    this.rootView = rootView;
    this.imgClubAvatar = imgClubAvatar;
    this.ivBack = ivBack;
    this.ivHeaderIcon = ivHeaderIcon;
    this.layoutClubInfo = layoutClubInfo;
    this.llHeader = llHeader;
    this.llManageArea = llManageArea;
    this.llTitleBar = llTitleBar;
    this.memberView = memberView;
    this.privatePolicy = privatePolicy;
    this.recyclerClub = recyclerClub;
    this.rightArrow = rightArrow;
    this.rootScrollview = rootScrollview;
    this.termOfUse = termOfUse;
    this.tvClubInfo = tvClubInfo;
    this.tvExpireDate = tvExpireDate;
    this.tvFreeTrialHint = tvFreeTrialHint;
    this.tvManageMembership = tvManageMembership;
    this.tvMemberCount = tvMemberCount;
    this.tvName = tvName;
    this.tvOwner = tvOwner;
    this.tvOwnerBehind = tvOwnerBehind;
    this.tvSubscriptionLevel = tvSubscriptionLevel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMemberShipBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflation: no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMemberShipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the returned view is the layout root itself. Attaching happens
    // through addView, which needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_member_ship, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMemberShipBinding bind(@NonNull View rootView) {
    int id;
    // Every step sets id before its lookup, so a break leaves id on the missing view. With
    // twenty-two checks in sequence, only the first absent ID in this order is reported, even if
    // several are missing.
    missingId: {
      id = R.id.img_club_avatar;
      SimpleDraweeView imgClubAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgClubAvatar == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_header_icon;
      SimpleDraweeView ivHeaderIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivHeaderIcon == null) {
        break missingId;
      }

      id = R.id.layout_club_info;
      RelativeLayout layoutClubInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutClubInfo == null) {
        break missingId;
      }

      id = R.id.ll_header;
      LinearLayout llHeader = ViewBindings.findChildViewById(rootView, id);
      if (llHeader == null) {
        break missingId;
      }

      id = R.id.ll_manage_area;
      LinearLayout llManageArea = ViewBindings.findChildViewById(rootView, id);
      if (llManageArea == null) {
        break missingId;
      }

      id = R.id.ll_title_bar;
      LinearLayout llTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (llTitleBar == null) {
        break missingId;
      }

      id = R.id.member_view;
      // The generic result is cast to the variable's type, so a view of another class under this
      // ID throws ClassCastException here rather than being treated as missing.
      MembershipSubscriptionView memberView = ViewBindings.findChildViewById(rootView, id);
      if (memberView == null) {
        break missingId;
      }

      id = R.id.private_policy;
      TextView privatePolicy = ViewBindings.findChildViewById(rootView, id);
      if (privatePolicy == null) {
        break missingId;
      }

      id = R.id.recycler_club;
      RecyclerView recyclerClub = ViewBindings.findChildViewById(rootView, id);
      if (recyclerClub == null) {
        break missingId;
      }

      id = R.id.right_arrow;
      ImageView rightArrow = ViewBindings.findChildViewById(rootView, id);
      if (rightArrow == null) {
        break missingId;
      }

      id = R.id.root_scrollview;
      ScrollView rootScrollview = ViewBindings.findChildViewById(rootView, id);
      if (rootScrollview == null) {
        break missingId;
      }

      id = R.id.term_of_use;
      TextView termOfUse = ViewBindings.findChildViewById(rootView, id);
      if (termOfUse == null) {
        break missingId;
      }

      id = R.id.tv_club_info;
      TextView tvClubInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvClubInfo == null) {
        break missingId;
      }

      id = R.id.tv_expire_date;
      TextView tvExpireDate = ViewBindings.findChildViewById(rootView, id);
      if (tvExpireDate == null) {
        break missingId;
      }

      id = R.id.tv_free_trial_hint;
      TextView tvFreeTrialHint = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeTrialHint == null) {
        break missingId;
      }

      id = R.id.tv_manage_membership;
      TextView tvManageMembership = ViewBindings.findChildViewById(rootView, id);
      if (tvManageMembership == null) {
        break missingId;
      }

      id = R.id.tv_member_count;
      TextView tvMemberCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberCount == null) {
        break missingId;
      }

      // The search is limited to views under rootView, so it finds this layout's tv_name only.
      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_owner;
      TextView tvOwner = ViewBindings.findChildViewById(rootView, id);
      if (tvOwner == null) {
        break missingId;
      }

      id = R.id.tv_owner_behind;
      TextView tvOwnerBehind = ViewBindings.findChildViewById(rootView, id);
      if (tvOwnerBehind == null) {
        break missingId;
      }

      id = R.id.tv_subscription_level;
      TextView tvSubscriptionLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscriptionLevel == null) {
        break missingId;
      }

      // The root is cast rather than searched for; a root of any class other than RelativeLayout
      // throws ClassCastException.
      return new ActivityMemberShipBinding((RelativeLayout) rootView, imgClubAvatar, ivBack,
          ivHeaderIcon, layoutClubInfo, llHeader, llManageArea, llTitleBar, memberView,
          privatePolicy, recyclerClub, rightArrow, rootScrollview, termOfUse, tvClubInfo,
          tvExpireDate, tvFreeTrialHint, tvManageMembership, tvMemberCount, tvName, tvOwner,
          tvOwnerBehind, tvSubscriptionLevel);
    }
    // Example: if every lookup through term_of_use succeeds but tv_club_info fails, id is
    // R.id.tv_club_info. The message then reads "Missing required view with ID: " followed by its
    // full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
