/*
 * Gives typed access to the eighteen views of the activity_club_detail layout, plus its
 * LinearLayout root. The inflate overloads build the tree without attaching it, add it to the
 * parent when asked, and then pass the root to bind. bind looks up each child by id in a fixed
 * order and stops at the first one missing, throwing an exception that names it. It calls the
 * private constructor only after all eighteen lookups succeed, which is what lets every public
 * field carry @NonNull.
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
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.R;

public final class ActivityClubDetailBinding implements ViewBinding {
  /**
   * The layout's top-level view, returned by getRoot. The public fields below are views found
   * under it by id.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout clubInfo;

  @NonNull
  public final SimpleDraweeView imgLevel;

  @NonNull
  public final ImageView imgRanking;

  @NonNull
  public final SimpleDraweeView ivClubIcon;

  @NonNull
  public final ImageView ivEditOption;

  @NonNull
  public final ImageView ivMoreOption;

  @NonNull
  public final RelativeLayout layoutJoinedInfo;

  @NonNull
  public final LinearLayout layoutOperation;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvClubName;

  @NonNull
  public final TextView tvClubOperate;

  @NonNull
  public final TextView tvDoubleExpHint;

  @NonNull
  public final TextView tvJoinedDays;

  @NonNull
  public final TextView tvOwnerEmptyHint;

  @NonNull
  public final TextView tvRanking;

  @NonNull
  public final TextView tvTitleBehind;

  /**
   * Only bind calls this, after every lookup has returned a view, so no argument reaching it is
   * null.
   */
  private ActivityClubDetailBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout clubInfo, @NonNull SimpleDraweeView imgLevel,
      @NonNull ImageView imgRanking, @NonNull SimpleDraweeView ivClubIcon,
      @NonNull ImageView ivEditOption, @NonNull ImageView ivMoreOption,
      @NonNull RelativeLayout layoutJoinedInfo, @NonNull LinearLayout layoutOperation,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull Toolbar toolbar, @NonNull TextView tvClubName, @NonNull TextView tvClubOperate,
      @NonNull TextView tvDoubleExpHint, @NonNull TextView tvJoinedDays,
      @NonNull TextView tvOwnerEmptyHint, @NonNull TextView tvRanking,
      @NonNull TextView tvTitleBehind) {
    this.rootView = rootView;
    this.clubInfo = clubInfo;
    this.imgLevel = imgLevel;
    this.imgRanking = imgRanking;
    this.ivClubIcon = ivClubIcon;
    this.ivEditOption = ivEditOption;
    this.ivMoreOption = ivMoreOption;
    this.layoutJoinedInfo = layoutJoinedInfo;
    this.layoutOperation = layoutOperation;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
    this.tvClubName = tvClubName;
    this.tvClubOperate = tvClubOperate;
    this.tvDoubleExpHint = tvDoubleExpHint;
    this.tvJoinedDays = tvJoinedDays;
    this.tvOwnerEmptyHint = tvOwnerEmptyHint;
    this.tvRanking = tvRanking;
    this.tvTitleBehind = tvTitleBehind;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClubDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClubDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned View as the inflated root rather than the parent, which
    // bind needs. The parent is used only for layout params until the explicit addView below.
    View root = inflater.inflate(R.layout.activity_club_detail, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent is not allowed here, because the parent is
      // dereferenced.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClubDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup jumps past the return to the throw, with id holding the missing view's
    // resource id. A successful pass leaves the block through the return instead.
    missingId: {
      // Lookup order decides which failure is reported. If both toolbar and tv_ranking are
      // missing, toolbar is named, because it is checked first.
      id = R.id.club_info;
      LinearLayout clubInfo = ViewBindings.findChildViewById(rootView, id);
      if (clubInfo == null) {
        break missingId;
      }

      id = R.id.img_level;
      // findChildViewById is generic, so the declared local type sets the cast. A view with this
      // id but a different class fails with ClassCastException, not with the missing-view message.
      SimpleDraweeView imgLevel = ViewBindings.findChildViewById(rootView, id);
      if (imgLevel == null) {
        break missingId;
      }

      id = R.id.img_ranking;
      ImageView imgRanking = ViewBindings.findChildViewById(rootView, id);
      if (imgRanking == null) {
        break missingId;
      }

      id = R.id.iv_club_icon;
      SimpleDraweeView ivClubIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivClubIcon == null) {
        break missingId;
      }

      id = R.id.iv_edit_option;
      ImageView ivEditOption = ViewBindings.findChildViewById(rootView, id);
      if (ivEditOption == null) {
        break missingId;
      }

      id = R.id.iv_more_option;
      ImageView ivMoreOption = ViewBindings.findChildViewById(rootView, id);
      if (ivMoreOption == null) {
        break missingId;
      }

      id = R.id.layout_joined_info;
      RelativeLayout layoutJoinedInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutJoinedInfo == null) {
        break missingId;
      }

      id = R.id.layout_operation;
      LinearLayout layoutOperation = ViewBindings.findChildViewById(rootView, id);
      if (layoutOperation == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_club_name;
      TextView tvClubName = ViewBindings.findChildViewById(rootView, id);
      if (tvClubName == null) {
        break missingId;
      }

      id = R.id.tv_club_operate;
      TextView tvClubOperate = ViewBindings.findChildViewById(rootView, id);
      if (tvClubOperate == null) {
        break missingId;
      }

      id = R.id.tv_double_exp_hint;
      TextView tvDoubleExpHint = ViewBindings.findChildViewById(rootView, id);
      if (tvDoubleExpHint == null) {
        break missingId;
      }

      id = R.id.tv_joined_days;
      TextView tvJoinedDays = ViewBindings.findChildViewById(rootView, id);
      if (tvJoinedDays == null) {
        break missingId;
      }

      id = R.id.tv_owner_empty_hint;
      TextView tvOwnerEmptyHint = ViewBindings.findChildViewById(rootView, id);
      if (tvOwnerEmptyHint == null) {
        break missingId;
      }

      id = R.id.tv_ranking;
      TextView tvRanking = ViewBindings.findChildViewById(rootView, id);
      if (tvRanking == null) {
        break missingId;
      }

      id = R.id.tv_title_behind;
      TextView tvTitleBehind = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleBehind == null) {
        break missingId;
      }

      // rootView is cast only after all children are found. A layout whose root is not a
      // LinearLayout therefore fails here with ClassCastException, even though every child is
      // present.
      return new ActivityClubDetailBinding((LinearLayout) rootView, clubInfo, imgLevel, imgRanking,
          ivClubIcon, ivEditOption, ivMoreOption, layoutJoinedInfo, layoutOperation, recyclerView,
          swipeRefreshLayout, toolbar, tvClubName, tvClubOperate, tvDoubleExpHint, tvJoinedDays,
          tvOwnerEmptyHint, tvRanking, tvTitleBehind);
    }
    // Turns the numeric id into a readable name for the message, for example a name of the form
    // package:id/tv_club_name when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
