/*
 * Holds typed references to the nine views of the official live header shown in an audio room, so
 * callers can reach them without repeated id lookups. A caller either hands an already built
 * hierarchy to bind, or calls inflate, which adds the layout's views straight into a given parent
 * and then binds that parent. bind looks up each required id below the root in a fixed order and
 * wraps three of the found views in their own nested bindings. It builds the object only when
 * every view is present, and otherwise throws an exception naming the first id it could not find.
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

public final class OfficialLiveHeaderInAudioRoomLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout hostInfoWrap;

  /**
   * Wraps the view with id host_mute_icon, so that layout's own views are reached through this
   * binding rather than through this class.
   */
  @NonNull
  public final HostMuteIconLayoutBinding hostMuteIcon;

  @NonNull
  public final SubscriptTextView hostName;

  @NonNull
  public final WaterLoadView hostSpeakEffect;

  /**
   * Typed as HomeAvatarLayout11Binding, which is the only place this class differs from the
   * video-room header binding.
   */
  @NonNull
  public final HomeAvatarLayout11Binding officialAvatarDecorateLayout;

  @NonNull
  public final TextView officialDiamondCount;

  @NonNull
  public final OfficialLiveFirstRowLayoutBinding officialHeader;

  @NonNull
  public final TextView officialHostFollow;

  @NonNull
  public final HorizontalScrollView officialSecondRow;

  /**
   * Only bind calls this constructor, and bind calls it only after every lookup succeeds, so no
   * field is ever null.
   */
  private OfficialLiveHeaderInAudioRoomLayoutBinding(@NonNull View rootView,
      @NonNull ConstraintLayout hostInfoWrap, @NonNull HostMuteIconLayoutBinding hostMuteIcon,
      @NonNull SubscriptTextView hostName, @NonNull WaterLoadView hostSpeakEffect,
      @NonNull HomeAvatarLayout11Binding officialAvatarDecorateLayout,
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
  public static OfficialLiveHeaderInAudioRoomLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Checked by hand despite @NonNull so that a null parent fails with the message "parent"
    // before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent, which is why bind runs on parent
    // itself and not on the value inflate returns.
    inflater.inflate(R.layout.official_live_header_in_audio_room_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static OfficialLiveHeaderInAudioRoomLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step writes its id into id before searching, so after a break id holds exactly the id
    // that was not found; for example, if host_name is absent, host_info_wrap and host_mute_icon
    // are found first and the message names host_name.
    missingId: {
      ConstraintLayout hostInfoWrap_;
      id = R.id.host_info_wrap;
      hostInfoWrap_ = ViewBindings.findChildViewById(rootView, id);
      if (hostInfoWrap_ == null) {
        break missingId;
      }

      View hostMuteIcon;
      id = R.id.host_mute_icon;
      // findChildViewById searches the root's children and their descendants, so the root view
      // itself can never satisfy one of these ids.
      hostMuteIcon = ViewBindings.findChildViewById(rootView, id);
      if (hostMuteIcon == null) {
        break missingId;
      }
      // The nested bind runs its own lookups and can throw its own missing-view exception before
      // the remaining ids here are checked.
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
      HomeAvatarLayout11Binding officialAvatarDecorateLayout_ = HomeAvatarLayout11Binding.bind(officialAvatarDecorateLayout);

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

      // Reached only when all nine lookups, and the three nested binds, have succeeded.
      return new OfficialLiveHeaderInAudioRoomLayoutBinding(rootView, hostInfoWrap_, hostMuteIcon_,
          hostName, hostSpeakEffect, officialAvatarDecorateLayout_, officialDiamondCount,
          officialHeader_, officialHostFollow, officialSecondRow);
    }
    // getResourceName turns the numeric id into its full package:type/name form so the message
    // says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
