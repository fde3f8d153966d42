/*
 * Binds the nine views of the official live header used in a video room and exposes each one
 * through a final, non-null field. inflate attaches the layout's views directly to the caller's
 * parent and then binds that parent, so the parent becomes the root. bind checks the required ids
 * one by one in a fixed order. It wraps the mute icon, the avatar decoration and the first header
 * row in nested bindings, and throws with the name of the first id it cannot find. The structure
 * matches the audio-room header, except that the avatar decoration is bound through
 * HomeAvatarLayout12Binding.
 */
package fentario.rings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fentario.mchatcore.ui.widget.SubscriptTextView;
import fentario.mchatcore.ui.widget.WaterLoadView;
import fentario.rings.R;

public final class OfficialLiveHeaderInVideoRoomLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout hostInfoWrap;

  @NonNull
  public final HostMuteIconLayoutBinding hostMuteIcon;

  @NonNull
  public final SubscriptTextView hostName;

  @NonNull
  public final WaterLoadView hostSpeakEffect;

  /**
   * A nested binding over the view with id official_avatar_decorate_layout; this is the only type
   * here that differs from the audio-room variant.
   */
  @NonNull
  public final HomeAvatarLayout12Binding officialAvatarDecorateLayout;

  @NonNull
  public final TextView officialDiamondCount;

  @NonNull
  public final OfficialLiveFirstRowLayoutBinding officialHeader;

  @NonNull
  public final TextView officialHostFollow;

  @NonNull
  public final HorizontalScrollView officialSecondRow;

  /**
   * Reachable only through bind, which guarantees every argument was found before it gets here.
   */
  private OfficialLiveHeaderInVideoRoomLayoutBinding(@NonNull View rootView,
      @NonNull ConstraintLayout hostInfoWrap, @NonNull HostMuteIconLayoutBinding hostMuteIcon,
      @NonNull SubscriptTextView hostName, @NonNull WaterLoadView hostSpeakEffect,
      @NonNull HomeAvatarLayout12Binding officialAvatarDecorateLayout,
      @NonNull TextView officialDiamondCount, @NonNull OfficialLiveFirstRowLayoutBinding officialHeader,
      @NonNull TextView officialHostFollow, @NonNull HorizontalScrollView officialSecondRow) {
    this.rootView = rootView;
    this.hostInfoWrap = hostInfoWrap;
    this.hostMuteIcon = hostMuteIcon;
    this.hostName = hostName;
    this.hostSpeakEffect = hostSpeakEffect;
    this.officialAvatarDecorateLayout = officialAvatarDecorateLayout;
    this.officialDiamondCount = officialDiamondCount;
    this.officialHeader = officialHeader;
    this.officialHostFollow = officialHostFollow;
    this.officialSecondRow = officialSecondRow;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static OfficialLiveHeaderInVideoRoomLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Explicit check, so a null parent fails at once with the message "parent" instead of failing
    // later inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this inflate overload adds the views to parent, and parent is the view
    // the lookups below search.
    inflater.inflate(R.layout.official_live_header_in_video_room_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static OfficialLiveHeaderInVideoRoomLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is overwritten before each lookup; breaking out leaves it at the failing id. For example,
    // a layout lacking official_second_row passes eight lookups and then reports
    // official_second_row.
    missingId: {
      ConstraintLayout hostInfoWrap_;
      id = R.id.host_info_wrap;
      hostInfoWrap_ = ViewBindings.findChildViewById(rootView, id);
      if (hostInfoWrap_ == null) {
        break missingId;
      }

      View hostMuteIcon;
      id = R.id.host_mute_icon;
      hostMuteIcon = ViewBindings.findChildViewById(rootView, id);
      if (hostMuteIcon == null) {
        break missingId;
      }
      // Inner binding is created immediately, so a missing view inside the mute-icon layout is
      // reported by that binding before host_name is even looked up.
      HostMuteIconLayoutBinding hostMuteIcon_ = HostMuteIconLayoutBinding.bind(hostMuteIcon);

      SubscriptTextView hostName;
      id = R.id.host_name;
      hostName = ViewBindings.findChildViewById(rootView, id);
      if (hostName == null) {
        break missingId;
      }

      WaterLoadView hostSpeakEffect;
      id = R.id.host_speak_effect;
      hostSpeakEffect = ViewBindings.findChildViewById(rootView, id);
      if (hostSpeakEffect == null) {
        break missingId;
      }

      View officialAvatarDecorateLayout;
      id = R.id.official_avatar_decorate_layout;
      officialAvatarDecorateLayout = ViewBindings.findChildViewById(rootView, id);
      if (officialAvatarDecorateLayout == null) {
        break missingId;
      }
      // Same early nested bind for the avatar decoration; any error it raises refers to its own
      // layout's ids.
      HomeAvatarLayout12Binding officialAvatarDecorateLayout_ = HomeAvatarLayout12Binding.bind(officialAvatarDecorateLayout);

      TextView officialDiamondCount;
      id = R.id.official_diamond_count;
      officialDiamondCount = ViewBindings.findChildViewById(rootView, id);
      if (officialDiamondCount == null) {
        break missingId;
      }

      View officialHeader;
      id = R.id.official_header;
      officialHeader = ViewBindings.findChildViewById(rootView, id);
      if (officialHeader == null) {
        break missingId;
      }
      // The first header row is likewise bound as its own layout before the follow and second-row
      // views are searched.
      OfficialLiveFirstRowLayoutBinding officialHeader_ = OfficialLiveFirstRowLayoutBinding.bind(officialHeader);

      TextView officialHostFollow;
      id = R.id.official_host_follow;
      officialHostFollow = ViewBindings.findChildViewById(rootView, id);
      if (officialHostFollow == null) {
        break missingId;
      }

      HorizontalScrollView officialSecondRow;
      id = R.id.official_second_row;
      officialSecondRow = ViewBindings.findChildViewById(rootView, id);
      if (officialSecondRow == null) {
        break missingId;
      }

      // Built only after all lookups succeed, so every field of the result is non-null.
      return new OfficialLiveHeaderInVideoRoomLayoutBinding(rootView, hostInfoWrap_, hostMuteIcon_,
          hostName, hostSpeakEffect, officialAvatarDecorateLayout_, officialDiamondCount,
          officialHeader_, officialHostFollow, officialSecondRow);
    }
    // getResourceName gives the readable package:type/name form of the failing id for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
