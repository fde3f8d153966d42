/*
 * Gives code typed access to the fragment_go_live layout: a ConstraintLayout root, its buttons,
 * text, image and progress views, a private-mode switch, and one included location layout with its
 * own binding. bind walks the required IDs in a fixed order. Each lookup searches below the root
 * and casts the result to its declared class. The walk stops at the first absent ID with a
 * NullPointerException that names it. inflate produces the view tree, attaches it to parent only
 * on request, and delegates to bind, so both entry points yield either a complete binding or an
 * exception.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.rings.R;

public final class FragmentGoLiveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final ImageView cameraSwitchIv;

  @NonNull
  public final FrameLayout chooseTagArea;

  @NonNull
  public final TextView goLiveBtn;

  /**
   * Found by searching below the root, so this is a nested ConstraintLayout and never the object
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout goLiveRoot;

  @NonNull
  public final TextView imgBeautySetting;

  @NonNull
  public final ImageView imgPrivateRoomRules;

  @NonNull
  public final TextView imgPropSetting;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final SimpleDraweeView ivCover;

  @NonNull
  public final ConstraintLayout layoutGoLiveInfo;

  @NonNull
  public final ConstraintLayout layoutLocations;

  @NonNull
  public final LinearLayout layoutPrivate;

  @NonNull
  public final ConstraintLayout layoutRegularLiveSetting;

  @NonNull
  public final LinearLayout llChooseTagArea;

  @NonNull
  public final LinearLayout locationArea;

  @NonNull
  public final ImageView locationIcon;

  /**
   * A binding for an included layout rather than a view; that layout's own children are reached
   * through it.
   */
  @NonNull
  public final LocationTextLayoutBinding locationTextLayout;

  @NonNull
  public final ImageView newsIcon;

  @NonNull
  public final TextView preparingText;

  @NonNull
  public final TextView retryBtn;

  @NonNull
  public final RelativeLayout rlChooseTagArea;

  /**
   * Filled from the root cast in bind, not by an ID lookup, so it is the same object as rootView_.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView subScheduleLiveBtn;

  @NonNull
  public final SwitchCompat switchBtnPrivate;

  @NonNull
  public final TextView topicDesc;

  @NonNull
  public final TextView tvChoosedTag;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvPrivateMode;

  @NonNull
  public final ProgressBar uploadAvatarLoading;

  /**
   * Private, so instances come only from bind after every reference has been checked for null. The
   * constructor stores them without further checks.
   */
  private FragmentGoLiveBinding(@NonNull ConstraintLayout rootView_,
      @NonNull ImageView cameraSwitchIv, @NonNull FrameLayout chooseTagArea,
      @NonNull TextView goLiveBtn, @NonNull ConstraintLayout goLiveRoot,
      @NonNull TextView imgBeautySetting, @NonNull ImageView imgPrivateRoomRules,
      @NonNull TextView imgPropSetting, @NonNull ImageView ivClose,
      @NonNull SimpleDraweeView ivCover, @NonNull ConstraintLayout layoutGoLiveInfo,
      @NonNull ConstraintLayout layoutLocations, @NonNull LinearLayout layoutPrivate,
      @NonNull ConstraintLayout layoutRegularLiveSetting, @NonNull LinearLayout llChooseTagArea,
      @NonNull LinearLayout locationArea, @NonNull ImageView locationIcon,
      @NonNull LocationTextLayoutBinding locationTextLayout, @NonNull ImageView newsIcon,
      @NonNull TextView preparingText, @NonNull TextView retryBtn,
      @NonNull RelativeLayout rlChooseTagArea, @NonNull ConstraintLayout rootView,
      @NonNull TextView subScheduleLiveBtn, @NonNull SwitchCompat switchBtnPrivate,
      @NonNull TextView topicDesc, @NonNull TextView tvChoosedTag, @NonNull TextView tvHint,
      @NonNull TextView tvPrivateMode, @NonNull ProgressBar uploadAvatarLoading) {
    this.rootView_ = rootView_;
    this.cameraSwitchIv = cameraSwitchIv;
    this.chooseTagArea = chooseTagArea;
    this.goLiveBtn = goLiveBtn;
    this.goLiveRoot = goLiveRoot;
    this.imgBeautySetting = imgBeautySetting;
    this.imgPrivateRoomRules = imgPrivateRoomRules;
    this.imgPropSetting = imgPropSetting;
    this.ivClose = ivClose;
    this.ivCover = ivCover;
    this.layoutGoLiveInfo = layoutGoLiveInfo;
    this.layoutLocations = layoutLocations;
    this.layoutPrivate = layoutPrivate;
    this.layoutRegularLiveSetting = layoutRegularLiveSetting;
    this.llChooseTagArea = llChooseTagArea;
    this.locationArea = locationArea;
    this.locationIcon = locationIcon;
    this.locationTextLayout = locationTextLayout;
    this.newsIcon = newsIcon;
    this.preparingText = preparingText;
    this.retryBtn = retryBtn;
    this.rlChooseTagArea = rlChooseTagArea;
    this.rootView = rootView;
    this.subScheduleLiveBtn = subScheduleLiveBtn;
    this.switchBtnPrivate = switchBtnPrivate;
    this.topicDesc = topicDesc;
    this.tvChoosedTag = tvChoosedTag;
    this.tvHint = tvHint;
    this.tvPrivateMode = tvPrivateMode;
    this.uploadAvatarLoading = uploadAvatarLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static FragmentGoLiveBinding bind(@NonNull View rootView) {
    // Set to each ID just before its lookup. After a break it identifies the missing view, and the
    // lookups after that one are never tried.
    int id;
    missingId: {
      id = R.id.camera_switch_iv;
      // findChildViewById checks the descendants of rootView but skips rootView itself, so a root
      // carrying this ID would not count as found.
      ImageView cameraSwitchIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (cameraSwitchIv == null) {
        break missingId;
      }

      id = R.id.choose_tag_area;
      FrameLayout chooseTagArea = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (chooseTagArea == null) {
        break missingId;
      }

      id = R.id.go_live_btn;
      TextView goLiveBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (goLiveBtn == null) {
        break missingId;
      }

      id = R.id.go_live_root;
      ConstraintLayout goLiveRoot = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (goLiveRoot == null) {
        break missingId;
      }

      id = R.id.img_beauty_setting;
      TextView imgBeautySetting = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (imgBeautySetting == null) {
        break missingId;
      }

      id = R.id.img_private_room_rules;
      ImageView imgPrivateRoomRules = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgPrivateRoomRules == null) {
        break missingId;
      }

      id = R.id.img_prop_setting;
      TextView imgPropSetting = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (imgPropSetting == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      // If a view has the right ID but a different class, the cast throws ClassCastException
      // instead of the missing-view error.
      SimpleDraweeView ivCover = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.layout_go_live_info;
      ConstraintLayout layoutGoLiveInfo = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutGoLiveInfo == null) {
        break missingId;
      }

      id = R.id.layout_locations;
      ConstraintLayout layoutLocations = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutLocations == null) {
        break missingId;
      }

      id = R.id.layout_private;
      LinearLayout layoutPrivate = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutPrivate == null) {
        break missingId;
      }

      id = R.id.layout_regular_live_setting;
      ConstraintLayout layoutRegularLiveSetting = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutRegularLiveSetting == null) {
        break missingId;
      }

      id = R.id.ll_choose_tag_area;
      LinearLayout llChooseTagArea = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llChooseTagArea == null) {
        break missingId;
      }

      id = R.id.location_area;
      LinearLayout locationArea = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (locationArea == null) {
        break missingId;
      }

      id = R.id.location_icon;
      ImageView locationIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (locationIcon == null) {
        break missingId;
      }

      id = R.id.location_text_layout;
      // Kept as a plain View because only the included layout's binding is stored.
      View locationTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (locationTextLayout == null) {
        break missingId;
      }
      // The nested bind runs its own required-view checks and can throw before the remaining
      // lookups here.
      LocationTextLayoutBinding locationTextLayoutBinding = LocationTextLayoutBinding.bind(locationTextLayout);

      id = R.id.news_icon;
      ImageView newsIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (newsIcon == null) {
        break missingId;
      }

      id = R.id.preparing_text;
      TextView preparingText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (preparingText == null) {
        break missingId;
      }

      id = R.id.retry_btn;
      TextView retryBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (retryBtn == null) {
        break missingId;
      }

      id = R.id.rl_choose_tag_area;
      RelativeLayout rlChooseTagArea = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlChooseTagArea == null) {
        break missingId;
      }

      // This cast sits between lookups. A root that is not a ConstraintLayout therefore throws
      // ClassCastException only once every earlier lookup has succeeded.
      ConstraintLayout rootView1 = (ConstraintLayout) rootView;

      id = R.id.sub_schedule_live_btn;
      TextView subScheduleLiveBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subScheduleLiveBtn == null) {
        break missingId;
      }

      id = R.id.switch_btn_private;
      // Cast to the AppCompat switch class, so a platform Switch carrying this ID would fail the
      // cast.
      SwitchCompat switchBtnPrivate = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (switchBtnPrivate == null) {
        break missingId;
      }

      id = R.id.topic_desc;
      TextView topicDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (topicDesc == null) {
        break missingId;
      }

      id = R.id.tv_choosed_tag;
      TextView tvChoosedTag = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvChoosedTag == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_private_mode;
      TextView tvPrivateMode = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPrivateMode == null) {
        break missingId;
      }

      id = R.id.upload_avatar_loading;
      ProgressBar uploadAvatarLoading = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (uploadAvatarLoading == null) {
        break missingId;
      }

      // The same root is passed twice, once cast here and once as rootView1, filling both
      // rootView_ and rootView.
      return new FragmentGoLiveBinding((ConstraintLayout) rootView, cameraSwitchIv, chooseTagArea,
          goLiveBtn, goLiveRoot, imgBeautySetting, imgPrivateRoomRules, imgPropSetting, ivClose,
          ivCover, layoutGoLiveInfo, layoutLocations, layoutPrivate, layoutRegularLiveSetting,
          llChooseTagArea, locationArea, locationIcon, locationTextLayoutBinding, newsIcon,
          preparingText, retryBtn, rlChooseTagArea, rootView1, subScheduleLiveBtn,
          switchBtnPrivate, topicDesc, tvChoosedTag, tvHint, tvPrivateMode, uploadAvatarLoading);
    }
    // Example: if tv_hint is missing, id equals R.id.tv_hint and the message ends with the
    // resource name in package:id/tv_hint form. The bindings and views already found are
    // discarded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentGoLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded. Inflating with false returns the layout root instead of
    // parent, which bind needs, while parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_go_live, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here, before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }
}
