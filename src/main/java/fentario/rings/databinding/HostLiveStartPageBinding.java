/*
 * Looks up a fixed set of child views under a given root by resource id and keeps each one in a
 * public final field, so callers can reach them without repeated findViewById calls. The only way
 * to build an instance is the static bind method, because the constructor is private. bind checks
 * every id in a set order and either returns a fully filled object or throws, naming the first id
 * it could not find. No field is null once bind has returned, which is what the @NonNull marks on
 * the fields promise. getRoot hands back the same view that was passed to bind.
 */
package fentario.rings.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.flexbox.FlexboxLayout;

import fentario.mchatcore.ui.activity.video.host.startPage.StartPageEditText;
import fentario.rings.R;

/**
 * Implements ViewBinding, so code that works on any binding can reach the root through getRoot.
 * Every view field is final and is set once, in the constructor.
 */
public final class HostLiveStartPageBinding implements ViewBinding {
  /**
   * Holds the root passed to bind. It is private and exposed only through getRoot, while the child
   * views below are public.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView cacheViewImage;

  @NonNull
  public final SimpleDraweeView coverImageView;

  @NonNull
  public final TextView goLiveBtn;

  @NonNull
  public final ImageView imgBeautySetting;

  @NonNull
  public final ImageView inputClose;

  @NonNull
  public final TextView location;

  @NonNull
  public final ImageView locationIcon;

  @NonNull
  public final LinearLayout locationWrap;

  @NonNull
  public final ImageView newsIcon;

  @NonNull
  public final TextView preparingText;

  @NonNull
  public final FrameLayout previewWrap;

  @NonNull
  public final TextView retryBtn;

  @NonNull
  public final ImageView scheduleBack;

  @NonNull
  public final TextView scheduleLiveBtn;

  @NonNull
  public final TextView scheduleTime;

  @NonNull
  public final LinearLayout scheduleTimeWrap;

  @NonNull
  public final LinearLayout scheduleTimeWrapInner;

  @NonNull
  public final LinearLayout startView;

  @NonNull
  public final FrameLayout startWrap;

  @NonNull
  public final TextView subScheduleLiveBtn;

  @NonNull
  public final FlexboxLayout tagListWrap;

  @NonNull
  public final LinearLayout tagTitle;

  /**
   * Typed as StartPageEditText, so bind only accepts a view of that class, or a subclass of it,
   * under title_input.
   */
  @NonNull
  public final StartPageEditText titleInput;

  /**
   * Held as a plain View, so a view of any class under this id is accepted.
   */
  @NonNull
  public final View titleInputBorderBottom;

  @NonNull
  public final LinearLayout topInfoWrap;

  @NonNull
  public final ProgressBar uploadAvatarLoading;

