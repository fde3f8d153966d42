/*
 * Binds the top_host_info_in_audio_room header, a ConstraintLayout with fifteen required children.
 * Four of these children are included layouts, which are kept as their own binding types rather
 * than as raw views. bind walks the fifteen IDs in a fixed order. Each included view is passed to
 * its own binding's bind as soon as it is found, so a failure there surfaces before any later
 * outer ID is checked. The first plain child that is absent ends the block, and its ID is named in
 * a NullPointerException. inflate inflates the resource detached, optionally adds it to the
 * parent, and then binds it.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.mchatcore.ui.widget.SubscriptTextView;
import fentario.mchatcore.ui.widget.WaterLoadView;
import fentario.rings.R;

public final class TopHostInfoInAudioRoomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding over the avatar_decorate_layout include, not the raw view.
   */
  @NonNull
  public final HomeAvatarLayout3Binding avatarDecorateLayout;

  @NonNull
  public final TextView chatLayerFollow;

  /**
   * Nested binding over the host_mute_icon include.
   */
  @NonNull
  public final HostMuteIconLayoutBinding hostMuteIcon;

  @NonNull
  public final SubscriptTextView hostName;

  @NonNull
  public final WaterLoadView hostSpeak;

  @NonNull
  public final ImageView imgMore;

  @NonNull
  public final ImageView imgSetting;

  /**
   * liveRoomPanelMode1 and liveRoomPanelMode2 are both always present; neither field is ever null
   * after bind.
   */
  @NonNull
  public final TopHostInfoInAudioRoomPanelMode1Binding liveRoomPanelMode1;

  @NonNull
  public final TopHostInfoInAudioRoomPanelMode2Binding liveRoomPanelMode2;

  /**
   * A child found by ID like the rest, not the binding's root.
   */
  @NonNull
  public final HorizontalScrollView rootScrollview;

  @NonNull
  public final ConstraintLayout topHostInfoWrap;

  @NonNull
  public final TextView tvRoomSettingHint;

  @NonNull
  public final TextView viewerCount;

  @NonNull
  public final ConstraintLayout viewerText;

  @NonNull
  public final ConstraintLayout viewerWrap;

  private TopHostInfoInAudioRoomBinding(@NonNull ConstraintLayout rootView,
      @NonNull HomeAvatarLayout3Binding avatarDecorateLayout, @NonNull TextView chatLayerFollow,
      @NonNull HostMuteIconLayoutBinding hostMuteIcon, @NonNull SubscriptTextView hostName,
      @NonNull WaterLoadView hostSpeak, @NonNull ImageView imgMore, @NonNull ImageView imgSetting,
      @NonNull TopHostInfoInAudioRoomPanelMode1Binding liveRoomPanelMode1,
      @NonNull TopHostInfoInAudioRoomPanelMode2Binding liveRoomPanelMode2,
      @NonNull HorizontalScrollView rootScrollview,
      @NonNull ConstraintLayout topHostInfoWrap, @NonNull TextView tvRoomSettingHint,
      @NonNull TextView viewerCount, @NonNull ConstraintLayout viewerText,
      @NonNull ConstraintLayout viewerWrap) {
    this.rootView = rootView;
    this.avatarDecorateLayout = avatarDecorateLayout;
    this.chatLayerFollow = chatLayerFollow;
    this.hostMuteIcon = hostMuteIcon;
    this.hostName = hostName;
    this.hostSpeak = hostSpeak;
    this.imgMore = imgMore;
    this.imgSetting = imgSetting;
    this.liveRoomPanelMode1 = liveRoomPanelMode1;
    this.liveRoomPanelMode2 = liveRoomPanelMode2;
    this.rootScrollview = rootScrollview;
    this.topHostInfoWrap = topHostInfoWrap;
    this.tvRoomSettingHint = tvRoomSettingHint;
    this.viewerCount = viewerCount;
    this.viewerText = viewerText;
    this.viewerWrap = viewerWrap;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopHostInfoInAudioRoomBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      id = R.id.avatar_decorate_layout;
      // Included views are fetched as plain View, because their concrete type is left to the
      // nested binding.
      View avatarDecorateLayout = ViewBindings.findChildViewById(rootView, id);
      if (avatarDecorateLayout == null) {
        break missingId;
      }
      // The nested bind runs immediately, before chat_layer_follow is looked up, so its own
      // exception can replace the outer one.
      HomeAvatarLayout3Binding binding_avatarDecorateLayout = HomeAvatarLayout3Binding.bind(avatarDecorateLayout);

      id = R.id.chat_layer_follow;
      TextView chatLayerFollow = ViewBindings.findChildViewById(rootView, id);
      if (chatLayerFollow == null) {
        break missingId;
      }

      id = R.id.host_mute_icon;
      View hostMuteIcon = ViewBindings.findChildViewById(rootView, id);
      if (hostMuteIcon == null) {
        break missingId;
      }
      // The mute icon include is bound here, before host_name is checked.
      HostMuteIconLayoutBinding binding_hostMuteIcon = HostMuteIconLayoutBinding.bind(hostMuteIcon);

      id = R.id.host_name;
      SubscriptTextView hostName = ViewBindings.findChildViewById(rootView, id);
      if (hostName == null) {
        break missingId;
      }

      id = R.id.host_speak;
      WaterLoadView hostSpeak = ViewBindings.findChildViewById(rootView, id);
      if (hostSpeak == null) {
        break missingId;
      }

      id = R.id.img_more;
      ImageView imgMore = ViewBindings.findChildViewById(rootView, id);
      if (imgMore == null) {
        break missingId;
      }

      id = R.id.img_setting;
      ImageView imgSetting = ViewBindings.findChildViewById(rootView, id);
      if (imgSetting == null) {
        break missingId;
      }

      id = R.id.live_room_panel_mode_1;
      View liveRoomPanelMode1 = ViewBindings.findChildViewById(rootView, id);
      if (liveRoomPanelMode1 == null) {
        break missingId;
      }
      // TopHostInfoInAudioRoomPanelMode1Binding.bind checks host_avatar_guard,
      // host_avatar_guard_container, host_guard_avatar_border and record_time, and casts this view
      // to LinearLayoutCompat. If, for example, record_time is missing, that exception names
      // record_time and live_room_panel_mode_2 is never looked up.
      TopHostInfoInAudioRoomPanelMode1Binding binding_liveRoomPanelMode1 = TopHostInfoInAudioRoomPanelMode1Binding.bind(liveRoomPanelMode1);

      id = R.id.live_room_panel_mode_2;
      View liveRoomPanelMode2 = ViewBindings.findChildViewById(rootView, id);
      if (liveRoomPanelMode2 == null) {
        break missingId;
      }
      // The second panel is bound only after the first panel's binding succeeded.
      TopHostInfoInAudioRoomPanelMode2Binding binding_liveRoomPanelMode2 = TopHostInfoInAudioRoomPanelMode2Binding.bind(liveRoomPanelMode2);

      id = R.id.root_scrollview;
      HorizontalScrollView rootScrollview = ViewBindings.findChildViewById(rootView, id);
      if (rootScrollview == null) {
        break missingId;
      }

      id = R.id.top_host_info_wrap;
      ConstraintLayout topHostInfoWrap = ViewBindings.findChildViewById(rootView, id);
      if (topHostInfoWrap == null) {
        break missingId;
      }

      id = R.id.tv_room_setting_hint;
      TextView tvRoomSettingHint = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomSettingHint == null) {
        break missingId;
      }

      id = R.id.viewer_count;
      TextView viewerCount = ViewBindings.findChildViewById(rootView, id);
      if (viewerCount == null) {
        break missingId;
      }

      id = R.id.viewer_text;
      ConstraintLayout viewerText = ViewBindings.findChildViewById(rootView, id);
      if (viewerText == null) {
        break missingId;
      }

      id = R.id.viewer_wrap;
      ConstraintLayout viewerWrap = ViewBindings.findChildViewById(rootView, id);
      if (viewerWrap == null) {
        break missingId;
      }

      // The root is cast only after all fifteen lookups and four nested binds succeed.
      return new TopHostInfoInAudioRoomBinding((ConstraintLayout) rootView,
          binding_avatarDecorateLayout, chatLayerFollow, binding_hostMuteIcon, hostName, hostSpeak,
          imgMore, imgSetting, binding_liveRoomPanelMode1, binding_liveRoomPanelMode2,
          rootScrollview, topHostInfoWrap, tvRoomSettingHint, viewerCount, viewerText, viewerWrap);
    }
    // Worked case: if every child exists except viewer_wrap, id was last set to R.id.viewer_wrap.
    // The message then ends with viewer_wrap in package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TopHostInfoInAudioRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater, so the parent only lends layout params. With
    // attachToParent true the parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.top_host_info_in_audio_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
