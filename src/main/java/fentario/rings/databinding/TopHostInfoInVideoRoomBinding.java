/*
 * Inflates or binds the top host-info bar of a video room and exposes its views, including four
 * nested sub-bindings, as typed final fields. inflate creates the view tree from
 * R.layout.top_host_info_in_video_room and passes it to bind. bind resolves fourteen child ids in
 * a fixed order, wraps four of the found views in their own binding classes and then calls the
 * private constructor. The first id that cannot be found ends the binding with a
 * NullPointerException naming that id. Nested binds run in the middle of this sequence, so a
 * failure inside a sub-panel surfaces before any later top-level id is checked.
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

public final class TopHostInfoInVideoRoomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is a nested binding rather than a plain view: its own children are reached through its
   * fields, and its root is the view found under R.id.avatar_decorate_layout.
   */
  @NonNull
  public final HomeAvatarLayout13Binding avatarDecorateLayout;

  @NonNull
  public final TextView chatLayerFollow;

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
   * The two panel bindings are built from separate subtrees; mode 1 needs a LinearLayoutCompat
   * root and mode 2 a ConstraintLayout root, or their bind calls fail.
   */
  @NonNull
  public final TopHostInfoInVideoRoomPanelMode1Binding liveRoomPanelMode1;

  @NonNull
  public final TopHostInfoInVideoRoomPanelMode2Binding liveRoomPanelMode2;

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

  /**
   * Private so that instances only come from bind, which guarantees that every argument is
   * non-null before it is stored.
   */
  private TopHostInfoInVideoRoomBinding(@NonNull ConstraintLayout rootView,
      @NonNull HomeAvatarLayout13Binding avatarDecorateLayout,
      @NonNull TextView chatLayerFollow, @NonNull HostMuteIconLayoutBinding hostMuteIcon,
      @NonNull SubscriptTextView hostName, @NonNull WaterLoadView hostSpeak,
      @NonNull ImageView imgMore, @NonNull ImageView imgSetting,
      @NonNull TopHostInfoInVideoRoomPanelMode1Binding liveRoomPanelMode1,
      @NonNull TopHostInfoInVideoRoomPanelMode2Binding liveRoomPanelMode2,
      @NonNull HorizontalScrollView rootScrollview, @NonNull ConstraintLayout topHostInfoWrap,
      @NonNull TextView tvRoomSettingHint, @NonNull TextView viewerCount,
      @NonNull ConstraintLayout viewerText, @NonNull ConstraintLayout viewerWrap) {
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

  /**
   * parent may be null only when attachToParent is false, because the attach step calls addView on
   * it.
   */
  @NonNull
  public static TopHostInfoInVideoRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false even when attaching is requested, so the
    // inflater returns the layout's own root rather than parent; that root is what bind expects to
    // be a ConstraintLayout.
    View root = inflater.inflate(R.layout.top_host_info_in_video_room, parent, false);
    if (attachToParent) {
      // Attaching here, after inflation, keeps the returned binding rooted at the new view while
      // still adding it to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopHostInfoInVideoRoomBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup assigns id before searching, so a break from any step leaves id pointing at the
    // view that was not found.
    missingId: {
      id = R.id.avatar_decorate_layout;
      View avatarDecorateLayout = ViewBindings.findChildViewById(rootView, id);
      if (avatarDecorateLayout == null) {
        break missingId;
      }
      // The nested bind is applied to the found subtree, not to rootView, so the nested ids are
      // searched only within that child and may throw their own missing-id exception from there.
      HomeAvatarLayout13Binding binding_avatarDecorateLayout = HomeAvatarLayout13Binding.bind(avatarDecorateLayout);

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
      // If this nested bind throws, the mode 2 panel and the later ids are never examined, so the
      // error reports only the first problem found in lookup order.
      TopHostInfoInVideoRoomPanelMode1Binding binding_liveRoomPanelMode1 = TopHostInfoInVideoRoomPanelMode1Binding.bind(liveRoomPanelMode1);

      id = R.id.live_room_panel_mode_2;
      View liveRoomPanelMode2 = ViewBindings.findChildViewById(rootView, id);
      if (liveRoomPanelMode2 == null) {
        break missingId;
      }
      // The mode 2 panel's bind searches its three ids only inside the live_room_panel_mode_2
      // subtree.
      TopHostInfoInVideoRoomPanelMode2Binding binding_liveRoomPanelMode2 = TopHostInfoInVideoRoomPanelMode2Binding.bind(liveRoomPanelMode2);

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

      // Only the nested binding objects, not the raw views found for them, are passed on; their
      // roots remain reachable through each binding's getRoot.
      return new TopHostInfoInVideoRoomBinding((ConstraintLayout) rootView,
          binding_avatarDecorateLayout, chatLayerFollow, binding_hostMuteIcon, hostName, hostSpeak,
          imgMore, imgSetting, binding_liveRoomPanelMode1, binding_liveRoomPanelMode2,
          rootScrollview, topHostInfoWrap, tvRoomSettingHint, viewerCount, viewerText, viewerWrap);
    }
    // getResourceName yields the full resource name of the failing id, giving a message that
    // points at the exact entry to check in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