  /**
   * Only bind calls this constructor, and only after every lookup has returned non-null. It stores
   * the arguments as given and does no checks of its own.
   */
  private HostLiveStartPageBinding(@NonNull View rootView, @NonNull ImageView cacheViewImage,
      @NonNull SimpleDraweeView coverImageView, @NonNull TextView goLiveBtn,
      @NonNull ImageView imgBeautySetting, @NonNull ImageView inputClose, @NonNull TextView location,
      @NonNull ImageView locationIcon, @NonNull LinearLayout locationWrap,
      @NonNull ImageView newsIcon, @NonNull TextView preparingText,
      @NonNull FrameLayout previewWrap, @NonNull TextView retryBtn,
      @NonNull ImageView scheduleBack, @NonNull TextView scheduleLiveBtn,
      @NonNull TextView scheduleTime, @NonNull LinearLayout scheduleTimeWrap,
      @NonNull LinearLayout scheduleTimeWrapInner, @NonNull LinearLayout startView,
      @NonNull FrameLayout startWrap, @NonNull TextView subScheduleLiveBtn,
      @NonNull FlexboxLayout tagListWrap, @NonNull LinearLayout tagTitle,
      @NonNull StartPageEditText titleInput, @NonNull View titleInputBorderBottom,
      @NonNull LinearLayout topInfoWrap, @NonNull ProgressBar uploadAvatarLoading) {
    this.rootView = rootView;
    this.cacheViewImage = cacheViewImage;
    this.coverImageView = coverImageView;
    this.goLiveBtn = goLiveBtn;
    this.imgBeautySetting = imgBeautySetting;
    this.inputClose = inputClose;
    this.location = location;
    this.locationIcon = locationIcon;
    this.locationWrap = locationWrap;
    this.newsIcon = newsIcon;
    this.preparingText = preparingText;
    this.previewWrap = previewWrap;
    this.retryBtn = retryBtn;
    this.scheduleBack = scheduleBack;
    this.scheduleLiveBtn = scheduleLiveBtn;
    this.scheduleTime = scheduleTime;
    this.scheduleTimeWrap = scheduleTimeWrap;
    this.scheduleTimeWrapInner = scheduleTimeWrapInner;
    this.startView = startView;
    this.startWrap = startWrap;
    this.subScheduleLiveBtn = subScheduleLiveBtn;
    this.tagListWrap = tagListWrap;
    this.tagTitle = tagTitle;
    this.titleInput = titleInput;
    this.titleInputBorderBottom = titleInputBorderBottom;
    this.topInfoWrap = topInfoWrap;
    this.uploadAvatarLoading = uploadAvatarLoading;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Resolves each id in field order and stops at the first one that is not found. The labeled
   * block lets every failure jump to one shared error path after the block instead of repeating
   * the throw 26 times.
   */
  @NonNull
  public static HostLiveStartPageBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress at each step, so after a break it still names the
    // view that was missing.
    int id;
    missingId: {
      id = R.id.cache_view_image;
      // findChildViewById searches below the root and returns null when nothing matches. The
      // result is assigned to the declared type, so a view of another class under this id throws
      // ClassCastException rather than taking the null path.
      ImageView cacheViewImage = ViewBindings.findChildViewById(rootView, id);
      if (cacheViewImage == null) {
        break missingId;
      }

      // Order decides the error message. If cache_view_image is found but cover_image_view is not,
      // the break leaves id at R.id.cover_image_view, the message names that id, and no later view
      // is looked up.
      id = R.id.cover_image_view;
      SimpleDraweeView coverImageView = ViewBindings.findChildViewById(rootView, id);
      if (coverImageView == null) {
        break missingId;
      }

      id = R.id.go_live_btn;
      TextView goLiveBtn = ViewBindings.findChildViewById(rootView, id);
      if (goLiveBtn == null) {
        break missingId;
      }

      id = R.id.img_beauty_setting;
      ImageView imgBeautySetting = ViewBindings.findChildViewById(rootView, id);
      if (imgBeautySetting == null) {
        break missingId;
      }

      id = R.id.input_close;
      ImageView inputClose = ViewBindings.findChildViewById(rootView, id);
      if (inputClose == null) {
        break missingId;
      }

      id = R.id.location;
      TextView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = R.id.location_icon;
      ImageView locationIcon = ViewBindings.findChildViewById(rootView, id);
      if (locationIcon == null) {
        break missingId;
      }

      id = R.id.location_wrap;
      LinearLayout locationWrap = ViewBindings.findChildViewById(rootView, id);
      if (locationWrap == null) {
        break missingId;
      }

      id = R.id.news_icon;
      ImageView newsIcon = ViewBindings.findChildViewById(rootView, id);
      if (newsIcon == null) {
        break missingId;
      }

      id = R.id.preparing_text;
      TextView preparingText = ViewBindings.findChildViewById(rootView, id);
      if (preparingText == null) {
        break missingId;
      }

      id = R.id.preview_wrap;
      FrameLayout previewWrap = ViewBindings.findChildViewById(rootView, id);
      if (previewWrap == null) {
        break missingId;
      }

      id = R.id.retry_btn;
      TextView retryBtn = ViewBindings.findChildViewById(rootView, id);
      if (retryBtn == null) {
        break missingId;
      }

      id = R.id.schedule_back;
      ImageView scheduleBack = ViewBindings.findChildViewById(rootView, id);
      if (scheduleBack == null) {
        break missingId;
      }

      id = R.id.schedule_live_btn;
      TextView scheduleLiveBtn = ViewBindings.findChildViewById(rootView, id);
      if (scheduleLiveBtn == null) {
        break missingId;
      }

      id = R.id.schedule_time;
      TextView scheduleTime = ViewBindings.findChildViewById(rootView, id);
      if (scheduleTime == null) {
        break missingId;
      }

      id = R.id.schedule_time_wrap;
      LinearLayout scheduleTimeWrap = ViewBindings.findChildViewById(rootView, id);
      if (scheduleTimeWrap == null) {
        break missingId;
      }

      id = R.id.schedule_time_wrap_inner;
      LinearLayout scheduleTimeWrapInner = ViewBindings.findChildViewById(rootView, id);
      if (scheduleTimeWrapInner == null) {
        break missingId;
      }

      id = R.id.start_view;
      LinearLayout startView = ViewBindings.findChildViewById(rootView, id);
      if (startView == null) {
        break missingId;
      }

      id = R.id.start_wrap;
      FrameLayout startWrap = ViewBindings.findChildViewById(rootView, id);
      if (startWrap == null) {
        break missingId;
      }

      id = R.id.sub_schedule_live_btn;
      TextView subScheduleLiveBtn = ViewBindings.findChildViewById(rootView, id);
      if (subScheduleLiveBtn == null) {
        break missingId;
      }

      id = R.id.tag_list_wrap;
      FlexboxLayout tagListWrap = ViewBindings.findChildViewById(rootView, id);
      if (tagListWrap == null) {
        break missingId;
      }

      id = R.id.tag_title;
      LinearLayout tagTitle = ViewBindings.findChildViewById(rootView, id);
      if (tagTitle == null) {
        break missingId;
      }

      id = R.id.title_input;
      StartPageEditText titleInput = ViewBindings.findChildViewById(rootView, id);
      if (titleInput == null) {
        break missingId;
      }

      id = R.id.title_input_border_bottom;
      View titleInputBorderBottom = ViewBindings.findChildViewById(rootView, id);
      if (titleInputBorderBottom == null) {
        break missingId;
      }

      id = R.id.top_info_wrap;
      LinearLayout topInfoWrap = ViewBindings.findChildViewById(rootView, id);
      if (topInfoWrap == null) {
        break missingId;
      }

      id = R.id.upload_avatar_loading;
      ProgressBar uploadAvatarLoading = ViewBindings.findChildViewById(rootView, id);
      if (uploadAvatarLoading == null) {
        break missingId;
      }

      // Reached only when all 26 lookups above returned non-null, so every argument meets the
      // constructor's @NonNull contract.
      return new HostLiveStartPageBinding(rootView, cacheViewImage, coverImageView, goLiveBtn,
          imgBeautySetting, inputClose, location, locationIcon, locationWrap, newsIcon,
          preparingText, previewWrap, retryBtn, scheduleBack, scheduleLiveBtn, scheduleTime,
          scheduleTimeWrap, scheduleTimeWrapInner, startView, startWrap, subScheduleLiveBtn,
          tagListWrap, tagTitle, titleInput, titleInputBorderBottom, topInfoWrap, uploadAvatarLoading);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full
    // package:type/entry name, so the message says which view is missing instead of printing a
    // bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, means a caller never receives a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
